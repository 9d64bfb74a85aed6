/*
 * Shows ChangeRealTransferModel transfer records in change_real_item_layout2 rows, in one of two
 * modes chosen by the type string given to the constructor. In mode "1" a row shows the transfer
 * price, the invested amount and transfer_time, reveals a see-detail area, and its operate area
 * calls the cancel callback registered through setmCancleChangeRealCallback. In any other mode a
 * row shows the final amounts and transfer_finish_time, hides the see-detail area, and its operate
 * area opens the detail screen. Both routes to the detail screen go through forwardToSeeDetail,
 * which starts ChangeMoneyCenterActivity with the transfer id and caption.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.ChangeMoneyCenterActivity;
import com.dorsadex.jjs.model.changeReal.ChangeRealTransferModel;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.standard.kit.format.DateTimeUtil;

import java.util.ArrayList;

public class ChangeRealViewAdapter2 extends BaseRecyclerAdapter<ChangeRealTransferModel> {

    /**
     * Set once at construction and read on every bind and click. It must be non-null because it is
     * compared through mType.equals. Only "1" selects the first mode; every other value selects
     * the second.
     */
    String mType;

    public ChangeRealViewAdapter2(Context ctx, ArrayList<ChangeRealTransferModel> modelList, String type) {
        super(ctx, modelList);
        this.mType = type;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View itemView) {
        return new ItemViewHolder(itemView, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final ChangeRealTransferModel model = mDatas.get(position);

        itemViewHolder.mNameTextView.setText(model.caption);
        // Both branches set the same views: amount, see-detail visibility, middle value, payback
        // text and color, and date. This way a holder recycled from the other mode never keeps
        // that mode's values.
        if (mType.equals("1")) {
            itemViewHolder.mInvestCnt.setText(model.invest_amount);
            itemViewHolder.mSeeDetail.setVisibility(View.VISIBLE);
            itemViewHolder.mLastTime.setText(model.transfer_price);
            itemViewHolder.mPaybackCnt.setTextColor(mContext.getResources().getColor(R.color.main_color));
            itemViewHolder.mPaybackCnt.setText(model.invest_amount_invested);
            itemViewHolder.mTimeLable.setText(DateTimeUtil.getFormatCurrentTime(model.transfer_time.time, "yyyy.MM.dd"));
        } else {
            itemViewHolder.mInvestCnt.setText(model.invest_amount);
            itemViewHolder.mSeeDetail.setVisibility(View.GONE);
            itemViewHolder.mLastTime.setText(model.invest_amount_invested);
            itemViewHolder.mPaybackCnt.setText(model.transfer_price_real);
            itemViewHolder.mPaybackCnt.setTextColor(mContext.getResources().getColor(R.color.main_color));
            itemViewHolder.mTimeLable.setText(DateTimeUtil.getFormatCurrentTime(model.transfer_finish_time.time, "yyyy.MM.dd"));
        }

        // The operate icon and the three column captions are rewritten on every bind for the same
        // recycling reason, and they change so the captions match the fields the chosen mode
        // shows.
        if (mType.equals("1")) {
            itemViewHolder.mOperatImg.setBackgroundResource(R.drawable.icon_cancle_changereal);
            itemViewHolder.mTitle1.setText("债权本金(元)");
            itemViewHolder.mTitle2.setText("转让价格(元)");
            itemViewHolder.mTitle3.setText("已转让(元)");
        } else {
            itemViewHolder.mOperatImg.setBackgroundResource(R.drawable.icon_seedetal_white);
            itemViewHolder.mTitle1.setText("原债权本金(元)");
            itemViewHolder.mTitle2.setText("已转让(元)");
            itemViewHolder.mTitle3.setText("实收金额(元)");

        }
        // The mode is checked again at click time. In mode "1", if no cancel callback has been
        // registered the tap does nothing.
        itemViewHolder.mOperationRlv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType.equals("1")) {
                    if (mCancleChangeRealCallback != null) {
                        mCancleChangeRealCallback.cancleChangeReal(model);
                    }
                } else {
                    forwardToSeeDetail(model.transfer_id, model.caption);
                }
            }
        });

        // mSeeDetail is made visible only in mode "1", so this handler is reached from that mode.
        // The other mode reaches the same detail screen through the operate area.
        itemViewHolder.mSeeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardToSeeDetail(model.transfer_id, model.caption);
            }
        });

        // As in the other adapters, the whole-row tap reports only the position, and only if the
        // item listener was set before this bind.
        if (mItemClickListener != null) {
            itemViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(null, null, position, 0);
                }
            });
        }

    }

    /**
     * The caption is passed under the key "borrow_name" together with "transfer_id", so
     * ChangeMoneyCenterActivity receives both the identifier and a display name.
     */
    private void forwardToSeeDetail(String transfer_id, String name) {
        Intent intent = new Intent(mContext, ChangeMoneyCenterActivity.class);
        intent.putExtra("transfer_id", transfer_id);
        intent.putExtra("borrow_name", name);
        mContext.startActivity(intent);
    }

    @Override
    protected int getResourceId() {
        return R.layout.change_real_item_layout2;
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public Context mContext;
        public View mView;
        public ImageView mOperatImg;
        public RelativeLayout mOperationRlv;
        public RelativeLayout mSeeDetail;
        public TextView mTitle1;
        public TextView mTitle2;
        public TextView mTitle3;

        public TextView mNameTextView, mTimeLable, mInvestCnt, mLastTime, mPaybackCnt;

        public ItemViewHolder(View itemView, Context ctx) {
            super(itemView);
            this.mContext = ctx;
            this.mView = itemView;
            mNameTextView = (TextView) mView.findViewById(R.id.tv_name);
            mInvestCnt = (TextView) mView.findViewById(R.id.tv_count);
            mLastTime = (TextView) mView.findViewById(R.id.tv_status);
            mPaybackCnt = (TextView) mView.findViewById(R.id.tv_payback);
            mTimeLable = (TextView) mView.findViewById(R.id.tv_time);
            mOperationRlv = (RelativeLayout) mView.findViewById(R.id.rlv_operate);
            mSeeDetail = (RelativeLayout) mView.findViewById(R.id.rlv_seedetail);
            mOperatImg = (ImageView) mView.findViewById(R.id.img_operate);
            mTitle1 = (TextView) mView.findViewById(R.id.tv_count_title);
            mTitle2 = (TextView) mView.findViewById(R.id.tv_status_title);
            mTitle3 = (TextView) mView.findViewById(R.id.tv_ht_title);
        }
    }

    /**
     * Null until setmCancleChangeRealCallback is called. Because the click handler reads this
     * field at tap time, a callback set after the rows are bound still takes effect.
     */
    private CancleChangeRealCallback mCancleChangeRealCallback;

    public void setmCancleChangeRealCallback(CancleChangeRealCallback mCancleChangeRealCallback) {
        this.mCancleChangeRealCallback = mCancleChangeRealCallback;
    }

    /**
     * Receives the full model of the row whose operate area was tapped in mode "1"; what
     * cancelling then does is left to the implementer.
     */
    public interface CancleChangeRealCallback {
        void cancleChangeReal(ChangeRealTransferModel model);
    }

}

/*
 * Binds ChangeRealTransferModel records to change_real_item_layout rows and sends three image taps
 * per row to other screens: a contract page, PayBackDetailAct and DoChangeRealAct.
 * onBindContentViewHolder fills the name, date, amount, days_remain and amount_expect text,
 * toggles a flag image, and wires click handlers that each capture that row's model. The three
 * private forward methods build and start the Intents. A whole-row tap is passed to the inherited
 * item listener only if that listener was set before the row was bound.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.DoChangeRealAct;
import com.dorsadex.jjs.activities.PayBackDetailAct;
import com.dorsadex.jjs.activities.SimpleOutlinkActivity;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.model.changeReal.ChangeRealTransferModel;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.standard.kit.format.DateTimeUtil;

import java.util.ArrayList;

public class ChangeRealViewAdapter extends BaseRecyclerAdapter<ChangeRealTransferModel> {

    public ChangeRealViewAdapter(Context ctx, ArrayList<ChangeRealTransferModel> modelList) {
        super(ctx, modelList);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View itemView) {
        return new ItemViewHolder(itemView, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // final lets the listeners below capture the model of this exact position rather than
        // whatever the holder shows later.
        final ChangeRealTransferModel model = mDatas.get(position);

        itemViewHolder.mNameTextView.setText(model.caption);
        itemViewHolder.mTimeLable.setText(DateTimeUtil.getFormatCurrentTime(model.invest_time.time, "yyyy.MM.dd"));
        itemViewHolder.mInvestCnt.setText(model.amount);
        itemViewHolder.mLastTime.setText(model.days_remain);
        itemViewHolder.mPaybackCnt.setText(model.amount_expect);
        // The constant is on the left, so a null pay_flag hides the image instead of throwing, and
        // any value other than "1" counts as unset. Both branches are needed because holders are
        // recycled: without the GONE branch, a row reused after showing the image would keep it
        // visible.
        if ("1".equals(model.pay_flag)) {
            itemViewHolder.mHasPayImg.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.mHasPayImg.setVisibility(View.GONE);
        }
        itemViewHolder.mHetongImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardToHetong(model.contract_url);
            }
        });

        itemViewHolder.mSeeDetailImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardToSeeDetail(model);
            }
        });

        itemViewHolder.mForwardToChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardToChangeReal(model);
            }
        });

        // The row listener is attached only when mItemClickListener is non-null at bind time, so
        // setting it later affects only rows bound after that. Only the position is passed, with
        // null for the first two arguments and 0 for the last.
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
     * The contract address is memberContractUrl plus the record's contract_url, the page title is
     * a fixed string, and no returnUrl extra is set here.
     */
    private void forwardToHetong(String url) {
        Intent intent = new Intent(mContext, SimpleOutlinkActivity.class);
        intent.putExtra("openUrl", ApiUrls.memberContractUrl + url);
        intent.putExtra("title", "合同详情");
        mContext.startActivity(intent);
    }

    /**
     * PayBackDetailAct and DoChangeRealAct both receive only invest_id under the key "investId",
     * so both screens open for the same record identifier.
     */
    private void forwardToSeeDetail(ChangeRealTransferModel model) {
        Intent intent = new Intent(mContext, PayBackDetailAct.class);
        intent.putExtra("investId", model.invest_id);
        mContext.startActivity(intent);
    }

    private void forwardToChangeReal(ChangeRealTransferModel model) {
        Intent intent = new Intent(mContext, DoChangeRealAct.class);
        intent.putExtra("investId", model.invest_id);
        mContext.startActivity(intent);
    }


    @Override
    protected int getResourceId() {
        return R.layout.change_real_item_layout;
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public Context mContext;
        public View mView;
        public ImageView mHasPayImg,mHetongImg, mSeeDetailImg, mForwardToChange;
        public TextView mNameTextView, mTimeLable, mInvestCnt, mLastTime, mPaybackCnt;

        /**
         * Each field is bound by id from the row layout; an id missing from
         * change_real_item_layout leaves its field null, and onBindContentViewHolder would then
         * fail when it uses that field.
         */
        public ItemViewHolder(View itemView, Context ctx) {
            super(itemView);
            this.mContext = ctx;
            this.mView = itemView;
            mNameTextView = (TextView) mView.findViewById(R.id.tv_name);
            mInvestCnt = (TextView) mView.findViewById(R.id.tv_count);
            mLastTime = (TextView) mView.findViewById(R.id.tv_status);
            mPaybackCnt = (TextView) mView.findViewById(R.id.tv_payback);
            mTimeLable = (TextView) mView.findViewById(R.id.tv_time);
            mHetongImg = (ImageView) mView.findViewById(R.id.iv_see_ht);
            mSeeDetailImg = (ImageView) mView.findViewById(R.id.iv_see_payback);
            mForwardToChange = (ImageView) mView.findViewById(R.id.img_goto_changereal);
            mHasPayImg = (ImageView) mView.findViewById(R.id.img_pack_in_oneweek);
        }

    }


}

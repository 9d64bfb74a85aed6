/*
 * Lists UserMoney records as rows with a title, a date and a signed amount, on top of
 * BaseRecyclerAdapter, which supplies mDatas, mContext and mItemClickListener.
 * onCreateItemHolderViewHolder wraps each item_trade_layout view in an ItemViewHolder, and
 * onBindContentViewHolder fills it by position. mIsFromMoneyDetail only changes the top spacing of
 * the first row.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.model.UserMoney;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.standard.kit.format.DateTimeUtil;

import java.util.ArrayList;

public class TradeListAdapter extends BaseRecyclerAdapter<UserMoney> {


    /**
     * When true, the first row's content layout gets a top margin of 10.
     */
    boolean mIsFromMoneyDetail;

    public TradeListAdapter(Context context, ArrayList<UserMoney> items, boolean fromMoneyDetail) {
        super(context, items);
        mIsFromMoneyDetail = fromMoneyDetail;
    }

    @Override
    protected int getResourceId() {
        return R.layout.item_trade_layout;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        return new ItemViewHolder(view,mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
        UserMoney bean = mDatas.get(position);

        itemViewHolder.mTitleTextView.setText(bean.log_name );
        // The yyyy.MM.dd pattern shows only the day of create_time, not the time.
        itemViewHolder.mTimeTextView.setText(DateTimeUtil.getFormatCurrentTime(bean.create_time.time,"yyyy.MM.dd"));

        // The row listener is attached only if a listener exists at bind time. It reports just the
        // position, with null view arguments and id 0.
        if (mItemClickListener != null) {
            itemViewHolder.mView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // position is captured as final from this bind, so the callback gets the
                    // position the row had when it was bound.
                    mItemClickListener.onItemClick(null,null,position,0);
                }
            });
        }
        // The existing params of content_layout are edited in place, so both branches set all four
        // margins. Otherwise a recycled row would keep the first row's top margin.
        RelativeLayout.LayoutParams paramss = (RelativeLayout.LayoutParams) itemViewHolder.mFirstSectionLayout.getLayoutParams();
        // Only the first row shows the top divider. Its top margin is 10 px (setMargins takes
        // pixels) when mIsFromMoneyDetail is set, else 0.
        if (position == 0) {

            itemViewHolder.mTopDevider.setVisibility(View.VISIBLE);
            if (mIsFromMoneyDetail) {
                paramss.setMargins(0,10,0,0);
            }else{
                paramss.setMargins(0, 0, 0, 0);
            }

        }else{
            itemViewHolder.mTopDevider.setVisibility(View.GONE);
            paramss.setMargins(0,0,0,0);
        }
        // Setting the edited params again makes the layout apply the new margins.
        itemViewHolder.mFirstSectionLayout.setLayoutParams(paramss);

        try {
            // A negative amount is shown by its absolute value with the minus format in red. For
            // example, "-12.5" passes "12.5" to formatFloatTwoDecimals. A null or unparsable
            // amount is swallowed, and the count text is cleared in this bind.
            float cnt = Float.parseFloat(bean.amount);
            if (cnt < 0) {
                itemViewHolder.mCntTextView.setText(mContext.getString(R.string.rmb_cnt_minus, CommonUtils.formatFloatTwoDecimals("" + (-cnt))));
                itemViewHolder.mCntTextView.setTextColor(mContext.getResources().getColor(R.color.color_ff0000));

            }else{
                // Zero and positive amounts, e.g. "0" or "8", use rmb_cnt in color_5a8a7a.
                itemViewHolder.mCntTextView.setText(mContext.getString(R.string.rmb_cnt, CommonUtils.formatFloatTwoDecimals(bean.amount)));
                itemViewHolder.mCntTextView.setTextColor(mContext.getResources().getColor(R.color.color_5a8a7a));

            }


        }catch(Exception e){
            // Without this, a recycled row would still show the amount of the record bound before.
            itemViewHolder.mCntTextView.setText("");
        }

    }


    /**
     * Holds public references to the row's views, found once by id. mView is the whole row and
     * receives the click listener.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder{
        public TextView mTitleTextView;
        public TextView mTimeTextView;
        public TextView mCntTextView;
        public ImageView mTopDevider;
        public Context mContext;
        public RelativeLayout mFirstSectionLayout;

        public View mView;
        public ItemViewHolder(View itemView,Context context) {
            super(itemView);
            mContext = context;
            mView = itemView;
            mFirstSectionLayout = (RelativeLayout)itemView.findViewById(R.id.content_layout);
            mTitleTextView = (TextView)itemView.findViewById(R.id.tv_title);
            mTimeTextView = (TextView)itemView.findViewById(R.id.tv_time);
            mCntTextView = (TextView)itemView.findViewById(R.id.tv_count);
            mTopDevider = (ImageView)itemView.findViewById(R.id.iv_top_devider);
        }
    }
}

/*
 * Binds investment records to RecyclerView rows, showing the caption, the payment date and time
 * split into two fields, and the interest. The base adapter creates each row holder through
 * onCreateItemHolderViewHolder and fills it through onBindContentViewHolder, using the layout from
 * getResourceId. Only the first row gets a visible top divider and a 10dp top gap.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.InvestModel;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.standard.kit.apk.AppUtil;
import com.standard.kit.format.DateTimeUtil;

import java.util.ArrayList;

public class YesterdayIncomeListAdapter extends BaseRecyclerAdapter<InvestModel> {

    public YesterdayIncomeListAdapter(Context context, ArrayList<InvestModel> datas) {
        super(context,datas);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        return new ItemViewHolder(view,mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        InvestModel model = mDatas.get(position);
        viewHolder.mTitleTextView.setText(model.caption);
        // The same pay_time.time value is formatted twice, once as a date such as 2020.01.31 and
        // once as a clock time such as 08:05:09, and each result goes to its own field.
        viewHolder.mTimeTextView.setText(DateTimeUtil.getFormatCurrentTime(model.pay_time.time, "yyyy.MM.dd"));
        viewHolder.mTimeSecondTextView.setText(DateTimeUtil.getFormatCurrentTime(model.pay_time.time, "HH:mm:ss"));
        // The interest value is shown as given by the model, with no formatting applied here.
        viewHolder.mCntTextView.setText(model.interest);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.mFirstSectionLayout.getLayoutParams();
        // Row 0 shows its top divider and is pushed down by 10dp, converted to pixels for the
        // screen. Every other row hides the divider and has no margin, so the rows stack directly
        // under one another. Both branches set their value because holders are reused.
        if (position == 0) {
            viewHolder.mTopDevider.setVisibility(View.VISIBLE);
            layoutParams.setMargins(0, AppUtil.dip2px(mContext, 10), 0, 0);
        } else {
            viewHolder.mTopDevider.setVisibility(View.GONE);
            layoutParams.setMargins(0, 0, 0, 0);
        }
        viewHolder.mFirstSectionLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected int getResourceId() {
        return R.layout.item_yesterday_incom_layout;
    }

    /**
     * Looks up the row's views once when the holder is created, so later binds only set their
     * values.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            mView = itemView;
            mFirstSectionLayout = (RelativeLayout) itemView.findViewById(R.id.content_layout);
            mTitleTextView = (TextView) itemView.findViewById(R.id.tv_title);
            mTimeTextView = (TextView) itemView.findViewById(R.id.tv_time);
            mTimeSecondTextView = (TextView) itemView.findViewById(R.id.tv_second);
            mCntTextView = (TextView) itemView.findViewById(R.id.tv_count);
            mTopDevider = (ImageView) itemView.findViewById(R.id.iv_top_devider);
        }

        public Context mContext;
        public View mView;
        public RelativeLayout mFirstSectionLayout;
        public TextView mTitleTextView;
        public TextView mTimeTextView;
        public TextView mTimeSecondTextView;
        public TextView mCntTextView;
        public ImageView mTopDevider;

    }
}

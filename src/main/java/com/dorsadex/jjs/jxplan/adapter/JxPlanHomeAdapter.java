/*
 * Shows each plan entry as a row in a RecyclerView list. getResourceId names the row layout,
 * onCreateItemHolderViewHolder looks up the row's views once in an ItemViewHolder, and
 * onBindContentViewHolder fills those views from the entry at the bound position in mDatas. Each
 * bind sets every visibility it changes in both branches, so a recycled row never keeps the
 * visible state of the entry it showed before.
 */
package com.dorsadex.jjs.jxplan.adapter;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.jxplan.entity.JxPlanHomeEntity;
import com.dorsadex.jjs.jxplan.entity.JxPlanHomeList;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;

import java.util.ArrayList;

public class JxPlanHomeAdapter extends BaseRecyclerAdapter<JxPlanHomeEntity> {
    JxPlanHomeList mEveryDayList;

    public JxPlanHomeAdapter(Context context, ArrayList<JxPlanHomeEntity> ds, JxPlanHomeList everyDayList) {
        super(context, ds);
        mEveryDayList = everyDayList;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View rootView) {
        return new ItemViewHolder(rootView, mContext);
    }

    @Override
    protected int getResourceId() {
        return R.layout.jx_plan_home_itme_view;
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        JxPlanHomeEntity mJxPlanHomeEntity = mDatas.get(position);
        // The title colour is set again on every bind, so a recycled row always shows it in this
        // colour.
        itemViewHolder.mTitleTv.setTextColor(ResourcesCompat.getColor(mContext.getResources(),R.color.color_858f9b,null));
        itemViewHolder.mTitleTv.setText(mJxPlanHomeEntity.caption);
        itemViewHolder.mRateTv.setText(mJxPlanHomeEntity.apr);
        itemViewHolder.mDayTv.setText(mJxPlanHomeEntity.daysBorrow);
        // Only a status of exactly "0" shows the remaining amount with thousands separators, the
        // 项目余额 label and the unit; any other status shows 已满标 under the 项目状态 label and hides the
        // unit. equals is called on nstatus, so a null status throws here.
        if (mJxPlanHomeEntity.nstatus.equals("0")) {
            itemViewHolder.mAmountTv.setText(CommonUtils.formatIntegerThousands(mJxPlanHomeEntity.surAmount));
            itemViewHolder.mAmountBottomTv.setText("项目余额");
            itemViewHolder.mAmountYuanTv.setVisibility(View.VISIBLE);
        }else {
            itemViewHolder.mAmountYuanTv.setVisibility(View.GONE);
            itemViewHolder.mAmountTv.setText("已满标");
            itemViewHolder.mAmountBottomTv.setText("项目状态");
        }
        // The value is read as a fraction of 1 and the cast truncates it: 0.456 becomes 45.6, then
        // 45, for both the bar and the percent label. A null amountPercent throws when it is
        // unboxed.
        Double amountPercent = mJxPlanHomeEntity.amountPercent;
        int iAmountPercent = (int) (amountPercent * 100);
        // Disabling the seek bar keeps the user from dragging it, so it only displays progress.
        itemViewHolder.mProgressBar.setEnabled(false);
        itemViewHolder.mProgressBar.setProgress(iAmountPercent);

        // Only an exact 1.0 counts as complete. It hides the bar and percent label and shows a
        // plain line; any other value shows the bar and a label such as "45%".
        if (amountPercent == 1.0) {
            itemViewHolder.mProgressBar.setVisibility(View.GONE);
            itemViewHolder.mPercentTv.setVisibility(View.GONE);
            itemViewHolder.mBarLine.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.mProgressBar.setVisibility(View.VISIBLE);
            itemViewHolder.mBarLine.setVisibility(View.GONE);
            itemViewHolder.mPercentTv.setVisibility(View.VISIBLE);
            itemViewHolder.mPercentTv.setText(iAmountPercent + "%");
        }
        // The bottom line image is shown only under the last row.
        if (position == mDatas.size() - 1) {
            itemViewHolder.mLineImage.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.mLineImage.setVisibility(View.GONE);
        }
        // The listener is attached only if an item listener exists when the row is bound. A click
        // reports the bound position, with null parent and view and an id of 0.
        if (mItemClickListener != null) {
            itemViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.onItemClick(null,null,position,0);

                }
            });
        }
    }

    /**
     * Finds the row's views once, so binds can reuse them without searching the layout again.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public Context mContext;
        TextView mTitleTv;
        TextView mRateTv;
        TextView mDayTv;
        TextView mAmountTv;
        TextView mAmountBottomTv;
        TextView mPercentTv;
        SeekBar mProgressBar;
        TextView mAmountYuanTv;
        ImageView mLineImage;
        ImageView mBarLine;

        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            mView = itemView;
            mTitleTv = itemView.findViewById(R.id.borrow_name);
            mRateTv = itemView.findViewById(R.id.jx_plan_home_item_rate);
            mDayTv = itemView.findViewById(R.id.jx_plan_home_item_day);
            mAmountTv = itemView.findViewById(R.id.jx_plan_home_item_sum);
            mAmountBottomTv = itemView.findViewById(R.id.jx_plan_home_item_sum_tv);
            mAmountYuanTv = itemView.findViewById(R.id.jx_plan_home_item_sum_yuan);
            mPercentTv = itemView.findViewById(R.id.jx_plan_home_item_progress_tv);
            mProgressBar = itemView.findViewById(R.id.jx_plan_home_item_progress_bar);
            mLineImage = itemView.findViewById(R.id.jx_plan_home_item_line);
            mBarLine = itemView.findViewById(R.id.jx_plan_home_item_bar_line);
        }
    }
}

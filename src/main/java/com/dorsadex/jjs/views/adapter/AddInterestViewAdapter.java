/*
 * Binds AddInterest coupons into RecyclerView rows showing rate, name, expiry time and two status
 * visuals. The base adapter supplies mDatas and mContext. onCreateItemHolderViewHolder wraps each
 * inflated row in an ItemViewHolder that finds its views once. onBindContentViewHolder fills them
 * per position.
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
import com.dorsadex.jjs.model.AddInterest;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;

public class AddInterestViewAdapter extends BaseRecyclerAdapter<AddInterest> {

    public AddInterestViewAdapter(Context context, ArrayList<AddInterest> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        return new ItemViewHolder(view, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder holder1 = (ItemViewHolder)holder;
        AddInterest addInterest = mDatas.get(position);
        // The rate is shown with a percent sign appended, e.g. a reward_rate of "5" displays as
        // "5%".
        holder1.mRateCntTextView.setText(addInterest.reward_rate + "%");
        // The expiry is overdue_time.time passed through CommonUtils.formatTimestamp, after a
        // fixed label.
        holder1.mTimeTextView.setText("截至时间:" + CommonUtils.formatTimestamp(addInterest.overdue_time.time));
        // This row never shows a selection mark.
        holder1.mSelectedImg.setVisibility(View.GONE);
        // Only a function of exactly "1" gets canuse_bg; null, empty or any other value gets
        // can_not_user_bg.
        if (!TextUtil.isEmpty(addInterest.function) && addInterest.function.equals("1")) {
            holder1.mRateImg.setBackgroundResource(R.drawable.canuse_bg);
        } else {
            holder1.mRateImg.setBackgroundResource(R.drawable.can_not_user_bg);
        }
        // mOverTime is visible only when remind_flag is "1"; both branches set it, so recycled
        // rows are reset.
        if (addInterest.remind_flag.equals("1")) {
            holder1.mOverTime.setVisibility(View.VISIBLE);
        } else {
            holder1.mOverTime.setVisibility(View.GONE);
        }
        holder1.mTitleTextView.setText(addInterest.coupon_name);
    }

    @Override
    protected int getResourceId() {
        return R.layout.item_jxqselect_layout;
    }


    /**
     * Caches the row's child views by id so binding does not search the layout again.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView mRateCntTextView;
        public TextView mTitleTextView;
        public TextView mTimeTextView;
        public ImageView mSelectedImg;
        public RelativeLayout mRateImg;
        public ImageView mOverTime;
        public View mView;
        public Context mContext;
        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            mView = itemView;
            mRateCntTextView = (TextView)itemView.findViewById(R.id.tv_rate);
            mTitleTextView = (TextView)itemView.findViewById(R.id.tv_name);
            mTimeTextView = (TextView)itemView.findViewById(R.id.tv_date);
            mSelectedImg = (ImageView)itemView.findViewById(R.id.iv_selected);
            mRateImg = (RelativeLayout)itemView.findViewById(R.id.rate_img);
            mOverTime = (ImageView)itemView.findViewById(R.id.iv_overtime);
        }
    }
}

/*
 * Binds RedBox records to rows of R.layout.item_jxqselect_layout, showing the card name, a
 * whole-number amount with the 元 suffix, a labelled end time and two state indicators.
 * onCreateItemHolderViewHolder wraps each row in ItemViewHolder, which caches the child views, and
 * onBindContentViewHolder fills them from mDatas inherited from BaseRecyclerAdapter.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.RedBox;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;

public class RedboxAdapter extends BaseRecyclerAdapter<RedBox> {

    public RedboxAdapter(Context context, ArrayList<RedBox> beans) {
        super(context, beans);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        ItemViewHolder holder = new ItemViewHolder(view, mContext);
        return holder;
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder mHolder = (ItemViewHolder) holder;
        final RedBox mBean = mDatas.get(position);
        mHolder.mTitleTextView.setText(mBean.card_name);
        // The balance text is parsed as a float and the cast truncates toward zero, so "12.9"
        // shows 12元 and "-1.5" shows -1元; when parsing throws, rate stays 0 and the row shows 0元.
        int rate = 0;
        try {
             rate = (int) Float.parseFloat(mBean.balance);
        } catch (Exception e) {

        }
        mHolder.mRateCntTextView.setText(rate + "元");
        // The end time goes through CommonUtils.formatTimestamp and is prefixed with a fixed
        // label.
        mHolder.mTimeTextView.setText("截至时间:" + CommonUtils.formatTimestamp(mBean.end_time.time));
            // The selection image is hidden on every row this adapter binds.
            mHolder.mSelectedImg.setVisibility(View.GONE);
        // A row gets canuse_bg only when function is non-empty and equals "1"; any other value
        // gets can_not_user_bg.
        if (!TextUtil.isEmpty(mBean.function) && mBean.function.equals("1")) {
            mHolder.mRateImg.setBackgroundResource(R.drawable.canuse_bg);
        } else {
            mHolder.mRateImg.setBackgroundResource(R.drawable.can_not_user_bg);
        }
        // remind_flag "1" shows the iv_overdate image and any other value hides it, so a recycled
        // row never keeps a previous row's state.
        if(mBean.remind_flag.equals("1")){
            mHolder.mOverTime.setVisibility(View.VISIBLE);
        }else{
            mHolder.mOverTime.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the row's child views, looked up once when the holder is created.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public Context mContext;
        public TextView mRateCntTextView;
        public TextView mTimeTextView;
        public ImageView mSelectedImg;
        public TextView mTitleTextView;
        public ImageView mOverTime;
        public RelativeLayout mRateImg;

        public ItemViewHolder(View view, Context context) {
            super(view);
            mContext = context;
            mView = view;
            mRateCntTextView = (TextView) view.findViewById(R.id.tv_rate);
            mTitleTextView = (TextView) view.findViewById(R.id.tv_name);
            mTimeTextView = (TextView) view.findViewById(R.id.tv_date);
            mSelectedImg = (ImageView) view.findViewById(R.id.iv_selected);
            mRateImg = (RelativeLayout) view.findViewById(R.id.rate_img);
            mOverTime = (ImageView) view.findViewById(R.id.iv_overdate);
        }

    }

    @Override
    protected int getResourceId() {
        return R.layout.item_jxqselect_layout;
    }
}

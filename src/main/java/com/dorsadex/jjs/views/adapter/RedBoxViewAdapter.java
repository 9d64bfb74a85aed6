/*
 * Binds a list of RedBox records to rows of R.layout.redbox_item_layout inside a RecyclerView,
 * building on BaseRecyclerAdapter, which supplies the shared mContext, mDatas and
 * mItemClickListener. ItemViewHolder looks up each row's child views once, and
 * onBindContentViewHolder then styles a row from the record's function code, its send and end
 * times, and its balance. Styling also depends on neighbouring rows: the first row gets extra top
 * spacing, and a separator block appears where a row with function "1" is followed by one with
 * another code. Because holders are recycled, each branch sets both the shown and hidden state of
 * the views it touches.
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
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.standard.kit.apk.AppUtil;
import com.standard.kit.format.DateTimeUtil;

import java.util.ArrayList;

public class RedBoxViewAdapter extends BaseRecyclerAdapter<RedBox> {

    public RedBoxViewAdapter(Context context, ArrayList<RedBox> beans) {
        super(context, beans);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        ItemViewHolder holder = new ItemViewHolder(view, mContext);
        return holder;
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateItemHolderViewHolder in this class only ever returns an
        // ItemViewHolder.
        ItemViewHolder mHolder = (ItemViewHolder) holder;
        final RedBox mBean = mDatas.get(position);
        // Only the position is reported; the other arguments are passed as null and 0, so a
        // listener has to look the record up by index in its own data.
        if (mItemClickListener != null) {
            mHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.onItemClick(null, null, position, 0);
                }
            });
        }
        // Function "1" selects the red icon, the usable label and red amount text, and hides the
        // stamp image; any other code selects gray styling and shows the stamp.
        if (mBean.function.equals("1")) {
            mHolder.mIconImageView.setBackgroundResource(R.drawable.icon_red_redbox);
            mHolder.mTypeTextView.setText(mContext.getString(R.string.useable_redbox));
            mHolder.mMoneyCntTextView.setTextColor(mContext.getResources().getColor(R.color.color_eb0505));
            mHolder.mdisuseImageView.setVisibility(View.GONE);
        } else {
            mHolder.mTypeTextView.setText(mContext.getString(R.string.disuseable_redbox));
            mHolder.mMoneyCntTextView.setTextColor(mContext.getResources().getColor(R.color.color_a0a0a0));
            mHolder.mdisuseImageView.setVisibility(View.VISIBLE);
            mHolder.mIconImageView.setBackgroundResource(R.drawable.icon_gray_redbox);
            // Within the gray branch, "0" shows icon_out_date and every other code shows
            // icon_out_used.
            if (mBean.function.equals("0")) {
                mHolder.mdisuseImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_out_date));
            } else {
                mHolder.mdisuseImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_out_used));
            }
        }
        // Both timestamps are formatted with the dotted year.month.day pattern and inserted into
        // the starttime_to_endtime string resource.
        mHolder.mDateTextView.setText(mContext.getString(R.string.starttime_to_endtime, DateTimeUtil.getFormatCurrentTime(mBean.send_time.time, "yyyy.MM.dd"), DateTimeUtil.getFormatCurrentTime(mBean.end_time.time, "yyyy.MM.dd")));
        mHolder.mMoneyCntTextView.setText(mContext.getString(R.string.total_money_cnt, mBean.balance));
        // The 10dp top margin goes to row 0 only; the else branch resets it to zero so a recycled
        // holder last bound at position 0 does not keep the gap.
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mHolder.mSectionLayout.getLayoutParams();
        if (position == 0) {
            mParams.setMargins(0, AppUtil.dip2px(mContext, 10), 0, 0);
        } else {
            mParams.setMargins(0, 0, 0, 0);
        }
        mHolder.mSectionLayout.setLayoutParams(mParams);

        // The separator appears on the first non-"1" row that directly follows a "1" row; the
        // position check keeps the lookup from reading index -1. For codes ["1","1","0","2"], only
        // row 2 shows it, with a flush bottom line and a visible top line.
        if (position != 0 && !mBean.function.equals("1") && mDatas.get(position - 1).function.equals("1")) {
            mHolder.mDeviderLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mHolder.mBottomDevider.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            mHolder.mBottomDevider.setLayoutParams(lp);
            mHolder.mTopDevider.setVisibility(View.VISIBLE);
        } else {
            mHolder.mDeviderLayout.setVisibility(View.GONE);
            // Without the separator, the last row's bottom line runs full width and other rows
            // indent it by 10dp; in the example above, rows 0 and 1 are indented and row 3 is
            // flush.
            if (position == mDatas.size() - 1) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mHolder.mBottomDevider.getLayoutParams();
                lp.setMargins(0, 0, 0, 0);
                mHolder.mBottomDevider.setLayoutParams(lp);
            } else {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mHolder.mBottomDevider.getLayoutParams();
                lp.setMargins(AppUtil.dip2px(mContext, 10), 0, 0, 0);
                mHolder.mBottomDevider.setLayoutParams(lp);
            }
            // Only row 0 outside the separator case shows the top line, so the list gets a single
            // line above its first row.
            if (position == 0) {
                mHolder.mTopDevider.setVisibility(View.VISIBLE);
            } else {
                mHolder.mTopDevider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Caches each child view of the row once per holder so later binds do not search the view tree
     * again.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public Context mContext;
        public RelativeLayout mDeviderLayout;
        public RelativeLayout mSectionLayout;
        public ImageView mdisuseImageView;
        public TextView mDateTextView;
        public TextView mTypeTextView;
        public ImageView mIconImageView;
        public TextView mMoneyCntTextView;
        public ImageView mTopDevider;
        public ImageView mBottomDevider;

        public ItemViewHolder(View view, Context context) {
            super(view);
            mContext = context;
            mView = view;
            mDeviderLayout = (RelativeLayout) view.findViewById(R.id.rlv_devider_layout);
            mSectionLayout = (RelativeLayout) view.findViewById(R.id.rlv_content);
            mTypeTextView = (TextView) view.findViewById(R.id.tv_redbox_type);
            mDateTextView = (TextView) view.findViewById(R.id.tv_redbox_date);
            mMoneyCntTextView = (TextView) view.findViewById(R.id.tv_redbox_moneycnt);
            mIconImageView = (ImageView) view.findViewById(R.id.iv_redbox_icon);
            mdisuseImageView = (ImageView) view.findViewById(R.id.iv_disredbox_icon);
            mTopDevider = (ImageView) view.findViewById(R.id.top_line_imgview);
            mBottomDevider = (ImageView) view.findViewById(R.id.line_imgview);
        }

    }

    /**
     * Names the row layout; every id looked up in ItemViewHolder has to exist in it.
     */
    @Override
    protected int getResourceId() {
        return R.layout.redbox_item_layout;
    }
}

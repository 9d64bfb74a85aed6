package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.Message;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.standard.kit.apk.AppUtil;
import com.standard.kit.format.DateTimeUtil;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;

/**
 * Message rows: unread ones get dark text and the red dot, and the first row gets a top divider
 * and margin.
 */
public class MessageListAdapter extends BaseRecyclerAdapter<Message> {

    public MessageListAdapter(Context context, ArrayList<Message> datas) {
        super(context, datas);
    }

    @Override
    protected int getResourceId() {
        return R.layout.item_message_layout;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        return new ItemViewHolder(view, mContext);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public Context mContext;
        public View mView;
        public RelativeLayout mRedBollLayout;       //小红点
        public RelativeLayout mFirstSectionLayout;
        public TextView mTitleTextView;
        public TextView mTimeTextView;
        public ImageView mTopDevider;
        public TextView mTimeView;
        public TextView mRealTitle;

        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            mView = itemView;
            mRedBollLayout = (RelativeLayout) itemView.findViewById(R.id.new_message_tip);
            mFirstSectionLayout = (RelativeLayout) itemView.findViewById(R.id.content_layout);
            mTitleTextView = (TextView) itemView.findViewById(R.id.tv_title);
            mTimeTextView = (TextView) itemView.findViewById(R.id.tv_time);
            mTopDevider = (ImageView) itemView.findViewById(R.id.iv_top_devider);
            mTimeView = (TextView) itemView.findViewById(R.id.tv_right_time);
            mRealTitle = (TextView) itemView.findViewById(R.id.tv_real_title);
        }
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder contentHolder = (ItemViewHolder) holder;
        Message message = mDatas.get(position);
        contentHolder.mTitleTextView.setText(message.subject);
        contentHolder.mRealTitle.setText(mContext.getResources().getString(R.string.message_title));
        // Assumes mContent holds at least one entry; only the first one supplies the preview text.
        contentHolder.mTimeTextView.setText(message.mContent.get(0).getSpannableString());

        // send_time.time is formatted as "yyyy-MM-dd HH:mm:ss", which fixes the offsets used
        // below: 0-4 year, 5-7 month, 8-10 day, and 10 to length minus 3 is the space plus HH:mm,
        // so seconds are dropped.
        String tempRealTime = DateTimeUtil.getFormatCurrentTime(message.send_time.time + "", "yyyy-MM-dd HH:mm:ss");

        // If the string is shorter than these offsets expect, the exception is swallowed and
        // mTimeView keeps whatever text it had before.
        try {
            // Rows whose year equals the literal checked here show month, day and time only; every
            // other year gets the year prefix.
            if (tempRealTime.substring(0, 4).equals("2015")) {
                contentHolder.mTimeView.setText(tempRealTime.substring(5, 7) + mContext.getResources().getString(R.string.message_month)
                        + tempRealTime.subSequence(8, 10) + mContext.getResources().getString(R.string.message_day) + " "
                        + tempRealTime.subSequence(10, tempRealTime.length() - 3));
            } else {
                contentHolder.mTimeView.setText(tempRealTime.subSequence(0, 4) + mContext.getResources().getString(R.string.message_year)
                        + tempRealTime.substring(5, 7) + mContext.getResources().getString(R.string.message_month)
                        + tempRealTime.subSequence(8, 10) + mContext.getResources().getString(R.string.message_day) + " "
                        + tempRealTime.subSequence(10, tempRealTime.length() - 3));
            }
        } catch (Exception ex) {

        }
         /*item的点击事件*/
        if (mItemClickListener != null) {
            // The click reports only the position bound here; parent and view are passed as null
            // and id as 0.
            contentHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.onItemClick(null, null, position, 0);
                }
            });
        }
        // Both branches below reset the margin and divider because holders are reused across
        // positions.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentHolder.mFirstSectionLayout.getLayoutParams();
        if (position == 0) {
            contentHolder.mTopDevider.setVisibility(View.VISIBLE);
            params.setMargins(0, AppUtil.dip2px(mContext, 10), 0, 0);
        } else {
            contentHolder.mTopDevider.setVisibility(View.GONE);
            params.setMargins(0, 0, 0, 0);
        }

        // Setting the params again makes the view apply the changed margin.
        contentHolder.mFirstSectionLayout.setLayoutParams(params);

        // Only is_read exactly "0" counts as unread; null, empty or any other value gets the read
        // style.
        if (!TextUtil.isEmpty(message.is_read) && message.is_read.equals("0")) {
            contentHolder.mTitleTextView.setTextColor(mContext.getResources().getColor(R.color.color_282828));
            contentHolder.mTimeTextView.setTextColor(mContext.getResources().getColor(R.color.color_282828));
            contentHolder.mRealTitle.setTextColor(mContext.getResources().getColor(R.color.color_282828));
            contentHolder.mRedBollLayout.setVisibility(View.VISIBLE);
        } else {
            contentHolder.mTitleTextView.setTextColor(mContext.getResources().getColor(R.color.color_a0a0a0));
            contentHolder.mTimeTextView.setTextColor(mContext.getResources().getColor(R.color.color_a0a0a0));
            contentHolder.mRealTitle.setTextColor(mContext.getResources().getColor(R.color.color_a0a0a0));
            // INVISIBLE rather than GONE keeps the dot's space, so the text does not shift between
            // read and unread rows.
            contentHolder.mRedBollLayout.setVisibility(View.INVISIBLE);
        }
    }
}

/*
 * Binds full-cut tickets into rows of `item_full_cut_view` as a single-choice list. The text is
 * the same as in `FullCutAdapter`: title, discount, end time, rule and usage scope. `mSelect`
 * holds the chosen row, and `changeSelected` updates it and redraws the list. Binding then shows
 * the check mark on that row only. Row clicks are forwarded to `mItemClickListener` with the row
 * position.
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
import com.dorsadex.jjs.model.FullCutModel;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;

import java.util.ArrayList;

public class FullCutSelectedAdapter extends BaseRecyclerAdapter<FullCutModel> {

    /**
     * -1 means no row is chosen, so no check mark shows until `changeSelected` is called.
     */
    int mSelect = -1;

    /**
     * A ViewHolder describes an item view and metadata about its place within the RecyclerView.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public Context mContext;
        public View mView;

        public TextView mRateCntTextView;
        public TextView mTitleTextView;
        public TextView mTimeTextView;
        public ImageView mSelectedImg;
        public RelativeLayout mRateImg;
        TextView mFullUseView;
        TextView mUsePalceView;
        public ImageView mOverTime;

        public ItemViewHolder(View itemView, Context context) {
            super(itemView);

            mContext = context;
            mView = itemView;

            mRateCntTextView = (TextView) itemView.findViewById(R.id.tv_rate);
            mTitleTextView = (TextView) itemView.findViewById(R.id.tv_name);
            mTimeTextView = (TextView) itemView.findViewById(R.id.tv_date);
            mSelectedImg = (ImageView) itemView.findViewById(R.id.iv_selected);
            mRateImg = (RelativeLayout) itemView.findViewById(R.id.rate_img);
            mOverTime =  (ImageView) itemView.findViewById(R.id.iv_overdate);
            mFullUseView = (TextView) itemView.findViewById(R.id.tv_rule);
            mUsePalceView =(TextView) itemView.findViewById(R.id.tv_use_place);
        }
    }

    public FullCutSelectedAdapter(Context context, ArrayList<FullCutModel> datas) {
        super(context, datas);
    }

    /**
     * Redraws the whole list only when the position changes, so choosing the chosen row again does
     * nothing; nothing here clears the selection back to -1.
     */
    public void changeSelected(int position) {
        if (position != mSelect) {
            mSelect = position;
            notifyDataSetChanged();
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {

        return new ItemViewHolder(view, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        final FullCutModel ticket = mDatas.get(position);
        // Each amount is truncated to an int; a failed parse of `ticket_amount` leaves both at 0,
        // while a failed `invest_amount` keeps the ticket amount already parsed.
        int ticket_amount = 0;
        int invest_amount = 0;
        try {
            ticket_amount = (int) Float.parseFloat(ticket.ticket_amount);
            invest_amount = (int) Float.parseFloat(ticket.invest_amount);
        }catch (Exception e){}
        itemHolder.mTitleTextView.setText(ticket.ticket_title);
        itemHolder.mRateCntTextView.setText(ticket_amount + "元");
        itemHolder.mTimeTextView.setText("截至时间:" + CommonUtils.formatTimestamp(ticket.end_time.time));
        itemHolder.mFullUseView.setText("(满" + invest_amount + "减" + ticket_amount + ")");
        // Usage text follows the four duration and class combinations. For example, duration "0"
        // with classes A and B gives "A  B可用", and duration "7" with no classes gives "7天及以上".
        if(ticket.borrow_duration.equals("0") && ticket.borrowClassNameList.size() != 0){
            StringBuilder sb  = new StringBuilder();
            for(int i = 0 ; i < ticket.borrowClassNameList.size() ; i ++){
                sb.append(ticket.borrowClassNameList.get(i));
                sb.append("  ");
            }
            itemHolder.mUsePalceView.setText(sb.toString().trim() + "可用");
        }else if(!ticket.borrow_duration.equals("0") && ticket.borrowClassNameList.size() != 0){
            StringBuilder sb  = new StringBuilder();
            for(int i = 0 ; i < ticket.borrowClassNameList.size() ; i ++){
                sb.append(ticket.borrowClassNameList.get(i));
                sb.append("  ");
            }
            itemHolder.mUsePalceView.setText(ticket.borrow_duration+"天及以上 — "+sb.toString().trim() + "可用");
        }else if(ticket.borrow_duration.equals("0") && ticket.borrowClassNameList.size() == 0){
            itemHolder.mUsePalceView.setText("");
        }else if(!ticket.borrow_duration.equals("0") && ticket.borrowClassNameList.size() == 0){
            itemHolder.mUsePalceView.setText(ticket.borrow_duration + "天及以上");
        }

        // Visibility is set in both branches so a recycled holder does not keep a check mark from
        // another position.
        if(mSelect == position){
            itemHolder.mSelectedImg.setVisibility(View.VISIBLE);
        }else{
            itemHolder.mSelectedImg.setVisibility(View.GONE);
        }

        // The position reported is the one captured at bind time; when the listener is null, no
        // click handler is attached.
        if (mItemClickListener != null) {
            itemHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(null, null, position, 0);
                }
            });
        }
    }

    /**
     * List item layout id.
     */
    @Override
    protected int getResourceId() {
        return R.layout.item_full_cut_view;
    }

}

/*
 * Binds full-cut tickets (a discount of one amount once an investment reaches another) into rows
 * of `item_full_cut_view`. Each row shows the title, the discount, the end time, the "满 X 减 Y"
 * rule and where the ticket applies. The `mType` flag set at construction picks one background for
 * every row. The selection mark is always hidden, and no click listener is set.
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

public class FullCutAdapter extends BaseRecyclerAdapter<FullCutModel> {

    /**
     * 1 selects the usable background; any other value selects the not-usable one, for every row
     * alike.
     */
    int mType;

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
        /**
         * Package-private, unlike the other holder fields, but used the same way by the adapter
         * below.
         */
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

    public FullCutAdapter(Context context, ArrayList<FullCutModel> datas, int type) {
        super(context, datas);
        mType = type;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {

        return new ItemViewHolder(view, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        final FullCutModel ticket = mDatas.get(position);
        // Both amounts default to 0. If `ticket_amount` fails to parse, `invest_amount` is never
        // read; if only `invest_amount` fails, `ticket_amount` keeps its value. A fraction is
        // truncated, so "50.90" shows 50.
        int ticket_amount = 0;
        int invest_amount = 0;
        try {
            ticket_amount = (int) Float.parseFloat(ticket.ticket_amount);
            invest_amount = (int) Float.parseFloat(ticket.invest_amount);
        }catch (Exception e){
        }
        itemHolder.mTitleTextView.setText(ticket.ticket_title);
        itemHolder.mRateCntTextView.setText(  ticket_amount + "元");
        itemHolder.mTimeTextView.setText( "截至时间:" + CommonUtils.formatTimestamp(ticket.end_time.time));
        // For example, `invest_amount` "1000" and `ticket_amount` "50" give "(满1000减50)".
        itemHolder.mFullUseView.setText("(满" + invest_amount + "减" + ticket_amount + ")");
        // The four branches cover duration "0" or not, and an empty class list or not. The class
        // names are joined by two spaces and the end is trimmed. For example, duration "30" with
        // classes A and B gives "30天及以上 — A  B可用"; duration "0" with no classes gives an empty
        // text.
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

        // The selection mark is hidden on every row because this list has no selection.
        itemHolder.mSelectedImg.setVisibility(View.GONE);
        if(mType == 1){
            itemHolder.mRateImg.setBackgroundResource(R.drawable.canuse_bg);
        }else{
            itemHolder.mRateImg.setBackgroundResource(R.drawable.can_not_user_bg);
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

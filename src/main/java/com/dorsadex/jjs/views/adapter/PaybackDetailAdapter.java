/*
 * Renders one repayment schedule row per PaybackModel as a vertical timeline that marks each
 * installment as paid or unpaid. The constructor stores the early-repayment inputs, and the base
 * adapter calls onBindContentViewHolder for each row through the ItemViewHolder built in
 * onCreateItemHolderViewHolder. Binding first picks the title from the parsed amounts, then styles
 * the row by its is_paid value, then compares it with the next row to place the status-change
 * labels. The last row is always the closing entry: it gets the fixed title and the bottom marker,
 * and it is the only row that shows the footer layout.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.DateModel;
import com.dorsadex.jjs.model.PaybackModel;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.standard.kit.format.DateTimeUtil;

import java.util.ArrayList;

public class PaybackDetailAdapter extends BaseRecyclerAdapter<PaybackModel> {

    /**
     * Early-repayment day count, borrow end date and flag, shared by every row; the flag must be
     * "1" for the early-repayment panel to show.
     */
    private String madvance_days;
    private DateModel mborrow_end_time;
    private String madvance_flag;

    public PaybackDetailAdapter(Context context, ArrayList<PaybackModel> list, String advance_days, DateModel borrow_end_time, String advance_flag) {
        super(context, list);
        madvance_days = advance_days;
        mborrow_end_time = borrow_end_time;
        madvance_flag = advance_flag;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View itemView) {
        return new ItemViewHolder(itemView, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        PaybackModel data = mDatas.get(position);
        // Both values start at zero so that a parse failure leaves 0 for whatever was not parsed;
        // interest is parsed first, so a bad interest string also leaves the principal at 0.
        float fintetest = 0f;
        float fprincipal = 0f;
        try {
            fintetest = Float.parseFloat(data.interest);
            fprincipal = Float.parseFloat(data.amount);
        } catch (Exception e) {
        }
        // The title is picked in order: last row first, then principal and interest both above
        // zero, then interest alone; any other case, such as principal only or both zero, falls to
        // the third string.
        if (position == mDatas.size() - 1) {
            itemHolder.mTermCntTitle.setText("还款完成");
            itemHolder.mTermCnt.setVisibility(View.GONE);
        } else if (fprincipal > 0 && fintetest > 0) {
            itemHolder.mTermCnt.setVisibility(View.VISIBLE);
            itemHolder.mTermCntTitle.setText(mContext.getString(R.string.should_pay_interest1, data.term));
        } else if (fintetest > 0) {
            itemHolder.mTermCnt.setVisibility(View.VISIBLE);
            itemHolder.mTermCntTitle.setText(mContext.getString(R.string.should_pay_interest2, data.term));
        } else {
            itemHolder.mTermCnt.setVisibility(View.VISIBLE);
            itemHolder.mTermCntTitle.setText(mContext.getString(R.string.should_pay_interest3, data.term));
        }
        // Addition runs before string concatenation, so amount "100" and interest "5.5" display as
        // "105.5".
        itemHolder.mTermCnt.setText(fprincipal + fintetest + "");
        itemHolder.mDateTime.setText(DateTimeUtil.getFormatCurrentTime(data.term_time.time, "yyyy.MM.dd"));
        itemHolder.mSecondTime.setText(DateTimeUtil.getFormatCurrentTime(data.term_time.time, "HH:mm:ss"));
        // The bottom marker is set only on the last row, grey when unpaid and blue otherwise.
        if (position == mDatas.size() - 1) {
            if (data.is_paid.equals("0")) {
                itemHolder.mBottomBollImg.setBackgroundResource(R.drawable.cray);
            } else {
                itemHolder.mBottomBollImg.setBackgroundResource(R.drawable.pay_backblue);
            }
        }
        // Only the exact string "0" counts as unpaid; any other value takes the paid styling. Both
        // branches set every color and the visibility of the seconds text, so a recycled row never
        // keeps the other state's look.
        if (data.is_paid.equals("0")) {
            itemHolder.mBollImg.setBackgroundResource(R.drawable.cray);
            itemHolder.mLineImg.setBackgroundResource(R.drawable.img_devider);
            itemHolder.mHosLineImg.setBackgroundResource(R.drawable.img_devider);
            itemHolder.mTermCntTitle.setTextColor(mContext.getResources().getColor(R.color.color_b4b4b4));
            itemHolder.mTermCnt.setTextColor(mContext.getResources().getColor(R.color.color_aaaaaa));
            itemHolder.mDateTime.setTextColor(mContext.getResources().getColor(R.color.color_b4b4b4));
            itemHolder.mSecondTime.setTextColor(mContext.getResources().getColor(R.color.color_b4b4b4));
            itemHolder.mSecondTime.setVisibility(View.GONE);
        } else {
            itemHolder.mBollImg.setBackgroundResource(R.drawable.pay_backblue);
            itemHolder.mLineImg.setBackgroundResource(R.drawable.blue_devider);
            itemHolder.mHosLineImg.setBackgroundResource(R.drawable.blue_devider);
            itemHolder.mTermCntTitle.setTextColor(mContext.getResources().getColor(R.color.color_282828));
            itemHolder.mTermCnt.setTextColor(mContext.getResources().getColor(R.color.color_ff7200));
            itemHolder.mDateTime.setTextColor(mContext.getResources().getColor(R.color.color_282828));
            itemHolder.mSecondTime.setTextColor(mContext.getResources().getColor(R.color.color_282828));
            itemHolder.mSecondTime.setVisibility(View.VISIBLE);
        }
        // The label between rows shows where paid status changes from this row to the next, so
        // every row except the last reads position + 1. The first row never shows the footer, and
        // the last row shows the footer only when it is paid.
        if (position == 0) {
            itemHolder.mFooterText.setVisibility(View.GONE);
            if (data.is_paid.equals(mDatas.get(position + 1).is_paid)) {
                itemHolder.mCompleteText.setVisibility(View.GONE);
            } else {
                itemHolder.mCompleteText.setVisibility(View.VISIBLE);
            }
        } else if (position == mDatas.size() - 1) {
            itemHolder.mCompleteText.setVisibility(View.GONE);
            if (data.is_paid.equals("0")) {
                itemHolder.mFooterText.setVisibility(View.GONE);
            } else {
                itemHolder.mFooterText.setVisibility(View.VISIBLE);
            }

        } else {
            if (!mDatas.get(position + 1).is_paid.equals(mDatas.get(position).is_paid)) {
                itemHolder.mCompleteText.setVisibility(View.VISIBLE);
                itemHolder.mFooterText.setVisibility(View.GONE);
            } else {
                itemHolder.mFooterText.setVisibility(View.GONE);
                itemHolder.mCompleteText.setVisibility(View.GONE);
            }
        }
        // The footer layout belongs to the last row only; setting it on every bind clears it from
        // recycled rows.
        if (position == mDatas.size() - 1) {
            itemHolder.mNocompleteLayout.setVisibility(View.VISIBLE);
        } else {
            itemHolder.mNocompleteLayout.setVisibility(View.GONE);
        }

        // The same early-repayment panel is drawn on every row when the flag is set. On line1 the
        // red span starts at index 2 and ends at 3 plus the day-count length, so "15" colors
        // indices 2 through 4. On line2 the span runs from index 8 to the end.
        if (madvance_flag.equals("1")) {
            itemHolder.mForwardreturn.setVisibility(View.VISIBLE);
            try {
                String line1 = mContext.getString(R.string.forwardline1, madvance_days);
                SpannableStringBuilder style = new SpannableStringBuilder(line1);
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), 2, 3 + madvance_days.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemHolder.mForwardLine1.setText(style);

                String line2 = mContext.getString(R.string.forwardline2, DateTimeUtil.getFormatCurrentTime(mborrow_end_time.time, "yyyy.MM.dd"));
                SpannableStringBuilder stylew = new SpannableStringBuilder(line2);
                stylew.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), 8, line2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemHolder.mForwardLine2.setText(stylew);
            } catch (Exception e) {
            }
        } else {
            itemHolder.mForwardreturn.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getResourceId() {
        return R.layout.item_payback_item_layout;
    }

    /**
     * Looks up each row view once per inflated item so that binding does not repeat the
     * findViewById calls.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public View mView;
        public RelativeLayout mFirstSectionLayout;
        public Context mContext;
        public ImageView mBollImg;
        public ImageView mLineImg;
        public ImageView mHosLineImg;
        public TextView mTermCntTitle;
        public TextView mTermCnt;
        public TextView mDateTime;
        public TextView mFooterText;
        public ImageView mBottomBollImg;
        public TextView mSecondTime;
        public TextView mCompleteText;
        public RelativeLayout mNocompleteLayout;
        public RelativeLayout mForwardreturn;
        public TextView mForwardLine1;
        public TextView mForwardLine2;

        public ItemViewHolder(View view, Context context) {
            super(view);
            mContext = context;
            mView = view;
            mBollImg = (ImageView) view.findViewById(R.id.top_boll);
            mLineImg = (ImageView) view.findViewById(R.id.iv_line);
            mHosLineImg = (ImageView) view.findViewById(R.id.horstal_line);
            mTermCntTitle = (TextView) view.findViewById(R.id.tv_term_text);
            mTermCnt = (TextView) view.findViewById(R.id.tv_term_count);
            mDateTime = (TextView) view.findViewById(R.id.tv_time_date);
            mFooterText = (TextView) view.findViewById(R.id.tv_nocomplete);
            mBottomBollImg = (ImageView) view.findViewById(R.id.bottom_boll);
            mSecondTime = (TextView) view.findViewById(R.id.tv_time_second);
            mCompleteText = (TextView) view.findViewById(R.id.complete);
            mNocompleteLayout = (RelativeLayout) view.findViewById(R.id.rlv_nocomplete);
            mForwardreturn = (RelativeLayout) view.findViewById(R.id.rlv_forward_return);
            mForwardLine1 = (TextView) view.findViewById(R.id.tv_forward_return_line1);
            mForwardLine2 = (TextView) view.findViewById(R.id.tv_forward_return_line2);
        }
    }
}

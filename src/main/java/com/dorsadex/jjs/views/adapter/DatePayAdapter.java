/*
 * Fills repayment rows from RepaymentInfo through BaseAdapter. Each row shows a caption, the term
 * as "term/term_total", an amount whose label depends on which of principal and interest are
 * positive, and an early-repayment marker. Rows whose invest_type is "1" also get a tappable area
 * that opens a ProductKindPopWindow anchored on it.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.RepaymentInfo;
import com.dorsadex.jjs.views.popupwindow.ProductKindPopWindow;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;

public class DatePayAdapter extends BaseAdapter<RepaymentInfo> {

    public DatePayAdapter(Context context, ArrayList<RepaymentInfo> items) {
        super(context, items);
    }

    @Override
    protected void setViewData(View convertView, Holder holder, int position) {
        RepaymentInfo repaymentInfo = mDatas.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;


        viewHolder.caption.setText(repaymentInfo.caption);
        // For example, term 3 of term_total 12 shows "3/12".
        viewHolder.termName.setText(repaymentInfo.term + "/" + repaymentInfo.term_total);
        // An empty invest_type or "0" hides the repayment area, and "1" shows it and sets its tap
        // handler.
        if (TextUtil.isEmpty(repaymentInfo.invest_type) || repaymentInfo.invest_type.equals("0")) {
            viewHolder.mReturnLayout.setVisibility(View.GONE);
        } else if (repaymentInfo.invest_type.equals("1")) {
            viewHolder.mReturnLayout.setVisibility(View.VISIBLE);
            viewHolder.mReturnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new pop-up is built on every tap and anchored to the tapped layout.
                    ProductKindPopWindow productKindPopWindow = new ProductKindPopWindow(mContext, viewHolder.mReturnLayout, "7");
                    productKindPopWindow.show();
                }
            });
        }

        // Each value is parsed in its own try. A value that fails to parse stays 0 and does not
        // affect the other. A null string also lands in the catch.
        float interest = 0.0f;
        float fAmount = 0.0f;
        try {
            interest = Float.parseFloat(repaymentInfo.interest);
        } catch (Exception ex) {
        }
        try {
            fAmount = Float.parseFloat(repaymentInfo.amount);
        } catch (Exception ex) {
        }

        // Label and text depend on which parsed values are positive. Amount 1000 with interest
        // 12.5 gives 本息 and "1000.0+12.5". Amount 0 with interest 12.5 gives 利息 and "12.5".
        // Interest 0 gives 本金 with the sum, so amount 1000 shows "1000.0".
        if (fAmount > 0 && interest > 0) {
            viewHolder.moneyTitle.setText("本息(元)");
            viewHolder.moneyCnt.setText(fAmount + "+" + interest);
        } else if (interest > 0) {
            viewHolder.moneyTitle.setText("利息(元)");
            viewHolder.moneyCnt.setText((interest + fAmount) + "");
        } else {
            viewHolder.moneyTitle.setText("本金(元)");
            viewHolder.moneyCnt.setText((interest + fAmount) + "");
        }

        // "0".equals keeps a null advance_flag from throwing. Any value other than "0", null
        // included, shows the early-repayment tip and a red term.
        if ("0".equals(repaymentInfo.advance_flag)) {
            viewHolder.forwardReturnTip.setVisibility(View.GONE);
            viewHolder.termName.setTextColor(mContext.getResources().getColor(R.color.color_282828));
        } else {
            viewHolder.forwardReturnTip.setVisibility(View.VISIBLE);
            viewHolder.termName.setTextColor(mContext.getResources().getColor(R.color.red));
        }
    }

    @Override
    protected Holder getViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.caption = ((TextView) convertView.findViewById(R.id.tv_caption));
        viewHolder.termName = ((TextView) convertView.findViewById(R.id.tv_termname));
        viewHolder.moneyTitle = ((TextView) convertView.findViewById(R.id.tv_money_title));
        viewHolder.moneyCnt = ((TextView) convertView.findViewById(R.id.tv_money_cnt));
        viewHolder.forwardReturnTip = ((TextView) convertView.findViewById(R.id.tv_forward_return));
        viewHolder.mReturnLayout = (RelativeLayout) convertView.findViewById(R.id.rlv_return);

        return viewHolder;
    }

    @Override
    protected int getResourceId() {
        return R.layout.item_repayment_layout;
    }

    /**
     * Views of one repayment row; moneyTitle labels which amount moneyCnt shows.
     */
    class ViewHolder implements Holder {
        TextView caption;//标题
        TextView termName;//期数
        TextView moneyTitle;
        TextView moneyCnt;
        TextView forwardReturnTip;//提前还款
        RelativeLayout mReturnLayout;//还款按钮

    }
}

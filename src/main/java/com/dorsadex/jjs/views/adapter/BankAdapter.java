/*
 * Shows bank cards with name, formatted number and logo, highlighting the row whose position
 * matches mIndex. getViewHolder finds the row views once. setViewData fills them using
 * BankCardUtils for number formatting and logo lookup.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.BankCardUtils;
import com.dorsadex.jjs.model.Bank;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;

public class BankAdapter extends BaseAdapter<Bank>{

    /**
     * -1 means no card is highlighted; any index outside the list has the same effect.
     */
    int mIndex = -1;
    public BankAdapter(Context context, ArrayList<Bank> datas) {
        super(context, datas);
    }

    /**
     * The new index appears only on rows bound after the call, since setViewData compares against
     * it at bind time.
     */
    public void setmIndex(int index) {
        mIndex = index;
    }

    @Override
    protected void setViewData(View item, Holder holder, final int poistion) {
        Bank bank = mDatas.get(poistion);
        ViewHolder viewHolder = (ViewHolder)holder;
        // An empty or null bank_name falls back to a fixed label instead of a blank title.
        viewHolder.bankName.setText(TextUtil.isEmpty(bank.bank_name) ? "银行卡号" : bank.bank_name);
        viewHolder.bankNumber.setText(BankCardUtils.formatCardNumber(bank.bank_num));
        viewHolder.bankLogo.setImageDrawable(BankCardUtils.getBankLogo(mContext, bank.bank_code));
        // Both branches set the background, so a recycled row loses an earlier highlight.
        if (poistion == mIndex) {
            viewHolder.bankLayout.setBackgroundResource(R.drawable.bank_selected);
        } else {
            viewHolder.bankLayout.setBackgroundResource(R.drawable.recharge_bg);
        }
    }

    @Override
    protected Holder getViewHolder(View item) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.bankName = (TextView)item.findViewById(R.id.bank_name);
        viewHolder.bankNumber = (TextView)item.findViewById(R.id.bank_num);
        viewHolder.bankLogo = (ImageView)item.findViewById(R.id.bank_logo);
        viewHolder.bankLayout = (RelativeLayout)item.findViewById(R.id.rlv_addbank_layout);
        return viewHolder;
    }

    @Override
    protected int getResourceId() {
        return R.layout.item_bindbank_layout;
    }
    class ViewHolder implements Holder{
        TextView bankName;
        TextView bankNumber;
        ImageView bankLogo;
        RelativeLayout bankLayout;
    }
}

/*
 * Supplies the rows of a wheel picker over a list of Bank entries and builds each row in code.
 * Each row holds an icon from BankCardUtils keyed by bank_code, the bank name, and a detail text.
 * The type string given to the constructor picks the detail: "banklist" shows the day and single
 * limits, and any other value shows the last four characters of bank_num. getItemsCount and
 * getItem both read the same list.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.BankCardUtils;
import com.dorsadex.jjs.model.Bank;
import com.dorsadex.jjs.widgts.wheel.adapter.AbstractWheelAdapter;
import com.standard.kit.apk.AppUtil;

import java.util.ArrayList;

/**
 * 银行卡选择滚轮适配器
 **/
public class SelecteBankWheelAdapter extends AbstractWheelAdapter {
    private Context context;
    ArrayList<Bank> mItems;
    /**
     * This is compared with "banklist" on every getItem call, so it must not be null.
     */
    String mType;

    public SelecteBankWheelAdapter(Context context, ArrayList<Bank> items, String type) {
        this.context = context;
        this.mItems = items;
        mType = type;
    }

    @Override
    public int getItemsCount() {
        return mItems.size();
    }

    /**
     * Ignores convertView and builds a new row on each call. The children are added in the order
     * icon, title, detail, and the binding code finds them by that order with getChildAt(0), (1)
     * and (2).
     */
    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {

        // 所选项
        LinearLayout view = new LinearLayout(context);
        view.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));
        // The row is as wide as AppUtil.getWidth reports and AppUtil.dip2px(context, 40) tall. The
        // setPadding values below are raw pixels.
        view.setLayoutParams(new ViewGroup.LayoutParams(AppUtil.getWidth(context), AppUtil.dip2px(context, 40)));
        view.setGravity(Gravity.NO_GRAVITY);
        // 银行图标
        ImageView iconView = new ImageView(context);
        iconView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        iconView.setPadding(10, 0, 0, 0);
        view.addView(iconView);


        TextView titleView = new TextView(context);
        titleView.setTextSize(16);
        titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTextColor(context.getResources().getColor(R.color.color_282828));
        titleView.setPadding(10, 0, 0, 0);
        view.addView(titleView);

        TextView contentView = new TextView(context);
        contentView.setTextSize(14);
        contentView.setGravity(Gravity.CENTER_VERTICAL);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setTextColor(context.getResources().getColor(R.color.color_a0a0a0));
        contentView.setPadding(20, 0, 0, 0);
        view.addView(contentView);

        // 绑定银行图标
        String iconCode = mItems.get(index).bank_code;
        // For a type other than "banklist", bank_num must have at least four characters, because
        // the detail takes substring(length - 4, length). For example, "6222001234" gives "1234",
        // and a shorter value throws StringIndexOutOfBoundsException.
        Log.d("iconCode", iconCode+index);
        ((ImageView) view.getChildAt(0)).setImageDrawable(BankCardUtils.getBankIcon(context, mItems.get(index).bank_code));


        // 绑定银行名称
        ((TextView) view.getChildAt(1)).setText(mItems.get(index).bank_name);

        // 绑定银行限额或卡号尾号
        if (mType.equals("banklist")) {
            ((TextView) view.getChildAt(2)).setText(context.getString(R.string.bank_limit, mItems.get(index).day_limit ,mItems.get(index).sing_limit));
        } else {
            ((TextView) view.getChildAt(2)).setText(context.getString(R.string.bank_info, mItems.get(index).bank_num.substring(mItems.get(index).bank_num.length() - 4, mItems.get(index).bank_num.length())));
        }


        return view;
    }
}

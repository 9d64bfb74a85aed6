/*
 * Binds daily-income rows from EveryDayIncome items through BaseRecyclerAdapter. Each row shows
 * the product caption, the end date, today's income with two decimals and a red early-repayment
 * label. A tap on the row reaches the base adapter's item click listener with the row position.
 * The EveryDayList passed to the constructor is stored alongside the items.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.model.EveryDayIncome;
import com.dorsadex.jjs.model.EveryDayList;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.standard.kit.format.DateTimeUtil;

import java.util.ArrayList;

public class EveryDayIncomeAdapter extends BaseRecyclerAdapter<EveryDayIncome> {

    EveryDayList mEveryDayList;

    public EveryDayIncomeAdapter(Context context, ArrayList<EveryDayIncome> items, EveryDayList everyDayList) {
        super(context, items);
        mEveryDayList = everyDayList;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View itemView) {
        return new ItemViewHolder(itemView, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ItemViewHolder contentHolder = (ItemViewHolder) holder;
        final EveryDayIncome everyDayIncome = mDatas.get(position);
        contentHolder.mNameText.setText(everyDayIncome.caption);
        // end_time.time is formatted with the pattern yyyy.MM.dd, so end_time must be non-null.
        contentHolder.mTimeText.setText(DateTimeUtil.getFormatCurrentTime(everyDayIncome.end_time.time, "yyyy.MM.dd"));
        contentHolder.mMoneyText.setText(CommonUtils.formatFloatTwoDecimals(everyDayIncome.today_income));
        // flag_advance must be non-null. A value of "1" shows the red 提前还款 label, and anything
        // else clears the text.
        if (everyDayIncome.flag_advance.equals("1")) {
            contentHolder.mAheadIncome.setText("提前还款");
            contentHolder.mAheadIncome.setTextColor(Color.RED);
        } else {
            contentHolder.mAheadIncome.setText("");
        }

        // Attached only if a listener exists at bind time. The position is captured when the row
        // is bound and passed with a null parent and view and an id of 0.
        if (mItemClickListener != null) {
            contentHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(null, null, position, 0);
                }
            });
        }
    }

    @Override
    protected int getResourceId() {
        return R.layout.item_every_day_layout;
    }

    /**
     * Static holder whose views are found once, when the row is created.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public Context mContext;
        public View mView;
        TextView        mNameText;      //产品名字
        TextView        mTimeText;      //产品时间
        TextView        mMoneyText;     //今日收益
        TextView mAheadIncome;         //是否提前还款

        public ItemViewHolder(View itemView, Context context) {
            super(itemView);

            mContext = context;
            mView = itemView;
            mNameText = (TextView) itemView.findViewById(R.id.item_every_day_name);
            mTimeText = (TextView) itemView.findViewById(R.id.item_every_day_time);
            mMoneyText = (TextView) itemView.findViewById(R.id.item_every_day_earnings);
            mAheadIncome = (TextView) itemView.findViewById(R.id.item_every_day_refund_state);
        }
    }



}

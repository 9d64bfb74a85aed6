/*
 * Renders the second style of investment-style test results as a RecyclerView list, one row per
 * InvestStyle2. BaseRecyclerAdapter inflates getResourceId's layout and calls
 * onCreateItemHolderViewHolder and onBindContentViewHolder. Each row's product_id picks its image,
 * colours and button background, and also decides what the row's button does. Ids "1" to "5" clear
 * the activity stack back to HomeActivity, notify the invest planner and then pass the id on
 * through a delayed CallbackHub call. Id "6" returns to HomeActivity and opens
 * PersonnalBorrowHomeAct.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.HomeActivity;
import com.dorsadex.jjs.activities.PersonnalBorrowHomeAct;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.model.InvestStyle2;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.util.ActivityStack;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * Description:第二种方式的投资风格测试结果适配器
 */
public class InvestStyleType2Adapter extends BaseRecyclerAdapter<InvestStyle2> {

    public InvestStyleType2Adapter(Context context, ArrayList<InvestStyle2> objects) {
        super(context, objects);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View itemView) {
        return new ItemViewHolder(itemView, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // product_id must be non-null here and in the click handler, because equals is called on
        // it directly.
        final InvestStyle2 investStyle = mDatas.get(position);

        // Title and rate share one TextView and are separated by two tab characters.
        viewHolder.mNameTextView.setText(investStyle.title + "\t\t" + investStyle.rate);
        viewHolder.mExplainTextView.setText(investStyle.content);
        viewHolder.mButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ids "1" to "4" and id "5" run the same three steps; the only difference is that
                // "5" notifies the invest planner before popping the stack rather than after. The
                // id is passed on last, through investStylecallBack, so it arrives after both
                // steps. Any id other than "1" to "6" makes the button do nothing.
                if (investStyle.product_id.equals("1") || investStyle.product_id.equals("2") || investStyle.product_id.equals("3") || investStyle.product_id.equals("4")) {
                    ActivityStack.getInstance().popAllActivityExceptOne(HomeActivity.class);
                    CallbackHub.instance.notifyInvestPlanner();
                    investStylecallBack(investStyle.product_id);
                } else if (investStyle.product_id.equals("5")) {
                    CallbackHub.instance.notifyInvestPlanner();
                    ActivityStack.getInstance().popAllActivityExceptOne(HomeActivity.class);
                    investStylecallBack(investStyle.product_id);
                } else if (investStyle.product_id.equals("6")) {
                    ActivityStack.getInstance().popAllActivityExceptOne(HomeActivity.class);
                    // No CallbackHub notification happens for "6"; the borrow home screen is
                    // started from mContext after the stack has been cut back to HomeActivity.
                    ActivityNavigator.start(mContext, PersonnalBorrowHomeAct.class);
                }
            }
        });

        //设置字体颜色
        if (investStyle.product_id.equals("1")) {
            // Every branch sets the same four properties, so a reused holder always replaces the
            // previous row's style.
            viewHolder.mCircleView.setImageResource(R.drawable.iz_image_a);
            viewHolder.mNameTextView.setTextColor(mContext.getResources().getColor(R.color.color_57d3bc));
            viewHolder.mButtonLayout.setBackgroundResource(R.drawable.iz_button_a);
            viewHolder.mButtonText.setTextColor(mContext.getResources().getColor(R.color.color_57d3bc));
        } else if (investStyle.product_id.equals("2")) {
            viewHolder.mCircleView.setImageResource(R.drawable.iz_image_b);
            viewHolder.mNameTextView.setTextColor(mContext.getResources().getColor(R.color.color_af86fe));
            viewHolder.mButtonLayout.setBackgroundResource(R.drawable.iz_button_b);
            viewHolder.mButtonText.setTextColor(mContext.getResources().getColor(R.color.color_af86fe));
        } else if (investStyle.product_id.equals("3")) {
            viewHolder.mCircleView.setImageResource(R.drawable.iz_image_c);
            viewHolder.mNameTextView.setTextColor(mContext.getResources().getColor(R.color.color_5696ff));
            viewHolder.mButtonLayout.setBackgroundResource(R.drawable.iz_button_c);
            viewHolder.mButtonText.setTextColor(mContext.getResources().getColor(R.color.color_5696ff));
        } else if (investStyle.product_id.equals("4")) {
            viewHolder.mCircleView.setImageResource(R.drawable.iz_image_d);
            viewHolder.mNameTextView.setTextColor(mContext.getResources().getColor(R.color.color_ff8868));
            viewHolder.mButtonLayout.setBackgroundResource(R.drawable.iz_button_d);
            viewHolder.mButtonText.setTextColor(mContext.getResources().getColor(R.color.color_ff8868));
        } else if (investStyle.product_id.equals("5")) {
            viewHolder.mCircleView.setImageResource(R.drawable.iz_image_e);
            viewHolder.mNameTextView.setTextColor(mContext.getResources().getColor(R.color.color_ffb660));
            viewHolder.mButtonLayout.setBackgroundResource(R.drawable.iz_button_e);
            viewHolder.mButtonText.setTextColor(mContext.getResources().getColor(R.color.color_ffb660));
        } else {
            // This branch covers "6" as well as any unrecognised id, giving them the f image and
            // colour.
            viewHolder.mCircleView.setImageResource(R.drawable.iz_image_f);
            viewHolder.mNameTextView.setTextColor(mContext.getResources().getColor(R.color.color_ff64ca));
            viewHolder.mButtonLayout.setBackgroundResource(R.drawable.iz_button_f);
            viewHolder.mButtonText.setTextColor(mContext.getResources().getColor(R.color.color_ff64ca));
        }

        // The top divider shows only on the first row, and both branches set visibility explicitly
        // because holders are reused across positions.
        if (position == 0) {
            viewHolder.mTopDevider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTopDevider.setVisibility(View.GONE);
        }
        // The last row hides its separator line and shows the margin view instead. With a single
        // item, position 0 is both first and last, so that row gets both the top divider and the
        // margin.
        if (position == mDatas.size() - 1) {
            viewHolder.mLineView.setVisibility(View.GONE);
            viewHolder.mMarginView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mLineView.setVisibility(View.VISIBLE);
            viewHolder.mMarginView.setVisibility(View.GONE);
        }

        if (null != mItemClickListener) {
            // The whole-row listener reports the position captured at bind time, with null parent
            // and view and an id of 0. It is attached only when a listener was set before binding.
            viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.onItemClick(null, null, position, 0);
                }
            });
        }
    }

    /**
     * Posts the CallbackHub call to a Handler on the calling thread's looper, which is the UI
     * thread when reached from a click. The call therefore runs at least 100 ms after the click
     * handler returns, after the stack pop and the planner notification have been issued.
     */
    private void investStylecallBack(final String id) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CallbackHub.instance.doInvestStyleTestCallBack(id);
            }
        }, 100);
    }

    @Override
    protected int getResourceId() {
        return R.layout.item_invest_style_type_2_layout;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public Context mContext;
        public TextView mNameTextView;
        public ImageView mCircleView;
        public TextView mExplainTextView;
        public RelativeLayout mButtonLayout;
        public TextView mButtonText;
        public ImageView mTopDevider;
        public TextView mMarginView;
        public ImageView mLineView;

        /**
         * Looks up each child view once so binding can reuse them; the casts here must match the
         * view types in item_invest_style_type_2_layout.
         */
        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            mView = itemView;
            mTopDevider = (ImageView) itemView.findViewById(R.id.item_invest_style_top);
            mCircleView = (ImageView) itemView.findViewById(R.id.item_invest_style_image);
            mNameTextView = (TextView) itemView.findViewById(R.id.item_invest_style_title);
            mExplainTextView = (TextView) itemView.findViewById(R.id.item_invest_style_text_explain);
            mButtonLayout = (RelativeLayout) itemView.findViewById(R.id.item_invest_style_button_layout);
            mButtonText = (TextView) itemView.findViewById(R.id.item_invest_style_button_text);
            mMarginView = (TextView) itemView.findViewById(R.id.item_invest_style_view_margin);
            mLineView = (ImageView) itemView.findViewById(R.id.item_invest_style_view_line);
        }
    }
}

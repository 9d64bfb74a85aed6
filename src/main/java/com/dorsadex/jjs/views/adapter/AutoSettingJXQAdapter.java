/*
 * Renders a read-only numbered list of AutoBidJXQEntity coupons, each as one styled line built
 * from HTML. onCreateItemHolderViewHolder wraps each inflated row so its two text views are found
 * once. onBindContentViewHolder fills them per position.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.AutoBidJXQEntity;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;

import java.util.ArrayList;

public class AutoSettingJXQAdapter extends BaseRecyclerAdapter<AutoBidJXQEntity> {

    public AutoSettingJXQAdapter(Context context, ArrayList<AutoBidJXQEntity> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        return new ItemViewHolder(view, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder aItemViewHolder = (ItemViewHolder)holder;
        AutoBidJXQEntity model = mDatas.get(position);
        // Numbering starts at 1 for position 0.
        aItemViewHolder.mNumView.setText((position + 1) + ".");
        // The rate and amount stay in the text view's own colour, and the connecting words are
        // wrapped in font tags coloured #666666. Html.fromHtml turns those tags into spans.
        String sumText = model.reward_rate + "%<font color='#666666' >加息券，</font>" + model.invest_amount + "<font color='#666666' >元起使用</font>";
        aItemViewHolder.mSumView.setText(Html.fromHtml(sumText));
    }

    @Override
    protected int getResourceId() {
        return R.layout.item_automatic_bid_setting_jxq_view;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mNumView;
        TextView mSumView;
        public Context mContext;
        public View mView;
        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            mView = itemView;
            mNumView = (TextView)mView.findViewById(R.id.auto_bid_setting_jxq_num);
            mSumView = (TextView)mView.findViewById(R.id.auto_bid_setting_jxq_up_sum);
        }
    }
}

/*
 * Lists bid records in a RecyclerView. Each Invest row shows the bidder's nickname, the bid time,
 * the formatted amount and, for automatic bids, an auto-bid icon. Binding also adjusts dividers
 * and margins by position: the first row gets a top divider and spacing, and the last row's bottom
 * divider starts at the left edge.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.Invest;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.standard.kit.apk.AppUtil;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;

/**
 * 标竞投记录
 */
public class MarkInvestListAdapter extends BaseRecyclerAdapter<Invest> {


    public MarkInvestListAdapter(Context context, ArrayList<Invest> objects) {
        super(context, objects);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View itemView) {
        return new ItemViewHolder(itemView, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        final Invest invest = mDatas.get(position);

        viewHolder.mTitleTextView.setText(invest.nick_name);
        viewHolder.mTimeTextView.setText(CommonUtils.formatTimestamp(invest.create_time.time));
        // Only an is_investauto of exactly "1" shows the icon; an empty value or any other value
        // hides it.
        if (TextUtil.isEmpty(invest.is_investauto) || !invest.is_investauto.equals("1")) {
            viewHolder.mAutoImage.setVisibility(View.GONE);
        } else {
            viewHolder.mAutoImage.setVisibility(View.VISIBLE);
        }
        if (null != mItemClickListener) {
            viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.onItemClick(null, null, position, 0);
                }
            });
        }

        // 格式化金额
        String cnt = mContext.getString(R.string.rmb_cnt, invest.amount);
        // The amount is first placed into the rmb_cnt string resource, then the whole string goes
        // through formatThousands.
        viewHolder.mCntTextView.setText(CommonUtils.formatThousands(cnt));

        // The holder's LayoutParams are changed in place and reassigned below. Both branches set
        // margins because a recycled holder keeps whatever the previous position set.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) viewHolder.mFirstSectionLayout.getLayoutParams();
        if (position == 0) { // 第一项
            viewHolder.mTopDevider.setVisibility(View.VISIBLE);
            // The first row's content gets a 10dp top margin, converted to pixels by
            // AppUtil.dip2px.
            params1.setMargins(0, AppUtil.dip2px(mContext, 10), 0, 0);
        } else {
            viewHolder.mTopDevider.setVisibility(View.GONE);
            params1.setMargins(0, 0, 0, 0);
        }
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) viewHolder.mBottomDevider.getLayoutParams();
        // The last row's bottom divider has no left inset, while other rows indent it by 10dp.
        if (position == mDatas.size() - 1) { // 最后一项
            params2.setMargins(0, 0, 0, 0);
        } else {
            params2.setMargins(AppUtil.dip2px(mContext, 10), 0, 0, 0);
        }
        // setLayoutParams is called again so the views are laid out with the changed margins.
        viewHolder.mBottomDevider.setLayoutParams(params2);
        viewHolder.mFirstSectionLayout.setLayoutParams(params1);
    }

    @Override
    protected int getResourceId() {
        return R.layout.item_markinvest_layout;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public Context mContext;
        public TextView mTitleTextView;
        public TextView mTimeTextView;
        public TextView mCntTextView;
        public ImageView mTopDevider;
        public ImageView mBottomDevider;
        public ImageView mAutoImage;
        public RelativeLayout mFirstSectionLayout;
        /**
         * Each lookup id must exist in item_markinvest_layout with a matching view type for these
         * casts to succeed.
         */
        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            mView = itemView;

            mFirstSectionLayout = (RelativeLayout) itemView.findViewById(R.id.content_layout);
            mTitleTextView = (TextView) itemView.findViewById(R.id.tv_title);
            mTimeTextView = (TextView) itemView.findViewById(R.id.tv_time);
            mCntTextView = (TextView) itemView.findViewById(R.id.tv_count);
            mTopDevider = (ImageView) itemView.findViewById(R.id.iv_top_devider);
            mBottomDevider = (ImageView) itemView.findViewById(R.id.line_imgview);
            mAutoImage = (ImageView) itemView.findViewById(R.id.auto_bid_image);
        }
    }
}

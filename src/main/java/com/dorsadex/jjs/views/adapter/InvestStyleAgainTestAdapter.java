/*
 * Shows TopicEntity answer options, with a check image on each option whose isSelect is true. One
 * option title, matched exactly, is replaced by HTML that shows its bracketed warning in a second
 * color. Taps are reported through the base adapter's mItemClickListener with the bound position.
 * mDatas, mContext and that listener come from BaseRecyclerAdapter, and this class supplies the
 * layout id, the holder and the binding.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.TopicEntity;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;

import java.util.ArrayList;

public class InvestStyleAgainTestAdapter extends BaseRecyclerAdapter<TopicEntity> {
    public static int lastAnimatedPosition = -1;
    public static boolean animationsLocked = false;
    public static boolean delayEnterAnimation = true;

    public InvestStyleAgainTestAdapter(Context context, ArrayList<TopicEntity> datas) {
        super(context, datas);
    }

    @Override
    protected int getResourceId() {
        return R.layout.item_invest_style_again_test_layout;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        return new ItemViewHolder(view, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        TopicEntity topicEntity = mDatas.get(position);

        // Only an exact match of the whole title gets the two-color HTML; any other title, even
        // one that differs slightly, is shown as plain text.
        if(topicEntity.title.equals("零风险，不愿接受任何网贷出借风险(如选此项，将不可在本平台出借)")){
            itemHolder.mNameView.setText(Html.fromHtml("<font color = '#666666'>零风险，不愿接受任何网贷出借风险。</font> <font color = '#f42e2f'>(如选此项，将不可在本平台出借)</font>"));
        }else{
            itemHolder.mNameView.setText(topicEntity.title);
        }

        // Visibility is set in both branches because holders are recycled, and a hidden check must
        // not keep the state of an earlier selected row.
        if (topicEntity.isSelect == true) {
            itemHolder.mIsSelectImage.setVisibility(View.VISIBLE);
        } else {
            itemHolder.mIsSelectImage.setVisibility(View.GONE);
        }
        // The row listener is attached only when a listener is set. It reports the position
        // captured at bind, with a null view and an id of 0.
        if (mItemClickListener != null) {
            itemHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(null, null, position, 0);
                }
            });
        }

        // Only the last row shows the bottom line. Other rows hide it.
        if(position == mDatas.size()-1){
            itemHolder.mBotomLineView.setVisibility(View.VISIBLE);
        }else{
            itemHolder.mBotomLineView.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the text, check image, divider lines and layout of one option row, looked up once
     * from the inflated item layout.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public Context mContext;
        TextView mNameView;
        ImageView mIsSelectImage;
        ImageView mTopLineView;
        ImageView mBotomLineView;
        RelativeLayout mLayout;

        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            mView = itemView;
            mNameView = (TextView) itemView.findViewById(R.id.item_invest_style_again_test_issue_select_text);
            mIsSelectImage = (ImageView) itemView.findViewById(R.id.item_invest_style_again_test_issue_select_image);
            mTopLineView = (ImageView)itemView.findViewById(R.id.item_invest_style_again_test_top_line);
            mBotomLineView = (ImageView)itemView.findViewById(R.id.item_invest_style_again_test_bottom_line);
            mLayout = (RelativeLayout) itemView.findViewById(R.id.rl_anim);
        }
    }
}

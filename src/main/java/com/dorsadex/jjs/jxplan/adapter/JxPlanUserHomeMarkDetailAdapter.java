/*
 * Lists a user's plan entries as rows, each with a caption and an amount.
 * onCreateItemHolderViewHolder caches the two text views in an ItemViewHolder, and
 * onBindContentViewHolder fills them from the entry at the bound position in mDatas. When an item
 * listener exists, a tap on a row reports that row's position.
 */
package com.dorsadex.jjs.jxplan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.CommonUtils;
import com.dorsadex.jjs.jxplan.entity.JxPlanUserMarkEntity;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;

import java.util.ArrayList;

public class JxPlanUserHomeMarkDetailAdapter extends BaseRecyclerAdapter<JxPlanUserMarkEntity> {


    public JxPlanUserHomeMarkDetailAdapter(Context context, ArrayList<JxPlanUserMarkEntity> ds) {
        super(context, ds);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View rootView) {
        return new ItemViewHolder(rootView, mContext);
    }

    @Override
    protected int getResourceId() {
        return R.layout.jx_plan_item_user_home_mark_detail_view;
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        JxPlanUserMarkEntity mJxPlanUserMarkEntity = mDatas.get(position);
        itemViewHolder.mNameTv.setText(mJxPlanUserMarkEntity.caption);
        // The amount gets thousands separators and a trailing " 元". The colour span stops one
        // character short of the end, so only the number and the space are coloured and the unit
        // is not.
        String s = CommonUtils.formatThousands(mJxPlanUserMarkEntity.amount) + " 元";
        SpannableString ss = new SpannableString(s);
        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_fd5f53)), 0, s.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        itemViewHolder.mSumTv.setText(ss);

        // A click reports the position captured at bind time, with null parent and view and an id
        // of 0. No listener is attached if none was set when the row was bound.
        if (mItemClickListener != null) {
            itemViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.onItemClick(null, null, position, 0);
                }
            });
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public Context mContext;
        TextView mNameTv;
        TextView mSumTv;

        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            mView = itemView;
            mNameTv = itemView.findViewById(R.id.jx_plan_user_home_mark_name);
            mSumTv = itemView.findViewById(R.id.jx_plan_user_home_mark_sum);

        }
    }
}

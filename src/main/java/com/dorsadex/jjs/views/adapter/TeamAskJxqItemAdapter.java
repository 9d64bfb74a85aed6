/*
 * Shows content and date strings side by side, pairing them by position, inside one row of
 * TeamAskJxqAdapter. A tap on an item row is reported to the inherited mItemClickListener with
 * only the position filled in.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;

import java.util.ArrayList;

public class TeamAskJxqItemAdapter extends BaseRecyclerAdapter<String> {
    ArrayList<String> content;
    ArrayList<String> date;

    /**
     * date must have at least as many entries as objects, since both are read with the same
     * position.
     */
    public TeamAskJxqItemAdapter(Context mContext, ArrayList<String> objects, ArrayList<String> date) {
        super(mContext, objects);
        this.content = objects;
        this.date = date;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View rootView) {
        return new Holder(rootView, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Holder viewHolder = (Holder) holder;

        viewHolder.mContentTv.setText(content.get(position));
        viewHolder.mDateTv.setText(date.get(position));
        // The listener is checked when a row is bound. A listener set afterwards does not reach
        // rows already bound until they are bound again.
        if (mItemClickListener != null) {
            viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The AdapterView and view arguments are null and the id is 0, so receivers
                    // can rely only on the position.
                    mItemClickListener.onItemClick(null, null, position, 0);
                }
            });
        }
    }

    @Override
    protected int getResourceId() {
        return R.layout.team_ask_item_recyclerview;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public View mView;
        public Context mContext;
        private TextView mContentTv;
        private TextView mDateTv;
        private TextView mAgreeTv;

        public Holder(View view, Context context) {
            super(view);
            mView = view;
            mContext = context;
            mContentTv = (TextView) view.findViewById(R.id.id_index_gallery_item_image);
            mDateTv = (TextView) view.findViewById(R.id.id_index_gallery_item_text);
            mAgreeTv = (TextView) view.findViewById(R.id.team_askjxq_agree_tv);
        }
    }
}

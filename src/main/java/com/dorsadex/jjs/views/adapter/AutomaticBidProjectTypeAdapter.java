/*
 * Shows MoneyDetailModel project types as rows with a name and a checkbox image chosen from each
 * model's isSelected. Rows do not change selection themselves. A click hands the position to the
 * base adapter's item listener, and the image updates only when that row is bound again.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.MoneyDetailModel;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;

import java.util.ArrayList;

public class AutomaticBidProjectTypeAdapter extends BaseRecyclerAdapter<MoneyDetailModel> {

    public AutomaticBidProjectTypeAdapter(Context context, ArrayList<MoneyDetailModel> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        return new ItemViewHolder(view, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder aItemViewHolder = (ItemViewHolder)holder;
        MoneyDetailModel model = mDatas.get(position);
        aItemViewHolder.mNameView.setText(model.class_name);
        // Selected models get ic_check_box_image_e and others ic_check_box_image_d; both branches
        // set the background so recycled rows are reset.
        if (model.isSelected()) {
            aItemViewHolder.mBackGroundImage.setBackgroundResource(R.drawable.ic_check_box_image_e);
        } else {
            aItemViewHolder.mBackGroundImage.setBackgroundResource(R.drawable.ic_check_box_image_d);
        }
        // No click handler is attached if the listener is still null at bind time; parent, view
        // and id are passed as null, null and 0.
        if (mItemClickListener != null) {
            aItemViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(null, null, position, 0);
                }
            });
        }
    }

    @Override
    protected int getResourceId() {
        return R.layout.item_automatic_bid_project_view;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mNameView;
        ImageView mBackGroundImage;
        public Context mContext;

        public View mView;
        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            mView = itemView;
            mNameView = (TextView)mView.findViewById(R.id.item_automatic_project_text);
            mBackGroundImage = (ImageView)mView.findViewById(R.id.item_automatic_project_image);
        }
    }
}

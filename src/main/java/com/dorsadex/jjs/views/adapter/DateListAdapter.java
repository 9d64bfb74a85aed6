/*
 * Shows a list of plain strings in the date_list_item layout through BaseAdapter, which supplies
 * mDatas and uses getViewHolder and setViewData to build and fill each row.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsadex.jjs.R;

import java.util.ArrayList;

public class DateListAdapter extends BaseAdapter<String> {
    int index = -1;

    public DateListAdapter(Context context, ArrayList<String> items) {
        super(context, items);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    protected void setViewData(View convertView, Holder holder, int position) {
        // Each row shows its string as is and always hides the top divider. The bottom divider is
        // looked up but left as the layout defines it.
        String userInfo = mDatas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.userName.setText(userInfo);
        viewHolder.mTopDevider.setVisibility(View.GONE);
    }

    @Override
    protected Holder getViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.userName = (TextView) convertView.findViewById(R.id.fl_forum_account_list_item_tv);
        viewHolder.mTopDevider = (ImageView) convertView.findViewById(R.id.iv_top_devider);
        viewHolder.mBottomDevider = (ImageView) convertView.findViewById(R.id.iv_bottom_devider);
        return viewHolder;
    }

    @Override
    protected int getResourceId() {
        return R.layout.date_list_item;
    }

    /**
     * Caches the row's text view and its two divider images.
     */
    class ViewHolder implements Holder {
        TextView userName;
        ImageView mTopDevider;
        ImageView mBottomDevider;
    }
}

/*
 * Pairs each string with the drawable at the same index of a TypedArray for a list built on the
 * BaseAdapter in this package. getViewHolder finds the two child views once per inflated layout,
 * and setViewData fills them for each position.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsadex.jjs.R;

import java.util.ArrayList;

public class TeamCeterAdapter extends BaseAdapter<String> {
    private TypedArray imgs;
    private ArrayList<String> objects;

    public TeamCeterAdapter(Context mContext, ArrayList<String> objects, TypedArray imgs) {
        super(mContext, objects);
        this.imgs = imgs;
        this.objects = objects;
    }

    @Override
    protected void setViewData(View view, Holder holderItem, int position) {
        ViewHolder viewHolder = (ViewHolder) holderItem;
        // imgs needs an entry at every position that objects has.
        viewHolder.mTypeImg.setImageDrawable(imgs.getDrawable(position));
        viewHolder.mTypeContent.setText(objects.get(position));
    }

    @Override
    protected Holder getViewHolder(View rootView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mTypeImg = (ImageView) rootView.findViewById(R.id.team_type);
        viewHolder.mTypeContent = (TextView) rootView.findViewById(R.id.team_type_content);
        return viewHolder;
    }

    @Override
    protected int getResourceId() {
        return R.layout.team_center_item_layout;
    }

    /**
     * setViewData casts to this type, which holds only because getViewHolder always returns it.
     */
    static class ViewHolder implements Holder {
        public ImageView mTypeImg;
        public TextView mTypeContent;
    }
}

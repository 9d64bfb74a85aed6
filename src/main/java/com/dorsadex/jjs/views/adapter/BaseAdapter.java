/*
 * getView inflates a row only when ListView offers no recycled view, asks the subclass for a
 * Holder once per new row and keeps it as the row's tag. Recycled rows reuse that Holder, so
 * setViewData must set every view each time, or values from an earlier position stay visible. The
 * list is held by reference, so a caller that changes it must call notifyDataSetChanged.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * ListView adapter over an ArrayList. Subclasses give the row layout, build a Holder from a new
 * row and fill it; rows are reused through the view tag.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected Context mContext;
    protected ArrayList<T> mDatas;
    protected DisplayImageOptions options;

    public BaseAdapter(Context context, ArrayList<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public interface Holder {
    }

    protected abstract int getResourceId();

    protected abstract Holder getViewHolder(View convertView);

    protected abstract void setViewData(View convertView, Holder holder, int position);

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows, though getItem still requires a non-null list.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the parent's layout params without
            // attaching the row; ListView attaches it itself.
            convertView = LayoutInflater.from(mContext).inflate(getResourceId(), parent, false);
            holder = getViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        setViewData(convertView, holder, position);
        return convertView;
    }
}

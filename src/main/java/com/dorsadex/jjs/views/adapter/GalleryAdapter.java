/*
 * Shows one image per RecyclerView row, taking each drawable from a TypedArray by its position.
 * onCreateViewHolder inflates the row layout and keeps its ImageView in the holder.
 * onBindViewHolder then sets the drawable at index i on that cached view. The item count is the
 * array's length, so each array entry becomes exactly one row.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorsadex.jjs.R;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder>
{
    private LayoutInflater mInflater;
    private TypedArray mDatas;

    public GalleryAdapter(Context context, TypedArray datats)
    {
        mInflater = LayoutInflater.from(context);
        // The TypedArray is only held here and never recycled, so it must stay valid for as long
        // as the adapter binds rows.
        mDatas = datats;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public ViewHolder(View view)
        {
            super(view);
        }

        ImageView mImg;
    }


    @Override
    public int getItemCount()
    {
        return mDatas.length();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = mInflater.inflate(R.layout.team_group_item_recyclerview,
                parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        // The ImageView is looked up once, when the holder is created, so each later bind reuses
        // it without another findViewById.
        viewHolder.mImg = (ImageView) view
                .findViewById(R.id.id_index_gallery_item_image);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i)
    {
        viewHolder.mImg.setImageDrawable(mDatas.getDrawable(i));
    }

}

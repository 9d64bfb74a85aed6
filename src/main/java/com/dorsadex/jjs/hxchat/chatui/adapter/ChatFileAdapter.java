/*
 * Shows chat file images in a grid, each cell square with a side one quarter of
 * DensityUtil2.getWidth. Each image is loaded from the session's CDN path joined with the stored
 * path string.
 */
package com.dorsadex.jjs.hxchat.chatui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.DensityUtil2;
import com.dorsadex.jjs.views.adapter.BaseAdapter;

import java.util.ArrayList;

public class ChatFileAdapter extends BaseAdapter<String> {
    public ChatFileAdapter(Activity context, ArrayList<String> data) {
        super(context, data);
        // objects keeps the constructor's list, and setViewData reads the image paths from it by
        // position.
        this.objects = data;
    }

    ArrayList<String> objects;

    @Override
    protected void setViewData(View view, Holder holder, int position) {
        ViewHolder aViewHolder = (ViewHolder) holder;
        // If DensityUtil2.getWidth returns 1080, each image is set to 270 by 270 pixels; new
        // layout params are built on every bind.
        aViewHolder.mUserCenterImg.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil2.getWidth(mContext) / 4, DensityUtil2.getWidth(mContext) / 4));
        ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + objects.get(position), aViewHolder.mUserCenterImg);
    }

    @Override
    protected Holder getViewHolder(View view) {
        ViewHolder aViewHolder = new ViewHolder();
        aViewHolder.mUserCenterImg = (ImageView) view.findViewById(R.id.img);
        aViewHolder.userchoice_layout = (RelativeLayout) view.findViewById(R.id.userchoice_layout);

        return aViewHolder;
    }

    static class ViewHolder implements Holder {
        ImageView mUserCenterImg;
        RelativeLayout userchoice_layout;
    }

    @Override
    protected int getResourceId() {
        return R.layout.chat_file_grid_item;
    }
}

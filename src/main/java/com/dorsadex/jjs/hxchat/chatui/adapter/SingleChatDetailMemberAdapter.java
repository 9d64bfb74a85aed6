/*
 * Fills the member grid of a one-to-one chat's detail screen. It supplies BaseAdapter with the row
 * layout, a ViewHolder built from that layout, and the per-row binding in setViewData. An entry
 * whose friend_name is "jjs-add" is a marker shown as the add-member icon instead of a loaded
 * avatar. Every row hides its delete icon.
 */
package com.dorsadex.jjs.hxchat.chatui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ImageOptions;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.DensityUtil2;
import com.dorsadex.jjs.model.chatCenter.ChatFriend;
import com.dorsadex.jjs.views.adapter.BaseAdapter;
import com.dorsadex.jjs.widgts.CircleImageView.CircleImageView;

import java.util.ArrayList;

/**
 * 聊天详情成员列表 adapter
 */
public class SingleChatDetailMemberAdapter extends BaseAdapter<ChatFriend> {


    /**
     * Holds the same list instance that is passed to the base class.
     */
    ArrayList<ChatFriend> objects;
    private boolean editMode;
    DisplayImageOptions mOptions;

    public SingleChatDetailMemberAdapter(Context context, ArrayList<ChatFriend> datas) {
        super(context, datas);
        this.objects = datas;
        mOptions = ImageOptions.getRoundedOptions(0, DensityUtil2.dip2px(mContext, 5));
    }

    @Override
    protected void setViewData(View view, Holder holder, int position) {
        ViewHolder myhHolder = (ViewHolder) holder;

        // equals is called on friend_name, so an item with a null friend_name throws.
        if (mDatas.get(position).friend_name.equals("jjs-add")) {
            myhHolder.mUserCenterImg.setBackgroundResource(R.drawable.icon_add_member);

        } else {
            // The avatar URL is the CDN prefix from UserSession followed by head_pic, loaded with
            // the exact-size options built around the default user icon.
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mDatas.get(position).head_pic,
                    myhHolder.mUserCenterImg, ImageOptions.getExactSizeOptions(R.drawable.icon_user_header));
        }
        myhHolder.mUserNickName.setText(mDatas.get(position).getRemarkStr());
        // Hidden for every row, so this adapter never shows the delete control.
        myhHolder.mDeleteImg.setVisibility(View.GONE);
    }

    @Override
    protected Holder getViewHolder(View view) {
        ViewHolder vh = new ViewHolder();
        vh.mUserCenterImg = (CircleImageView) view.findViewById(R.id.img_type);
        vh.mDeleteImg = (ImageView) view.findViewById(R.id.img_delete);
        vh.mUserNickName = (TextView) view.findViewById(R.id.user_nick_name);
        return vh;
    }

    @Override
    protected int getResourceId() {
        return R.layout.user_chatdetail_info_item;
    }


    /**
     * Holds the three child views looked up once in getViewHolder.
     */
    static class ViewHolder implements Holder {
        CircleImageView mUserCenterImg;
        TextView mUserNickName;
        ImageView mDeleteImg;
    }
}

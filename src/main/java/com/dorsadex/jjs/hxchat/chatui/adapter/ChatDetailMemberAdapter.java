/*
 * Fills a grid of group members with an avatar, a remark name and a delete badge. Two sentinel
 * user ids turn a cell into the add or the delete button instead of a member. setEditMode flips a
 * shared flag and redraws the grid. In edit mode the badge appears on every cell except the
 * current user's.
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
import com.dorsadex.jjs.model.GroupMember;
import com.dorsadex.jjs.util.DensityUtil2;
import com.dorsadex.jjs.views.adapter.BaseAdapter;

import java.util.ArrayList;

public class ChatDetailMemberAdapter extends BaseAdapter<GroupMember> {

    DisplayImageOptions mOptions;
    private boolean editMode;

    public ChatDetailMemberAdapter(Context context, ArrayList<GroupMember> data) {
        super(context, data);
        this.objects = data;
        mOptions = ImageOptions.getRoundedOptions(0, DensityUtil2.dip2px(mContext, 5));
    }

    ArrayList<GroupMember> objects;

    @Override
    protected void setViewData(View view, Holder holder, int position) {
        ViewHolder aViewHolder = (ViewHolder) holder;

        // Sentinel cells set their icon as a background resource rather than loading it through
        // the image loader.
        if (mDatas.get(position).user_id.equals("jjs-add")) {
            aViewHolder.mUserCenterImg.setBackgroundResource(R.drawable.icon_add_member);
        } else if (mDatas.get(position).user_id.equals("jjs-delete")) {
            aViewHolder.mUserCenterImg.setBackgroundResource(R.drawable.icon_delete_member);
        } else {
            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) + mDatas.get(position).head_pic, aViewHolder.mUserCenterImg, ImageOptions.getExactSizeOptions(R.drawable.icon_user_header));
        }
        if (editMode) {
            // Compares the session's user id with the member at the same position in objects, the
            // list given to the constructor.
            if (UserSession.getUserId(mContext).equals(objects.get(position).user_id)) {
                aViewHolder.mDeleteImg.setVisibility(View.GONE);
            } else {
                aViewHolder.mDeleteImg.setVisibility(View.VISIBLE);
            }
        } else {
            aViewHolder.mDeleteImg.setVisibility(View.GONE);
        }
        // The name comes from getRemarkStr of that same member in objects.
        aViewHolder.user_nick_name.setText(objects.get(position).getRemarkStr());
    }

    @Override
    protected Holder getViewHolder(View view) {
        ViewHolder aViewHolder = new ViewHolder();
        aViewHolder.mUserCenterImg = (ImageView) view.findViewById(R.id.img_type);
        aViewHolder.mDeleteImg = (ImageView) view.findViewById(R.id.img_delete);
        aViewHolder.user_nick_name = (TextView) view.findViewById(R.id.user_nick_name);
        return aViewHolder;
    }

    /**
     * notifyDataSetChanged makes the visible cells redraw with the new badge state.
     */
    public void setEditMode(boolean edit) {
        editMode = edit;
        notifyDataSetChanged();
    }

    static class ViewHolder implements Holder {
        ImageView mUserCenterImg;
        ImageView mDeleteImg;
        TextView user_nick_name;
    }

    @Override
    protected int getResourceId() {
        return R.layout.user_chatdetail_info_item;
    }
}

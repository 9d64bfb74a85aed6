/*
 * Shows the avatars of friends picked so far in a RecyclerView and lets the caller grow or shrink
 * that selection. The adapter works directly on the list passed to its constructor, which
 * getmDatas also returns. addData and removeData therefore change the caller's list and then
 * notify the view at that index. Clicks report the holder's current layout position to an
 * OnItemClickLitener.
 */
package com.dorsadex.jjs.hxchat.chatui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ImageOptions;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.chatCenter.ChatFriend;
import com.dorsadex.jjs.widgts.CircleImageView.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SelectedFriendAdapter extends RecyclerView.Adapter<SelectedFriendAdapter.MyViewHolder> {

    /**
     * Replaced by the constructor argument, so the list is shared with the caller and not copied.
     */
    List<ChatFriend> mDatas = new ArrayList<>();
    Context mContext;
    private OnItemClickLitener mOnItemClickLitener;

    public SelectedFriendAdapter(Context context, List<ChatFriend> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int captureMode) {
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(mContext).inflate(
                R.layout.item_selected_friends_layout, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Both the click handler and the avatar are bound only when a listener exists.
        // setOnItemClickLitener therefore has to be called before rows bind for them to show their
        // images.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at click time, so a row that moved after addData
                    // or removeData reports its current index, not the one it was bound at.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

            ImageLoader.getInstance().displayImage(UserSession.getCdnPath(mContext) +  mDatas.get(position).head_pic, holder.userHeader, ImageOptions.getExactSizeOptions(R.drawable.icon_user_header));
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView userHeader;

        public MyViewHolder(View itemView) {
            super(itemView);
            userHeader = (CircleImageView) itemView.findViewById(R.id.iv_selected_userheader);
        }
    }

    /**
     * position must lie between 0 and the list size, or List.add throws. Example: inserting at 0
     * into a two-item list puts the new friend first and notifies index 0.
     */
    public void addData(int position, ChatFriend data) {
        mDatas.add(position, data);
        notifyItemInserted(position);
    }

    /**
     * List.remove(int) throws for an index outside the list, so position must be less than the
     * list size.
     */
    public void removeData(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    public List<ChatFriend> getmDatas() {
        return mDatas;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}

/*
 * Shows user search results, each row with one button whose action depends on friendship. getView
 * asks DemoHelper whether the result's user_id is already a friend. If so, the button reads "会话"
 * and opens HXChatActivity with the id as the "userId" extra. Otherwise it reads "添加" and hands
 * the id to the RequestAddFriendsCallback registered through setmRequestAddFriendsCallback.
 */
package com.dorsadex.jjs.hxchat.chatui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.hxchat.base.DemoHelper;
import com.dorsadex.jjs.hxchat.chatui.activity.HXChatActivity;
import com.dorsadex.jjs.model.chatCenter.SearchUser;

import java.util.List;

public class SearchResultAdapter extends ArrayAdapter<SearchUser> {
	private Context context;
    /**
     * Optional; while it is null, tapping the add button does nothing.
     */
    RequestAddFriendsCallback mRequestAddFriendsCallback;

	public SearchResultAdapter(Context context, int textViewResourceId, List<SearchUser> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.em_row_search_result_layout, null);
			holder.avator = (ImageView) convertView.findViewById(R.id.avatar);
			holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.button_title = (TextView) convertView.findViewById(R.id.button_title);
            holder.buttonLayout = (RelativeLayout) convertView.findViewById(R.id.button_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        holder.name.setText(getItem(position).nick_name);

        // Both branches replace the click listener, so a recycled row never keeps the action of
        // the result it showed earlier.
        if (DemoHelper.getInstance().isMyFriend(getItem(position).user_id)) {
            holder.button_title.setText("会话");
            holder.buttonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the final parameter captured at bind time, and the click reads
                    // the item at that index when it happens.
                    context.startActivity(new Intent(context, HXChatActivity.class).putExtra("userId", getItem(position).user_id));
                }
            });
        } else {
            holder.button_title.setText("添加");
            holder.buttonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mRequestAddFriendsCallback != null) {
                        mRequestAddFriendsCallback.addFriendByRequest(getItem(position).user_id);
                    }
                }
            });
        }
		return convertView;
	}

	private static class ViewHolder {
		ImageView avator;
		TextView name;
        TextView button_title;
        RelativeLayout buttonLayout;
	}

    public void setmRequestAddFriendsCallback(RequestAddFriendsCallback callback) {
        this.mRequestAddFriendsCallback = callback;
    }

    /**
     * Implemented by the owning screen to send a friend request for the given user id.
     */
    public interface RequestAddFriendsCallback {
        void addFriendByRequest(String friend_id);
    }
}

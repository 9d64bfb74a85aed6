package com.dorsadex.jjs.hxchat.easeui.widgts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ImageOptions;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.application.App;
import com.dorsadex.jjs.model.chatCenter.ChatFriend;
import com.dorsadex.jjs.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe-menu list. init() fills it with chat conversations (name, last message, date, unread
 * count); screens with other rows just set their own adapter.
 */
public class EaseConversationList extends SwipeMenuListView {
    private final List<EMConversation> conversations = new ArrayList<EMConversation>();
    private ConversationAdapter adapter;

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(List<EMConversation> conversationList) {
        adapter = new ConversationAdapter();
        setAdapter(adapter);
        refresh(conversationList);
    }

    public void refresh(List<EMConversation> conversationList) {
        conversations.clear();
        conversations.addAll(conversationList);
        adapter.notifyDataSetChanged();
    }

    /**
     * The conversation at position in the conversation list (header rows not counted).
     */
    public EMConversation getItem(int position) {
        return conversations.get(position);
    }

    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.hx_row_conversation, parent, false);
            }
            EMConversation conversation = getItem(position);
            String id = conversation.getUserName();
            TextView name = (TextView) convertView.findViewById(R.id.name);
            ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
            if (conversation.isGroup()) {
                name.setText(EMGroupManager.getInstance().getGroup(id).getGroupName());
                avatar.setImageResource(R.drawable.icon_menu_group);
            } else {
                ChatFriend friend = App.chatFriendManager.getFriend(Long.parseLong(id));
                name.setText(friend != null ? friend.getRemarkStr() : UserSession.getNickNameFor(getContext(), id));
                String headPic = friend != null ? friend.head_pic : UserSession.getUserHeaderFor(getContext(), id);
                ImageLoader.getInstance().displayImage(UserSession.getCdnPath(getContext()) + headPic, avatar,
                        ImageOptions.getExactSizeOptions(R.drawable.icon_user_header));
            }
            EMMessage last = conversation.getLastMessage();
            TextView message = (TextView) convertView.findViewById(R.id.message);
            TextView time = (TextView) convertView.findViewById(R.id.time);
            if (last != null) {
                message.setText(last.getBody() instanceof TextMessageBody ? ((TextMessageBody) last.getBody()).getMessage() : "");
                time.setText(CommonUtils.formatTimestamp(last.getMsgTime() + ""));
            } else {
                message.setText("");
                time.setText("");
            }
            TextView unread = (TextView) convertView.findViewById(R.id.unread_msg_number);
            int unreadCount = conversation.getUnreadMsgCount();
            unread.setVisibility(unreadCount > 0 ? View.VISIBLE : View.INVISIBLE);
            unread.setText(String.valueOf(unreadCount));
            return convertView;
        }
    }
}

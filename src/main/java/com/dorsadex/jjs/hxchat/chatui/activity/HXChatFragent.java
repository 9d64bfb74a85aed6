/*
 * Shows one conversation from the chat SDK as a scrolling list and sends text messages to it.
 * onActivityCreated reads the arguments and builds the list, then setUpView picks the title and
 * conversation, marks the conversation read and draws it. Sending creates an SDK message, typed by
 * chatType, lets the helper add attributes, sends it and redraws. It then also reports the text to
 * the app server. The adapter and rows read the fragment's fields directly: conversation,
 * customChatRowProvider and chatFragmentHelper. The helper is optional and is checked for null at
 * each use.
 */
package com.dorsadex.jjs.hxchat.chatui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ChatRequests;
import com.dorsadex.jjs.api.ImageOptions;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.application.App;
import com.dorsadex.jjs.hxchat.easeui.widget.chatrow.EaseChatRow;
import com.dorsadex.jjs.hxchat.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.chatCenter.ChatFriend;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

/**
 * Chat screen body. Arguments: "userId" (friend id, or group / chat room id), "chatType" (1 single,
 * 2 group, 3 chat room; default 1) and optionally "group_name". Shows the conversation and sends
 * text messages; a helper set with setChatFragmentHelper reacts to taps and may supply custom rows.
 */
public class HXChatFragent extends Fragment implements View.OnClickListener {
    /**
     * 1 is a single chat, 2 a group and 3 a chat room. Any value other than 1 takes the group or
     * chat room path in setUpView.
     */
    protected int chatType;
    protected String toChatUsername;
    /**
     * Stays null until setUpView runs, and the adapter reports no rows while it is null.
     */
    protected EMConversation conversation;
    protected MessageListView messageList;
    /**
     * The message whose bubble was long-pressed last.
     */
    protected EMMessage contextMenuMessage;
    protected ClipboardManager clipboard;
    /**
     * The peer of a single chat when it is a friend, otherwise null.
     */
    protected ChatFriend mChatFriend;
    protected EaseChatFragmentHelper chatFragmentHelper;
    /**
     * Read once in setUpView, so a helper set afterwards adds no custom rows.
     */
    protected EaseCustomChatRowProvider customChatRowProvider;
    protected EditText inputEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hx_fragment_chat, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        chatType = args.getInt("chatType", 1);
        toChatUsername = args.getString("userId");
        // The list is built in code and placed inside content_container instead of coming from the
        // layout.
        messageList = new MessageListView(getActivity());
        ((FrameLayout) getView().findViewById(R.id.content_container)).addView(messageList);
        inputEdit = (EditText) getView().findViewById(R.id.et_input);
        getView().findViewById(R.id.btn_send).setOnClickListener(this);
        getView().findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
        getView().findViewById(R.id.iv_basetitle_rightimg).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.iv_basetitle_rightimg).setOnClickListener(this);
        // setUpView runs last because it needs the arguments, the list and the title view set up
        // above.
        setUpView();
    }

    /**
     * Must be called before onActivityCreated for the helper's custom row provider to take effect.
     * Its click callbacks, however, are looked up each time they fire.
     */
    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    protected void setUpView() {
        String title;
        if (chatType == 1) {
            // Single chat ids are parsed as numeric friend ids, so a non-numeric id throws here.
            // Group and chat room ids skip this step.
            mChatFriend = App.chatFriendManager.getFriend(Long.parseLong(toChatUsername));
            if (mChatFriend != null) {
                // Rows read the peer's avatar and name from the session, as for group members.
                UserSession.setNickNameFor(getActivity(), toChatUsername, mChatFriend.getRemarkStr());
                UserSession.setUserHeaderFor(getActivity(), toChatUsername, mChatFriend.head_pic);
            }
            // For a friend this reads back the remark just stored. Otherwise it is whatever the
            // session already holds, and an empty result falls back to the raw id when the title
            // is set.
            title = UserSession.getNickNameFor(getActivity(), toChatUsername);
            conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        } else {
            title = getArguments().getString("group_name");
            if (TextUtil.isEmpty(title)) {
                // Used only when no "group_name" argument was passed.
                title = EMGroupManager.getInstance().getGroup(toChatUsername).getGroupName();
            }
            // chatType 2 opens a group conversation, and any other value here, such as 3, opens a
            // chat room.
            conversation = EMChatManager.getInstance().getConversationByType(toChatUsername, chatType == 2
                    ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.ChatRoom);
        }
        ((TextView) getView().findViewById(R.id.tv_basetitle_cetener)).setText(TextUtil.isEmpty(title) ? toChatUsername : title);
        // Opening the screen marks every message in the conversation as read.
        conversation.markAllMessagesAsRead();
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (chatFragmentHelper != null) {
            customChatRowProvider = chatFragmentHelper.onSetCustomChatRowProvider();
        }
        // First draw of the messages, which also scrolls to the newest one.
        messageList.refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_basetitle_leftimg:
                getActivity().finish();
                break;
            case R.id.iv_basetitle_rightimg:
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onEnterToChatDetails();
                }
                break;
            case R.id.btn_send:
                String content = inputEdit.getText().toString();
                // Only blank input is skipped, and the untrimmed text is what gets sent: "  hi "
                // goes out as typed, while "   " sends nothing and stays in the box.
                if (!TextUtil.isEmpty(content.trim())) {
                    sendTextMessage(content);
                    inputEdit.setText("");
                }
                break;
            default:
                break;
        }
    }

    protected void sendTextMessage(String content) {
        // A newly created message is typed as a single chat by default, so only types 2 and 3 are
        // changed below.
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        if (chatFragmentHelper != null) {
            // The helper runs before sending, so any attributes it sets go out with the message.
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        EMChatManager.getInstance().sendMessage(message);
        // Redraws right away so the new message shows up at the bottom.
        messageList.refresh();
        // The server keeps a record of the chat too (msgType "0" = text, chatType "1" = group).
        ChatRequests.sendMessage(getActivity(), toChatUsername, "0", chatType == 1 ? "0" : "1", content, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (!response.isSuccess()) {
                    SuperToast.show(response.ret_desc, getActivity());
                }
            }

            @Override
            public void onFail() {
                SuperToast.show("聊天记录保存失败", getActivity());
            }
        });
    }

    /**
     * The conversation's messages, oldest first; refresh() redraws them and scrolls to the newest.
     */
    public class MessageListView extends ListView {
        /**
         * The adapter reads the fragment's conversation field on each call, so refresh picks up a
         * conversation assigned after construction as well as new messages.
         */
        private final MessageAdapter adapter = new MessageAdapter();

        public MessageListView(Context context) {
            super(context);
            setDivider(null);
            setAdapter(adapter);
        }

        public void refresh() {
            adapter.notifyDataSetChanged();
            // Jumps to the last row, the newest message.
            setSelection(adapter.getCount() - 1);
        }
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return conversation == null ? 0 : conversation.getAllMessages().size();
        }

        @Override
        public EMMessage getItem(int position) {
            // Positions index getAllMessages directly, so row order is the conversation's message
            // order.
            return conversation.getAllMessages().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Type 0 is the built-in text row, and each custom row type takes one of the slots
            // after it.
            return customChatRowProvider == null ? 1 : 1 + customChatRowProvider.getCustomChatRowTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // A negative type from the provider is clamped to 0: a result of -1 gets the built-in
            // text row.
            return customChatRowProvider == null ? 0 : Math.max(0, customChatRowProvider.getCustomChatRowType(getItem(position)));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            if (convertView == null) {
                EaseChatRow row = null;
                // Custom rows are asked for only when the type is above 0. If the provider returns
                // null, the built-in row is used instead.
                if (getItemViewType(position) > 0) {
                    row = customChatRowProvider.getCustomChatRow(message, position, this);
                }
                convertView = row != null ? row : new TextChatRow(getActivity(), message, position, this);
            }
            ((EaseChatRow) convertView).setUpView(message, position);
            return convertView;
        }
    }

    /**
     * Built-in row: the text in a bubble beside the sender's avatar, on the right for own
     * messages.
     */
    private class TextChatRow extends EaseChatRow {
        View receivedLay, sendedLay;
        TextView receivedText, sendedText;
        ImageView receivedAvatar, sendedAvatar;

        TextChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
            super(context, message, position, adapter);
        }

        @Override
        protected void onInflatView() {
            inflater.inflate(R.layout.hx_row_chat_text, this);
            receivedLay = findViewById(R.id.received_message_lay);
            receivedText = (TextView) findViewById(R.id.received_message_content);
            receivedAvatar = (ImageView) findViewById(R.id.avatar);
            sendedLay = findViewById(R.id.sended_message_lay);
            sendedText = (TextView) findViewById(R.id.sended_message_content);
            sendedAvatar = (ImageView) findViewById(R.id.iv_userhead);
        }

        @Override
        protected void onSetUpView() {
            final EMMessage msg = message;
            // The message's direction decides the side: sent messages use the right-hand views,
            // and the other side is hidden.
            boolean sent = msg.direct == EMMessage.Direct.SEND;
            receivedLay.setVisibility(sent ? View.GONE : View.VISIBLE);
            sendedLay.setVisibility(sent ? View.VISIBLE : View.GONE);
            TextView bubble = sent ? sendedText : receivedText;
            ImageView avatar = sent ? sendedAvatar : receivedAvatar;
            // A message without a text body shows an empty bubble instead of failing.
            bubble.setText(msg.getBody() instanceof TextMessageBody ? ((TextMessageBody) msg.getBody()).getMessage() : "");
            // Your own avatar is the session's head picture URL. A peer's avatar is the CDN path
            // plus the header stored for the sender's id, which setUpView stores for friends in a
            // single chat.
            String headUrl = sent ? UserSession.getHeadPic(context)
                    : UserSession.getCdnPath(context) + UserSession.getUserHeaderFor(context, msg.getFrom());
            ImageLoader.getInstance().displayImage(headUrl, avatar, ImageOptions.getExactSizeOptions(R.drawable.icon_user_header));
            bubble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatFragmentHelper != null) {
                        chatFragmentHelper.onMessageBubbleClick(msg);
                    }
                }
            });
            bubble.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Recorded before the helper runs, and recorded even when no helper is set.
                    contextMenuMessage = msg;
                    if (chatFragmentHelper != null) {
                        chatFragmentHelper.onMessageBubbleLongClick(msg);
                    }
                    // Consumes the long press so the bubble's click listener does not fire as
                    // well.
                    return true;
                }
            });
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatFragmentHelper != null) {
                        chatFragmentHelper.onAvatarClick(msg.getFrom());
                    }
                }
            });
        }
    }

    /**
     * Callbacks the fragment uses to let its host react to taps and to add custom rows or message
     * attributes. It is set through setChatFragmentHelper, and every callback is optional in
     * practice because each call site checks for null.
     */
    public interface EaseChatFragmentHelper {
        /**
         * Rows for custom message types, or null for none.
         */
        EaseCustomChatRowProvider onSetCustomChatRowProvider();

        /**
         * Called when the title bar's right image is tapped.
         */
        void onEnterToChatDetails();

        /**
         * Receives the sender id of the message whose avatar was tapped.
         */
        void onAvatarClick(String username);

        void onMessageBubbleLongClick(EMMessage message);

        /**
         * True when the click was handled.
         */
        boolean onMessageBubbleClick(EMMessage message);

        /**
         * Last chance to add attributes before a message is sent.
         */
        void onSetMessageAttributes(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);
    }
}

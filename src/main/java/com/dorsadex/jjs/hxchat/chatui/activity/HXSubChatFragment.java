/*
 * Customizes the shared chat screen for single and group chats by registering itself with
 * HXChatFragent as its EaseChatFragmentHelper, so the base fragment calls back here for detail,
 * avatar, bubble and menu events. Setup registers the helper before the base setup runs. Clicks
 * then open detail or profile screens, chosen by chatType and by whether the tapped user is the
 * current one. A long press opens a popup whose rows delete or copy the message, and a nested
 * provider answers the base adapter's questions about custom row types.
 */
package com.dorsadex.jjs.hxchat.chatui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.UserInfoEditAct1;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.hxchat.base.DemoHelper;
import com.dorsadex.jjs.hxchat.easeui.widget.chatrow.EaseChatRow;
import com.dorsadex.jjs.hxchat.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.dorsadex.jjs.views.popupwindow.UserInfoPopWindow;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HXSubChatFragment extends HXChatFragent implements HXChatFragent.EaseChatFragmentHelper{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setUpView() {
        // The helper is registered before super.setUpView() runs, so any helper callback made
        // during the base setup already reaches this fragment.
        setChatFragmentHelper(this);
        if (chatType == 1) { // 单聊
            // 预先加载机器人列表
            DemoHelper.getInstance().getRobotList();
        }
        super.setUpView();
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return new CustomChatRowProvider();
    }

    @Override
    public void onEnterToChatDetails() {
        // chatType 2 opens group details. chatType 1 opens the friend chat details, or the public
        // profile screen when mChatFriend holds no friend record. Other values do nothing.
        if (chatType == 2) {
            EMGroup group = EMGroupManager.getInstance().getGroup(toChatUsername);
            Intent intent = new Intent(getActivity(), HXGroupChatDetailAct.class);
            intent.putExtra("type", "group");
            // The group is looked up by toChatUsername; when its id is empty, that same name is
            // sent as the id, so the details screen gets an id either way.
            if (TextUtil.isEmpty(group.getGroupId())) {
                intent.putExtra("id", toChatUsername);
            } else {
                intent.putExtra("id", group.getGroupId());
            }
            startActivity(intent);
        } else if (chatType == 1) {
            if (mChatFriend != null) {
                Intent intent = new Intent(this.getActivity(), HXChatDetailAct.class);
                intent.putExtra("type", "single");
                intent.putExtra("id", toChatUsername);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this.getActivity(), HXUserInfoAct.class);
                intent.putExtra("id", toChatUsername);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onAvatarClick(String username) {
        // Tapping your own avatar opens the profile editor. Any other user goes to HXUserInfoAct,
        // which parses the "id" extra as a long, so username has to be a numeric id there.
        if (UserSession.getUserId(getActivity()).equals(username)) {
            ActivityNavigator.navigateTo(getActivity(), UserInfoEditAct1.class);
        } else {
            Intent intent = new Intent(getActivity(), HXUserInfoAct.class);
            intent.putExtra("id", username);
            startActivity(intent);
        }
    }


    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        // Menu rows come from R.array.chatmessage. The copy entry is appended only when the
        // context-menu message is plain text and not flagged as a big expression.
        ArrayList<String> menuList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.chatmessage)));
        if (contextMenuMessage.getType() == EMMessage.Type.TXT &&
                !contextMenuMessage.getBooleanAttribute("em_is_big_expression", false))
            menuList.add("复制消息");
        UserInfoPopWindow popWindow = new UserInfoPopWindow(getActivity(), messageList, "", menuList, -1, new
                AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Row 0 removes the context-menu message from the conversation by id and
                        // refreshes the visible list. Row 1 casts its body to TextMessageBody and
                        // copies the text to the clipboard.
                        switch (i) {
                            case 0:
                                conversation.removeMessage(contextMenuMessage.getMsgId());
                                messageList.refresh();
                                break;
                            case 1:
                                clipboard.setText(((TextMessageBody) contextMenuMessage.getBody()).getMessage());
                                break;
                        }
                    }
                }, null);
        popWindow.show();
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        //消息框点击事件，demo这里不做覆盖，如需覆盖，return true
        return false;
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        //不覆盖已有的点击事件
        return false;
    }

    /**
     * chat row provider
     */
    private final class CustomChatRowProvider implements EaseCustomChatRowProvider {
        @Override
        public int getCustomChatRowTypeCount() {
            //here the number is the message type in EMMessage::Type
            //which is used to count the number of different chat row
            return 4;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            // The switch has no statements, so every message, text or not, reaches the return and
            // maps to row type 0.
            switch (message.getType()) {
                case TXT:
            }
            return 0;
        }

        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            // Returns null for every message, so this provider builds no row views of its own.
            return null;
        }

    }
}

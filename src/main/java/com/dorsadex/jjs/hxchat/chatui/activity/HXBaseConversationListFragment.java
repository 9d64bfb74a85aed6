/*
 * Lists the user's non-empty chat conversations, newest first, and keeps that list current. On
 * activity creation, initView binds the list widget and setUpView fills it. setUpView also starts
 * a friend-list request whose reply updates the local friend store and reloads the conversations
 * through refresh. The subclass supplies the layout, and refresh can be called from outside at any
 * time.
 */
package com.dorsadex.jjs.hxchat.chatui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ChatRequests;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.application.App;
import com.dorsadex.jjs.hxchat.easeui.widgts.EaseConversationList;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.chatCenter.MyChatFriendList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Base of the conversation list page. The subclass inflates a layout holding an
 * EaseConversationList with id list; initView finds it and setUpView fills it, newest
 * conversation first. Entering the page also reloads the friend list into the local friend store.
 */
public abstract class HXBaseConversationListFragment extends Fragment {
    protected EaseConversationList conversationListView;
    /**
     * The same list instance is handed to the widget at init and reused by refresh, which empties
     * and refills it instead of replacing it.
     */
    protected List<EMConversation> conversationList = new ArrayList<EMConversation>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView has to run first because setUpView calls methods on conversationListView; both
        // run here because getView() is available by this point.
        initView();
        setUpView();
    }

    protected void initView() {
        conversationListView = (EaseConversationList) getView().findViewById(R.id.list);
    }

    protected void setUpView() {
        conversationList.addAll(loadConversationList());
        conversationListView.init(conversationList);
        syncFriends();
    }

    public void refresh() {
        // Without clearing first, every refresh would append a second copy of each conversation.
        conversationList.clear();
        conversationList.addAll(loadConversationList());
        conversationListView.refresh(conversationList);
    }

    private List<EMConversation> loadConversationList() {
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            // Empty conversations are dropped here, so the comparator below always has a last
            // message to read.
            if (conversation.getMsgCount() > 0) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                long ta = a.getLastMessage().getMsgTime(), tb = b.getLastMessage().getMsgTime();
                // The order is descending by last message time: with ta=200 and tb=100 it returns
                // -1, so a comes first. Comparing instead of subtracting avoids narrowing a long
                // difference to int.
                return ta == tb ? 0 : (ta > tb ? -1 : 1);
            }
        });
        return list;
    }

    /**
     * Stores the server's friend list and tells the open contact screens
     * ("action_contact_changed").
     */
    private void syncFriends() {
        ChatRequests.getMyChatFriendList(getActivity(), new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The reply can arrive after the fragment is detached, when getActivity() is null,
                // so nothing is touched then. The cast assumes this request always answers with a
                // MyChatFriendList.
                if (response.isSuccess() && getActivity() != null) {
                    App.chatFriendManager.insertFriends(((MyChatFriendList) response).friendList);
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("action_contact_changed"));
                    // Reloads the conversations once the friend store and the contact screens have
                    // been updated.
                    refresh();
                }
            }

            @Override
            public void onFail() {
            }
        });
    }
}

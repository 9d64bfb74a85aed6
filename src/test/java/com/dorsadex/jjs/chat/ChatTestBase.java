package com.dorsadex.jjs.chat;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorsadex.jjs.AppTestBase;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.application.App;
import com.dorsadex.jjs.hxchat.base.DemoHelper;
import com.dorsadex.jjs.hxchat.chatui.activity.HXConversationListAct;
import com.easemob.chat.EMChatManager;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Chat screens need the app login plus the chat login LoginActivity makes after it. */
public abstract class ChatTestBase extends AppTestBase {

    /** The chat SDK stand-in keeps conversations in memory for the whole run: each test starts on a fresh device. */
    @Before
    public void clearConversations() {
        for (String peer : EMChatManager.getInstance().getAllConversations().keySet()) {
            EMChatManager.getInstance().deleteConversation(peer, false, true);
        }
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static String chatLogin(String phone) throws Exception {
        login(phone);
        String userId = UserSession.getUserId(app());
        DemoHelper.getInstance().login(userId, "abc12345");
        return userId;
    }

    /** The friend list as the conversation list stores it on entry (13800000001 has two friends). */
    protected static HXConversationListAct syncFriends() throws Exception {
        HXConversationListAct hub = launch(HXConversationListAct.class, new Intent());
        waitFor(() -> App.chatFriendManager.getFriends().size() == 2);
        return hub;
    }

    /** A list row as the recycler view binds it. */
    protected static View row(RecyclerView rows, int position) {
        RecyclerView.Adapter adapter = rows.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}

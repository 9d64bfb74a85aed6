/*
 * Tests the one-to-one chat window and the single and group chat detail screens, driving real
 * views and asserting on adapters, started intents and the chat SDK's stored conversations. Each
 * test logs in as 13800000001 through chatLogin and then runs syncFriends, so peer ids resolve to
 * friend names in titles and rows. The @Before hook in ChatTestBase empties every conversation, so
 * message counts start at zero. Clicks that open another screen are checked through the intent
 * returned by nextStarted, and a screen opened from such an intent is launched with that same
 * intent.
 */
package com.dorsadex.jjs.chat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.hxchat.chatui.activity.HXChatActivity;
import com.dorsadex.jjs.hxchat.chatui.activity.HXChatDetailAct;
import com.dorsadex.jjs.hxchat.chatui.activity.HXConversationListAct;
import com.dorsadex.jjs.hxchat.chatui.activity.HXGroupChatDetailAct;
import com.easemob.chat.EMChatManager;

import org.junit.Test;

public class ChatWindowTest extends ChatTestBase {

    @Test
    public void sentTextShowsInChatAndList() throws Exception {
        chatLogin("13800000001");
        // The hub is kept open so that its conversation list can later be checked for the message
        // sent in the chat window.
        HXConversationListAct hub = syncFriends();
        // The "userId" extra picks the peer; the title shows the stored friend name for 1003, so
        // syncFriends has to run before this launch.
        HXChatActivity chat = launch(HXChatActivity.class, new Intent().putExtra("userId", "1003"));
        assertEquals("用户0003", ((TextView) chat.findViewById(R.id.tv_basetitle_cetener)).getText().toString());
        ((EditText) chat.findViewById(R.id.et_input)).setText("明天见");
        chat.findViewById(R.id.btn_send).performClick();
        // The message list is the first child of content_container; it holds exactly one row after
        // one send because the conversation was emptied before the test.
        ListView messages = (ListView) ((ViewGroup) chat.findViewById(R.id.content_container)).getChildAt(0);
        assertEquals(1, messages.getAdapter().getCount());
        View row = messages.getAdapter().getView(0, null, messages);
        assertEquals("明天见", ((TextView) row.findViewById(R.id.sended_message_content)).getText().toString());
        // an empty text is not sent
        chat.findViewById(R.id.btn_send).performClick();
        // The count staying at 1 shows that the first send emptied the input field and that the
        // second, empty send added nothing.
        assertEquals(1, messages.getAdapter().getCount());

        final ListView list = (ListView) hub.findViewById(R.id.list);
        // The hub updates after the send rather than at once, hence waitFor; its two rows are the
        // header at position 0 and this single conversation at position 1.
        waitFor(() -> list.getAdapter().getCount() == 2);
        View conv = list.getAdapter().getView(1, null, list);
        assertEquals("明天见", ((TextView) conv.findViewById(R.id.message)).getText().toString());

        // The right title image opens the detail screen, and its "id" extra must carry the peer id
        // that the chat was opened with.
        chat.findViewById(R.id.iv_basetitle_rightimg).performClick();
        Intent details = nextStarted();
        assertEquals(HXChatDetailAct.class.getName(), details.getComponent().getClassName());
        assertEquals("1003", details.getStringExtra("id"));
    }

    @Test
    public void singleAndGroupDetails() throws Exception {
        chatLogin("13800000001");
        syncFriends();
        // One message is added first, so the clear-history check below proves a real deletion and
        // does not pass just because the conversation was already empty.
        EMChatManager.getInstance().getConversation("1003").addMessage(com.easemob.chat.EMMessage.createTxtSendMessage("x", "1003"));
        HXChatDetailAct single = launch(HXChatDetailAct.class, new Intent().putExtra("type", "single").putExtra("id", "1003"));
        RecyclerView rows = (RecyclerView) single.findViewById(R.id.recyclerview);
        GridView members = (GridView) rows.getChildAt(0).findViewById(R.id.grid_members);
        // The member grid sits inside the first recycler row, and for this single chat it holds
        // two tiles.
        assertEquals(2, members.getAdapter().getCount());
        // "clear chat history" row
        clickRow(rows, 2);
        // Clicking row 2 goes through clickRow, because a click on a holder that row() binds
        // outside the recycler would not reach the list's own state.
        assertEquals(0, EMChatManager.getInstance().getConversation("1003").getMsgCount());

        // chatType 2 opens the window as a group chat, and group_name supplies the title; the
        // group detail screen is then reached through the right title image.
        HXChatActivity groupChat = launch(HXChatActivity.class, new Intent().putExtra("userId", "6001").putExtra("chatType", 2)
                .putExtra("group_name", "投资交流群"));
        assertEquals("投资交流群", ((TextView) groupChat.findViewById(R.id.tv_basetitle_cetener)).getText().toString());
        groupChat.findViewById(R.id.iv_basetitle_rightimg).performClick();
        Intent details = nextStarted();
        assertEquals(HXGroupChatDetailAct.class.getName(), details.getComponent().getClassName());
        // Launching with the intent the click produced passes the group id on to the detail
        // screen.
        final HXGroupChatDetailAct group = launch(HXGroupChatDetailAct.class, details);
        final RecyclerView groupRows = (RecyclerView) group.findViewById(R.id.recyclerview);
        // three members, then the add and delete tiles the owner gets
        waitFor(() -> ((GridView) groupRows.getChildAt(0).findViewById(R.id.grid_members)).getAdapter().getCount() == 5);
        assertEquals("投资交流群", ((TextView) groupRows.getChildAt(0).findViewById(R.id.group_name)).getText().toString());
    }

    /**
     * Lays the recycler view out at a fixed 1000 by 3000 size so that its holders are created and
     * attached; without this layout pass findViewHolderForAdapterPosition finds no holder and the
     * click throws.
     */
    static void clickRow(RecyclerView rows, int position) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}

/*
 * Tests the conversation hub: two received messages are shown as conversation rows under the
 * header, tapping a row opens its chat, and the header shortcuts and title menu each start the
 * expected screen. Messages are put into the chat SDK through receive before the hub is launched,
 * and friend names in the rows come from the friend list that the hub stores once it opens. Each
 * navigation check reads the intent of the activity that the click started and compares its
 * component class name.
 */
package com.dorsadex.jjs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.ChatAddContactAct;
import com.dorsadex.jjs.activities.JJSTimeLineAct;
import com.dorsadex.jjs.activities.RichListAct;
import com.dorsadex.jjs.activities.TYQInviteAct;
import com.dorsadex.jjs.application.App;
import com.dorsadex.jjs.hxchat.chatui.activity.HXChatActivity;
import com.dorsadex.jjs.hxchat.chatui.activity.HXContactsListAct;
import com.dorsadex.jjs.hxchat.chatui.activity.HXConversationListAct;
import com.dorsadex.jjs.hxchat.chatui.activity.HXCreateGroupSelectFriendAct;
import com.dorsadex.jjs.hxchat.chatui.activity.HXGroupsTypeListAct;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ConversationListTest extends ChatTestBase {

    @Test
    public void conversationsShortcutsAndMenu() throws Exception {
        chatLogin("13800000001");
        // 1002 is received first and 1003 last, so with newest first 1003 is at row 1 and 1002 at
        // row 2.
        receive("1002", "你好");
        receive("1003", "一起投资吗");
        final HXConversationListAct act = launch(HXConversationListAct.class, new Intent());
        final ListView list = (ListView) act.findViewById(R.id.list);
        // newest first, the friend's name taken from the friend list the screen stores on entry
        waitFor(() -> App.chatFriendManager.getFriends().size() == 2);
        // Three rows: the header, then the two conversations.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("用户0003", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("一起投资吗", ((TextView) row.findViewById(R.id.message)).getText().toString());
        // One received message not yet read gives an unread badge of "1".
        assertEquals("1", ((TextView) row.findViewById(R.id.unread_msg_number)).getText().toString());
        // Row 2 is 1002's conversation, so its "userId" extra must be "1002".
        list.performItemClick(row, 2, 2);
        Intent chat = nextStarted();
        assertEquals(HXChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1002", chat.getStringExtra("userId"));
        // a tap on the header row, outside its shortcuts, opens no chat
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The pending-start queue is checked directly here because nothing should have started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The ids and the target classes are paired by index, so both arrays must keep the same
        // length and order.
        int[] ids = {R.id.friend, R.id.invite, R.id.dynamic, R.id.group_chat, R.id.haotu};
        Class<?>[] targets = {HXContactsListAct.class, TYQInviteAct.class, JJSTimeLineAct.class, HXGroupsTypeListAct.class, RichListAct.class};
        for (int i = 0; i < ids.length; i++) {
            act.findViewById(ids[i]).performClick();
            assertEquals(targets[i].getName(), nextStarted().getComponent().getClassName());
        }

        Class<?>[] menu = {HXCreateGroupSelectFriendAct.class, ChatAddContactAct.class};
        for (int i = 0; i < menu.length; i++) {
            // The popup is reopened on every pass, since a click on one of its items closes it.
            act.findViewById(R.id.iv_basetitle_rightimg).performClick();
            ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // Menu item i is child i of the popup's content view: 0 creates a group, 1 adds a
            // contact.
            items.getChildAt(i).performClick();
            Intent next = nextStarted();
            assertEquals(menu[i].getName(), next.getComponent().getClassName());
            if (i == 0) {
                // Group creation opened from the menu carries isAddFriends "0".
                assertEquals("0", next.getStringExtra("isAddFriends"));
            }
        }
    }

    /**
     * Builds a received text message from the given sender and imports it into the chat SDK's
     * conversations.
     */
    private static void receive(String from, String text) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        message.setFrom(from);
        EMChatManager.getInstance().importMessage(message, true);
    }
}

/*
 * Tests group screens: the group type menu, creating a group from chosen friends, the group list,
 * a group message in the hub, removal of a member by the group owner, and the invest group list.
 * Creation goes from HXGroupsTypeListAct through the friend picker to a group chat, and the
 * created group is then found in HXFriendGroupListAct. Member grids and lists fill in after the
 * server answers, so counts are awaited with waitFor. The member grid is read again through grid
 * every time, because the detail screen reloads it.
 */
package com.dorsadex.jjs.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.hxchat.chatui.activity.HXChatActivity;
import com.dorsadex.jjs.hxchat.chatui.activity.HXCreateGroupSelectFriendAct;
import com.dorsadex.jjs.hxchat.chatui.activity.HXFinaceGroupAct;
import com.dorsadex.jjs.hxchat.chatui.activity.HXFriendGroupListAct;
import com.dorsadex.jjs.hxchat.chatui.activity.HXGroupChatDetailAct;
import com.dorsadex.jjs.hxchat.chatui.activity.HXGroupsTypeListAct;
import com.dorsadex.jjs.hxchat.chatui.activity.HXInvestGroupListAct;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Test;

public class GroupsTest extends ChatTestBase {

    @Test
    public void createGroupFromChosenFriends() throws Exception {
        chatLogin("13800000001");
        syncFriends();
        HXGroupsTypeListAct types = launch(HXGroupsTypeListAct.class, new Intent());
        int[] ids = {R.id.rlv_invest_group, R.id.rlv_finacing_group, R.id.rlv_friends_group, R.id.rlv_create_group};
        Class<?>[] targets = {HXInvestGroupListAct.class, HXFinaceGroupAct.class, HXFriendGroupListAct.class, HXCreateGroupSelectFriendAct.class};
        Intent create = null;
        // The loop keeps only the last started intent, so rlv_create_group must stay last for
        // create to hold the friend picker's intent.
        for (int i = 0; i < ids.length; i++) {
            types.findViewById(ids[i]).performClick();
            create = nextStarted();
            assertEquals(targets[i].getName(), create.getComponent().getClassName());
        }

        HXCreateGroupSelectFriendAct pick = launch(HXCreateGroupSelectFriendAct.class, create);
        // The friend list is the first child of contact_list.
        ListView friends = (ListView) ((android.view.ViewGroup) pick.findViewById(R.id.contact_list)).getChildAt(0);
        friends.performItemClick(null, 1, 1);
        // Positions 1 and 2 are the two friends, position 0 being the extra row this list has
        // ahead of them, which gives a confirm label of "确认(2)".
        friends.performItemClick(null, 2, 2);
        assertEquals("确认(2)", ((TextView) pick.findViewById(R.id.selected_count)).getText().toString());
        pick.findViewById(R.id.layout_sure).performClick();
        Intent chat = nextStarted();
        assertEquals(HXChatActivity.class.getName(), chat.getComponent().getClassName());
        // chatType 2 is the value that opens a group chat.
        assertEquals(2, chat.getIntExtra("chatType", 0));

        // the new group joins the two this user was in: the search bar, then three groups
        HXFriendGroupListAct mine = launch(HXFriendGroupListAct.class, new Intent());
        final ListView groups = (ListView) mine.findViewById(R.id.list);
        // Four rows: the search bar, the two groups the user was already in, and the new one.
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 4);
        // picked from the list, the new group's chat bears the name the server gave it
        groups.performItemClick(null, 3, 3);
        HXChatActivity opened = launch(HXChatActivity.class, nextStarted());
        // The title must match the group_name extra that creation put on the chat intent.
        assertEquals(chat.getStringExtra("group_name"), ((TextView) opened.findViewById(R.id.tv_basetitle_cetener)).getText().toString());
    }

    @Test
    public void ownerRemovesMemberAndTeamGroupShows() throws Exception {
        chatLogin("13800000001");
        // a message in one of the user's groups shows in the chat hub under the group's name
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody("周末见"));
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setFrom("1003");
        // The receipt is the group id 6001, which makes the hub show this conversation under the
        // group's name rather than the sender's.
        message.setReceipt("6001");
        EMChatManager.getInstance().importMessage(message, true);
        ListView hub = (ListView) syncFriends().findViewById(R.id.list);
        // Row 1 is the only conversation, under the header at row 0.
        assertEquals("投资交流群", ((TextView) hub.getAdapter().getView(1, null, hub).findViewById(R.id.name)).getText().toString());
        final HXGroupChatDetailAct detail = launch(HXGroupChatDetailAct.class, new Intent().putExtra("type", "group").putExtra("id", "6001"));
        final RecyclerView rows = (RecyclerView) detail.findViewById(R.id.recyclerview);
        // Five tiles: three members, then the add and delete tiles the owner gets.
        waitFor(() -> grid(rows).getAdapter().getCount() == 5);
        // the delete tile turns on edit mode; a tap on a member then removes it
        grid(rows).performItemClick(null, 4, 4);
        grid(rows).performItemClick(null, 2, 2);
        // edit mode ends and the members load again: two left, then the two tiles
        waitFor(() -> grid(rows).getAdapter().getCount() == 4);

        HXInvestGroupListAct invest = launch(HXInvestGroupListAct.class, new Intent());
        final ListView teams = (ListView) invest.findViewById(R.id.list);
        // The user belongs to two invest groups.
        waitFor(() -> teams.getAdapter() != null && teams.getAdapter().getCount() == 2);
    }

    /**
     * The grid lies in the first recycler row.
     */
    private static GridView grid(RecyclerView rows) {
        return (GridView) rows.getChildAt(0).findViewById(R.id.grid_members);
    }
}

/*
 * Tests the contact list, friend requests, the blacklist and the per-friend privacy switches,
 * checking each step both on screen and in App.chatFriendManager, the friend store shared by these
 * screens. Accepting a request and blocking a friend take effect in the store only after the
 * conversation hub is entered again, so both tests relaunch HXConversationListAct before asserting
 * on friend counts. The contact list always shows one more row than there are stored, unblocked
 * friends: 3 for two friends, 4 after an accept and 2 after a block. The server's answers are
 * awaited with waitFor, either on a toast text or on an adapter count.
 */
package com.dorsadex.jjs.chat;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.application.App;
import com.dorsadex.jjs.hxchat.chatui.activity.HXBlackListAct;
import com.dorsadex.jjs.hxchat.chatui.activity.HXContactsListAct;
import com.dorsadex.jjs.hxchat.chatui.activity.HXConversationListAct;
import com.dorsadex.jjs.hxchat.chatui.activity.HXFriendsInvitesListAct;
import com.dorsadex.jjs.hxchat.chatui.activity.HXPrivacyAct;
import com.dorsadex.jjs.hxchat.chatui.activity.HXUserInfoAct;
import com.zcw.togglebutton.ToggleButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ContactsTest extends ChatTestBase {

    @Test
    public void acceptedRequestShowsAsFriend() throws Exception {
        chatLogin("13800000001");
        syncFriends();
        HXContactsListAct contacts = launch(HXContactsListAct.class, new Intent());
        final ListView list = listOf(contacts);
        // Three rows with the two seed friends; the row beyond the friends is not a friend entry.
        assertEquals(3, list.getAdapter().getCount());
        contacts.findViewById(R.id.application_item).performClick();
        // The application_item click must open the friend request list, and that same intent is
        // used to launch it.
        Intent next = nextStarted();
        assertEquals(HXFriendsInvitesListAct.class.getName(), next.getComponent().getClassName());

        HXFriendsInvitesListAct invites = launch(HXFriendsInvitesListAct.class, next);
        final ListView requests = (ListView) invites.findViewById(R.id.list);
        // Both pending requests load after the screen opens, which is why the test waits instead
        // of asserting at once.
        waitFor(() -> requests.getAdapter() != null && requests.getAdapter().getCount() == 2);
        View first = requests.getAdapter().getView(0, null, requests);
        assertEquals("用户0002请求添加好友", ((TextView) first.findViewById(R.id.name)).getText().toString());
        // The user_state button on the first request accepts it, and an accepted request leaves
        // the list, taking the count from 2 to 1.
        first.findViewById(R.id.user_state).performClick();
        waitFor(() -> requests.getAdapter().getCount() == 1);

        // entering the chat hub again stores the new friend, and the open contact list follows
        launch(HXConversationListAct.class, new Intent());
        // The contact list opened earlier is still the one checked, so it must refresh itself when
        // the friend store changes; 4 rows means three friends plus the extra row.
        waitFor(() -> list.getAdapter().getCount() == 4);
        // A newly stored friend's remark defaults to the user's name.
        assertEquals("用户0002", App.chatFriendManager.getFriend(1002).getRemarkStr());
    }

    /** The refuse button sends the refusal: the reloaded row reads 已拒绝, not a new friend gone from the list. */
    @Test
    public void refusedRequestIsRefused() throws Exception {
        // No syncFriends here, because refusing a request does not depend on the stored friend
        // list.
        chatLogin("13800000001");
        HXFriendsInvitesListAct invites = launch(HXFriendsInvitesListAct.class, new Intent());
        final ListView requests = (ListView) invites.findViewById(R.id.list);
        waitFor(() -> requests.getAdapter() != null && requests.getAdapter().getCount() == 2);
        requests.getAdapter().getView(0, null, requests).findViewById(R.id.user_refused).performClick();
        waitFor(() -> "已拒绝".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "已拒绝".equals(((TextView) requests.getAdapter().getView(0, null, requests)
                .findViewById(R.id.user_state)).getText().toString()));
        // A refused request stays in the list with a changed state, unlike an accepted one.
        assertEquals(2, requests.getAdapter().getCount());
    }

    @Test
    public void blacklistAndPrivacy() throws Exception {
        chatLogin("13800000001");
        syncFriends();
        // block 1003 from its profile, then enter the hub again: the friend list keeps it out
        HXUserInfoAct profile = launch(HXUserInfoAct.class, new Intent().putExtra("id", "1003"));
        RecyclerView rows = (RecyclerView) profile.findViewById(R.id.recyclerview);
        // Row 3 of a friend's profile holds the block switch; row() binds a fresh holder whose
        // click listener acts on friend 1003.
        row(rows, 3).findViewById(R.id.networktoggle).performClick();
        waitFor(() -> "操作成功:您将不会再收到他的消息".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        launch(HXConversationListAct.class, new Intent());
        // getFriends leaves out blacklisted friends, so blocking 1003 drops the count from 2 to 1
        // once the hub has stored the list again.
        waitFor(() -> App.chatFriendManager.getFriends().size() == 1);
        assertEquals(2, listOf(launch(HXContactsListAct.class, new Intent())).getAdapter().getCount());

        HXBlackListAct black = launch(HXBlackListAct.class, new Intent());
        final ListView blocked = (ListView) black.findViewById(R.id.list);
        // the search bar, then the blocked friend
        assertEquals(2, blocked.getAdapter().getCount());
        // Position 0 is the search bar, so position 1 is the blocked friend; the long click opens
        // the confirm dialog whose positive button unblocks.
        blocked.getOnItemLongClickListener().onItemLongClick(blocked, null, 1, 1);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> App.chatFriendManager.getBlacklistedFriends().isEmpty());
        // Once unblocked, 1003 counts as a friend again, making two.
        assertEquals(2, App.chatFriendManager.getFriends().size());

        HXPrivacyAct privacy = launch(HXPrivacyAct.class, new Intent());
        ListView people = (ListView) privacy.findViewById(R.id.list);
        // One privacy row for each of the two friends.
        assertEquals(2, people.getAdapter().getCount());
        // a switch the server has taken stays as set when its row is drawn again
        ToggleButton toggle = (ToggleButton) people.getAdapter().getView(0, null, people).findViewById(R.id.privacy_toggle);
        boolean was = toggle.isToggleOn();
        toggle.performClick();
        waitFor(() -> "设置成功!".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        View again = people.getAdapter().getView(0, null, people);
        // The new state is read from a newly bound row view, so it must come from stored data and
        // not from the toggle that was clicked.
        assertEquals(!was, ((ToggleButton) again.findViewById(R.id.privacy_toggle)).isToggleOn());
    }

    /**
     * The contact ListView is the first child of the contact_list container.
     */
    private static ListView listOf(HXContactsListAct contacts) {
        return (ListView) ((android.view.ViewGroup) contacts.findViewById(R.id.contact_list)).getChildAt(0);
    }
}

/*
 * Tests a user's profile screen for a friend and for a non-friend. For friend 1003 it goes through
 * the rows that open the remark editor, switch invest privacy, report the user, and delete the
 * friend, checking the results in App.chatFriendManager. For non-friend 1002 it checks the shorter
 * row set and the add-friend request sent from the footer.
 */
package com.dorsadex.jjs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.application.App;
import com.dorsadex.jjs.hxchat.chatui.activity.HXInformActivity;
import com.dorsadex.jjs.hxchat.chatui.activity.HXInformKnowActivity;
import com.dorsadex.jjs.hxchat.chatui.activity.HXInformSucceedActivity;
import com.dorsadex.jjs.hxchat.chatui.activity.HXSetUserRemark;
import com.dorsadex.jjs.hxchat.chatui.activity.HXUserInfoAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends ChatTestBase {

    @Test
    public void friendRemarkPrivacyReportDelete() throws Exception {
        chatLogin("13800000001");
        syncFriends();
        HXUserInfoAct profile = launch(HXUserInfoAct.class, new Intent().putExtra("id", "1003"));
        RecyclerView rows = (RecyclerView) profile.findViewById(R.id.recyclerview);
        assertEquals("用户0003", ((TextView) profile.findViewById(R.id.name)).getText().toString());

        // Row 1 opens the remark editor, and its "oldRemark" extra carries the friend's current
        // name.
        row(rows, 1).performClick();
        Intent remark = nextStarted();
        assertEquals(HXSetUserRemark.class.getName(), remark.getComponent().getClassName());
        assertEquals("用户0003", remark.getStringExtra("oldRemark"));
        HXSetUserRemark edit = launch(HXSetUserRemark.class, remark);
        EditText name = (EditText) edit.findViewById(R.id.edv_input_oldpwd);
        // A remark of only spaces is refused with the same toast as an empty one, so the input is
        // trimmed before the check.
        name.setText("  ");
        edit.findViewById(R.id.rlv_changepassword).performClick();
        assertEquals("请输入备注名", ShadowToast.getTextOfLatestToast());
        name.setText("老王");
        edit.findViewById(R.id.rlv_changepassword).performClick();
        // The saved remark reaches the friend store after the server answers, hence the wait.
        waitFor(() -> "老王".equals(App.chatFriendManager.getFriend(1003).remark));

        // disclose my invest amount to this friend
        row(rows, 2).findViewById(R.id.networktoggle).performClick();
        // With the privacy row switched on, the friend's user_privacy becomes "1".
        waitFor(() -> "1".equals(App.chatFriendManager.getFriend(1003).user_privacy));

        // Row 4 opens the report screen.
        row(rows, 4).performClick();
        Intent report = nextStarted();
        assertEquals(HXInformActivity.class.getName(), report.getComponent().getClassName());
        HXInformActivity inform = launch(HXInformActivity.class, report);
        inform.findViewById(R.id.right_manager_text).performClick();
        inform.findViewById(R.id.right_manager_text).performClick();
        // Submitting with no reason picked only shows a toast and starts nothing.
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        ListView reasons = (ListView) inform.findViewById(R.id.hx_inform_listsView);
        // Once reason 1 is picked, submitting opens the success screen.
        reasons.performItemClick(null, 1, 1);
        inform.findViewById(R.id.right_manager_text).performClick();
        assertEquals(HXInformSucceedActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The footer opens the screen that explains reporting.
        inform.findViewById(R.id.inform_footer_view_rl_layout).performClick();
        assertEquals(HXInformKnowActivity.class.getName(), nextStarted().getComponent().getClassName());

        profile.findViewById(R.id.delete_friend).performClick();
        // Deleting removes 1003 from the store, so isFriend turns false.
        waitFor(() -> !App.chatFriendManager.isFriend(1003));
    }

    @Test
    public void nonFriendCanBeAsked() throws Exception {
        chatLogin("13800000001");
        syncFriends();
        final HXUserInfoAct profile = launch(HXUserInfoAct.class, new Intent().putExtra("id", "1002"));
        // The name of a non-friend loads from the server after launch, so the test waits for it.
        waitFor(() -> "用户0002".equals(((TextView) profile.findViewById(R.id.name)).getText().toString()));
        assertFalse(App.chatFriendManager.isFriend(1002));
        // a non-friend profile offers only the report row, and the footer offers to add
        RecyclerView rows = (RecyclerView) profile.findViewById(R.id.recyclerview);
        // Three items for a non-friend, of which the report row is the only action.
        assertEquals(3, rows.getAdapter().getItemCount());
        TextView add = (TextView) profile.findViewById(R.id.title);
        assertEquals("添加好友", add.getText().toString());
        // The quit_group view acts as the add-friend button here, and layout_sure in the dialog it
        // opens sends the request.
        profile.findViewById(R.id.quit_group).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_sure).performClick();
        waitFor(() -> "申请已发出".equals(ShadowToast.getTextOfLatestToast()));
    }
}

/*
 * Drives the settings list, the QR-code screen, the about screen and the feedback screen under
 * Robolectric, logging in first where the screen needs a user. Each test launches one activity,
 * clicks its views and then checks one of four things: the next started intent, the UserSession
 * state, the latest toast or the latest dialog. Dialog buttons are found through
 * ShadowDialog.getLatestDialog, so each lookup must come straight after the click that opened that
 * dialog. Started intents are taken one by one through nextStarted, so the order of the asserts
 * follows the order of the clicks.
 */
package com.dorsadex.jjs.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.ErCodeAct;
import com.dorsadex.jjs.activities.FeedBackAct;
import com.dorsadex.jjs.activities.NewStoryActivity2;
import com.dorsadex.jjs.activities.SettingAct;
import com.dorsadex.jjs.api.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends MiscTestBase {

    @Test
    public void pushSwitchAndSettingRows() throws Exception {
        login("13800000001");
        final Context c = RuntimeEnvironment.getApplication();
        SettingAct act = launch(SettingAct.class, new Intent());
        // Rows are reached by child index: row 3 opens ErCodeAct, row 5 opens NewStoryActivity2,
        // row 6 opens FeedBackAct and row 0 holds the push switch, so reordering the settings rows
        // changes which activity each click must start.
        RecyclerView list = recycler((RecyclerView) act.findViewById(R.id.recyclerview));
        list.getChildAt(3).performClick();
        assertEquals(ErCodeAct.class.getName(), nextStarted().getComponent().getClassName());
        list.getChildAt(5).performClick();
        assertEquals(NewStoryActivity2.class.getName(), nextStarted().getComponent().getClassName());
        list.getChildAt(6).performClick();
        assertEquals(FeedBackAct.class.getName(), nextStarted().getComponent().getClassName());

        // A logged-in user starts with push on (1).
        assertEquals(1, UserSession.getToggleOnState(c));
        // only the push row has a switch
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.networktoggle).getVisibility());
        View toggle = list.getChildAt(0).findViewById(R.id.networktoggle);
        // The tap alone already stores 0 before the confirmation dialog is answered, and pressing
        // its cancel button puts 1 back.
        toggle.performClick();
        assertEquals(0, UserSession.getToggleOnState(c));
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_cancle).performClick();
        assertEquals(1, UserSession.getToggleOnState(c));
        // The row is fetched afresh after the dialog, so the click goes to the switch that row 0
        // now shows.
        toggle = recycler(list).getChildAt(0).findViewById(R.id.networktoggle);
        toggle.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_sure).performClick();
        assertEquals(0, UserSession.getToggleOnState(c));
        // Turning push back on needs no dialog answer: the state reads 1 right after the tap and
        // the enabled toast is the latest one.
        toggle.performClick();
        assertEquals(1, UserSession.getToggleOnState(c));
        assertEquals("已开启消息提醒", ShadowToast.getTextOfLatestToast());

        act.findViewById(R.id.rlv_logout_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_sure).performClick();
        // The logout confirmation finishes the activity only after some delay, so the session is
        // checked once isFinishing turns true.
        waitFor(act::isFinishing);
        assertFalse(UserSession.isLoggedIn(c));
    }

    /**
     * Finds the option list inside the latest popup window: the first child of the content view,
     * then that view's first child, must be a ListView or the cast throws.
     */
    private static ListView menu() {
        android.view.ViewGroup content = (android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        return (ListView) ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void qrCodeIsSavedToTheAlbumOrShared() throws Exception {
        login("13800000001");
        ErCodeAct act = launch(ErCodeAct.class, new Intent());
        act.findViewById(R.id.iv_basetitle_rightimg).performClick();
        ListView menu = menu();
        // Entry 0 saves the code to the album and is confirmed by the success toast; entry 1 opens
        // a dialog that holds iv_wx.
        assertEquals(2, menu.getAdapter().getCount());
        menu.performItemClick(null, 0, 0);
        waitFor(() -> "保存成功,请到相册查看".equals(ShadowToast.getTextOfLatestToast()));
        // The menu is opened again and looked up afresh before the second entry is picked.
        act.findViewById(R.id.iv_basetitle_rightimg).performClick();
        menu = menu();
        menu.performItemClick(null, 1, 1);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.iv_wx) != null);
    }

    @Test
    public void aboutChecksTheVersionAndDialsTheHotline() throws Exception {
        final NewStoryActivity2 act = launch(NewStoryActivity2.class, new Intent());
        // The version check runs in the background, so the test waits for the update label's text
        // before it reads the number 3.0.3; confirming the update starts an ACTION_VIEW intent
        // whose data ends in app-303.apk.
        waitFor(() -> "发现新版本".equals(((TextView) act.findViewById(R.id.tv_version_update)).getText().toString()));
        assertEquals("3.0.3", ((TextView) act.findViewById(R.id.tv_version_num)).getText().toString());
        act.findViewById(R.id.rlv_version).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_sure).performClick();
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("app-303.apk"));

        // Confirming the hotline dialog starts ACTION_DIAL with the tel: URI and also closes that
        // dialog.
        act.findViewById(R.id.rlv_hotline).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        call.findViewById(R.id.layout_sure).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        assertFalse(call.isShowing());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
        login("13800000001");
        final FeedBackAct act = launch(FeedBackAct.class, new Intent());
        final View root = act.getWindow().getDecorView();
        // The history loads in the background, so the row count is recorded only after at least
        // one row shows up; the expected rows after a send are counted from that number.
        waitFor(() -> rows(root) >= 1);
        final int before = rows(root);
        ((EditText) act.findViewById(R.id.reply_content)).setText("   ");
        // Input of spaces only is refused with a toast, and nothing is sent.
        act.findViewById(R.id.send_bt).performClick();
        assertEquals("请输入反馈意见", ShadowToast.getTextOfLatestToast());
        ((EditText) act.findViewById(R.id.reply_content)).setText("希望增加夜间模式");
        act.findViewById(R.id.send_bt).performClick();
        // A real message adds exactly two rows and empties the input field.
        waitFor(() -> rows(root) == before + 2);
        assertEquals("", ((EditText) act.findViewById(R.id.reply_content)).getText().toString());
    }
}

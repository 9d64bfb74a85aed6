/*
 * Account settings against the stub server: logout through a confirm popup, the gesture lock
 * turned on, set up and turned off, and changing the bound phone number. Each test logs in a seed
 * user through the app's own login call first. Popups are reached through ShadowDialog's latest
 * dialog. Results between activities are passed by hand, because under Robolectric a finished
 * activity does not return a result to the one that started it. draw turns a list of point numbers
 * into one touch gesture on the lock pad.
 */
package com.dorsadex.jjs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.EditUserGestureActivity;
import com.dorsadex.jjs.activities.GestureManagerAct;
import com.dorsadex.jjs.activities.HomeActivity;
import com.dorsadex.jjs.activities.PhoneModificationActivity;
import com.dorsadex.jjs.activities.PhoneShowActivity;
import com.dorsadex.jjs.activities.SettingAct;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.api.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AccountData;

public class SettingsTest extends AccountTestBase {

    /** Cancel keeps the session; sure clears it (user and session key) and home shows tab 0. */
    @Test
    public void logoutFromSettingsShowsFirstTab() throws Exception {
        login("13800000001");
        HomeActivity home = launch(HomeActivity.class, new Intent());
        final TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
        tabs.getTabWidget().getChildAt(2).performClick();
        // The tab is set to 2 first, so the switch to tab 0 after logout is visible.
        assertEquals(2, tabs.getCurrentTab());
        final SettingAct setting = launch(SettingAct.class, new Intent(home, SettingAct.class));

        click(setting, R.id.rlv_logout_layout);
        Dialog pop = ShadowDialog.getLatestDialog();
        pop.findViewById(R.id.layout_cancle).performClick();
        assertFalse(pop.isShowing());
        // One idle pass of the looper lets any work posted by the cancel run before the session is
        // checked.
        waitFor(() -> true);
        assertTrue(UserSession.isLoggedIn(home));
        assertFalse(setting.isFinishing());

        click(setting, R.id.rlv_logout_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_sure).performClick();
        // Confirming finishes the settings screen and switches home to tab 0, both after the
        // logout completes.
        waitFor(() -> setting.isFinishing() && tabs.getCurrentTab() == 0);
        toast("您已安全退出登录");
        assertFalse(UserSession.isLoggedIn(home));
        // The stored session key is cleared along with the logged-in user.
        assertEquals("", UserSession.getAppKey(home));
    }

    /** The gesture lock is set up (drawn twice, at least 4 points), and closing it needs the gesture. */
    @Test
    public void gestureLockOnAndOff() throws Exception {
        login("13800000001");
        // The controller is kept so the screen can be paused and resumed later, which refreshes
        // its label.
        ActivityController<EditUserGestureActivity> control = Robolectric.buildActivity(EditUserGestureActivity.class,
                new Intent()).setup();
        EditUserGestureActivity edit = control.get();
        assertEquals(View.GONE, edit.findViewById(R.id.rlv_gesture_manager).getVisibility());
        assertEquals(edit.getString(R.string.create_gesture), text(edit, R.id.tv_gesture_manager_type));
        // Turning the lock on shows the manager row, which is hidden while the lock is off.
        click(edit, R.id.gestoggle);
        assertTrue(UserSession.isGestureLockOpen(edit));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.rlv_gesture_manager).getVisibility());

        click(edit, R.id.rlv_gesture_manager);
        GestureManagerAct create = launch(GestureManagerAct.class, nextStarted());
        // Three points are too few; the pad asks for at least four.
        draw(create, 0, 1, 2);
        assertEquals("至少连接4个点，请重新绘制", text(create, R.id.tv_tips));
        draw(create, 0, 1, 2, 5);
        // The second drawing differs from the first (4 in place of 5), so both are dropped and
        // drawing starts again.
        draw(create, 0, 1, 2, 4);
        assertEquals("两次绘制不一致，请重新绘制", text(create, R.id.tv_tips));
        draw(create, 0, 1, 2, 5);
        draw(create, 0, 1, 2, 5);
        assertTrue(create.isFinishing());
        // Two matching drawings finish the screen and save the point numbers in order: 0,1,2,5
        // becomes "0125".
        assertEquals("0125", UserSession.getGesturePwd(edit));
        // pause().resume() runs the screen's resume path, after which the label reads
        // change_gesture.
        control.pause().resume();
        assertEquals(edit.getString(R.string.change_gesture), text(edit, R.id.tv_gesture_manager_type));

        // Closing: cancel in the popup keeps the lock; close asks for the gesture first.
        click(edit, R.id.gestoggle);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_cancle).performClick();
        assertTrue(UserSession.isGestureLockOpen(edit));
        click(edit, R.id.gestoggle);
        // Confirming the close starts GestureManagerAct for a result, with "isCheck" set to "1".
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_sure).performClick();
        Intent checkIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals("1", checkIntent.getStringExtra("isCheck"));
        GestureManagerAct check = launch(GestureManagerAct.class, checkIntent);
        // A pattern other than the saved one is refused, and the check screen stays open.
        draw(check, 3, 4, 5, 8);
        assertEquals("手势密码错误，请重新绘制", text(check, R.id.tv_tips));
        assertFalse(check.isFinishing());
        draw(check, 0, 1, 2, 5);
        assertTrue(check.isFinishing());
        assertEquals(2001, shadowOf(check).getResultCode());
        // The 2001 result is delivered by hand; on it the lock turns off and the manager row is
        // hidden.
        shadowOf(edit).receiveResult(checkIntent, 2001, null);
        assertFalse(UserSession.isGestureLockOpen(edit));
        assertEquals(View.GONE, edit.findViewById(R.id.rlv_gesture_manager).getVisibility());
    }

    /** The bound number is shown; a new one needs 11 digits, must be free, and takes the SMS code. */
    @Test
    public void changeBoundPhone() throws Exception {
        // 13800000003 is a seed user kept for this test, because the test moves that user to a new
        // number.
        login("13800000003");
        Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().pause().stop();    // covered: its onStop sends front_quit
        // Waits until front_quit has been answered and no request to it is still open, so a late
        // answer cannot undo the later steps.
        waitFor(() -> answers(ApiUrls.frontQuitUrl) > 0 && answered(ApiUrls.frontQuitUrl));
        final PhoneShowActivity show = launch(PhoneShowActivity.class, new Intent());
        waitFor(() -> "13800000003".equals(text(show, R.id.phone_show_textView)));
        // The change row starts PhoneModificationActivity and finishes the show screen.
        click(show, R.id.rlv_phone_change_layout);
        Intent next = nextStarted();
        assertTrue(show.isFinishing());
        PhoneModificationActivity modify = launch(PhoneModificationActivity.class, next);
        assertEquals("13800000003", text(modify, R.id.phone_modification_textView));

        // Seven digits: the app shows the error toast and clears the field.
        type(modify, R.id.phone_modification_editText, "1390000");
        click(modify, R.id.rlv_send_code_phone_num);
        toast("手机号码输入有误，请重新输入");
        assertEquals("", text(modify, R.id.phone_modification_editText));
        // Another seed user already holds this number, so the server refuses it.
        type(modify, R.id.phone_modification_editText, "13800000002");
        click(modify, R.id.rlv_send_code_phone_num);
        toast("该手机号已被使用");
        type(modify, R.id.phone_modification_editText, "13900000003");
        click(modify, R.id.rlv_send_code_phone_num);
        toast("发送成功");
        // The "sent" toast only follows the server's answer, so the code is already recorded here
        // and no wait is needed.
        String code = AccountData.smsCode(server, "13900000003");
        // A wrong code is refused, and the server's record keeps the old number.
        type(modify, R.id.code_modification_editText, code.equals("111111") ? "222222" : "111111");
        click(modify, R.id.rlv_phone_modification_layout);
        toast("验证码错误");
        assertEquals("13800000003", AccountData.user(server, "13800000003", "mobile"));

        type(modify, R.id.code_modification_editText, code);
        click(modify, R.id.rlv_phone_modification_layout);
        toast("修改成功");
        assertTrue(modify.isFinishing());
        // The user is now found under the new number and no longer under the old one.
        assertEquals("13900000003", AccountData.user(server, "13900000003", "mobile"));
        assertNull(AccountData.user(server, "13800000003", "mobile"));
    }

    /** Draws a pattern on the gesture screen's pad: points 0-8 row by row, as GestureLockView lays them out. */
    private static void draw(Activity gesture, int... points) throws Exception {
        // The pad is the first child of content_container; its size is only known after layout,
        // hence the wait.
        final View pad = ((FrameLayout) gesture.findViewById(R.id.content_container)).getChildAt(0);
        waitFor(() -> pad.getWidth() > 0 && pad.getHeight() > 0);
        // Cell is a third of the shorter side, and the 3x3 grid is centred. For a 480x600 pad:
        // cell 160, left 0, top 60, so point 5 (column 2, row 1) is at x 400, y 300.
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        float left = (pad.getWidth() - cell * 3) / 2, top = (pad.getHeight() - cell * 3) / 2;
        long t = SystemClock.uptimeMillis();
        // The loop makes points.length+1 events one millisecond apart: DOWN on the first point,
        // MOVE through the rest, and UP repeated at the last point. For 0,1,2 that is DOWN@0,
        // MOVE@1, MOVE@2, UP@2.
        for (int i = 0; i <= points.length; i++) {
            int p = points[Math.min(i, points.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i, action, left + cell * (p % 3) + cell / 2, top + cell * (p / 3) + cell / 2, 0);
            pad.dispatchTouchEvent(e);
            // Each event goes back to MotionEvent's pool once the pad has handled it.
            e.recycle();
        }
    }
}

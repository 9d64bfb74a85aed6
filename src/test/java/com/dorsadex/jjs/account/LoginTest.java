/*
 * Drives the login flow the way a logged-out user meets it: HomeActivity's user-centre tab starts
 * LoginGuideAct, whose confirm button starts LoginActivity. Each step launches the next screen by
 * hand from the intent the previous one started, because Robolectric only records started
 * activities and does not run them. LoginActivity's checks are tried in order (empty number,
 * malformed number, empty password, password refused by the server) before a good login, which
 * must finish the login and guide screens and leave home on the user tab.
 */
package com.dorsadex.jjs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TabHost;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.HomeActivity;
import com.dorsadex.jjs.activities.LoginActivity;
import com.dorsadex.jjs.activities.LoginGuideAct;
import com.dorsadex.jjs.api.UserSession;

import org.junit.Test;

public class LoginTest extends AccountTestBase {

    /** The user-centre tab asks a logged-out user to log in; after the login home shows that tab. */
    @Test
    public void loginFromUserTabReturnsToUserTab() throws Exception {
        HomeActivity home = launch(HomeActivity.class, new Intent());
        final TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
        // Tab index 2 is the user-centre tab; with no session saved, this click starts
        // LoginGuideAct.
        tabs.getTabWidget().getChildAt(2).performClick();
        Intent guideIntent = nextStarted();
        assertEquals(LoginGuideAct.class.getName(), guideIntent.getComponent().getClassName());
        LoginGuideAct guide = launch(LoginGuideAct.class, guideIntent);
        click(guide, R.id.layout_sure);
        Intent loginIntent = nextStarted();
        // The guide marks the login intent with the "guide" extra; -1 is the default, so the test
        // fails if the extra is missing.
        assertEquals(5, loginIntent.getIntExtra("guide", -1));
        final LoginActivity login = launch(LoginActivity.class, loginIntent);

        click(login, R.id.rlv_login);
        toast(login.getString(R.string.input_telphone));
        // Ten digits, one short of the 11 used by the seed numbers, so the format toast appears.
        type(login, R.id.edv_input_username, "1380000000");
        click(login, R.id.rlv_login);
        toast("手机号格式不正确");
        type(login, R.id.edv_input_username, "13800000001");
        click(login, R.id.rlv_login);
        toast(login.getString(R.string.input_password));
        // This is well formed but is not the seed password "abc12345", so only the server refuses
        // it.
        type(login, R.id.edv_input_passwod, "abc123456");
        click(login, R.id.rlv_login);
        toast("密码错误，请重新输入");
        assertFalse(UserSession.isLoggedIn(login));

        type(login, R.id.edv_input_passwod, "abc12345");
        click(login, R.id.rlv_login);
        toast(login.getString(R.string.loging_success_tips));
        // Success finishes LoginActivity and brings home to tab 2; the wait covers both, because
        // the answer arrives on a worker thread.
        waitFor(() -> login.isFinishing() && tabs.getCurrentTab() == 2);
        assertTrue(guide.isFinishing());
        assertFalse(home.isFinishing());
        assertTrue(UserSession.isLoggedIn(home));
        assertEquals("13800000001", UserSession.getUserMobile(home));
    }
}

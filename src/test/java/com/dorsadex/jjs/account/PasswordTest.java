/*
 * Covers the password paths against the stub server: forgot-password (number checks, SMS code,
 * reset, automatic login), a code check that fails because the network is down, and changing the
 * password while logged in. Toasts are matched one at a time, so each step shows which check the
 * app ran first. AccountData reads the server's records directly, so the tests can check that a
 * refused step left the stored password unchanged.
 */
package com.dorsadex.jjs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.ChangePasswordAct;
import com.dorsadex.jjs.activities.ForgotPassword1;
import com.dorsadex.jjs.activities.LoginActivity;
import com.dorsadex.jjs.activities.ResetPasswordAct;
import com.dorsadex.jjs.api.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.AccountData;

public class PasswordTest extends AccountTestBase {

    /** The SMS code is checked, the reset screen sets the new password, and the login it opens takes it. */
    @Test
    public void forgotPasswordResetsAndLogsIn() throws Exception {
        final ForgotPassword1 forgot = launch(ForgotPassword1.class, new Intent());
        click(forgot, R.id.rlv_next);
        toast(forgot.getString(R.string.input_telphone));
        type(forgot, R.id.edv_input_username, "139000");
        click(forgot, R.id.rlv_send_correct_num);
        toast("手机号格式不正确");
        // The number is well formed but has no account: the server rejects it, and no SMS code is
        // stored for it.
        type(forgot, R.id.edv_input_username, "13900000001");
        click(forgot, R.id.rlv_send_correct_num);
        toast("该手机号未注册");
        assertNull(AccountData.smsCode(server, "13900000001"));

        type(forgot, R.id.edv_input_username, "13800000002");
        click(forgot, R.id.rlv_send_correct_num);
        // The code is sent asynchronously; wait until the stub server has recorded one before
        // reading it.
        waitFor(() -> AccountData.smsCode(server, "13800000002") != null);
        String code = AccountData.smsCode(server, "13800000002");
        click(forgot, R.id.rlv_next);
        toast(forgot.getString(R.string.input_correct_num));
        // This picks a code that cannot match: "222222" if the real one is "111111", otherwise
        // "111111".
        type(forgot, R.id.edv_input_correct_num, code.equals("111111") ? "222222" : "111111");
        click(forgot, R.id.rlv_next);
        toast("验证码错误");
        type(forgot, R.id.edv_input_correct_num, code);
        click(forgot, R.id.rlv_next);
        // A correct code starts ResetPasswordAct with the number as the "mobile" extra and
        // finishes the forgot screen.
        Intent resetIntent = nextStarted();
        assertEquals(ResetPasswordAct.class.getName(), resetIntent.getComponent().getClassName());
        assertEquals("13800000002", resetIntent.getStringExtra("mobile"));
        assertTrue(forgot.isFinishing());

        ResetPasswordAct reset = launch(ResetPasswordAct.class, resetIntent);
        click(reset, R.id.rlv_changepassword);
        toast(reset.getString(R.string.input_new_password));
        type(reset, R.id.edv_new_passwod1, "newpass99");
        // The second field differs by one digit, so the mismatch toast appears and the server
        // still has the seed password.
        type(reset, R.id.edv_new_passwod2, "newpass98");
        click(reset, R.id.rlv_changepassword);
        toast(reset.getString(R.string.new_password_isdifference));
        assertEquals("abc12345", AccountData.user(server, "13800000002", "password"));
        type(reset, R.id.edv_new_passwod2, "newpass99");
        click(reset, R.id.rlv_changepassword);
        // A matching pair is sent to the server, and the reset screen then starts LoginActivity.
        Intent loginIntent = nextStarted();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        assertEquals("newpass99", AccountData.user(server, "13800000002", "password"));

        // The login screen logs in with the number and new password it was given.
        launch(LoginActivity.class, loginIntent);
        waitFor(() -> UserSession.isLoggedIn(RuntimeEnvironment.getApplication()));
        assertEquals("13800000002", UserSession.getUserMobile(RuntimeEnvironment.getApplication()));
    }

    /** A code check that fails on the network says so. */
    @Test
    public void failedCodeCheckSaysSo() throws Exception {
        ForgotPassword1 forgot = launch(ForgotPassword1.class, new Intent());
        type(forgot, R.id.edv_input_username, "13800000002");
        type(forgot, R.id.edv_input_correct_num, "123456");
        // The server is stopped after the number and code are typed, so the local checks pass and
        // the verify request itself fails.
        server.stop();
        click(forgot, R.id.rlv_next);
        toast("验证请求失败");
    }

    /** Changing the login password checks the fields, is refused with a wrong old one, then the server keeps the new one. */
    @Test
    public void changePassword() throws Exception {
        login("13800000001");
        final ChangePasswordAct change = launch(ChangePasswordAct.class, new Intent());
        click(change, R.id.rlv_changepassword);
        toast(change.getString(R.string.input_old_password));
        // The old password is wrong ("abc12340", not "abc12345"), but the local checks do not
        // compare it, so the refusal only comes from the server at the final submit.
        type(change, R.id.edv_input_oldpwd, "abc12340");
        click(change, R.id.rlv_changepassword);
        toast(change.getString(R.string.input_new_password));
        type(change, R.id.edv_new_passwod1, "secret77");
        click(change, R.id.rlv_changepassword);
        toast(change.getString(R.string.reinput_new_password));
        // A mismatched confirmation is caught locally, before any request is made.
        type(change, R.id.edv_new_passwod2, "secret78");
        click(change, R.id.rlv_changepassword);
        toast(change.getString(R.string.new_password_isdifference));
        type(change, R.id.edv_new_passwod2, "secret77");
        click(change, R.id.rlv_changepassword);
        // The server refuses the wrong old password: the screen stays open and the stored password
        // is unchanged.
        toast(change.getString(R.string.loging_failure_tips));
        assertFalse(change.isFinishing());
        assertEquals("abc12345", AccountData.user(server, "13800000001", "password"));

        // Only the old password is corrected; the new pair "secret77" typed earlier is still in
        // place.
        type(change, R.id.edv_input_oldpwd, "abc12345");
        click(change, R.id.rlv_changepassword);
        toast(change.getString(R.string.change_success));
        assertTrue(change.isFinishing());
        assertEquals("secret77", AccountData.user(server, "13800000001", "password"));
    }
}

/*
 * Registration through RegistAcitityNew: number length and availability, then the submit checks,
 * with the SMS code checked last by the server. A correct submit creates the user on the stub
 * server, saves its session and opens NewPlayerRecommandList. A second test logs in a seed user
 * and walks that list: rows match the server's open loans, a tap only selects, and "invest now"
 * opens the selected loan. It also checks that the back button returns home to the user tab.
 */
package com.dorsadex.jjs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.HomeActivity;
import com.dorsadex.jjs.activities.MarkDetailActivity;
import com.dorsadex.jjs.activities.NewPlayerRecommandList;
import com.dorsadex.jjs.activities.RegistAcitityNew;
import com.dorsadex.jjs.api.UserSession;

import org.junit.Test;

import java.util.List;

import stubserver.AccountData;

public class RegisterTest extends AccountTestBase {

    /** Name check, SMS code, the submit checks, then the new-player list canInvest "1" picks. */
    @Test
    public void registerWithSmsCodeOpensNewPlayerList() throws Exception {
        final RegistAcitityNew reg = launch(RegistAcitityNew.class, new Intent());
        click(reg, R.id.rlv_send_correct_num);
        toast(reg.getString(R.string.input_telphone));
        // With ten digits the send-code button stays unclickable, so no request can be made.
        type(reg, R.id.edv_input_username, "1390000000");
        assertFalse(reg.findViewById(R.id.rlv_send_correct_num).isClickable());
        // The seed number is already registered: the error shows in error_layout, not as a toast,
        // and no code is sent.
        type(reg, R.id.edv_input_username, "13800000002");
        click(reg, R.id.rlv_send_correct_num);
        waitFor(() -> reg.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        assertEquals("该手机号已注册", text(reg, R.id.tv_error_tip));
        assertNull(AccountData.smsCode(server, "13800000002"));

        // Editing the number hides the error layout again.
        type(reg, R.id.edv_input_username, "13900000009");
        assertEquals(View.GONE, reg.findViewById(R.id.error_layout).getVisibility());
        assertFalse(reg.findViewById(R.id.tv_error_tip).isShown());
        click(reg, R.id.rlv_send_correct_num);
        waitFor(() -> AccountData.smsCode(server, "13900000009") != null);
        String code = AccountData.smsCode(server, "13900000009");

        click(reg, R.id.rlv_login);
        toast(reg.getString(R.string.input_correct_num));
        // A wrong code with a five-character password draws the password toast, which shows the
        // password check runs before the code is sent.
        type(reg, R.id.edv_input_correct_num, code.equals("111111") ? "222222" : "111111");
        type(reg, R.id.edv_input_password, "abc12");
        click(reg, R.id.rlv_login);
        toast(reg.getString(R.string.input_incorrect_password));
        type(reg, R.id.edv_input_password, "pass1234");
        click(reg, R.id.rlv_login);
        toast("请阅读并同意相关协议");
        // switch_icon ticks the agreement; without it the submit stops at the agreement toast.
        click(reg, R.id.switch_icon);
        click(reg, R.id.rlv_login);
        toast("验证码错误");
        // The wrong code is refused by the server, and no user record is created.
        assertNull(AccountData.user(server, "13900000009", "user_id"));

        // With the right code the server creates the user; the session then holds its user_id and
        // number.
        type(reg, R.id.edv_input_correct_num, code);
        click(reg, R.id.rlv_login);
        Intent next = nextStarted();
        assertEquals(NewPlayerRecommandList.class.getName(), next.getComponent().getClassName());
        assertTrue(reg.isFinishing());
        assertEquals("pass1234", AccountData.user(server, "13900000009", "password"));
        assertEquals(AccountData.user(server, "13900000009", "user_id"), UserSession.getUserId(reg));
        assertEquals("13900000009", UserSession.getUserMobile(reg));
    }

    /** The list shows the open loans; a tap selects a row, "invest now" opens it; leaving shows the user tab. */
    @Test
    public void newPlayerListOpensSelectedLoan() throws Exception {
        login("13800000002");
        HomeActivity home = launch(HomeActivity.class, new Intent());
        // The list is started from home, so leaving it can switch home's tab.
        final NewPlayerRecommandList list = launch(NewPlayerRecommandList.class, new Intent(home, NewPlayerRecommandList.class));
        final List<String> open = AccountData.openLoans(server);
        final RecyclerView recycler = first(list.getWindow().getDecorView(), RecyclerView.class);
        // Position 0 is the list's header, loans follow in the server's order.
        waitFor(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == open.size() + 1);
        // Row i+1 shows open loan i, because position 0 is the header.
        for (int i = 0; i < open.size(); i++) {
            assertEquals(open.get(i), ((TextView) row(recycler, i + 1).findViewById(R.id.borrow_name)).getText().toString());
        }

        // Row 2 is the second loan, open.get(1), so the server needs at least two open loans; the
        // tap only selects it and starts nothing.
        row(recycler, 2).performClick();
        assertNull(org.robolectric.Shadows.shadowOf(list).getNextStartedActivity());
        click(list, R.id.rlv_invest_now);
        Intent detail = nextStarted();
        assertEquals(MarkDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertNotNull(detail.getStringExtra("borrowId"));
        assertEquals("1", detail.getStringExtra("isNewRegister"));
        // The detail's borrowId maps back to the caption of the loan that was tapped, not the
        // first one.
        assertEquals(open.get(1), AccountData.caption(server, detail.getStringExtra("borrowId")));

        click(list, R.id.iv_basetitle_leftimg);
        final TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
        // Back finishes the list, and home ends on tab 2.
        waitFor(() -> list.isFinishing() && tabs.getCurrentTab() == 2);
    }

    /** The list's item view at this adapter position, scrolled into view. */
    private static View row(final RecyclerView recycler, final int position) throws Exception {
        // Scrolling only asks for a layout; the view holder exists once the main looper has run
        // it, hence the wait.
        recycler.scrollToPosition(position);
        waitFor(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }
}

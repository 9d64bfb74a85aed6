/*
 * Walks through the plan screens: the plan list, a plan's detail, investing, the result, the
 * user's holdings and the loans behind a holding. Plan 3001 is open and plan 3002 is full, and
 * each test logs in a user whose holdings and balance the screens reflect. open checks that a
 * started intent targets the expected screen before launching it, and money reads a number back
 * from display text so balances can be compared before and after a join. Server answers arrive
 * asynchronously, so each screen is read only after waitFor sees its data.
 */
package com.dorsadex.jjs.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsadex.jjs.AppTestBase;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.jxplan.activites.JxPlanInvestActivity;
import com.dorsadex.jjs.jxplan.activites.JxPlanMarkDetailActivity;
import com.dorsadex.jjs.jxplan.activites.JxPlanMarkInfoActivity;
import com.dorsadex.jjs.jxplan.activites.JxPlanResultActivity;
import com.dorsadex.jjs.jxplan.activites.JxPlanUserHomeActivity;
import com.dorsadex.jjs.jxplan.activites.JxPlanUserHomeMarkDetailActivity;
import com.dorsadex.jjs.jxplan.fragment.JxPlanHomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class JxPlanTest extends AppTestBase {

    /**
     * Asserting the target class first makes a wrong navigation fail on the class names, not later
     * on a missing view.
     */
    private static Activity open(Intent next, Class<? extends Activity> expected) {
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return launch(expected, next);
    }

    /**
     * Drops every non-digit, so "10,000元" reads as 10000.
     */
    private static int money(TextView t) {
        return Integer.parseInt(t.getText().toString().replaceAll("[^0-9]", ""));
    }

    /**
     * The decor view spans the whole window, so text lookups also find titles and dialogs drawn in
     * it.
     */
    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void browsePlansAndOpenOne() throws Exception {
        login("13800000001");
        // A bare FragmentActivity hosts the list fragment; commitNow attaches it at once, so its
        // views are under root before the wait.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new JxPlanHomeFragment()).commitNow();
        final View root = root(host);
        waitFor(() -> Ui.text(root, "计划A-3月") != null && Ui.text(root, "计划B-6月") != null);
        // Plan B is shown as full.
        assertNotNull(Ui.text(root, "已满标"));
        // Plan A is open, 120000 of 500000 taken.
        assertNotNull(Ui.text(root, "380,000"));
        // 120000 / 500000 = 0.24, shown as "24%".
        assertNotNull(Ui.text(root, "24%"));
        Ui.click(root, "计划A-3月");
        Intent next = nextStarted();
        assertEquals(JxPlanMarkDetailActivity.class.getName(), next.getComponent().getClassName());
        // Plan A's id is passed to the detail screen as "deptsId".
        assertEquals("3001", next.getStringExtra("deptsId"));
    }

    @Test
    public void joinPlanThenSeeItWaitingForMatch() throws Exception {
        login("13800000001");
        final Activity detail = launch(JxPlanMarkDetailActivity.class, new Intent().putExtra("deptsId", "3001"));
        final TextView join = (TextView) detail.findViewById(R.id.jx_plan_mark_detail_join_btn);
        // The button text is set only after the detail answer arrives, so it serves as the load
        // signal.
        waitFor(() -> "马上加入".contentEquals(join.getText()));
        // The plan's 500000 size is shown as "50万 元".
        assertEquals("50万 元", ((TextView) detail.findViewById(R.id.jx_plan_mark_detail_amount)).getText().toString());
        join.performClick();
        final Activity invest = open(nextStarted(), JxPlanInvestActivity.class);
        final TextView account = (TextView) invest.findViewById(R.id.jx_plan_mark_detail_require);
        waitFor(() -> account.getText().length() > 0);
        // The balance before joining, for the comparison at the end.
        int before = money(account);
        ((EditText) invest.findViewById(R.id.jx_plan_invest_edv_input)).setText("1000");
        invest.findViewById(R.id.jx_plan_mark_detail_join_btn).performClick();
        // Joining asks for confirmation in a popup before it sends the request.
        Ui.shown(R.id.jx_plan_pop_invest_sure_layout).performClick();
        Intent next = nextStarted();
        // The entered amount is passed on to the result screen as the "money" extra.
        assertEquals("1000", next.getStringExtra("money"));
        final Activity result = open(next, JxPlanResultActivity.class);
        final TextView status = (TextView) result.findViewById(R.id.jx_plan_result_status);
        waitFor(() -> "出借成功".contentEquals(status.getText()));
        assertEquals("50万 元", ((TextView) result.findViewById(R.id.jx_plan_mark_detail_amount)).getText().toString());
        // Counting the vestCenterUrl answers received so far lets the later wait require a fresh
        // answer rather than one given before the join.
        final int centers = answers(ApiUrls.vestCenterUrl);
        result.findViewById(R.id.jx_plan_result_to_again).performClick();
        final Activity mine = open(nextStarted(), JxPlanUserHomeActivity.class);
        // The new holding waits for matching, and the money left the account.
        waitFor(() -> Ui.text(root(mine), "计划A-3月") != null && answers(ApiUrls.vestCenterUrl) > centers);
        // The two seed holdings of 5000 are matched, the new 1000 not yet.
        assertEquals("1000.00", ((TextView) mine.findViewById(R.id.jx_plan_user_home_wait)).getText().toString());
        // 2 × 5000 = 10000 counts as accruing interest.
        assertEquals("10000.00", ((TextView) mine.findViewById(R.id.jx_plan_user_home_interest_accrual)).getText().toString());
        final Activity again = launch(JxPlanInvestActivity.class, new Intent().putExtra("deptsId", "3001"));
        final TextView after = (TextView) again.findViewById(R.id.jx_plan_mark_detail_require);
        waitFor(() -> after.getText().length() > 0);
        // A fresh invest screen shows the balance 1000 lower than before the join.
        assertEquals(before - 1000, money(after));
    }

    @Test
    public void joinRefusals() throws Exception {
        login("13800000001");
        final Activity invest = launch(JxPlanInvestActivity.class, new Intent().putExtra("deptsId", "3001"));
        final TextView account = (TextView) invest.findViewById(R.id.jx_plan_mark_detail_require);
        waitFor(() -> account.getText().length() > 0);
        EditText input = (EditText) invest.findViewById(R.id.jx_plan_invest_edv_input);
        View join = invest.findViewById(R.id.jx_plan_mark_detail_join_btn);
        // An empty amount is refused before any request is sent.
        join.performClick();
        assertEquals("请输入投资金额", Ui.toast());
        input.setText("150");
        // The hint appears as the text changes, before any click: 150 is not a multiple of 100.
        assertEquals("投资金额只能是 100 的整数倍", ((TextView) invest.findViewById(R.id.jx_plan_invest_error)).getText().toString());
        join.performClick();
        assertEquals("请按照 100 的整数倍起投", Ui.toast());
        // One hundred more than the balance, so the balance check refuses it.
        input.setText("" + (money(account) + 100));
        join.performClick();
        assertEquals("用户余额不足", Ui.toast());
        // After the balance refusal the input is emptied.
        assertEquals("", input.getText().toString());
        input.setText("100.5");                                    // not whole: the same hint
        assertEquals("投资金额只能是 100 的整数倍", ((TextView) invest.findViewById(R.id.jx_plan_invest_error)).getText().toString());
        // A full plan reads as finished and can't be joined.
        Activity full = launch(JxPlanMarkDetailActivity.class, new Intent().putExtra("deptsId", "3002"));
        final TextView fullButton = (TextView) full.findViewById(R.id.jx_plan_mark_detail_join_btn);
        // A full plan's button reads "已完结" once loaded; clicking it only shows a toast.
        waitFor(() -> "已完结".contentEquals(fullButton.getText()));
        fullButton.performClick();
        assertEquals("该项目已满标", Ui.toast());
        // A user who has not authorized plan bidding is asked to do so first.
        login("13800000003");
        Activity detail = launch(JxPlanMarkDetailActivity.class, new Intent().putExtra("deptsId", "3001"));
        final TextView button = (TextView) detail.findViewById(R.id.jx_plan_mark_detail_join_btn);
        waitFor(() -> "马上加入".contentEquals(button.getText()));
        button.performClick();
        assertNotNull(Ui.shown(R.id.sure_title));
    }

    // The title sits below the status strip: on the default 470dp screen the second plan's row is past the fold.
    @Test
    @Config(qualifiers = "h640dp")
    public void holdingsAndTheLoansBehindThem() throws Exception {
        login("13800000001");
        final Activity home = launch(JxPlanUserHomeActivity.class, new Intent());
        final TextView amount = (TextView) home.findViewById(R.id.jx_plan_user_home_amount);
        // The amount may be shown with or without a thousands separator, so either form passes.
        waitFor(() -> amount.getText().toString().contains("10,000") || amount.getText().toString().contains("10000"));
        ((android.support.v4.view.ViewPager) home.findViewById(R.id.jx_plan_user_home_viewpager)).setCurrentItem(1);
        waitFor(() -> Ui.text(root(home), "计划A-3月") != null && Ui.text(root(home), "计划B-6月") != null);
        Ui.click(root(home), "计划B-6月");
        Intent next = nextStarted();
        assertEquals("3002", next.getStringExtra("deptsId"));
        final Activity loans = open(next, JxPlanUserHomeMarkDetailActivity.class);
        waitFor(() -> loans.findViewById(R.id.jx_plan_user_home_mark_name) != null);
        // The row is clicked by its own name text, taken from the view that shows it.
        Ui.click(root(loans), ((TextView) loans.findViewById(R.id.jx_plan_user_home_mark_name)).getText().toString());
        final Activity info = open(nextStarted(), JxPlanMarkInfoActivity.class);
        // The loan info screen has loaded once both its section labels appear.
        waitFor(() -> Ui.text(root(info), "借款主体") != null && Ui.text(root(info), "还款方式") != null);
    }
}

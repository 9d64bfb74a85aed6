/*
 * Robolectric tests of the automatic-bid flow for one signed-in user. They cover the overview
 * screen, the agreement and bank-authorisation path through a web form, and saving a plan with
 * rate, periods, amounts, project types and coupons. They then read that plan back on the overview
 * and settings screens, switch it off, and check the settings screen's input rules. Activities are
 * launched directly, and the intents they start are followed with inherited helpers such as
 * launch, nextStarted and waitFor. A plan saved earlier in a test is what later screens in that
 * test load, so the steps within a test depend on their order.
 */
package com.dorsadex.jjs.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsadex.jjs.AppTestBase;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.AutomaticBidActivity;
import com.dorsadex.jjs.activities.AutomaticBidJXQListActivity;
import com.dorsadex.jjs.activities.AutomaticBidProjectTypeActivity;
import com.dorsadex.jjs.activities.AutomaticBidSettingActivity;
import com.dorsadex.jjs.activities.BankUnderTakeAct;
import com.dorsadex.jjs.activities.RechargeSubmitActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Auto-bid overview, bank authorisation, on/off; its settings with project types and coupons (13800000001). */
public class AutoBidTest extends AppTestBase {

    /**
     * Runs before every test, so each one starts signed in as the same user.
     */
    @Before
    public void signIn() throws Exception {
        login("13800000001");
    }

    /**
     * Takes the next started intent, checks that it targets the expected activity, and launches
     * that activity with the same intent so its extras reach the screen. The test fails if another
     * screen was started.
     */
    private static <T extends android.app.Activity> T open(Class<T> type) throws Exception {
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return launch(type, next);
    }

    /**
     * Waits until the add/edit label has text, so that assertions read what the screen has set
     * rather than an empty label.
     */
    private static AutomaticBidActivity overview() throws Exception {
        AutomaticBidActivity auto = launch(AutomaticBidActivity.class, new Intent(RuntimeEnvironment.getApplication(), AutomaticBidActivity.class));
        waitFor(() -> ((TextView) auto.findViewById(R.id.rlv_add_self_motion_text)).getText().length() > 0);
        return auto;
    }

    /** The settings screen as the overview opens it for a user without a plan. */
    private static AutomaticBidSettingActivity newSettings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutomaticBidSettingActivity.class);
        // Both extras are "0", which matches the auto_id the overview sends when it opens the
        // settings after authorisation.
        intent.putExtra("auto_id", "0");
        intent.putExtra("is_autoMember", "0");
        return launch(AutomaticBidSettingActivity.class, intent);
    }

    /**
     * setText notifies the fields' text watchers just as typing would, which the maximum-amount
     * check relies on.
     */
    private static void type(AutomaticBidSettingActivity s, String min, String max, String retain) {
        ((EditText) s.findViewById(R.id.setting_top_invest_sum_left)).setText(min);
        ((EditText) s.findViewById(R.id.setting_top_invest_sum_right)).setText(max);
        ((EditText) s.findViewById(R.id.setting_top_retain_sum)).setText(retain);
    }

    @Test
    public void authorisingAtTheBankLeadsToTheSettings() throws Exception {
        AutomaticBidActivity auto = overview();
        assertEquals("添加投标方案", ((TextView) auto.findViewById(R.id.rlv_add_self_motion_text)).getText().toString());
        // The first click, made before the agreement is ticked, only toasts. The second click,
        // after agreeing, raises the authorisation popup, whose confirm button starts the bank
        // page with page_type 6.
        auto.findViewById(R.id.rlv_add_self_motion_layout).performClick();
        assertEquals("请同意并同意相关协议", ShadowToast.getTextOfLatestToast());
        auto.findViewById(R.id.self_motion_agreement_image_layout).performClick();      // agree
        auto.findViewById(R.id.rlv_add_self_motion_layout).performClick();
        Views.inDialog(R.id.sure_layout).performClick();                                  // authorise popup
        BankUnderTakeAct bank = open(BankUnderTakeAct.class);
        assertEquals(6, bank.getIntent().getIntExtra("page_type", 0));

        // Plays the web view's part: posts the bank form, then reports the return page as
        // finished, which moves the bank screen on to the result screen.
        TransferMarketTest.postForm(bank.getIntent().getStringExtra("params"));
        WebView web = first(bank.getWindow().getDecorView(), WebView.class);
        shadowOf(web).getWebViewClient().onPageFinished(web, bank.getIntent().getStringExtra("checkURL"));
        open(RechargeSubmitActivity.class);
        Intent settings = nextStarted();                          // told by the bank result, the overview opens the settings
        assertEquals(AutomaticBidSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("0", settings.getStringExtra("auto_id"));

        // With the authorisation already kept, a fresh overview skips the popup, and agreeing then
        // adding starts the settings straight away.
        AutomaticBidActivity back = overview();                   // the authorisation is kept: straight to the settings
        back.findViewById(R.id.self_motion_agreement_image_layout).performClick();
        back.findViewById(R.id.rlv_add_self_motion_layout).performClick();
        assertEquals(AutomaticBidSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void settingsWithTypesAndCouponsAreSavedShownAgainAndSwitchedOff() throws Exception {
        AutomaticBidSettingActivity s = newSettings();
        type(s, "100", "20000", "500");
        // doSelectType takes a value and a slot. Slot 3 sets the rate, 1 the shortest period and 2
        // the longest, as the later 9% and 30天～180天 assertions show.
        s.doSelectType("9%", 3);                                  // what the rate picker reports
        s.doSelectType("30天", 1);
        s.doSelectType("180天", 2);

        // Four project types are listed. Unticking the first and fourth leaves two, and the
        // settings line joins them with a trailing slash after each.
        s.findViewById(R.id.top_layout_rl9).performClick();
        AutomaticBidProjectTypeActivity types = open(AutomaticBidProjectTypeActivity.class);
        waitFor(() -> Views.rows(types.getWindow().getDecorView()).size() == 4);
        Views.rows(types.getWindow().getDecorView()).get(0).performClick();            // drop 新手专享
        Views.rows(types.getWindow().getDecorView()).get(3).performClick();            // drop 短期宝
        types.findViewById(R.id.project_type_sure).performClick();
        assertEquals("车贷宝/企业贷/", ((TextView) s.findViewById(R.id.setting_project_type_text)).getText().toString());

        // Turning the coupon switch back on is what opens the coupon list.
        s.findViewById(R.id.rl5).performClick();                  // off
        s.findViewById(R.id.rl5).performClick();                  // on: the coupon list opens
        AutomaticBidJXQListActivity coupons = open(AutomaticBidJXQListActivity.class);
        waitFor(() -> Views.rows(coupons.getWindow().getDecorView()).size() == 2);
        List<View> rows = Views.rows(coupons.getWindow().getDecorView());
        // A row's amount is only taken when its field loses focus, so the focus listener is called
        // by hand. The first row gets 2000 and the second is emptied, and the plan shown again
        // later holds a single coupon row.
        EditText from = (EditText) rows.get(0).findViewById(R.id.jxq_list_invest_sum_left);
        from.setText("2000");
        from.getOnFocusChangeListener().onFocusChange(from, false);
        EditText other = (EditText) rows.get(1).findViewById(R.id.jxq_list_invest_sum_left);
        other.setText("");
        other.getOnFocusChangeListener().onFocusChange(other, false);
        coupons.findViewById(R.id.bid_setting_bun_layout).performClick();
        assertEquals(View.VISIBLE, s.findViewById(R.id.recyclerview).getVisibility());

        // Saving answers asynchronously, so the test waits for the success toast rather than
        // asserting at once.
        s.findViewById(R.id.bid_setting_bun_layout).performClick();
        waitFor(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));

        AutomaticBidActivity auto = overview();
        waitFor(() -> "修改投标方案".equals(((TextView) auto.findViewById(R.id.rlv_add_self_motion_text)).getText().toString()));
        assertEquals("9%", ((TextView) auto.findViewById(R.id.self_motion_rate)).getText().toString());
        assertEquals("30天～180天", ((TextView) auto.findViewById(R.id.self_motion_date)).getText().toString());
        // The overview groups thousands, so 20000 is shown as 20,000, and it joins minimum and
        // maximum, and shortest and longest period, with a tilde.
        assertEquals("100元～20,000元", ((TextView) auto.findViewById(R.id.self_motion_sum)).getText().toString());

        // The settings are reopened from the overview, so the saved plan is loaded back into the
        // fields instead of the values typed in this test.
        auto.findViewById(R.id.activity_auto_bid_to_image).performClick();             // edit again: the saved plan is shown
        AutomaticBidSettingActivity again = open(AutomaticBidSettingActivity.class);
        waitFor(() -> "车贷宝/企业贷/".equals(((TextView) again.findViewById(R.id.setting_project_type_text)).getText().toString()));
        assertEquals("20000", ((EditText) again.findViewById(R.id.setting_top_invest_sum_right)).getText().toString());
        assertEquals("180天", ((TextView) again.findViewById(R.id.setting_top_invest_date_right)).getText().toString());
        assertEquals(1, Views.rows(again.findViewById(R.id.recyclerview)).size());

        // Switching off needs the confirm dialog, and the status text only changes once the answer
        // arrives, hence the wait.
        auto.findViewById(R.id.networktoggle).performClick();                          // switch off, confirm
        Views.inDialog(R.id.sure_layout).performClick();
        waitFor(() -> "已停止自动投标".equals(((TextView) auto.findViewById(R.id.self_motion_ranking)).getText().toString()));
    }

    @Test
    public void settingsAreValidatedBeforeSaving() throws Exception {
        AutomaticBidSettingActivity s = newSettings();
        View save = s.findViewById(R.id.bid_setting_bun_layout);
        String amountError = "出借金额输入有误，请重新输入";
        // Each case changes one field from the valid base of 100, 1000 and 0. An empty minimum,
        // 49, a minimum above the maximum, and fractional amounts all give the amount error. An
        // empty retained amount has its own toast.
        type(s, "", "1000", "0");
        save.performClick();
        assertEquals(amountError, ShadowToast.getTextOfLatestToast());
        type(s, "49", "1000", "0");
        save.performClick();
        assertEquals(amountError, ShadowToast.getTextOfLatestToast());
        type(s, "500", "400", "0");
        save.performClick();
        assertEquals(amountError, ShadowToast.getTextOfLatestToast());
        type(s, "100", "1000", "");
        save.performClick();
        assertEquals("请输入保留金额", ShadowToast.getTextOfLatestToast());
        type(s, "100.5", "1000", "0");                             // not whole amounts
        save.performClick();
        assertEquals(amountError, ShadowToast.getTextOfLatestToast());
        type(s, "100", "1000.5", "0");
        save.performClick();
        assertEquals(amountError, ShadowToast.getTextOfLatestToast());
        type(s, "100", "1000", "0");
        // Setting the shortest period to 60天 and the longest to 30天 puts the start after the end,
        // which the period check rejects.
        s.doSelectType("60天", 1);
        s.doSelectType("30天", 2);
        save.performClick();
        assertEquals("投标期限输入有误，请重新输入", ShadowToast.getTextOfLatestToast());
        EditText max = (EditText) s.findViewById(R.id.setting_top_invest_sum_right);
        // The maximum field is checked as its text changes. 2000001 is over the limit, so its last
        // digit is removed, leaving 200000, and a toast explains the cap.
        max.setText("2000001");                                    // above 2,000,000: the last digit is dropped
        assertEquals("200000", max.getText().toString());
        assertEquals("投标金额上限不能超过200万", ShadowToast.getTextOfLatestToast());

        s.findViewById(R.id.top_layout_rl9).performClick();
        AutomaticBidProjectTypeActivity types = open(AutomaticBidProjectTypeActivity.class);
        waitFor(() -> Views.rows(types.getWindow().getDecorView()).size() == 4);
        // The header row switches all four types off. Confirming with none chosen toasts and
        // leaves the screen open.
        types.findViewById(R.id.project_type_layout).performClick();                   // all off
        types.findViewById(R.id.project_type_sure).performClick();
        assertEquals("请选择项目类型", ShadowToast.getTextOfLatestToast());
        assertTrue(!types.isFinishing());
    }
}

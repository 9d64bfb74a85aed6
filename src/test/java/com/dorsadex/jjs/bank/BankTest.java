package com.dorsadex.jjs.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsadex.jjs.AppTestBase;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.AMapAct;
import com.dorsadex.jjs.activities.BankTradeRecordAct;
import com.dorsadex.jjs.activities.BankUnderTakeAct;
import com.dorsadex.jjs.activities.BankUserBalanceAct;
import com.dorsadex.jjs.activities.CheckMobileForOpenBankAct;
import com.dorsadex.jjs.activities.HuiFuCashActivity;
import com.dorsadex.jjs.activities.OpenUniteBankActivity;
import com.dorsadex.jjs.activities.OutlinkActivity;
import com.dorsadex.jjs.activities.RechargeActivity;
import com.dorsadex.jjs.activities.WithdrawalsAct;
import com.dorsadex.jjs.activities.DoOpenBankAct;
import com.dorsadex.jjs.activities.OpenBankHomeAct;
import com.dorsadex.jjs.activities.RechargeSubmitActivity;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.api.BankApi;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.Bank;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.util.BankAccountHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.AccountData;

public class BankTest extends AppTestBase {

    /** Opening the custody account: the app's own field checks, then the bank's page opens the account. */
    @Test
    public void openCustodyAccount() throws Exception {
        signIn("13800000002");
        OpenBankHomeAct home = launch(OpenBankHomeAct.class, pageIntent(BankAccountHelper.TYPE_BIND_BANK));
        waitText(home, R.id.tv_openbank_now, "马上开通银行存管");
        home.findViewById(R.id.rlv_opennow).performClick();
        Intent next = nextStarted();
        assertEquals(DoOpenBankAct.class.getName(), next.getComponent().getClassName());
        DoOpenBankAct open = launch(DoOpenBankAct.class, next);
        EditText name = (EditText) open.findViewById(R.id.edv_input_username);
        EditText id = (EditText) open.findViewById(R.id.edv_input_correct_num);
        EditText card = (EditText) open.findViewById(R.id.edv_input_password);
        // no field error shows before any input
        assertEquals(View.GONE, open.findViewById(R.id.idcard_error).getVisibility());
        assertEquals(View.GONE, open.findViewById(R.id.bankid_error).getVisibility());
        // the real name the server holds is filled in and locked
        assertEquals("李四", name.getText().toString());
        assertTrue(!name.isEnabled());
        // the user taps into the card field (Robolectric keeps the activity's focused view apart)
        shadowOf(open).setCurrentFocus(card);
        card.setText("6222021234567890123");
        open.findViewById(R.id.rlv_login).performClick();
        assertEquals("请输入真实身份证号", ShadowToast.getTextOfLatestToast());
        id.setText("1101051949123100");
        open.findViewById(R.id.rlv_login).performClick();
        assertEquals("身份证号不合法", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, open.findViewById(R.id.idcard_error).getVisibility());
        id.setText("11010519491231002X");
        card.setText("62220212345");
        open.findViewById(R.id.rlv_login).performClick();
        assertEquals("银行卡号不合法", ShadowToast.getTextOfLatestToast());
        card.setText("6222021234567890123");
        open.findViewById(R.id.rlv_login).performClick();
        next = nextStarted();
        assertEquals(BankUnderTakeAct.class.getName(), next.getComponent().getClassName());
        TextView tip = confirmOnBankPage(next);
        waitFor(() -> "操作成功!".equals(tip.getText().toString()));
    }

    /** A code sent earlier is still unused: opening first checks the mobile with it, then the form gets the code. */
    @Test
    public void openCustodyAccountChecksTheMobileFirst() throws Exception {
        signIn("13800000002");
        OpenBankHomeAct home = launch(OpenBankHomeAct.class, pageIntent(BankAccountHelper.TYPE_BIND_BANK));
        waitText(home, R.id.tv_openbank_now, "马上开通银行存管");
        BankApi.requestSmsCode(home, null);
        waitFor(() -> AccountData.smsCode(server, "13800000002") != null);
        home.findViewById(R.id.rlv_opennow).performClick();
        Intent next = nextStarted();
        assertEquals(CheckMobileForOpenBankAct.class.getName(), next.getComponent().getClassName());
        CheckMobileForOpenBankAct check = launch(CheckMobileForOpenBankAct.class, next);
        EditText code = (EditText) check.findViewById(R.id.edv_input_correct_num);
        check.findViewById(R.id.rlv_docheck).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        code.setText("1");
        check.findViewById(R.id.rlv_docheck).performClick();
        waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        String sent = AccountData.smsCode(server, "13800000002");
        code.setText(sent);
        check.findViewById(R.id.rlv_docheck).performClick();
        next = nextStarted();
        assertEquals(DoOpenBankAct.class.getName(), next.getComponent().getClassName());
        assertEquals(sent, next.getStringExtra("randomCode"));
        assertTrue(check.isFinishing());
    }

    /** Card page of the opened account: unbinding is turned to a withdrawal while money is left. */
    @Test
    public void custodyHomeUnbindWithMoneyLeft() throws Exception {
        signIn("13800000001");
        OpenBankHomeAct home = launch(OpenBankHomeAct.class, pageIntent(BankAccountHelper.TYPE_BIND_BANK));
        waitText(home, R.id.bank_name, "中国工商银行");
        home.findViewById(R.id.rlv_disband).performClick();
        Dialog pop = ShadowDialog.getLatestDialog();
        assertEquals("当前账户尚有余额", ((TextView) pop.findViewById(R.id.normal_content_line1)).getText().toString());
        pop.findViewById(R.id.sure_layout).performClick();
        // the withdraw page takes the card page's place
        waitText(home, R.id.tv_balance, "38700");

    }

    /** Binding a card to the opened account: the card number's check, the SMS code, then the card page. */
    @Test
    public void bindCardWithSmsCode() throws Exception {
        AccountData.set(server, "13800000003", "is_bank_card", "0");
        signIn("13800000003");
        OpenBankHomeAct home = launch(OpenBankHomeAct.class, pageIntent(BankAccountHelper.TYPE_BIND_BANK));
        waitFor(() -> home.findViewById(R.id.bank_tv_send_correct_num_tv) != null);
        EditText card = (EditText) home.findViewById(R.id.edv_input_correct_num);
        card.setText("62220202");
        home.findViewById(R.id.rlv_disband).performClick();
        assertEquals("银行卡号不合法", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.bank_tv_send_correct_num_tv).performClick();
        waitFor(() -> AccountData.smsCode(server, "13800000003") != null);
        card.setText("6222020200998877665");
        ((EditText) home.findViewById(R.id.bank_code_modification_edt)).setText(AccountData.smsCode(server, "13800000003"));
        home.findViewById(R.id.rlv_disband).performClick();
        waitText(home, R.id.bank_name, "中国工商银行");
        assertEquals("6222020200998877665", AccountData.user(server, "13800000003", "bank_num"));
    }

    /** Trade-password tab, opened as BankAccountHelper routes it: the password is changed on the bank's page. */
    @Test
    public void tradePasswordOnBankPage() throws Exception {
        signIn("13800000001");
        // BankAccountHelper opens the trade-password page as the custody home on its right-hand tab
        Intent intent = pageIntent(BankAccountHelper.PAGE_TYPE_DEPOSIT);
        intent.putExtra("requestType", BankAccountHelper.REQUEST_TYPE_TRADE_PASSWORD);
        OpenBankHomeAct psd = launch(OpenBankHomeAct.class, intent);
        waitText(psd, R.id.tv_set_trade_psd, "修改交易密码");
        psd.findViewById(R.id.tv_set_trade_psd).performClick();
        Intent next = nextStarted();
        assertEquals(BankUnderTakeAct.class.getName(), next.getComponent().getClassName());
        TextView tip = confirmOnBankPage(next);
        waitFor(() -> "操作成功!".equals(tip.getText().toString()));
    }

    /** Recharge: the minimum the app checks, then the bank's page; the page shows the balance up by the amount. */
    @Test
    public void rechargeThroughBankPage() throws Exception {
        signIn("13800000001");
        OpenBankHomeAct home = launch(OpenBankHomeAct.class, pageIntent(BankAccountHelper.TYPE_RECHARGE));
        waitText(home, R.id.tv_balance, "38700.00");
        EditText amount = (EditText) home.findViewById(R.id.edv_input_amount);
        amount.setText("50");
        home.findViewById(R.id.rlv_opennow).performClick();
        assertEquals("最低充值金额为: 100 元", ShadowToast.getTextOfLatestToast());
        amount.setText("500");
        home.findViewById(R.id.rlv_opennow).performClick();
        Intent next = nextStarted();
        assertEquals(BankUnderTakeAct.class.getName(), next.getComponent().getClassName());
        TextView tip = confirmOnBankPage(next);
        waitFor(() -> "操作成功!".equals(tip.getText().toString()));
        waitText(home, R.id.tv_balance, "39200.00");
    }

    /**
     * Withdraw: an amount over the balance is refused by the app; the whole balance is a large withdrawal, made
     * through a chosen bank branch (whose address opens the map, which can't reach its server) and the bank's page.
     */
    @Test
    public void withdrawLargeThroughBranch() throws Exception {
        signIn("13800000001");
        OpenBankHomeAct home = launch(OpenBankHomeAct.class, pageIntent(BankAccountHelper.TYPE_WITHDRAW));
        waitText(home, R.id.tv_balance, "38700");
        EditText amount = (EditText) home.findViewById(R.id.edv_input_amount);
        amount.setText("38700.01");
        home.findViewById(R.id.rlv_opennow).performClick();
        assertEquals("提现金额超出余额", ShadowToast.getTextOfLatestToast());
        amount.setText("38700");
        home.findViewById(R.id.rlv_opennow).performClick();
        // the fee comes from the server, under a loading HUD: wait for the fee dialog itself
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sure_layout) != null);
        Dialog fee = ShadowDialog.getLatestDialog();
        String feeTip = ((TextView) fee.findViewById(R.id.pop_submit_tip)).getText().toString();   // all of it recharged, not lent: 0.2%
        assertTrue(feeTip, feeTip.contains("38700.00元") && feeTip.contains("(77.40元)"));
        fee.findViewById(R.id.sure_layout).performClick();
        // the loading HUD may show before the confirm dialog: wait for the one with the confirm button
        waitFor(() -> ShadowDialog.getLatestDialog() != fee && ShadowDialog.getLatestDialog().findViewById(R.id.sure_layout) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_layout).performClick();
        Intent next = nextStarted();
        assertEquals(OpenUniteBankActivity.class.getName(), next.getComponent().getClassName());
        OpenUniteBankActivity branches = launch(OpenUniteBankActivity.class, next);
        waitFor(() -> branches.findViewById(R.id.open_unite_bank_name) != null);
        branches.findViewById(R.id.icon_layout).performClick();
        Intent map = nextStarted();
        assertEquals(AMapAct.class.getName(), map.getComponent().getClassName());
        launch(AMapAct.class, map);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("没有搜索到"));
        View row = branches.findViewById(R.id.open_unite_bank_name);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        branches.findViewById(R.id.open_unite_button_layout).performClick();
        next = nextStarted();
        assertEquals(BankUnderTakeAct.class.getName(), next.getComponent().getClassName());
        TextView tip = confirmOnBankPage(next);
        waitFor(() -> "操作成功!".equals(tip.getText().toString()));
        waitText(home, R.id.tv_balance, "0.00");
    }

    /** Older escrow: recharge with a chosen bank, the escrow's page reports back, the balance shows the amount. */
    @Test
    public void huiFuRecharge() throws Exception {
        signIn("13800000002");
        RechargeActivity act = launch(RechargeActivity.class, new Intent());
        waitText(act, R.id.tv_current_amount, "0.00元");
        waitFor(() -> answered(ApiUrls.memberToRechargeUrl));      // the screen asks twice; a late answer resets it
        act.findViewById(R.id.rlv_recharge_now).performClick();
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());
        act.findViewById(R.id.rlv_addbank_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        ((EditText) act.findViewById(R.id.edv_input_amount)).setText("300");
        act.findViewById(R.id.rlv_recharge_now).performClick();
        playEscrowPage(act, 1015);
        waitText(act, R.id.tv_current_amount, "300.00元");
    }

    /** Older escrow: withdraw to the bound card; the escrow's page reports back and the cash result screen opens. */
    @Test
    public void huiFuWithdraw() throws Exception {
        signIn("13800000003");
        WithdrawalsAct act = launch(WithdrawalsAct.class, new Intent());
        waitText(act, R.id.tv_current_amount, "5,796.10");
        waitFor(() -> answered(ApiUrls.memberCashUiUrl));
        act.findViewById(R.id.rlv_recharge_now).performClick();
        assertEquals(act.getString(R.string.input_count), ShadowToast.getTextOfLatestToast());
        ((EditText) act.findViewById(R.id.edv_input_amount)).setText("2000");
        act.findViewById(R.id.rlv_recharge_now).performClick();
        playEscrowPage(act, 1003);
        assertEquals(HuiFuCashActivity.class.getName(), nextStarted().getComponent().getClassName());
        waitText(act, R.id.tv_current_amount, "3,796.10");
    }

    /** Without quick pay the bound cards are listed, and when the screen comes back it lists the cards of the new reply. */
    @Test
    public void withdrawalListsTheLatestCards() throws Exception {
        AccountData.set(server, "13800000003", "pay_type", "0");
        signIn("13800000003");
        ActivityController<WithdrawalsAct> screen = Robolectric.buildActivity(WithdrawalsAct.class, new Intent()).setup();
        ListView cards = screen.get().findViewById(R.id.binded_bank_list);
        waitFor(() -> cards.getAdapter() != null && answered(ApiUrls.memberCashUiUrl));
        AccountData.set(server, "13800000003", "bank_num", "6222020200998877665");
        screen.pause().resume();
        waitFor(() -> answered(ApiUrls.memberCashUiUrl)
                && "6222020200998877665".equals(((Bank) cards.getAdapter().getItem(0)).bank_num));
    }

    /** Turned (recreated), the balance and the records screens each list their entries in one page again. */
    @Test
    public void balanceAndRecordsAfterRotation() throws Exception {
        signIn("13800000001");
        for (Class<? extends FragmentActivity> type : Arrays.asList(BankUserBalanceAct.class, BankTradeRecordAct.class)) {
            FragmentActivity turned = Robolectric.buildActivity(type, new Intent()).setup().recreate().get();
            waitFor(() -> {
                RecyclerView list = recycler(turned.getWindow().getDecorView());
                return list.getAdapter().getItemCount() >= 7;
            });
            assertEquals(1, turned.getSupportFragmentManager().getFragments().size());
        }
    }

    /** Turned (recreated), the page for an account not yet opened is shown once, with its page type. */
    @Test
    public void notOpenedPageAfterRotation() throws Exception {
        signIn("13800000002");
        FragmentActivity turned = Robolectric.buildActivity(OpenBankHomeAct.class, pageIntent(BankAccountHelper.PAGE_TYPE_DEPOSIT))
                .setup().recreate().get();
        waitFor(() -> !turned.getSupportFragmentManager().getFragments().isEmpty());
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(1, turned.getSupportFragmentManager().getFragments().size());
    }

    /** Plays the web view on the escrow's page OutlinkActivity opens for a result, and hands the result back. */
    void playEscrowPage(Activity caller, int expected) throws Exception {
        Intent next = nextStarted();
        assertEquals(OutlinkActivity.class.getName(), next.getComponent().getClassName());
        OutlinkActivity out = launch(OutlinkActivity.class, next);
        HttpURLConnection c = (HttpURLConnection) new URL(next.getStringExtra("openUrl")).openConnection();
        String page = new String(c.getInputStream().readAllBytes(), "UTF-8");
        String landed = c.getURL().toString();
        WebView web = (WebView) out.findViewById(R.id.webview);
        assertFalse(web.getSettings().getAllowFileAccess());
        shadowOf(web).getWebViewClient().onPageStarted(web, landed, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, landed);
        Object handler = shadowOf(web).getJavascriptInterface("handler");
        Method show = handler.getClass().getMethod("show", String.class);
        show.setAccessible(true);
        show.invoke(handler, page);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expected, shadowOf(out).getResultCode());
        shadowOf(caller).receiveResult(next, expected, null);
    }

    /** Logs in, then fetches member_index again so the per-user account flags are current. */
    static void signIn(String phone) throws Exception {
        login(phone);
        // the account flags are kept per user, so, as the user centre does after login, they are fetched again
        final Context context = RuntimeEnvironment.getApplication();
        final boolean[] done = new boolean[1];
        UserApi.getMemberIndex(context, new RequestManager.ResponseCallback() {
            public void onSuccess(BaseResponse result) {
                done[0] = true;
            }

            public void onFail() {
            }
        }, UserSession.getUserId(context));
        waitFor(() -> done[0]);
    }

    /** Waits until the view (which may come with a fragment still being added) shows text containing the given. */
    static void waitText(final Activity act, final int id, final String text) throws Exception {
        try {
            waitFor(() -> act.findViewById(id) != null && ((TextView) act.findViewById(id)).getText().toString().contains(text));
        } catch (AssertionError e) {
            View v = act.findViewById(id);
            throw new AssertionError("wanted " + text + ", shows " + (v == null ? null : ((TextView) v).getText()));
        }
    }


    static Intent pageIntent(int page) {
        Intent intent = new Intent();
        intent.putExtra("pageType", page);
        return intent;
    }

    /**
     * Plays the web view's part on the bank's page: posts the form BankUnderTakeAct loads, follows the bank's return,
     * and reports the page it lands on; then waits for the result screen and returns its tip line.
     */
    TextView confirmOnBankPage(Intent underTake) throws Exception {
        BankUnderTakeAct act = launch(BankUnderTakeAct.class, underTake);
        String form = underTake.getStringExtra("params");
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(form);
        assertTrue(action.find());
        StringBuilder body = new StringBuilder();
        Matcher input = Pattern.compile("name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(form);
        while (input.find()) {
            body.append(body.length() == 0 ? "" : "&").append(input.group(1)).append('=')
                    .append(URLEncoder.encode(android.text.Html.fromHtml(input.group(2)).toString(), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(android.text.Html.fromHtml(action.group(1)).toString()).openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        while (in.read() >= 0) {
        }
        WebView web = (WebView) act.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().onPageFinished(web, c.getURL().toString());
        Intent result = nextStarted();
        assertEquals(RechargeSubmitActivity.class.getName(), result.getComponent().getClassName());
        return (TextView) launch(RechargeSubmitActivity.class, result).findViewById(R.id.tv_tip_line1);
    }
}

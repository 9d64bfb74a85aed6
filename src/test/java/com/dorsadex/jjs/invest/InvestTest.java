/*
 * Runs a whole investment: the confirm screen with its interest coupon, the authorisation and
 * confirm dialogs, the bank page, the result screen and the success screen with its interest
 * figure. Each step takes the intent the previous screen started with nextStarted and builds the
 * next activity from it, because Robolectric records started activities without running them. The
 * bank page's WebView loads nothing here, so submitForm does the browser's part: it posts the
 * page's form over HTTP and follows the redirect itself. The address it lands on is then given to
 * the WebView client's onPageFinished, and the app carries on as if the page had loaded.
 */
package com.dorsadex.jjs.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BankUnderTakeAct;
import com.dorsadex.jjs.activities.InterestSelectAct;
import com.dorsadex.jjs.activities.InvestSuccessAct;
import com.dorsadex.jjs.activities.NewDoInvestActivity;
import com.dorsadex.jjs.activities.RechargeSubmitActivity;
import com.dorsadex.jjs.api.ApiUrls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Invest in a loan: confirmation, the bank page, the success screen. */
public class InvestTest extends InvestBase {

    /** Starts the confirm screen as the loan detail's "invest now" does (MarkDetailActivity.startInvest). */
    private NewDoInvestActivity openInvest(String borrowId) throws Exception {
        login("13800000001");
        Intent intent = new Intent().putExtra("borrowId", borrowId).putExtra("password", "")
                .putExtra("expectIncome", "0.00").putExtra("is_reward_new", "0");
        NewDoInvestActivity screen = launch(NewDoInvestActivity.class, intent);
        TextView balance = screen.findViewById(R.id.tv_zhye);
        // The balance showing means the account answer has arrived before the coupon and amount
        // are touched.
        waitFor(() -> balance.getText().toString().contains("38700.00"));
        return screen;
    }

    @Test
    public void investThroughTheBankPageShowsSuccess() throws Exception {
        NewDoInvestActivity screen = openInvest("2002");
        screen.findViewById(R.id.rlv_jxq_layout).performClick();        // the coupon picker: only the one usable coupon
        RecyclerView coupons = list(Robolectric.buildActivity(InterestSelectAct.class, nextStarted()).setup().get());
        // list already waits for a non-empty adapter; also waiting for the coupon-list answer
        // makes the count of 1 the one left after that answer was handled.
        waitFor(() -> answered(ApiUrls.memberInterestRateListUrl));
        assertEquals(1, coupons.getAdapter().getItemCount());
        ((EditText) screen.findViewById(R.id.edv_input_money_cnt)).setText("1000");
        screen.findViewById(R.id.iv_marktype).performClick();
        screen.findViewById(R.id.rlv_invest_now).performClick();
        // The first dialog is the authorisation prompt; its sure button brings up the confirm
        // dialog with the amount to pay.
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_impower_sure_layout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // No full-cut coupon is applied, so the amount to pay equals the 1000 typed.
        assertEquals("1000.00", ((TextView) confirm.findViewById(R.id.yf_count)).getText().toString());
        confirm.findViewById(R.id.sure_layout).performClick();

        Intent bank = nextStarted();
        assertEquals(BankUnderTakeAct.class.getName(), bank.getComponent().getClassName());
        BankUnderTakeAct page = Robolectric.buildActivity(BankUnderTakeAct.class, bank).setup().get();
        // The web view's part: submit the page's form to the bank, then reach the return address.
        String landed = submitForm(bank.getStringExtra("params"));
        // The bank page holds one WebView; the first one in the tree is taken.
        WebView web = Views.all(page.getWindow().getDecorView(), WebView.class).get(0);
        // Handing the return address to onPageFinished is what starts RechargeSubmitActivity.
        shadowOf(web).getWebViewClient().onPageFinished(web, landed);

        Intent result = nextStarted();
        assertEquals(RechargeSubmitActivity.class.getName(), result.getComponent().getClassName());
        // Setting up RechargeSubmitActivity is enough for it to start InvestSuccessAct.
        Robolectric.buildActivity(RechargeSubmitActivity.class, result).setup();
        Intent success = nextStarted();
        assertEquals(InvestSuccessAct.class.getName(), success.getComponent().getClassName());
        InvestSuccessAct done = Robolectric.buildActivity(InvestSuccessAct.class, success).setup().get();
        // 1000 for 3 months at 10.5% and the 1% interest coupon chosen by default: 9.58 a month.
        TextView interest = done.findViewById(R.id.can_get_apr_money);
        // Each month's 9.58 is rounded before the three months are added: 3 × 9.58 = 28.74, where
        // the unrounded 9.583 would give 28.75.
        waitFor(() -> "28.74 元".equals(interest.getText().toString()));
        // the share buttons below the figures open the share choices
        done.findViewById(R.id.weixin).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.iv_wx));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Posts the hidden fields of the bank form and follows the bank's redirect; returns the address landed on. */
    private static String submitForm(String html) throws Exception {
        // The first action attribute is taken as the form's target; values go through
        // Html.fromHtml so entities such as &amp; become plain text before use.
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(html);
        assertTrue(action.find());
        StringBuilder body = new StringBuilder();
        // The pattern needs name directly before value with one space between; the pairs are
        // URL-encoded and joined as a=1&b=2.
        Matcher input = Pattern.compile("name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(html);
        while (input.find()) {
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(input.group(1), "UTF-8")).append('=')
                    .append(URLEncoder.encode(android.text.Html.fromHtml(input.group(2)).toString(), "UTF-8"));
        }
        HttpURLConnection post = (HttpURLConnection) new URL(android.text.Html.fromHtml(action.group(1)).toString()).openConnection();
        // Redirects are not followed, so the 302 and its Location header can be checked and
        // returned.
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        assertEquals(302, post.getResponseCode());
        String location = post.getHeaderField("Location");
        // A GET to the Location must answer 200, so the address returned is one the server serves.
        assertEquals(200, ((HttpURLConnection) new URL(location).openConnection()).getResponseCode());
        return location;
    }
}

/*
 * Robolectric tests of buying transfers. They cover the market list on the home screen and its
 * loss filter, a transfer's detail with its buyers, product tabs and income calculator, and a full
 * purchase through the bank web page. Transfer ids are looked up from the market API by price
 * rather than fixed. The purchase is checked by reading the invested amount back from the detail
 * API. postForm does the web view's form submission and is shared with the auto-bid tests.
 */
package com.dorsadex.jjs.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorsadex.jjs.AppTestBase;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BankUnderTakeAct;
import com.dorsadex.jjs.activities.CRMarkInvestRecordAct;
import com.dorsadex.jjs.activities.CR_DoInvestAct;
import com.dorsadex.jjs.activities.CR_MarkDetailActivity;
import com.dorsadex.jjs.activities.ChangeBorrowInfoTabAct;
import com.dorsadex.jjs.activities.HomeActivity;
import com.dorsadex.jjs.activities.RechargeSubmitActivity;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The transfer market, a transfer's details, buying a transfer (seed: 13800000003 sells parts of loan 2007). */
public class TransferMarketTest extends AppTestBase {

    @Before
    public void signIn() throws Exception {
        login("13800000001");
    }

    /** The intent the app's navigator puts for a transfer's detail. */
    private static Intent detailIntent(String transferId) {
        // Calls the app's own navigator and takes the intent it started, so the detail is launched
        // with exactly the extras the app sets.
        ActivityNavigator.openChangeRealDetail(RuntimeEnvironment.getApplication(), transferId);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Id of the transfer on the market at this price, as the server stand-in lists it. */
    private static String onSale(double price) throws Exception {
        // Prices are compared as doubles for exact equality, which holds for listed two-decimal
        // values such as 1200.00 against 1200.
        for (JsonElement t : Views.post(ApiUrls.transferIndexUrl, "condition_duration=0&condition_earn=0").getAsJsonArray("transfer_list")) {
            if (t.getAsJsonObject().get("transfer_price").getAsDouble() == price) {
                return t.getAsJsonObject().get("transfer_id").getAsString();
            }
        }
        // Fails the test when no listed transfer has that price.
        throw new AssertionError("no transfer at " + price);
    }

    private static <T extends Activity> T open(Class<T> type) throws Exception {
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return launch(type, next);
    }

    @Test
    public void marketListsTransfersFiltersByLossAndOpensOne() throws Exception {
        // Tab 1 holds the financing page, and the transfer list button only exists once that tab
        // is built, hence the wait.
        HomeActivity home = launch(HomeActivity.class, new Intent());
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        waitFor(() -> home.findViewById(R.id.change_borrowlist) != null);
        home.findViewById(R.id.change_borrowlist).performClick();
        View market = home.findViewById(R.id.finacing_change_view);
        // The list asks for page 1 when made and again when shown; filtering before both answers are in would let
        // the second one bring the unfiltered list back.
        waitFor(() -> Views.rows(market).size() == 2 && answered(ApiUrls.transferIndexUrl));
        String all = Views.text(market);
        assertTrue(all, all.contains("1200.00") && all.contains("850.00") && all.contains("企业贷E027"));

        home.findViewById(R.id.selector3).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = first(popup.getContentView(), ListView.class);
        // Item 1 of the filter popup is chosen by position and id 1, without a row view.
        choices.performItemClick(null, 1, 1);                      // 亏本转让: sold below its principal
        waitFor(() -> Views.rows(market).size() == 1);
        assertEquals("亏本转让", ((TextView) home.findViewById(R.id.tv_selector3)).getText().toString());
        assertTrue(Views.text(market).contains("850.00"));

        Views.rows(market).get(0).performClick();
        Intent detail = nextStarted();
        assertEquals(CR_MarkDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Only the 850.00 row is left, and it opens the transfer priced 1350, whose remaining
        // amount on the detail screen is 850.00.
        assertEquals(onSale(1350), detail.getStringExtra("transfer_id"));
    }

    @Test
    public void detailShowsTransferBuyersProductTabsAndCalculator() throws Exception {
        CR_MarkDetailActivity detail = launch(CR_MarkDetailActivity.class, detailIntent(onSale(1350)));
        waitFor(() -> detail.findViewById(R.id.scv_detail).getVisibility() == View.VISIBLE);
        assertEquals("企业贷E027", ((TextView) detail.findViewById(R.id.borrow_name)).getText().toString());
        assertEquals("1,350.00", ((TextView) detail.findViewById(R.id.tv_zrze_money_count)).getText().toString());
        assertEquals("850.00", ((TextView) detail.findViewById(R.id.tv_syje_money_count)).getText().toString());
        // 1350 − 850 = 500 already bought, which matches the two buyers of 200 and 300 listed
        // next.
        assertEquals("已有2人加入", ((TextView) detail.findViewById(R.id.tv_join_member_info)).getText().toString());

        detail.findViewById(R.id.rlv_join_member_info).performClick();
        CRMarkInvestRecordAct buyers = open(CRMarkInvestRecordAct.class);
        waitFor(() -> Views.rows(buyers.getWindow().getDecorView()).size() == 2);
        String rows = Views.text(buyers.getWindow().getDecorView());
        assertTrue(rows, rows.contains("200") && rows.contains("300"));

        detail.findViewById(R.id.rlv_product_detail).performClick();
        ChangeBorrowInfoTabAct product = open(ChangeBorrowInfoTabAct.class);
        waitFor(() -> Views.text(product.getWindow().getDecorView()).contains("11.00%"));
        // turned (recreated), it shows the loan again
        Activity turned = Robolectric.buildActivity(ChangeBorrowInfoTabAct.class, product.getIntent()).setup().recreate().get();
        waitFor(() -> Views.text(turned.getWindow().getDecorView()).contains("11.00%"));

        detail.findViewById(R.id.iv_invest_now).performClick();
        // The calculator popup is looked up across all windows, since it is not part of the detail
        // screen's own view tree.
        TextView total = (TextView) Views.inDialog(R.id.tv_income);
        // The popup asks twice for the least, 50; both answers come in before the amount changes.
        waitFor(() -> answered(ApiUrls.transferProfitByInvestTransferUrl) && Float.parseFloat(total.getText().toString()) > 50);
        ((EditText) Views.inDialog(R.id.edv_input_money)).setText("400");
        waitFor(() -> !total.getText().toString().equals("0") && Float.parseFloat(total.getText().toString()) > 400);
    }

    @Test
    public void buyingATransferGoesThroughTheBankPageAndIsKept() throws Exception {
        String transferId = onSale(1200);
        CR_MarkDetailActivity detail = launch(CR_MarkDetailActivity.class, detailIntent(transferId));
        waitFor(() -> "马上加入".equals(((TextView) detail.findViewById(R.id.tv_bottom_title)).getText().toString()));
        detail.findViewById(R.id.rlv_invest_now).performClick();
        CR_DoInvestAct buy = open(CR_DoInvestAct.class);
        waitFor(() -> buy.findViewById(R.id.scv_detail).getVisibility() == View.VISIBLE);
        EditText amount = (EditText) buy.findViewById(R.id.edv_input_money_cnt);
        TextView error = (TextView) buy.findViewById(R.id.tv_input_error);

        // Input checks run in order: an empty amount toasts, 50 shows an inline error, and 5000 is
        // above the 1200 left, so it is set back to 1200.00.
        buy.findViewById(R.id.rlv_invest_now).performClick();
        assertEquals("请输入出借金额", ShadowToast.getTextOfLatestToast());
        amount.setText("50");
        assertEquals("不足最低出借要求", error.getText().toString());
        amount.setText("5000");                                     // above what is left: set back to it
        assertEquals("1200.00", amount.getText().toString());
        buy.findViewById(R.id.rlv_invest_now).performClick();
        assertEquals("请阅读并同意相关协议", ShadowToast.getTextOfLatestToast());

        amount.setText("600");
        // The expected income starts at 0.00 and is filled in for 600 by a request, so it is
        // waited on before agreeing.
        waitFor(() -> !((TextView) buy.findViewById(R.id.tv_expect_income)).getText().toString().equals("0.00"));
        buy.findViewById(R.id.iv_marktype).performClick();          // agree
        buy.findViewById(R.id.rlv_invest_now).performClick();       // signature authorisation popup
        // Two popups in turn: first the signature authorisation, then the purchase confirmation,
        // each found in whichever window shows it.
        Views.inDialog(R.id.pop_impower_sure_layout).performClick();
        Views.inDialog(R.id.sure_layout).performClick();            // confirm
        BankUnderTakeAct bank = open(BankUnderTakeAct.class);

        // The web view's part: submit the form to the bank page, then report the return page.
        Intent bankIntent = bank.getIntent();
        postForm(bankIntent.getStringExtra("params"));
        WebView web = first(bank.getWindow().getDecorView(), WebView.class);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, bankIntent.getStringExtra("checkURL"));
        RechargeSubmitActivity result = open(RechargeSubmitActivity.class);
        // The result screen goes on to the home screen by itself, so started intents are polled
        // until one targets HomeActivity.
        waitFor(() -> nextStartedIs(HomeActivity.class));

        // The purchase is kept by the server: the transfer's invested amount reads 600.00.
        assertEquals("600.00", Views.post(ApiUrls.transferDetailUrl, "transfer_id=" + transferId)
                .get("transfer_price_invested").getAsString());
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each poll consumes one started
     * intent, and intents for other screens are dropped along the way.
     */
    private static boolean nextStartedIs(Class<?> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next != null && type.getName().equals(next.getComponent().getClassName());
    }

    /** Posts the auto-submitting form the app loads into its web view, as the browser would. */
    static void postForm(String html) throws Exception {
        // Only a name attribute followed by whitespace and then a value attribute is matched as a
        // field, and the first action attribute gives the URL.
        Matcher action = Pattern.compile("action=['\"]([^'\"]+)['\"]").matcher(html);
        assertTrue(html, action.find());
        StringBuilder body = new StringBuilder();
        Matcher field = Pattern.compile("name=['\"]([^'\"]+)['\"]\\s+value=['\"]([^'\"]*)['\"]").matcher(html);
        while (field.find()) {
            // Pairs are joined with & and URL-encoded in UTF-8 as a form body, so name "a b" with
            // value "1" becomes a+b=1.
            body.append(body.length() == 0 ? "" : "&").append(java.net.URLEncoder.encode(field.group(1), "UTF-8"))
                    .append('=').append(java.net.URLEncoder.encode(field.group(2), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(action.group(1)).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // Redirects are not followed, so the bank page's own 302 answer can be asserted.
        // getResponseCode is what completes the request.
        c.setInstanceFollowRedirects(false);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        assertEquals(302, c.getResponseCode());
    }
}

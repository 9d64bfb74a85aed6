/*
 * Robolectric tests of a user's own transfers. They cover the three-tab list of transferable,
 * transferring and transferred investments, the proceeds of one transfer, and cancelling a
 * transfer. They also cover putting an investment up for sale, with its fee, net amount and price
 * limits. Tabs are read through the fragments the view pager has created, and outcomes are
 * cross-checked against the market list fetched straight from the API. Seed data fixes the row
 * counts and amounts the tests wait for, and each test opens the screen afresh after signing in.
 */
package com.dorsadex.jjs.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsadex.jjs.AppTestBase;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.ChangeMoneyCenterActivity;
import com.dorsadex.jjs.activities.ChangeRealHomeListAct;
import com.dorsadex.jjs.activities.DoChangeRealAct;
import com.dorsadex.jjs.api.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** My transfers (tabs, cancel, proceeds) and putting an investment up for transfer, as seed user 13800000003. */
public class MyTransfersTest extends AppTestBase {

    @Before
    public void signIn() throws Exception {
        login("13800000003");
    }

    /** The user centre's grid starts the screen with no extras. */
    private static ChangeRealHomeListAct openMyTransfers() {
        return launch(ChangeRealHomeListAct.class, new Intent(RuntimeEnvironment.getApplication(), ChangeRealHomeListAct.class));
    }

    /** Rows of tab index (0 transferable, 1 transferring, 2 transferred). */
    private static List<View> tab(ChangeRealHomeListAct screen, int index) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so a tab's
        // fragment can be found by tag. A page not yet created, or without a view, gives an empty
        // list, which lets waitFor keep polling until it appears.
        Fragment page = screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.id_stickynavlayout_viewpager + ":" + index);
        return page == null || page.getView() == null ? new ArrayList<View>() : Views.rows(page.getView());
    }

    private static String marketText() throws Exception {
        // Both filters are 0. The JSON answer is returned as text so tests can search it for a
        // transfer price.
        return Views.post(ApiUrls.transferIndexUrl, "condition_duration=0&condition_earn=0").toString();
    }

    @Test
    public void tabsListTransfersCancelOneAndShowProceeds() throws Exception {
        ChangeRealHomeListAct screen = openMyTransfers();
        // The three pages load independently, so all three counts (two, two and one rows) are
        // waited on together.
        waitFor(() -> tab(screen, 0).size() == 2 && tab(screen, 1).size() == 2 && tab(screen, 2).size() == 1);
        String selling = Views.text(tab(screen, 1).get(0)) + Views.text(tab(screen, 1).get(1));
        assertTrue(selling, selling.contains("1350.00") && selling.contains("1200.00") && selling.contains("转让价格(元)"));
        assertTrue(Views.text(tab(screen, 2).get(0)).contains("797.60"));           // 800 less the 0.3% fee

        // Row order is not relied on: the row showing 1350.00 is used for proceeds, and the other
        // one is cancelled later.
        View proceedsRow = Views.text(tab(screen, 1).get(0)).contains("1350.00") ? tab(screen, 1).get(0) : tab(screen, 1).get(1);
        proceedsRow.findViewById(R.id.rlv_seedetail).performClick();
        Intent next = nextStarted();
        assertEquals(ChangeMoneyCenterActivity.class.getName(), next.getComponent().getClassName());
        ChangeMoneyCenterActivity proceeds = launch(ChangeMoneyCenterActivity.class, next);
        waitFor(() -> Views.rows(proceeds.getWindow().getDecorView()).size() == 2);
        assertEquals("500.00", ((TextView) proceeds.findViewById(R.id.change_money_invest)).getText().toString());
        // 500 invested less 0.3% is 500 − 1.50 = 498.50.
        assertEquals("498.50", ((TextView) proceeds.findViewById(R.id.change_money_reality)).getText().toString());

        View cancelRow = proceedsRow == tab(screen, 1).get(0) ? tab(screen, 1).get(1) : tab(screen, 1).get(0);
        cancelRow.findViewById(R.id.rlv_operate).performClick();
        Views.inDialog(R.id.sure_layout).performClick();                 // cancel the 1200 transfer
        // The cancel request answers with a second dialog, and its content view appearing marks
        // that the answer has arrived.
        waitFor(() -> Views.inDialog(R.id.content1) != null);
        Views.inDialog(R.id.sure_layout).performClick();                 // "cancelled": reloads the tab
        waitFor(() -> tab(screen, 1).size() == 1);
        // The cancelled 1200.00 transfer must also be gone from the market.
        assertTrue(!marketText().contains("\"transfer_price\":\"1200.00\""));
    }

    @Test
    public void puttingAnInvestmentUpForTransferShowsItAsTransferringAndOnTheMarket() throws Exception {
        ChangeRealHomeListAct screen = openMyTransfers();
        waitFor(() -> tab(screen, 0).size() == 2);
        // Picks the row holding 8000, whichever position it has.
        View row = Views.text(tab(screen, 0).get(0)).contains("8000") ? tab(screen, 0).get(0) : tab(screen, 0).get(1);
        row.findViewById(R.id.img_goto_changereal).performClick();
        DoChangeRealAct sell = launch(DoChangeRealAct.class, nextStarted());
        TextView fair = (TextView) sell.findViewById(R.id.gongyun_cnt);
        TextView fee = (TextView) sell.findViewById(R.id.change_service_count);
        // Both the fair amount and the fee are waited on, because the fee is first computed for
        // the fair amount before any price is typed.
        waitFor(() -> fair.getText().length() > 0 && !fee.getText().toString().isEmpty());
        double fairAmount = Double.parseDouble(fair.getText().toString());
        assertTrue(fairAmount >= 8000);
        waitFor(() -> String.format("%.2f", fairAmount * 0.003).equals(fee.getText().toString()));   // for the fair amount first

        EditText price = (EditText) sell.findViewById(R.id.edv_input_change_cnt);
        price.setText("7000");
        waitFor(() -> "21.00".equals(fee.getText().toString()));          // 0.3% of the price, from the stand-in
        // A price of 7000 gives a fee of 21.00, so 7000 − 21 = 6979.00 is what the seller gets.
        assertEquals("6979.00", ((TextView) sell.findViewById(R.id.change_get_count)).getText().toString());
        // Ticking switch_icon comes before submitting; the bounds test shows that submitting
        // without it only toasts.
        sell.findViewById(R.id.switch_icon).performClick();
        sell.findViewById(R.id.do_change).performClick();
        waitFor(() -> Views.inDialog(R.id.sure_layout) != null);
        Views.inDialog(R.id.sure_layout).performClick();                // success: the list moves to "transferring"
        // Success moves one row from the transferable tab to the transferring tab, taking them
        // from 2 to 1 and from 2 to 3.
        waitFor(() -> tab(screen, 1).size() == 3 && tab(screen, 0).size() == 1);
        assertTrue(marketText().contains("\"transfer_price\":\"7000.00\""));
    }

    @Test
    public void transferAmountIsCheckedAgainstTheLocalBounds() throws Exception {
        ChangeRealHomeListAct screen = openMyTransfers();
        waitFor(() -> tab(screen, 0).size() == 2);
        // Picks the row holding 1000, whichever position it has.
        View row = Views.text(tab(screen, 0).get(0)).contains("1000") ? tab(screen, 0).get(0) : tab(screen, 0).get(1);
        row.findViewById(R.id.img_goto_changereal).performClick();
        DoChangeRealAct sell = launch(DoChangeRealAct.class, nextStarted());
        TextView fair = (TextView) sell.findViewById(R.id.gongyun_cnt);
        waitFor(() -> fair.getText().length() > 0);
        double fairAmount = Double.parseDouble(fair.getText().toString());
        EditText price = (EditText) sell.findViewById(R.id.edv_input_change_cnt);
        TextView error = (TextView) sell.findViewById(R.id.error_tip_text);

        // Each setText re-runs the price check at once, so the error line can be read right away.
        // The cases are under 50, above the fair amount, then below 80% of it.
        price.setText("49");
        assertEquals("只支持50元以上项目转让", error.getText().toString());
        price.setText(String.format("%.2f", fairAmount + 1));
        assertEquals("金额不能超出公允价格", error.getText().toString());
        price.setText("700");
        // The expected minimum is 80% of the fair amount, rounded to two places and printed as a
        // double, so a fair amount of 1000 would read 800.0.
        assertEquals("金额最低可输入" + Double.parseDouble(String.format("%.2f", fairAmount * 0.8)) + "元", error.getText().toString());
        sell.findViewById(R.id.do_change).performClick();
        // Submitting while an error is shown toasts that same message.
        assertEquals(error.getText().toString(), ShadowToast.getTextOfLatestToast());
        price.setText("12.345");                                        // a third decimal is dropped
        assertEquals("12.34", price.getText().toString());
        // 90% of the fair amount lies within both bounds, so the error line hides. The agreement
        // is still unticked, so submitting stops at the agreement toast.
        price.setText(String.format("%.2f", fairAmount * 0.9));
        assertEquals(View.GONE, error.getVisibility());
        sell.findViewById(R.id.do_change).performClick();
        assertEquals("请阅读并同意相关协议", ShadowToast.getTextOfLatestToast());
        price.setText("");
        sell.findViewById(R.id.do_change).performClick();
        assertEquals("请输入转让金额", ShadowToast.getTextOfLatestToast());
    }
}

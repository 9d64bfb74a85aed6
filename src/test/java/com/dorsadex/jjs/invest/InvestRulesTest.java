/*
 * Drives the invest confirm screen for seeded loans and checks its input rules: the minimum, the
 * balance, the amount left on the loan, the agreement, the recharge prompt, coin limits, and the
 * full-cut coupon's threshold and its exclusion with coins. Every test opens the screen through
 * open, which logs in and waits until the balance shows 38700.00, so the rules run against loaded
 * data. Errors are read right after setText because the screen checks the amount as the text
 * changes. pickFullCut follows the started picker intent, builds that activity itself and taps its
 * first coupon.
 */
package com.dorsadex.jjs.invest;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.FullCutSelectAct;
import com.dorsadex.jjs.activities.NewDoInvestActivity;
import com.dorsadex.jjs.activities.OpenBankHomeAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules of the invest confirm screen: amount bounds, refusals, coins against a full-cut coupon. */
public class InvestRulesTest extends InvestBase {

    /**
     * Waiting for the balance makes sure the account answer is in before any amount is typed; the
     * balance checks below compare against it.
     */
    private NewDoInvestActivity open(String borrowId) throws Exception {
        login("13800000001");
        Intent intent = new Intent().putExtra("borrowId", borrowId).putExtra("password", "").putExtra("is_reward_new", "0");
        NewDoInvestActivity screen = launch(NewDoInvestActivity.class, intent);
        TextView balance = screen.findViewById(R.id.tv_zhye);
        waitFor(() -> balance.getText().toString().contains("38700.00"));
        return screen;
    }

    @Test
    public void amountBoundsAndRefusals() throws Exception {
        // 2001: 200000, 52000 invested, 100 minimum.
        NewDoInvestActivity screen = open("2001");
        EditText amount = screen.findViewById(R.id.edv_input_money_cnt);
        TextView error = screen.findViewById(R.id.tv_input_error);
        // 50 is under the loan's minimum of 100.
        amount.setText("50");
        assertEquals("不足最低出借要求", error.getText().toString());
        // 45000 is more than the 38700.00 balance.
        amount.setText("45000");
        assertEquals("余额不足", error.getText().toString());
        // 999999 is cut down to what the loan still takes: 200000 - 52000 = 148000.
        amount.setText("999999");
        assertEquals("148000", amount.getText().toString());
        // 147950 fits the 148000 left but would leave 50, under the 100 minimum, so it is refused.
        amount.setText("147950");
        assertEquals("剩余可出借金额不得小于 100.0 元", error.getText().toString());

        amount.setText("1000");
        // Without the agreement accepted, the button only shows a toast.
        screen.findViewById(R.id.rlv_invest_now).performClick();
        assertEquals("请阅读并同意相关协议", ShadowToast.getTextOfLatestToast());
        // Over the balance with the agreement accepted: the recharge prompt, then the bank's recharge page.
        screen.findViewById(R.id.iv_marktype).performClick();
        amount.setText("45000");
        screen.findViewById(R.id.rlv_invest_now).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_layout).performClick();
        Intent recharge = nextStarted();
        assertEquals(OpenBankHomeAct.class.getName(), recharge.getComponent().getClassName());
        // The amount to recharge is the shortfall: 45000 - 38700.00 = 6300.00.
        assertEquals("6300.00", recharge.getStringExtra("needRechargeCnt"));
    }

    @Test
    public void coinsWithinAFixedLimitAreAccepted() throws Exception {
        // invest_ui gives a fixed coin limit of 100: 5 coins on 1000 are within it.
        NewDoInvestActivity screen = open("2001");
        ((EditText) screen.findViewById(R.id.edv_input_money_cnt)).setText("1000");
        ((EditText) screen.findViewById(R.id.edv_input_jjb_cnt)).setText("5");
        // The coin error line staying hidden shows the 5 coins passed.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_input_error2).getVisibility());
    }

    @Test
    public void fullCutCouponNeedsItsThresholdAndExcludesCoins() throws Exception {
        NewDoInvestActivity screen = open("2002");
        EditText amount = screen.findViewById(R.id.edv_input_money_cnt);
        TextView error = screen.findViewById(R.id.tv_input_error);
        TextView fullCut = screen.findViewById(R.id.edv_input_mjq_cnt);
        amount.setText("1000");
        // With 1000 typed, under the coupon's threshold, picking it is refused and the amount
        // field is emptied.
        pickFullCut(screen);
        // The seed coupon takes 20 off 2000 or more.
        waitFor(() -> "与满减券金额不符，请重新输入".equals(error.getText().toString()));
        assertEquals("", amount.getText().toString());

        amount.setText("3000");
        pickFullCut(screen);
        // 3000 less the coupon's 20 gives 2980.00 to pay, and the coin error line now states that
        // coins and the coupon exclude each other.
        assertEquals("2980.00", ((TextView) screen.findViewById(R.id.tv_yfje)).getText().toString());
        assertEquals("与满减券不可同时使用", ((TextView) screen.findViewById(R.id.tv_input_error2)).getText().toString());
        ((EditText) screen.findViewById(R.id.edv_input_jjb_cnt)).setText("5");
        assertEquals("与京金币不可同时使用", fullCut.getText().toString());
    }

    /**
     * Robolectric only records the started intent, so the picker is built from it here; the first
     * row is tapped once its view holder exists.
     */
    private void pickFullCut(NewDoInvestActivity screen) throws Exception {
        screen.findViewById(R.id.rlv_mjq_layout).performClick();
        Intent pick = nextStarted();
        assertEquals(FullCutSelectAct.class.getName(), pick.getComponent().getClassName());
        RecyclerView coupons = list(Robolectric.buildActivity(FullCutSelectAct.class, pick).setup().get());
        waitFor(() -> coupons.findViewHolderForAdapterPosition(0) != null);
        coupons.findViewHolderForAdapterPosition(0).itemView.performClick();
    }
}

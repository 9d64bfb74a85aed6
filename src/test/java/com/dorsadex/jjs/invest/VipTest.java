/*
 * Drives the personal custom loan screens for the user logged in as 13800000001. The first test
 * opens the custom loan list, reads one loan's password from its dialog, then switches tabs and
 * waits for a repaying loan's term count. The second starts at the investment style page and
 * scrolls each product list to its end to find the VIP custom product. It then follows the started
 * intents from the intro to the order form, building each next activity from the intent the
 * previous one started. On the form it checks the step buttons, the minimum amount toast, the
 * expected interest and the queue number in the final dialog.
 */
package com.dorsadex.jjs.invest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.InvestStyleActivity;
import com.dorsadex.jjs.activities.PersonnalBorrowCreatAct;
import com.dorsadex.jjs.activities.PersonnalBorrowHomeAct;
import com.dorsadex.jjs.activities.PersonnalBorrowListAct;
import com.dorsadex.jjs.views.adapter.InvestStyleType2Adapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Personal custom loans: my custom loans, ordering one. */
public class VipTest extends InvestBase {

    @Test
    public void customLoansListAndShowTheirPassword() throws Exception {
        login("13800000001");
        PersonnalBorrowListAct screen = launch(PersonnalBorrowListAct.class, new Intent());
        RecyclerView waiting = list(screen);
        // Both loans must be counted and row 0 must be laid out, because
        // findViewHolderForAdapterPosition returns null for a row with no bound view and the click
        // below would then throw.
        waitFor(() -> waiting.getAdapter().getItemCount() == 2 && waiting.findViewHolderForAdapterPosition(0) != null);
        waiting.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.see_psd).performClick();
        TextView password = ShadowDialog.getLatestDialog().findViewById(R.id.psd);
        assertEquals("82015", password.getText().toString());

        // The repaying tab: V001, 12 monthly terms, opened 100 days ago, has paid three.
        ((ViewGroup) screen.findViewById(R.id.id_stickynavlayout_indicator)).getChildAt(1).performClick();
        // The repaying tab's list is built in code, so its rows are found by scanning every
        // TextView under the window; isShown keeps only the visible page, and 3/12 is paid terms
        // over total terms.
        waitFor(() -> Views.all(screen.getWindow().getDecorView(), TextView.class).stream()
                .anyMatch(t -> t.getId() == R.id.term_count && t.isShown() && "3/12".equals(t.getText().toString())));
    }

    @Test
    public void orderingACustomLoanGivesTheQueueNumber() throws Exception {
        login("13800000001");
        // From the investment style page: all products, the VIP one's button opens the custom loan intro.
        InvestStyleActivity style = launch(InvestStyleActivity.class, new Intent());
        ((ViewGroup) style.findViewById(R.id.id_stickynavlayout_indicator)).getChildAt(1).performClick();
        waitFor(() -> {
            for (RecyclerView products : Views.all(style.getWindow().getDecorView(), RecyclerView.class)) {
                // Only a list with an InvestStyleType2Adapter gets its last index, where the VIP
                // product is looked for; every other list gets -1, is scrolled to 0 and is
                // skipped.
                int last = products.getAdapter() instanceof InvestStyleType2Adapter ? products.getAdapter().getItemCount() - 1 : -1;
                products.scrollToPosition(Math.max(0, last));
                // Scrolling first lays the last row out, otherwise its view holder is null and the
                // whole condition is tried again.
                RecyclerView.ViewHolder row = last < 0 ? null : products.findViewHolderForAdapterPosition(last);
                if (row != null && ((TextView) row.itemView.findViewById(R.id.item_invest_style_title)).getText().toString().startsWith("VIP定制")) {
                    row.itemView.findViewById(R.id.item_invest_style_button_layout).performClick();
                    return true;
                }
            }
            return false;
        });
        Intent intro = nextStarted();
        assertEquals(PersonnalBorrowHomeAct.class.getName(), intro.getComponent().getClassName());
        // Robolectric does not open the started activity, so the intent is built into one by hand.
        PersonnalBorrowHomeAct home = Robolectric.buildActivity(PersonnalBorrowHomeAct.class, intro).setup().get();
        home.findViewById(R.id.order_now_layout).performClick();
        Intent next = nextStarted();
        assertEquals(PersonnalBorrowCreatAct.class.getName(), next.getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);     // as in ToolsTest: a device's touch mode
        PersonnalBorrowCreatAct create = Robolectric.buildActivity(PersonnalBorrowCreatAct.class, next).setup().get();
        // Gives the shadow activity a current focus equal to the view focused in its window, for
        // the keyboard hiding done by the rate buttons.
        shadowOf(create).setCurrentFocus(create.getWindow().getDecorView().findFocus());
        TextView payBack = create.findViewById(R.id.payback_cnt);
        // Field checks start only once the repayment kind reads 等额本息, the equal-instalment kind
        // that the interest below is figured with.
        waitFor(() -> "等额本息".equals(payBack.getText().toString()));
        // the rate buttons, tapped before any field, hide the keyboard of the field that has focus
        create.findViewById(R.id.bt_add_percent_cnt).performClick();
        create.findViewById(R.id.bt_delete_percent_cnt).performClick();
        EditText amount = create.findViewById(R.id.invest_cnt);
        create.findViewById(R.id.bt_add_invest_cnt).performClick();          // 10 -> 11 -> 10 (万元)
        create.findViewById(R.id.bt_delete_invest_cnt).performClick();
        assertEquals("10", amount.getText().toString());
        ((EditText) create.findViewById(R.id.date_cnt)).setText("90");
        amount.setText("");                                                    // an empty amount is refused
        create.findViewById(R.id.order_now_layout).performClick();
        assertEquals("预定金额10万元起", ShadowToast.getTextOfLatestToast());
        amount.setText("10");
        // 100000 at 9% in three monthly instalments.
        TextView income = create.findViewById(R.id.center_title);
        // At a monthly 0.75% each equal instalment is about 33834.58; three of them total
        // 101503.74, which is 1503.74 over the principal.
        waitFor(() -> "期望利息：1503.74元".equals(income.getText().toString()));
        create.findViewById(R.id.order_now_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_layout).performClick();
        // The confirm dialog is followed by a result dialog, and only the result dialog has tips1.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tips1) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("您今天是第1位订制客户", ((TextView) done.findViewById(R.id.tips1)).getText().toString());
    }
}

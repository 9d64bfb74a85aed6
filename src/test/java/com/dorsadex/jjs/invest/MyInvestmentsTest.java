/*
 * Walks the investments screen for the first seeded account: all six rows, then a status filter
 * picked from a popup, then the repayment plan and contract list of the first row left. The popup
 * is reached through Robolectric's latest popup window on the application, and its ListView item
 * is picked with performItemClick. Each screen opened from a row is built from the intent that row
 * started, since Robolectric only records it.
 */
package com.dorsadex.jjs.invest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.ContractListActivity;
import com.dorsadex.jjs.activities.PayBackDetailAct;
import com.dorsadex.jjs.activities.TradeRecordAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** My investments: filters, repayment plan, contracts. */
public class MyInvestmentsTest extends InvestBase {

    @Test
    public void investmentsFilterByStatusAndOpenPlanAndContracts() throws Exception {
        login("13800000001");
        TradeRecordAct screen = launch(TradeRecordAct.class, new Intent());
        RecyclerView rows = list(screen);
        // Six rows before any filter is applied.
        waitFor(() -> rows.getAdapter().getItemCount() == 6);
        // The status filter: "还款中" leaves the loan under repayment (one investment, three parts bought from transfers).
        screen.findViewById(R.id.selector4).performClick();
        ListView choices = Views.all(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                ListView.class).get(0);
        // performItemClick with a null view and id 0 passes only the position, 2, to the list's
        // item listener.
        choices.performItemClick(null, 2, 0);
        // Four rows remain, and the first must be laid out before its views are read.
        waitFor(() -> rows.getAdapter().getItemCount() == 4 && rows.findViewHolderForAdapterPosition(0) != null);
        TextView name = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        assertEquals("企业贷E027", name.getText().toString());

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_seedetail).performClick();
        Intent plan = nextStarted();
        assertEquals(PayBackDetailAct.class.getName(), plan.getComponent().getClassName());
        RecyclerView terms = list(Robolectric.buildActivity(PayBackDetailAct.class, plan).setup().get());
        // Header, 12 monthly terms and the closing row.
        assertEquals(14, terms.getAdapter().getItemCount());
        // 800 at 11% paying interest monthly: the first term is interest alone (amount is its principal part, 0).
        waitFor(() -> terms.findViewHolderForAdapterPosition(1) != null);
        // 800 × 11% / 12 = 7.333…, shown rounded to 7.33.
        assertEquals("7.33", ((TextView) terms.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_term_count)).getText().toString());

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_ht).performClick();
        Intent contracts = nextStarted();
        assertEquals(ContractListActivity.class.getName(), contracts.getComponent().getClassName());
        RecyclerView papers = list(Robolectric.buildActivity(ContractListActivity.class, contracts).setup().get());
        // The row's contract list holds two items.
        assertEquals(2, papers.getAdapter().getItemCount());
    }
}

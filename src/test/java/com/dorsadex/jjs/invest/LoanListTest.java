/*
 * Covers the loan list on the home screen's second tab, and a loan's detail with its share dialog,
 * profit calculator, info tabs and bid records. The list test counts answers to the borrow-list
 * URL before launching and waits for two more, because scrolling while a page-1 answer is still
 * pending lets it reset page 2. It then scrolls to the end until the list holds 11 loans of one
 * view type, which means the load-more row has been replaced by page 2. The detail test builds
 * each screen from the intent the detail started, including a recreated info-tab screen, to check
 * that it loads the loan again.
 */
package com.dorsadex.jjs.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.HomeActivity;
import com.dorsadex.jjs.activities.MarkDetailActivity;
import com.dorsadex.jjs.activities.MarkDetailInfoTabActNew;
import com.dorsadex.jjs.activities.MarkInvestRecordAct;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.views.adapter.FinancingViewAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Loan list by term, a loan's details: share, info and photo tabs, bid records. */
public class LoanListTest extends InvestBase {

    @Test
    public void shortTermTabListsLoansPagesAndOpensDetail() throws Exception {
        // The answer count before launch, so the wait below can tell when this screen's two page-1
        // requests have been answered.
        final int asked = answers(ApiUrls.frontBorrowListUrl);
        HomeActivity home = launch(HomeActivity.class, new Intent());
        ((TabHost) home.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(1).performClick();
        final RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            for (RecyclerView r : Views.all(home.getWindow().getDecorView(), RecyclerView.class)) {
                // Only a list with a FinancingViewAdapter counts, which skips any other
                // RecyclerView on the home screen.
                if (r.getAdapter() instanceof FinancingViewAdapter && r.getAdapter().getItemCount() > 0) {
                    list[0] = r;
                }
            }
            return list[0] != null && answers(ApiUrls.frontBorrowListUrl) >= asked + 2;
        });
        // The tab asks for page 1 twice; scrolling before both answers are in would let the second one reset page 2.
        // 11 short-term loans: page 1 holds 10 and ends in a load-more row, which fetches page 2.
        // The user keeps scrolling to the end until the second page is in.
        waitFor(() -> {
            RecyclerView.Adapter<?> adapter = list[0].getAdapter();
            list[0].scrollToPosition(adapter.getItemCount() - 1);
            // Ten loans plus the load-more row also make 11 items, so the count alone could pass
            // before page 2 arrives; a row 10 with the same view type as row 0 means it is a loan.
            return adapter.getItemCount() == 11 && adapter.getItemViewType(10) == adapter.getItemViewType(0);
        });
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the list is
        // scrolled back to the top before row 0 is read.
        list[0].scrollToPosition(0);
        waitFor(() -> list[0].findViewHolderForAdapterPosition(0) != null);
        TextView first = list[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.borrow_name);
        assertEquals("新手专享A001", first.getText().toString());
        list[0].findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStarted();
        assertEquals(MarkDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first loan's id travels to the detail as the borrowId extra.
        assertEquals("2001", detail.getStringExtra("borrowId"));
    }

    @Test
    public void loanDetailShowsInfoTabsAndBidRecords() throws Exception {
        login("13800000001");
        Intent intent = new Intent().putExtra("borrowId", "2004");
        MarkDetailActivity detail = launch(MarkDetailActivity.class, intent);
        TextView name = detail.findViewById(R.id.borrow_name);
        waitFor(() -> "企业贷E031".equals(name.getText().toString()));
        // The title bar's right image opens the share dialog, which the WeChat-friends icon shows
        // is up.
        detail.findViewById(R.id.iv_basetitle_rightimg).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.iv_wxfriends));
        detail.findViewById(R.id.iv_invest_now).performClick();                         // calculator, from the least
        Dialog calculator = ShadowDialog.getLatestDialog();
        assertEquals("1000", ((EditText) calculator.findViewById(R.id.edv_input_money)).getText().toString());
        TextView total = calculator.findViewById(R.id.tv_income);
        // The total includes the principal, so a value over 1000 once the calculator answer is in
        // means interest was added.
        waitFor(() -> answered(ApiUrls.frontProfitCalculatorUrl) && Float.parseFloat(total.getText().toString()) > 1000);

        detail.findViewById(R.id.rlv_product_detail).performClick();
        Intent info = nextStarted();
        assertEquals(MarkDetailInfoTabActNew.class.getName(), info.getComponent().getClassName());
        Activity tabs = Robolectric.buildActivity(MarkDetailInfoTabActNew.class, info).setup().get();
        // The tabs' lists are told apart by their order in the view tree; loan 2004 fills them
        // with 6, 3 and 3 rows.
        waitFor(() -> {
            List<ListView> lists = Views.all(tabs.getWindow().getDecorView(), ListView.class);
            return lists.size() >= 3 && lists.get(0).getCount() == 6 && lists.get(1).getCount() == 3 && lists.get(2).getCount() == 3;
        });

        // turned (recreated), the tabs show the loan again
        Activity turned = Robolectric.buildActivity(MarkDetailInfoTabActNew.class, info).setup().recreate().get();
        waitFor(() -> Views.all(turned.getWindow().getDecorView(), ListView.class).get(0).getCount() == 6);

        detail.findViewById(R.id.rlv_join_member_info).performClick();
        Intent records = nextStarted();
        assertEquals(MarkInvestRecordAct.class.getName(), records.getComponent().getClassName());
        Activity recordScreen = Robolectric.buildActivity(MarkInvestRecordAct.class, records).setup().get();
        // Any non-empty RecyclerView on the records screen means the bid records have arrived.
        waitFor(() -> {
            for (RecyclerView r : Views.all(recordScreen.getWindow().getDecorView(), RecyclerView.class)) {
                if (r.getAdapter() != null && r.getAdapter().getItemCount() > 0) {
                    return true;
                }
            }
            return false;
        });
        assertEquals("完美收官:终结此标还需592000.00元，额外获得10元京金币!",        // 1,500,000 less 908,000 invested
                ((TextView) recordScreen.findViewById(R.id.tv_second)).getText().toString());
    }
}

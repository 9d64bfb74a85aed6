package com.dorsadex.jjs.invest;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.BankTotalMoneyAct;
import com.dorsadex.jjs.activities.BankTradeRecordAct;
import com.dorsadex.jjs.activities.BankUserBalanceAct;
import com.dorsadex.jjs.activities.EveryDayEarningsActivity;
import com.dorsadex.jjs.activities.ReturnMoneyCalendarAct;
import com.dorsadex.jjs.activities.YesterdayIncomAct;
import com.dorsadex.jjs.widgts.HorizontalCalendarListview.CalendarCellView;
import com.dorsadex.jjs.widgts.HorizontalCalendarListview.MonthCellDescriptor;

import org.junit.Test;

import java.util.Calendar;

import stubserver.AccountData;

/** Repayment calendar, my assets. */
public class AssetsTest extends InvestBase {

    @Test
    public void calendarDayListsItsRepayment() throws Exception {
        login("13800000001");
        ReturnMoneyCalendarAct screen = launch(ReturnMoneyCalendarAct.class, new Intent());
        // The loan under repayment (invested 40 days ago, monthly interest) repays 10 days ago and in 20 days:
        // pick the one inside the month shown.
        Calendar day = Calendar.getInstance();
        int month = day.get(Calendar.MONTH);
        day.add(Calendar.DAY_OF_MONTH, -10);
        if (day.get(Calendar.MONTH) != month) {
            day.add(Calendar.DAY_OF_MONTH, 30);
        }
        // A day cell reads its day of the month, then the lunar date on a second line.
        String wanted = "" + day.get(Calendar.DAY_OF_MONTH);
        waitFor(() -> {
            for (CalendarCellView cell : Views.all(screen.getWindow().getDecorView(), CalendarCellView.class)) {
                MonthCellDescriptor d = (MonthCellDescriptor) cell.getTag();
                if (d.isCurrentMonth() && d.isHasPayback() && Views.all(cell, TextView.class).get(0).getText().toString().startsWith(wanted + "\n")) {
                    cell.performClick();
                    return true;
                }
            }
            return false;
        });
        ListView repayments = screen.findViewById(R.id.listview_daypay_list);
        waitFor(() -> repayments.getAdapter() != null && repayments.getAdapter().getCount() == 1);
        View row = repayments.getAdapter().getView(0, null, repayments);
        assertEquals("企业贷E027", ((TextView) row.findViewById(R.id.tv_caption)).getText().toString());
        assertEquals("45.83", ((TextView) row.findViewById(R.id.tv_money_cnt)).getText().toString());   // a month's interest on 5000 at 11%
    }

    @Test
    public void assetScreensShowTotalsIncomeAndRecords() throws Exception {
        login("13800000001");
        Activity total = launch(BankTotalMoneyAct.class, new Intent());
        // The figures sit in a fragment added once the answer lands: look the view up in the condition.
        waitFor(() -> "38700.00".equals(((TextView) total.findViewById(R.id.ye_count)).getText().toString()));
        assertEquals("8355.55", ((TextView) total.findViewById(R.id.dsbj_count)).getText().toString());

        Activity daily = launch(EveryDayEarningsActivity.class, new Intent());
        // 6355.55 (5000 invested, 1355.55 bought in transfers) at 11% a year under repayment: 1.92 a day (in the list's header).
        waitFor(() -> {
            TextView today = daily.findViewById(R.id.total_count_title);
            return today != null && "1.92".equals(today.getText().toString());
        });

        RecyclerView incomes = list(launch(YesterdayIncomAct.class, new Intent()));
        // Yesterday's earning of the 5000 held in the repaying loan (the oldest holding, last): a day's interest at 11%.
        waitFor(() -> {
            int last = incomes.getAdapter().getItemCount() - 1;
            incomes.scrollToPosition(last);
            RecyclerView.ViewHolder row = incomes.findViewHolderForAdapterPosition(last);
            return row != null && "1.51".equals(((TextView) row.itemView.findViewById(R.id.tv_count)).getText().toString());
        });
        // A top-up, three investments and three transfer purchases in the fund records and under the balance.
        RecyclerView records = list(launch(BankTradeRecordAct.class, new Intent()));
        waitFor(() -> records.getAdapter().getItemCount() == 7);
        RecyclerView logs = list(launch(BankUserBalanceAct.class, new Intent()));
        waitFor(() -> logs.getAdapter().getItemCount() >= 7);
    }

    @Test
    public void totalsKeepTheCentsOfTheBalance() throws Exception {
        // With a HuiFu account the totals add its part to the bank's: 150000.01 + 0.00 must stay 150000.01.
        AccountData.set(server, "13800000001", "is_open_chinapnr", "1");
        AccountData.set(server, "13800000001", "balance", "150000.01");
        login("13800000001");
        Activity total = launch(BankTotalMoneyAct.class, new Intent());
        waitFor(() -> total.findViewById(R.id.hf_count) != null && ((TextView) total.findViewById(R.id.ye_count)).length() > 0);
        assertEquals("150000.01", ((TextView) total.findViewById(R.id.ye_count)).getText().toString());
    }
}

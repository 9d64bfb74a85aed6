package com.dorsadex.jjs.invest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.IncomeCaculateActivity;
import com.dorsadex.jjs.activities.InvestStyleActivity;
import com.dorsadex.jjs.activities.InvestStyleAgainTestActivity;
import com.dorsadex.jjs.api.ApiUrls;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.AccountData;

/** Income calculator, risk test and my investment style. */
public class ToolsTest extends InvestBase {

    @Test
    public void calculatorShowsTheServersFigures() throws Exception {
        // a device starts in touch mode, where no view has focus unless the layout gives it; the host keeps
        // Activity.getCurrentFocus in a field of its own, handed the view that has focus
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        IncomeCaculateActivity screen = launch(IncomeCaculateActivity.class, new Intent());
        shadowOf(screen).setCurrentFocus(screen.getWindow().getDecorView().findFocus());
        TextView payType = screen.findViewById(R.id.repay_method_content);
        waitFor(() -> "等额本息".equals(payType.getText().toString()));
        // tapped before any field, the repayment-type row hides the keyboard of the field that has focus
        screen.findViewById(R.id.repayment_layout).performClick();
        ((EditText) screen.findViewById(R.id.invest_money_count)).setText("10000");
        ((EditText) screen.findViewById(R.id.invest_year_rate)).setText("12");
        ((EditText) screen.findViewById(R.id.invest_days)).setText("12");
        // 10000 at 1% a month in 12 equal instalments of 888.49 (each month's interest rounded to the cent).
        TextView total = screen.findViewById(R.id.money_count);
        waitFor(() -> "10661.86".equals(total.getText().toString()));
        assertEquals("661.86", ((TextView) screen.findViewById(R.id.interest_money_count)).getText().toString());
        assertEquals("888.49", ((TextView) screen.findViewById(R.id.everyday_money_count)).getText().toString());
    }

    /** The default repayment type is named by its id, wherever the server lists it. */
    @Test
    public void calculatorNamesTheDefaultTypeById() throws Exception {
        AccountData.reversePayTypes(server);
        int before = answers(ApiUrls.frontCalculatorUrl);
        IncomeCaculateActivity screen = launch(IncomeCaculateActivity.class, new Intent());
        waitFor(() -> answers(ApiUrls.frontCalculatorUrl) > before);
        assertEquals("等额本息", ((TextView) screen.findViewById(R.id.repay_method_content)).getText().toString());
    }

    @Test
    public void riskTestSetsTheInvestmentStyle() throws Exception {
        login("13800000002");
        Intent intent = new Intent().putExtra("InvestStyleFrmo", "user");
        InvestStyleAgainTestActivity test = launch(InvestStyleAgainTestActivity.class, intent);
        RecyclerView answers = test.findViewById(R.id.activity_incest_style_again_test_recycler);
        TextView number = test.findViewById(R.id.activity_incest_style_again_test_number);
        // Answers 2,2,3,2,3,2,2: a score of 16.
        int[] picks = {1, 1, 2, 1, 2, 1, 1};
        for (int i = 0; i < picks.length; i++) {
            final int next = i + 2;
            waitFor(() -> answers.findViewHolderForAdapterPosition(3) != null);
            answers.findViewHolderForAdapterPosition(picks[i]).itemView.performClick();
            if (i < picks.length - 1) {
                waitFor(() -> number.getText().toString().equals("" + next));
            }
        }
        test.findViewById(R.id.activity_incest_style_again_test_button).performClick();
        Intent style = nextStarted();
        assertEquals(InvestStyleActivity.class.getName(), style.getComponent().getClassName());
        InvestStyleActivity page = Robolectric.buildActivity(InvestStyleActivity.class, style).setup().get();
        TextView type = page.findViewById(R.id.activity_invest_style_type);
        waitFor(() -> "稳健型".equals(type.getText().toString()));
    }
}

package com.dorsadex.jjs.invest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.PersonnalBorrowCreatAct;
import com.dorsadex.jjs.activities.PersonnalBorrowHomeAct;
import com.dorsadex.jjs.activities.PersonnalBorrowListAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J19 personal custom loans: my custom loans, ordering one. */
public class VipTest extends InvestBase {

    @Test
    public void customLoansListAndShowTheirPassword() throws Exception {
        login("13800000001");
        RecyclerView waiting = list(launch(PersonnalBorrowListAct.class, new Intent()));
        waitFor(() -> waiting.getAdapter().getItemCount() == 2 && waiting.findViewHolderForAdapterPosition(0) != null);
        waiting.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.see_psd).performClick();
        TextView password = ShadowDialog.getLatestDialog().findViewById(R.id.psd);
        assertEquals("82015", password.getText().toString());
    }

    @Test
    public void orderingACustomLoanGivesTheQueueNumber() throws Exception {
        login("13800000001");
        PersonnalBorrowHomeAct home = launch(PersonnalBorrowHomeAct.class, new Intent());
        home.findViewById(R.id.order_now_layout).performClick();
        Intent next = nextStarted();
        assertEquals(PersonnalBorrowCreatAct.class.getName(), next.getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);     // as in ToolsTest: a device's touch mode
        PersonnalBorrowCreatAct create = Robolectric.buildActivity(PersonnalBorrowCreatAct.class, next).setup().get();
        shadowOf(create).setCurrentFocus(create.getWindow().getDecorView().findFocus());
        TextView payBack = create.findViewById(R.id.payback_cnt);
        waitFor(() -> "等额本息".equals(payBack.getText().toString()));
        // the rate buttons, tapped before any field, hide the keyboard of the field that has focus
        create.findViewById(R.id.bt_add_percent_cnt).performClick();
        create.findViewById(R.id.bt_delete_percent_cnt).performClick();
        ((EditText) create.findViewById(R.id.date_cnt)).setText("90");
        // 100000 at 9% in three monthly instalments.
        TextView income = create.findViewById(R.id.center_title);
        waitFor(() -> "期望利息：1503.74元".equals(income.getText().toString()));
        create.findViewById(R.id.order_now_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_layout).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tips1) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("您今天是第1位订制客户", ((TextView) done.findViewById(R.id.tips1)).getText().toString());
    }
}

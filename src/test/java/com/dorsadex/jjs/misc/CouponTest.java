/*
 * Checks interest coupons in the coupon box for a logged-in user: the usable tab's count, the
 * three outcomes of the activation code screen, and the reload after a good code's result comes
 * back. The coupon list is taken from the AddInterestFramgment's view and counted with rows.
 */
package com.dorsadex.jjs.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.ActivationRedboxAct;
import com.dorsadex.jjs.activities.RedBoxAct;
import com.dorsadex.jjs.views.fragments.AddInterestFramgment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CouponTest extends MiscTestBase {

    @Test
    public void goodCodeAddsAnInterestCouponBadOnesAreRefused() throws Exception {
        login("13800000001");
        RedBoxAct box = launch(RedBoxAct.class, new Intent());
        View interest = null;
        // If no such fragment is attached, list stays null and rows returns -1, so the first wait
        // can never pass.
        for (Fragment f : box.getSupportFragmentManager().getFragments()) {
            if (f instanceof AddInterestFramgment) {
                interest = f.getView().findViewById(R.id.left_container_relativelayout);
            }
        }
        final View list = interest;
        box.findViewById(R.id.rlv_right_tab).performClick();
        waitFor(() -> rows(list) == 1);            // the usable tab: the expired coupon is not on it

        box.findViewById(R.id.iv_basetitle_rightimg).performClick();
        Intent next = nextStarted();
        assertEquals(ActivationRedboxAct.class.getName(), next.getComponent().getClassName());
        final ActivationRedboxAct act = launch(ActivationRedboxAct.class, next);
        EditText code = (EditText) act.findViewById(R.id.edv_input_passwod);
        act.findViewById(R.id.rlv_login).performClick();
        // An empty code is refused with a toast that is already there right after the tap.
        assertEquals("请输入激活码", ShadowToast.getTextOfLatestToast());
        code.setText("HELLO");
        act.findViewById(R.id.rlv_login).performClick();
        waitFor(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        // A bad code leaves the activation screen open.
        assertFalse(act.isFinishing());
        code.setText("jx2024");
        act.findViewById(R.id.rlv_login).performClick();
        waitFor(act::isFinishing);
        // A good code finishes the screen with result code 8001.
        assertEquals(8001, shadowOf(act).getResultCode());

        // Robolectric does not pass the result back to the box on its own; receiveResult delivers
        // it, after which the pager is on tab 1 and the list grows to two coupons.
        shadowOf(box).receiveResult(next, 8001, null);
        assertEquals(1, ((ViewPager) box.findViewById(R.id.id_viewpager)).getCurrentItem());
        waitFor(() -> rows(list) == 2);
    }
}

/*
 * Checks the red envelope screens without login: the hub's two buttons, the amount checks on the
 * single and group send forms, and the result page of an opened envelope. After each amount is
 * typed, the preview text and the send button's clickable state are read at once.
 */
package com.dorsadex.jjs.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.RedGroupActvity;
import com.dorsadex.jjs.activities.RedGroupCommonActivity;
import com.dorsadex.jjs.activities.RedInvestGroupChat;
import com.dorsadex.jjs.activities.RedOpenResultActivity;
import com.dorsadex.jjs.activities.RedSendActivity;
import com.dorsadex.jjs.activities.RedSendMainActivity;
import com.dorsadex.jjs.activities.RedThankActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RedEnvelopeTest extends MiscTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void hubOpensSingleEnvelopeWhoseAmountIsCheckedAsTyped() throws Exception {
        // The hub's send and group buttons start the single and group forms; the single form's
        // intent is kept for the launch below.
        RedSendMainActivity hub = launch(RedSendMainActivity.class, new Intent());
        hub.findViewById(R.id.send_red_btn).performClick();
        Intent next = nextStarted();
        assertEquals(RedSendActivity.class.getName(), next.getComponent().getClassName());
        hub.findViewById(R.id.red_group_btn).performClick();
        assertEquals(RedGroupActvity.class.getName(), nextStarted().getComponent().getClassName());

        RedSendActivity send = launch(RedSendActivity.class, next);
        EditText money = (EditText) send.findViewById(R.id.ed_money);
        money.setText("0.5");
        // The preview shows two decimals: 0.5 reads ¥0.50.
        assertEquals("¥0.50", text(send, R.id.red_money));
        assertTrue(send.findViewById(R.id.send_bt).isClickable());
        money.setText("200.01");
        // One cent over 200 turns sending off.
        assertFalse(send.findViewById(R.id.send_bt).isClickable());
        money.setText("");
        assertEquals("¥0.00", text(send, R.id.red_money));
        // An empty amount previews as zero and disables sending.
        assertFalse(send.findViewById(R.id.send_bt).isClickable());
    }

    @Test
    public void groupEnvelopeSwitchesModeAndRefusesTooSmallShares() throws Exception {
        RedGroupActvity lucky = launch(RedGroupActvity.class, new Intent());
        assertEquals("改为普通红包", text(lucky, R.id.red_desc2));
        ((EditText) lucky.findViewById(R.id.ed_number)).setText("200");
        ((EditText) lucky.findViewById(R.id.ed_money)).setText("1");
        assertEquals("¥1.00", text(lucky, R.id.red_money));
        assertFalse(lucky.findViewById(R.id.send_bt).isClickable());     // half a cent each
        ((EditText) lucky.findViewById(R.id.ed_money)).setText("2");
        // 2 over 200 shares is 0.01 each, which is allowed.
        assertTrue(lucky.findViewById(R.id.send_bt).isClickable());
        ((EditText) lucky.findViewById(R.id.ed_money)).setText("300");
        // 300 disables sending again, even though each share would be 1.50.
        assertFalse(lucky.findViewById(R.id.send_bt).isClickable());
        // The mode switch starts the common group form, whose switch text points back and whose
        // lucky icon is hidden.
        lucky.findViewById(R.id.red_desc2).performClick();
        Intent next = nextStarted();
        assertEquals(RedGroupCommonActivity.class.getName(), next.getComponent().getClassName());
        RedGroupCommonActivity common = launch(RedGroupCommonActivity.class, next);
        assertEquals("改为拼手气红包", text(common, R.id.red_desc2));
        assertEquals(View.INVISIBLE, common.findViewById(R.id.ping_icon).getVisibility());
    }

    @Test
    public void openedEnvelopeFlipsToResultWhereTheUserThanksOrSendsBack() throws Exception {
        RedInvestGroupChat chat = launch(RedInvestGroupChat.class, new Intent());
        chat.findViewById(R.id.hb_btn).performClick();
        // The envelope popup is the latest one the application opened; tapping its envelope opens
        // the result page.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.iv_red_envelope).performClick();
        Intent next = nextStarted();
        assertEquals(RedOpenResultActivity.class.getName(), next.getComponent().getClassName());

        RedOpenResultActivity result = launch(RedOpenResultActivity.class, next);
        result.findViewById(R.id.my_thank_red).performClick();
        assertEquals(View.VISIBLE, result.findViewById(R.id.container_input).getVisibility());
        ((EditText) result.findViewById(R.id.et_input)).setText("谢谢");
        // Sending the thanks shows the result and hides the thank button.
        result.findViewById(R.id.btn_send).performClick();
        assertEquals(View.VISIBLE, result.findViewById(R.id.thank_result).getVisibility());
        assertEquals(View.INVISIBLE, result.findViewById(R.id.my_thank_red).getVisibility());
        result.findViewById(R.id.my_send_red).performClick();
        assertEquals(RedSendActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The thank page needs no extras, and its back icon finishes it.
        RedThankActivity thank = launch(RedThankActivity.class, new Intent());
        thank.findViewById(R.id.iv_basetitle_leftimg).performClick();
        assertTrue(thank.isFinishing());
    }
}

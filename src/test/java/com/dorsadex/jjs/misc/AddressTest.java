/*
 * Walks a logged-in user's address book through adding, validating, setting a default, deleting
 * and editing an address. The list activity stays alive under its ActivityController, and each
 * form is launched from the intent the list started. After each form finishes, the list is paused
 * and resumed and the test waits for its new contents. Helpers find a view by its text and read a
 * row's content through the adapter.
 */
package com.dorsadex.jjs.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.AddAddressAct;
import com.dorsadex.jjs.activities.AddressAct;
import com.dorsadex.jjs.widgts.wheel.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AddressTest extends MiscTestBase {

    /**
     * Depth-first search that returns the first TextView whose whole text equals the label, or
     * null; row actions are reached by their label.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Asks the adapter for a fresh row view and passes no view to reuse, so the row is read from
     * adapter data whether or not it is laid out.
     */
    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.user_info_content)).getText().toString();
    }

    private static void type(AddAddressAct act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    @Test
    public void addEditSetDefaultAndDeleteAddresses() throws Exception {
        login("13800000001");
        ActivityController<AddressAct> shown = Robolectric.buildActivity(AddressAct.class, new Intent()).setup();
        AddressAct addresses = shown.get();
        final ListView list = (ListView) addresses.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("东四十条1号", row(list, 0));
        // With three rows, position 2 starts the add form; after an address is saved, that address
        // takes position 2, so the last row acts as the add entry.
        list.getAdapter().getView(2, null, list).performClick();
        Intent add = shadowOf(addresses).getNextStartedActivity();
        assertEquals(AddAddressAct.class.getName(), add.getComponent().getClassName());

        final AddAddressAct form = launch(AddAddressAct.class, add);
        View save = form.findViewById(R.id.right_manager_text);
        type(form, R.id.edv_input_username, "李雷");
        type(form, R.id.edv_input_passwod, "1390000");
        type(form, R.id.edv_input_detailaddress, "文三路3号");
        // Name, phone and detail are filled but the region is still empty, so saving stays off.
        assertFalse(save.isClickable());
        form.findViewById(R.id.edv_input_address).performClick();
        // In the region popup, child 0 is a button bar whose third child confirms, and child 1
        // holds the wheels; the first and third wheels are set before confirming.
        ViewGroup wheel = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) ((ViewGroup) wheel.getChildAt(1)).getChildAt(0)).setCurrentItem(10);
        ((WheelView) ((ViewGroup) wheel.getChildAt(1)).getChildAt(2)).setCurrentItem(4);
        ((ViewGroup) wheel.getChildAt(0)).getChildAt(2).performClick();
        assertEquals("浙江省 杭州市 西湖区", ((TextView) form.findViewById(R.id.edv_input_address)).getText().toString());
        assertTrue(save.isClickable());
        type(form, R.id.edv_input_detailaddress, "");
        // Save follows the fields being non-empty: clearing the detail turns it off again.
        assertFalse(save.isClickable());
        type(form, R.id.edv_input_detailaddress, "文三路3号");
        save.performClick();
        // Save is clickable with a seven-digit phone; the phone format is checked only when save
        // is tapped.
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edv_input_passwod, "13900000000");
        save.performClick();
        waitFor(form::isFinishing);

        shown.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == 4);
        // The saved row joins the region names, without their spaces, to the detail.
        assertEquals("浙江省杭州市西湖区文三路3号", row(list, 2));
        find(list.getAdapter().getView(2, null, list), "设为默认").performClick();
        // Setting the default moves the new address to row 0.
        waitFor(() -> row(list, 0).endsWith("文三路3号"));
        find(list.getAdapter().getView(1, null, list), "删除").performClick();
        waitFor(() -> list.getAdapter().getCount() == 3);

        // A plain item click on row 0 opens the same form in edit mode, filled from that address.
        list.performItemClick(null, 0, 0);
        Intent edit = shadowOf(addresses).getNextStartedActivity();
        final AddAddressAct change = launch(AddAddressAct.class, edit);
        assertEquals("修改地址", ((TextView) change.findViewById(R.id.tv_basetitle_cetener)).getText().toString());
        assertEquals("李雷", ((TextView) change.findViewById(R.id.edv_input_username)).getText().toString());
        type(change, R.id.edv_input_detailaddress, "体育西路8号");
        change.findViewById(R.id.right_manager_text).performClick();
        waitFor(change::isFinishing);
        shown.pause().resume();
        // The edit replaces the address in place, so the count stays 3.
        waitFor(() -> list.getAdapter().getCount() == 3 && row(list, 0).endsWith("体育西路8号"));
    }
}

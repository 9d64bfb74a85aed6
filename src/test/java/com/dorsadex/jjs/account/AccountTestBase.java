package com.dorsadex.jjs.account;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsadex.jjs.AppTestBase;

import org.robolectric.shadows.ShadowToast;

/** Steps shared by the account tests: type, click the app's views, wait for the toast it shows. */
abstract class AccountTestBase extends AppTestBase {

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the view; toasts shown before the click no longer count. */
    static void click(Activity a, int id) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
    }

    /** Waits for the app to show this toast. */
    static void toast(final String expected) throws Exception {
        try {
            waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("expected toast " + expected + ", got " + ShadowToast.getTextOfLatestToast());
        }
    }
}

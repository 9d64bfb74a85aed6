package com.dorsadex.jjs.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsadex.jjs.AppTestBase;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.ActivityStack;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

/** Steps shared by the account tests: type, click the app's views, wait for the toast it shows. */
abstract class AccountTestBase extends AppTestBase {

    @Before
    public void freshAppState() throws Exception {
        // Static state outlives a test under Robolectric: the app's stack (screens of an earlier test would steer
        // this one's routing) and the session store (bound to the earlier test's application).
        ActivityStack.getInstance().finishAllActivities();
        UserSession.prefs = null;
        // The push-id upload the application starts goes out on the first idle; its answer echoes the session key
        // it was sent with, so a login must not overtake it: give the (loopback) answer time to be stored.
        shadowOf(Looper.getMainLooper()).idle();
        final long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until);
    }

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

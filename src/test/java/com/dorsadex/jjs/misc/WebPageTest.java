/*
 * Tests SimpleOutlinkActivity: how its start URL is signed, how a page sets the share content
 * through the JavaScript bridge named handler, and how its WebViewClient routes links. The share
 * button in the title bar opens a dialog only once the bridge has a share block. The second test
 * first moves the WebView to a page on another host, then calls the bridge with outside links. It
 * checks that a share tap then opens no new dialog.
 */
package com.dorsadex.jjs.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.DoOpenBankAct;
import com.dorsadex.jjs.activities.LoginActivity;
import com.dorsadex.jjs.activities.RegistAcitityNew;
import com.dorsadex.jjs.activities.SimpleOutlinkActivity;
import com.dorsadex.jjs.api.ApiUrls;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class WebPageTest extends MiscTestBase {

    @Test
    public void pageIsSignedSharedAndItsLinksIntercepted() throws Exception {
        login("13800000002");
        String page = ApiUrls.SERVER + "show/activity_spring.html";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SimpleOutlinkActivity.class)
                .putExtra("openUrl", page).putExtra("title", "春季活动");
        SimpleOutlinkActivity act = launch(SimpleOutlinkActivity.class, start);
        WebView web = (WebView) act.findViewById(R.id.webview);
        String loaded = shadowOf(web).getLastLoadedUrl();
        // The start URL gains a query that holds both SignatureValue and userId.
        assertTrue(loaded, loaded.startsWith(page + "?") && loaded.contains("SignatureValue") && loaded.contains("userId"));

        // The page's script hands its share block to the app's "handler" bridge.
        Object bridge = shadowOf(web).getJavascriptInterface("handler");
        // The bridge method is called through reflection, so the exact signature show(String) must
        // exist on the bridge object.
        java.lang.reflect.Method show = bridge.getClass().getMethod("show", String.class);
        show.setAccessible(true); // as WebView's own bridge does for a page script
        // The share block sits in a textarea inside head and has four fields split by
        // _appSplitStr_: title, image URL, description and link; the link keeps its &amp; escape.
        show.invoke(bridge,
                "<head><textarea>春季活动_appSplitStr_" + ApiUrls.SERVER + "img/s.png_appSplitStr_投资送好礼_appSplitStr_"
                        + page + "?a=1&amp;b=2</textarea></head>");
        waitFor(() -> true);
        // With a share block set, the title-bar image opens a dialog that stays showing.
        act.findViewById(R.id.iv_basetitle_rightimg).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The login, register and open-account action paths on the server each start their own
        // activity; any other server page, such as the rules page, is loaded in the same WebView,
        // so it becomes the last loaded URL.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ApiUrls.SERVER + "app/member_login.action");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ApiUrls.SERVER + "app/member_register.action");
        assertEquals(RegistAcitityNew.class.getName(), nextStarted().getComponent().getClassName());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ApiUrls.SERVER + "mobile/V20/member_openAccountUi.action");
        assertEquals(DoOpenBankAct.class.getName(), nextStarted().getComponent().getClassName());
        String other = ApiUrls.SERVER + "show/rules.html";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other);
        assertEquals(other, shadowOf(web).getLastLoadedUrl());
    }

    /** Pages get no file access, and a page of another host, followed from a link, cannot set what is shared. */
    @Test
    public void outsidePagesCannotSetTheShare() throws Exception {
        String page = ApiUrls.SERVER + "show/activity_spring.html";
        SimpleOutlinkActivity act = launch(SimpleOutlinkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SimpleOutlinkActivity.class).putExtra("openUrl", page));
        WebView web = (WebView) act.findViewById(R.id.webview);
        assertFalse(web.getSettings().getAllowFileAccess());
        // Once a link has led to a host other than the server, the bridge calls that follow come
        // from an outside page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://outside.invalid/page.html");
        Object bridge = shadowOf(web).getJavascriptInterface("handler");
        java.lang.reflect.Method show = bridge.getClass().getMethod("show", String.class);
        show.setAccessible(true);
        show.invoke(bridge, "<head><textarea>t_appSplitStr_http://outside.invalid/s.png_appSplitStr_d_appSplitStr_"
                + "http://outside.invalid/</textarea></head>");
        waitFor(() -> true);
        // The latest dialog is taken before the tap, so assertSame shows that the tap opened no
        // new one.
        Dialog shown = ShadowDialog.getLatestDialog();
        act.findViewById(R.id.iv_basetitle_rightimg).performClick();
        assertSame(shown, ShadowDialog.getLatestDialog());
    }
}

/*
 * Follows one shop item from the CommdityDetailAct list into the HappyShoppingAct web page. It
 * then checks what that page loads and how it routes the login and register links. The intent that
 * the list click starts is used again to launch the shop page itself, so the page sees the same
 * openUrl extra.
 */
package com.dorsadex.jjs.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.CommdityDetailAct;
import com.dorsadex.jjs.activities.HappyShoppingAct;
import com.dorsadex.jjs.activities.LoginActivity;
import com.dorsadex.jjs.activities.RegistAcitityNew;

import org.junit.Test;

public class ShopTest extends MiscTestBase {

    @Test
    public void shopItemsOpenTheGoodsPageWhoseLinksAreIntercepted() throws Exception {
        login("13800000001");
        final CommdityDetailAct items = launch(CommdityDetailAct.class, new Intent());
        final View root = items.findViewById(R.id.commdity_layout);
        // The item list loads in the background; the test goes on only once exactly three rows are
        // shown.
        waitFor(() -> rows(root) == 3);
        recycler(root).getChildAt(0).performClick();
        Intent next = nextStarted();
        assertEquals(HappyShoppingAct.class.getName(), next.getComponent().getClassName());
        String page = next.getStringExtra("openUrl");
        assertTrue(page, page.contains("/show/"));

        // The loaded URL keeps the item page as its prefix and adds userId, and file access is
        // turned off in the WebView settings.
        HappyShoppingAct shop = launch(HappyShoppingAct.class, next);
        WebView web = (WebView) shop.findViewById(R.id.webview);
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(page) && loaded.contains("userId"));
        assertFalse(web.getSettings().getAllowFileAccess());
        // The WebViewClient is called directly; with the host x, these paths alone are enough to
        // start LoginActivity and RegistAcitityNew.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://x/app/member_login.action");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://x/app/member_register.action");
        assertEquals(RegistAcitityNew.class.getName(), nextStarted().getComponent().getClassName());
    }
}

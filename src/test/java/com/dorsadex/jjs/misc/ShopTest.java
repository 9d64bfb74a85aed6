package com.dorsadex.jjs.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
        signedIn("13800000001");
        final CommdityDetailAct items = launch(CommdityDetailAct.class, new Intent());
        final View root = items.findViewById(R.id.commdity_layout);
        waitFor(() -> rows(root) == 3);
        RecyclerView list = find(root);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        list.getChildAt(0).performClick();
        Intent next = nextStarted();
        assertEquals(HappyShoppingAct.class.getName(), next.getComponent().getClassName());
        String page = next.getStringExtra("openUrl");
        assertTrue(page, page.contains("/show/"));

        HappyShoppingAct shop = launch(HappyShoppingAct.class, next);
        WebView web = (WebView) shop.findViewById(R.id.webview);
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(page) && loaded.contains("userId"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://x/app/member_login.action");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://x/app/member_register.action");
        assertEquals(RegistAcitityNew.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static RecyclerView find(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = find(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}

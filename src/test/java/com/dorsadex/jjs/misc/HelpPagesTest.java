/*
 * Opens help and information pages and checks what each shows. The first test waits for
 * RedBoxView's static coupon rule and taps the rule link in the coupon box. It checks that the
 * rule page shows exactly that text with six coloured spans, then checks the title of the fee rule
 * page. The second test checks the image browser's position title, toggles the second section of
 * the help and save pages, and counts the platform info pager's pages.
 */
package com.dorsadex.jjs.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.ExtractNoticeActivity;
import com.dorsadex.jjs.activities.HelpActivity;
import com.dorsadex.jjs.activities.ImgBrowserAcitivity;
import com.dorsadex.jjs.activities.PlatInfoAct;
import com.dorsadex.jjs.activities.RedBoxAct;
import com.dorsadex.jjs.activities.SaveActivity;
import com.dorsadex.jjs.activities.UserMethodAct;
import com.dorsadex.jjs.views.fragments.RedBoxFragment;
import com.dorsadex.jjs.views.others.RedBoxView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class HelpPagesTest extends MiscTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void couponRulesShowTheServersRuleWithItsMarkedWords() throws Exception {
        login("13800000001");
        RedBoxAct box = launch(RedBoxAct.class, new Intent());
        // The assertion below compares with mCardRule, so the wait keeps it from being null there.
        waitFor(() -> RedBoxView.mCardRule != null);
        for (Fragment f : box.getSupportFragmentManager().getFragments()) {
            if (f instanceof RedBoxFragment) {
                // The rule link is in each RedBoxFragment's view, not in the activity's own
                // layout.
                f.getView().findViewById(R.id.tv_use_jjb_text).performClick();
            }
        }
        Intent rules = shadowOf(box).getNextStartedActivity();
        assertEquals(UserMethodAct.class.getName(), rules.getComponent().getClassName());
        UserMethodAct act = launch(UserMethodAct.class, rules);
        CharSequence content = ((TextView) act.findViewById(R.id.contentdetail)).getText();
        assertEquals(RedBoxView.mCardRule, content.toString());
        // Besides matching the text, the content must carry six ForegroundColorSpans for its
        // marked words.
        assertEquals(6, ((Spanned) content).getSpans(0, content.length(), ForegroundColorSpan.class).length);

        // PageType 1 selects the fee rule page.
        ExtractNoticeActivity fee = launch(ExtractNoticeActivity.class, new Intent().putExtra("PageType", 1));
        assertEquals("手续费规则", text(fee, R.id.notice_title_TextView));
    }

    @Test
    public void imageBrowserAndInformationPages() throws Exception {
        ArrayList<String> urls = new ArrayList<String>(Arrays.asList("http://127.0.0.1/img/a.jpg",
                "http://127.0.0.1/img/b.jpg", "http://127.0.0.1/img/c.jpg"));
        Intent photos = new Intent().putExtra("data", urls).putExtra("desc", new ArrayList<String>(Arrays.asList("甲", "乙", "丙")))
                .putExtra("index", 1);
        ImgBrowserAcitivity browser = launch(ImgBrowserAcitivity.class, photos);
        assertEquals("2/3", text(browser, R.id.tv_basetitle_cetener));
        ((ViewPager) browser.findViewById(R.id.viewpage)).setCurrentItem(2);
        assertEquals("3/3", text(browser, R.id.tv_basetitle_cetener));

        for (Class<? extends Activity> page : Arrays.asList(HelpActivity.class, SaveActivity.class)) {
            Activity a = launch(page, new Intent());
            ViewGroup sections = (ViewGroup) a.findViewById(R.id.story_contentlayout);
            // At least two sections are needed, because the second one is toggled.
            assertTrue(sections.getChildCount() > 1);
            View second = sections.getChildAt(1);
            // Each click on the section background flips its text between VISIBLE and GONE.
            second.findViewById(R.id.expananle_bg_layout).performClick();
            assertEquals(View.VISIBLE, second.findViewById(R.id.expanable_text).getVisibility());
            second.findViewById(R.id.expananle_bg_layout).performClick();
            assertEquals(View.GONE, second.findViewById(R.id.expanable_text).getVisibility());
        }
        PlatInfoAct plat = launch(PlatInfoAct.class, new Intent());
        assertEquals(1, ((ViewPager) plat.findViewById(R.id.id_stickynavlayout_viewpager)).getAdapter().getCount());
    }
}

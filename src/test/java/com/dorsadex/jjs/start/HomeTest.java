/*
 * Tests HomeActivity: tab switching, login gates, launch extras, double-back exit, and the content
 * of the recommend, disclosure and user-centre tabs. The helper tab gets a tab's view by its
 * position in the TabWidget. The helper shown returns the fragment that is visible in the tab
 * container. Tab positions do not match the value of getCurrentIndex, so the tests check both.
 * Work done in the background is awaited with waitFor, and started intents are read with
 * getNextStartedActivity.
 */
package com.dorsadex.jjs.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorsadex.jjs.AppTestBase;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.HappyShoppingAct;
import com.dorsadex.jjs.activities.HomeActivity;
import com.dorsadex.jjs.activities.LoginGuideAct;
import com.dorsadex.jjs.activities.SimpleOutlinkActivity;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.views.fragments.FinancingHomeFragmentNew;
import com.dorsadex.jjs.views.fragments.InfoPublishFragment;
import com.dorsadex.jjs.views.fragments.TeamFinancingFragment;
import com.dorsadex.jjs.views.fragments.UserHomeFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Home shell, recommend tab, disclosure tab, user centre tab. */
public class HomeTest extends AppTestBase {

    /**
     * The position counts the TabWidget's children as laid out, starting at 0.
     */
    private static View tab(HomeActivity home, int position) {
        return ((TabHost) home.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(position);
    }

    /**
     * Returns the first fragment that is visible and sits in realtabcontent, or null if none does;
     * a null here makes a caller's getClass throw.
     */
    private static Fragment shown(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getId() == R.id.realtabcontent) {
                return f;
            }
        }
        return null;
    }

    /** Logged in, each tab tap shows the fragment HomeActivity maps to it (2 = user centre, 3 = disclosure). */
    @Test
    public void tabsSwitchAsMapped() throws Exception {
        login("13800000001");
        HomeActivity home = launch(HomeActivity.class, new Intent());
        // The arrays are indexed by position - 1: for example, position 2 shows UserHomeFragment
        // with index 4, and position 4 shows TeamFinancingFragment with index 2.
        Class<?>[] expected = {FinancingHomeFragmentNew.class, UserHomeFragment.class, InfoPublishFragment.class, TeamFinancingFragment.class};
        int[] index = {1, 4, 3, 2};
        for (int position = 1; position <= 4; position++) {
            tab(home, position).performClick();
            waitFor(() -> true);
            assertEquals(expected[position - 1], shown(home).getClass());
            assertEquals(index[position - 1], home.getCurrentIndex());
        }
    }

    /** Logged out, the user-centre and team tabs lead to LoginGuideAct and stay on the recommend tab. */
    @Test
    public void loggedOutTabsLeadToLoginGuide() throws Exception {
        HomeActivity home = launch(HomeActivity.class, new Intent());
        // Each pair is {tab position, expected TeamOrSelf extra}: tab 2 sends 5 and tab 4 sends
        // 10, and the default 0 in getIntExtra would reveal a missing extra.
        int[][] gates = {{2, 5}, {4, 10}};
        for (int[] gate : gates) {
            tab(home, gate[0]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(LoginGuideAct.class.getName(), next.getComponent().getClassName());
            assertEquals(gate[1], next.getIntExtra("TeamOrSelf", 0));
            assertEquals(0, home.getCurrentIndex());
        }
    }

    /** Launch extras: skip_type opens its page; Notification, login and group select their tabs. */
    @Test
    public void launchExtrasOpenTargets() throws Exception {
        // skip_type picks the activity (outlink gives SimpleOutlinkActivity, shopping_detail gives
        // HappyShoppingAct), and skip_url is passed on as openUrl.
        HomeActivity home = launch(HomeActivity.class, new Intent().putExtra("skip_type", "outlink").putExtra("skip_url", "http://a/b"));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SimpleOutlinkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://a/b", next.getStringExtra("openUrl"));
        home = launch(HomeActivity.class, new Intent().putExtra("skip_type", "shopping_detail").putExtra("skip_url", "http://a/c"));
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(HappyShoppingAct.class.getName(), next.getComponent().getClassName());
        assertEquals("http://a/c", next.getStringExtra("openUrl"));

        // Each case is {extra name, value, expected current index}; Notification 10 selects index
        // 1 and Notification 5 selects index 3, so the value decides the tab, not only the key.
        Object[][] cases = {{"Notification", 10, 1}, {"Notification", 5, 3}, {"login", "login", 4}, {"group", "group", 2},
                {"skip_type", "shopping_home", 3}};
        for (Object[] c : cases) {
            Intent intent = new Intent();
            // Integers and strings go through different putExtra overloads, so the extra keeps the
            // type that the activity reads.
            if (c[1] instanceof Integer) {
                intent.putExtra((String) c[0], (Integer) c[1]);
            } else {
                intent.putExtra((String) c[0], (String) c[1]);
            }
            HomeActivity tabbed = launch(HomeActivity.class, intent);
            // Each launch selects its tab only after the intent is processed, so the test waits
            // for the index rather than reading it at once.
            waitFor(() -> tabbed.getCurrentIndex() == (Integer) c[2]);
        }
    }

    /** One back press only warns; a second one more than 2 s later warns again; one within 2 s exits. */
    @Test
    public void doubleBackExits() throws Exception {
        HomeActivity home = launch(HomeActivity.class, new Intent());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        SecurityManager before = System.getSecurityManager();
        final int[] status = {-1};
        // The checkPermission override allows every other check, including the later restore of
        // the old manager. checkExit records the exit code and throws so that the exit is stopped.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(java.security.Permission p) {
            }

            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit refused under test");
            }
        });
        try {
            // The first press is consumed (true) and only warns with a toast.
            assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            assertEquals("再按一次退出示例金融", ShadowToast.getTextOfLatestToast());
            Thread.sleep(2100); // the app reads the wall clock here
            home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // Running the posted work on the main looper would trigger any exit; status still -1
            // shows that a press after the 2 s window only warns again.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(-1, status[0]);
            // This press comes within 2 s of the one before, so the exit happens while the looper
            // runs and checkExit throws.
            home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (SecurityException e) {
                // System.exit is refused here so that the test JVM lives on.
            }
        } finally {
            // The old manager is restored in finally, so later tests do not run with exits
            // refused.
            System.setSecurityManager(before);
        }
        // Exit code 0 was requested and the activity was finished before the exit.
        assertEquals(0, status[0]);
        assertTrue(home.isFinishing());
    }

    /** The recommend tab shows the stand-in's featured loan, its banners, the activity popup, the float ad and the update popup. */
    @Test
    public void recommendTabShowsFeaturedLoanAndPopups() throws Exception {
        HomeActivity home = launch(HomeActivity.class, new Intent());
        TextView rate = (TextView) home.findViewById(R.id.new_recommen_rate);
        // The first answer (newcomer loan) switches the card to the recommend mode, which asks again with function 0.
        waitFor(() -> "12.50".equals(rate.getText().toString()) && ShadowDialog.getShownDialogs().size() >= 2);
        assertEquals("荐", ((TextView) home.findViewById(R.id.switch_title)).getText().toString());
        assertEquals("12", ((TextView) home.findViewById(R.id.new_recommen_deadline)).getText().toString());
        ViewPager banners = (ViewPager) home.findViewById(R.id.new_id_viewpager);
        waitFor(() -> banners.getChildCount() > 0);
        banners.getChildAt(0).performClick();
        Intent banner = shadowOf(home).getNextStartedActivity();
        assertEquals(SimpleOutlinkActivity.class.getName(), banner.getComponent().getClassName());
        assertTrue(banner.getStringExtra("openUrl"), banner.getStringExtra("openUrl").matches(".*(activity_spring|safe)\\.html"));
        // Dialogs are told apart by a view that only each kind holds; if more than one dialog
        // matches, the last one in the list wins.
        Dialog gift = null, update = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            gift = d.findViewById(R.id.gallery1) != null ? d : gift;
            update = d.findViewById(R.id.pop_version_update_code) != null ? d : update;
        }
        assertTrue(gift != null);
        assertEquals("V 3.0.3", ((TextView) update.findViewById(R.id.pop_version_update_code)).getText().toString());
        ViewGroup content = (ViewGroup) home.findViewById(android.R.id.content);
        // The float ad is added as a second child of the content view, and a tap on it opens the
        // spring activity page.
        waitFor(() -> content.getChildCount() == 2);
        content.getChildAt(1).performClick();
        Intent ad = shadowOf(home).getNextStartedActivity();
        assertEquals(SimpleOutlinkActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(ApiUrls.SERVER + "show/activity_spring.html", ad.getStringExtra("openUrl"));
    }

    /** The disclosure tab loads the page at ApiUrls.showDisclosureEntranceUrl without a login. */
    @Test
    public void disclosureTabLoadsItsPage() throws Exception {
        HomeActivity home = launch(HomeActivity.class, new Intent());
        tab(home, 3).performClick();
        waitFor(() -> shown(home) instanceof InfoPublishFragment);
        WebView web = (WebView) shown(home).getView().findViewById(R.id.webview);
        // The page loads with no login, and no activity such as a login guide is started.
        assertEquals(ApiUrls.showDisclosureEntranceUrl, shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Logged in, the user centre shows the member index of the stand-in. */
    @Test
    public void userCentreShowsMemberIndex() throws Exception {
        login("13800000001");
        HomeActivity home = launch(HomeActivity.class, new Intent());
        tab(home, 2).performClick();
        waitFor(() -> shown(home) instanceof UserHomeFragment);
        View page = shown(home).getView();
        // A cached answer from an earlier run may show first; the stand-in's answer follows.
        TextView balance = (TextView) page.findViewById(R.id.tv_money_count);
        // The balance is waited for first; the welcome text and the total are read once that value
        // has arrived.
        waitFor(() -> "38700.00".equals(balance.getText().toString()));
        assertEquals("欢迎您！用户0001", ((TextView) page.findViewById(R.id.tv_investcontent)).getText().toString());
        assertEquals("47846.82", ((TextView) page.findViewById(R.id.tv_total)).getText().toString());
        // the spring banner opens its page
        page.findViewById(R.id.spring_activity).performClick();
        Intent banner = shadowOf(home).getNextStartedActivity();
        assertEquals(SimpleOutlinkActivity.class.getName(), banner.getComponent().getClassName());
        // The spring banner links to the sign-in page action.
        assertTrue(banner.getStringExtra("openUrl").contains("member_signPage.action"));
    }
}

package com.dorsadex.jjs.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorsadex.jjs.AppTestBase;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.GestureManagerAct;
import com.dorsadex.jjs.activities.GuideAct;
import com.dorsadex.jjs.activities.HomeActivity;
import com.dorsadex.jjs.activities.WelcomeActivity;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.api.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import stubserver.AccountData;

/** Splash and first-run guide / gesture unlock. */
public class StartTest extends AppTestBase {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The splash shows the stand-in's first ad with its countdown and, on first run, goes on to the guide. */
    @Test
    public void splashCountsDownThenOpensGuideOnFirstRun() throws Exception {
        WelcomeActivity splash = launch(WelcomeActivity.class, new Intent());
        View jump = splash.findViewById(R.id.jump_layout);
        waitFor(() -> jump.getVisibility() == View.VISIBLE);
        assertEquals("3s点击跳过", ((TextView) splash.findViewById(R.id.tv_jump_into)).getText().toString());
        assertEquals(ApiUrls.SERVER + "img/ad/boot1.jpg", UserSession.getAdImg(context));
        assertEquals(GuideAct.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("1", UserSession.getIsFirst(context));
    }

    /** After the first run a skip tap opens home; a tap on the ad passes its skip_type/skip_url on. */
    @Test
    public void skipAndAdTapGoHome() throws Exception {
        UserSession.setIsFirst(context, "1");
        WelcomeActivity splash = launch(WelcomeActivity.class, new Intent());
        View jump = splash.findViewById(R.id.jump_layout);
        waitFor(() -> jump.getVisibility() == View.VISIBLE);
        jump.performClick();
        Intent next = nextStarted();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getStringExtra("skip_type"));

        WelcomeActivity again = launch(WelcomeActivity.class, new Intent());
        waitFor(() -> again.findViewById(R.id.jump_layout).getVisibility() == View.VISIBLE);
        again.findViewById(R.id.iv_logo).performClick();
        next = nextStarted();
        assertEquals("outlink", next.getStringExtra("skip_type"));
        assertEquals(ApiUrls.SERVER + "show/activity_spring.html", next.getStringExtra("skip_url"));
    }

    /** With the server unreachable the ad request fails and the splash goes on after its delay. */
    @Test
    public void failedAdRequestGoesOnAfterDelay() throws Exception {
        server.stop();
        UserSession.setIsFirst(context, "1");
        long start = SystemClock.uptimeMillis();
        WelcomeActivity splash = launch(WelcomeActivity.class, new Intent());
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(SystemClock.uptimeMillis() - start >= 1500);
        assertEquals(View.GONE, splash.findViewById(R.id.jump_layout).getVisibility());
    }

    /** A refused ad request also lets the splash go on after its delay. */
    @Test
    public void refusedAdRequestGoesOn() throws Exception {
        AccountData.refuse(server, "front_bootImageDiv");
        UserSession.setIsFirst(context, "1");
        launch(WelcomeActivity.class, new Intent());
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** A tap on the logo before the ad request ends moves on at once, and the splash's own move, due later, does not again. */
    @Test
    public void aTapBeforeTheAdMovesOnOnce() throws Exception {
        server.stop();
        UserSession.setIsFirst(context, "1");
        WelcomeActivity splash = launch(WelcomeActivity.class, new Intent());
        splash.findViewById(R.id.iv_logo).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        long end = SystemClock.uptimeMillis() + 2000;
        waitFor(() -> SystemClock.uptimeMillis() > end);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The guide's fourth page ends in the home screen. */
    @Test
    public void guideEndsInHome() throws Exception {
        GuideAct guide = launch(GuideAct.class, new Intent());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        View enter = guide.findViewById(R.id.guide_4_button);
        waitFor(() -> enter.getVisibility() == View.VISIBLE);
        enter.performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Turned (recreated) while it shows, the guide still turns its pages and ends in the home screen. */
    @Test
    public void guideTurnsPagesAfterRotation() throws Exception {
        ActivityController<GuideAct> controller = Robolectric.buildActivity(GuideAct.class, new Intent()).setup();
        controller.recreate();
        GuideAct guide = controller.get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        pager.setCurrentItem(3);
        View enter = guide.findViewById(R.id.guide_4_button);
        waitFor(() -> enter.getVisibility() == View.VISIBLE);
        enter.performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Left while its second page still plays its opening steps, the guide does not fail when they end. */
    @Test
    public void guideLeftDuringItsAnimation() throws Exception {
        // frames come only as the clock is moved, so the guide can be left between two steps
        ShadowChoreographer.setPaused(true);
        ActivityController<GuideAct> guide = Robolectric.buildActivity(GuideAct.class, new Intent()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        guide.pause().stop().destroy();
        long end = SystemClock.uptimeMillis() + 2000;
        waitFor(() -> SystemClock.uptimeMillis() > end);
    }

    /** Gesture lock on: the splash opens the unlock screen, which refuses a wrong pattern and lets the stored one in. */
    @Test
    public void gestureUnlockRefusesWrongPattern() throws Exception {
        UserSession.setIsFirst(context, "1");
        UserSession.setGestureLockOpen(context, true);
        UserSession.setGesturePwd(context, "03678");
        WelcomeActivity splash = launch(WelcomeActivity.class, new Intent());
        waitFor(() -> splash.findViewById(R.id.jump_layout).getVisibility() == View.VISIBLE);
        splash.findViewById(R.id.iv_logo).performClick();
        Intent unlockIntent = nextStarted();
        assertEquals(GestureManagerAct.class.getName(), unlockIntent.getComponent().getClassName());
        assertEquals(3, unlockIntent.getIntExtra("mGestureType", 0));

        GestureManagerAct unlock = launch(GestureManagerAct.class, unlockIntent);
        View pad = ((FrameLayout) unlock.findViewById(R.id.content_container)).getChildAt(0);
        waitFor(() -> pad.getWidth() > 0);
        draw(pad, 0, 1, 2, 5);
        TextView tip = (TextView) unlock.findViewById(R.id.tv_tips);
        assertEquals("手势密码错误，请重新绘制", tip.getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(!unlock.isFinishing());

        draw(pad, 0, 3, 6, 7, 8);
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("outlink", home.getStringExtra("skip_type"));
        assertTrue(unlock.isFinishing());
    }

    /** Drags a finger over the 3x3 pad through the given points (numbered row by row). */
    private static void draw(View pad, int... points) {
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        float left = (pad.getWidth() - cell * 3) / 2, top = (pad.getHeight() - cell * 3) / 2;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            float x = left + cell * (points[i] % 3) + cell / 2, y = top + cell * (points[i] / 3) + cell / 2;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == points.length - 1) {
                pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }
}

package com.dorsadex.jjs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.api.FrequencyStore;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.UserLoginModel;
import com.dorsadex.jjs.util.ActivityStack;

import com.tendcloud.tenddata.TCAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Runs the app under Robolectric against a fresh server stand-in on this machine, at the address ApiUrls reads. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;
    private static int firstEvent;

    @Before
    public void startServer() throws Exception {
        firstEvent = TCAgent.getEvents().size();
        // The app's static store and screen stack outlive Robolectric's per-test application: each test starts clean.
        UserSession.prefs = null;
        FrequencyStore.store = null;
        ActivityStack.getInstance().finishAllActivities();
        server = StubServer.start(URI.create(ApiUrls.SERVER).getPort());
        // App's start-up push registration uploads its token without a session; its answer, arriving after a later
        // login, would replace the new session key (as on a device), so tests start once it has come back.
        final int before = answers(ApiUrls.memberAppPushUrl);
        waitFor(() -> answers(ApiUrls.memberAppPushUrl) > before);
    }

    /** Answers the app has had from this address (the analytics stand-in records each). */
    protected static int answers(String url) {
        int count = 0;
        for (String event : TCAgent.getEvents()) {
            count += event.startsWith(url + "receive") ? 1 : 0;
        }
        return count;
    }

    /**
     * Whether every request this test's app has sent to the address has been answered: screens that ask twice for
     * the same data must have both answers in before a test acts, or a late one undoes what it did.
     */
    protected static boolean answered(String url) {
        int open = 0;
        for (String event : TCAgent.getEvents().subList(firstEvent, TCAgent.getEvents().size())) {
            open += event.startsWith(url + "send|") ? 1 : event.startsWith(url + "receive|") ? -1 : 0;
        }
        return open == 0;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Lets the app's clock and the main looper run, in step with real time, until the condition holds (network
     * answers come from worker threads, delayed messages from the app's own timers).
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        RuntimeException notYet = null;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                if (condition.call()) {
                    return;
                }
            } catch (RuntimeException e) {
                // A view or adapter the condition reads may not be there yet.
                notYet = e;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time", notYet);
            }
            Thread.sleep(5);
        }
    }

    /** The next activity started from the app, waiting for it. */
    protected static Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Logs in a seed user of the server stand-in through the app's own login call, keeping the session as LoginActivity does. */
    protected static void login(String phone) throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final boolean[] done = new boolean[1];
        UserApi.login(context, new RequestManager.ResponseCallback() {
            public void onSuccess(BaseResponse result) {
                UserSession.saveLoginInfo(context, (UserLoginModel) result);
                UserSession.setUserId(context, ((UserLoginModel) result).user_id);
                done[0] = true;
            }

            public void onFail() {
            }
        }, phone, "abc12345");
        waitFor(() -> done[0]);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The first view of this type under root (root included). */
    protected static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first RecyclerView under v, laid out on a 480 x 2000 screen so its rows exist. */
    protected static RecyclerView recycler(View v) {
        RecyclerView r = first(v, RecyclerView.class);
        if (r != null) {
            r.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            r.layout(0, 0, 480, 2000);
        }
        return r;
    }
}

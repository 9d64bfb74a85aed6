package com.dorsadex.jjs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.UserLoginModel;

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
    private static int pushAnswersBefore;

    /** Answers to the push-token upload App.onCreate starts (the analytics stand-in records each answer). */
    private static int pushAnswers() {
        int n = 0;
        for (String e : com.tendcloud.tenddata.TCAgent.getEvents()) {
            n += e.startsWith(ApiUrls.memberAppPushUrl + "receive") ? 1 : 0;
        }
        return n;
    }

    @Before
    public void startServer() throws Exception {
        // The app's static store outlives Robolectric's per-test application: drop it so each test starts clean.
        UserSession.prefs = null;
        pushAnswersBefore = pushAnswers();
        server = StubServer.start(URI.create(ApiUrls.SERVER).getPort());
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
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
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
        // Every answer stores the session key it carries: let the anonymous start-up upload answer first.
        waitFor(() -> pushAnswers() > pushAnswersBefore);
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
}

/*
 * Checks RequestManager's request path, through UserApi and one direct post, against the server at
 * ApiUrls.SERVER: what each answer leaves in shared state and which callback it reaches. The tests
 * log in as a seeded phone number, fetch the member index and then read BankAccountHelper's flags
 * from the same application context, so the index call must come after login. The callback helper
 * writes "ok", "refused" or "fail" into a one-slot array that waitFor polls. The second test stops
 * the server to force a network failure, then starts a new one on the same port.
 */
package com.dorsadex.jjs.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dorsadex.jjs.AppTestBase;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.api.ParamsFactory;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.util.BankAccountHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The request/response path every screen rests on: RequestManager against the server stand-in. */
public class RequestPathTest extends AppTestBase {

    /**
     * The API calls and BankAccountHelper use this one context, so flags stored while handling an
     * answer are what the checks read.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Every answer passes its account flags through BankAccountHelper, whose checks the bank screens read. */
    @Test
    public void answersKeepTheAccountFlagsTheBankScreensRead() throws Exception {
        // Each account is logged in before its member index call, because memberIndex passes
        // UserSession's user id for whoever is logged in now.
        login("13800000001");
        memberIndex();
        assertTrue(BankAccountHelper.isBankOpened(context));
        assertFalse(BankAccountHelper.isWithdrawBlocked(context));

        login("13800000002");
        memberIndex();
        assertFalse(BankAccountHelper.isBankOpened(context));
        assertTrue(BankAccountHelper.isWithdrawBlocked(context));
        assertTrue(BankAccountHelper.isWithdrawBlockedByAccount(context));
    }

    @Test
    public void refusalsFailuresAndUnreadableAnswersEachReachTheirCallback() throws Exception {
        // A one-element array lets the anonymous callback hand a result to the polled lambda; null
        // means no callback has run yet.
        final String[] got = new String[1];
        UserApi.login(context, callback(got), "13800000001", "wrong-password");
        waitFor(() -> got[0] != null);
        assertEquals("refused", got[0]);

        // Cleared before each call so waitFor cannot pass on the previous call's result.
        got[0] = null;
        // A page that is not an API answer ends in onFail rather than onSuccess, as the assertion
        // expects.
        RequestManager.post(ApiUrls.SERVER + "show/yian_insurance.html", ParamsFactory.buildCommonParams(context), false,
                BaseResponse.class, callback(got));
        waitFor(() -> got[0] != null);
        assertEquals("fail", got[0]);

        // With the server stopped, the request fails to connect and onFail runs; the restart uses
        // the port parsed from ApiUrls.SERVER and assigns the new server to the same field.
        server.stop();
        got[0] = null;
        UserApi.login(context, callback(got), "13800000001", "abc12345");
        waitFor(() -> got[0] != null);
        assertEquals("fail", got[0]);
        server = stubserver.StubServer.start(java.net.URI.create(ApiUrls.SERVER).getPort());
    }

    private void memberIndex() throws Exception {
        final String[] got = new String[1];
        UserApi.getMemberIndex(context, callback(got), UserSession.getUserId(context));
        waitFor(() -> got[0] != null);
        assertEquals("ok", got[0]);
    }

    /**
     * Keeps a parsed answer whose isSuccess is false ("refused") apart from a failed request
     * ("fail").
     */
    private static RequestManager.ResponseCallback callback(final String[] got) {
        return new RequestManager.ResponseCallback() {
            public void onSuccess(BaseResponse response) {
                got[0] = response.isSuccess() ? "ok" : "refused";
            }

            public void onFail() {
                got[0] = "fail";
            }
        };
    }
}

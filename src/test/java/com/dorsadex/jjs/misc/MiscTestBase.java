package com.dorsadex.jjs.misc;

import android.content.Context;
import android.text.TextUtils;

import com.dorsadex.jjs.AppTestBase;
import com.dorsadex.jjs.api.UserSession;

import org.robolectric.RuntimeEnvironment;

abstract class MiscTestBase extends AppTestBase {

    /**
     * Logs in once the push registration the app starts with has had its answer: that answer carries the
     * session key it was sent with and would otherwise overwrite the fresh login's key.
     */
    static void signedIn(String phone) throws Exception {
        final Context c = RuntimeEnvironment.getApplication();
        waitFor(() -> UserSession.getPushId(c) != null && !TextUtils.isEmpty(UserSession.getNowTime(c)));
        login(phone);
    }
}

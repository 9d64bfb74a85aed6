package com.dorsadex.jjs.misc;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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

    /** Rows of the first list (RecyclerView or ListView with an adapter) under root, -1 if none. */
    static int rows(View root) {
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            return ((RecyclerView) root).getAdapter().getItemCount();
        }
        if (root instanceof ListView && ((ListView) root).getAdapter() != null) {
            return ((ListView) root).getAdapter().getCount();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                int n = rows(((ViewGroup) root).getChildAt(i));
                if (n >= 0) {
                    return n;
                }
            }
        }
        return -1;
    }
}

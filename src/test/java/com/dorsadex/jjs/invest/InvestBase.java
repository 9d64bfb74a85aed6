package com.dorsadex.jjs.invest;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.dorsadex.jjs.AppTestBase;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/** Helpers of this area's tests: logging in once the app's start-up call is answered, finding lists built in code. */
public abstract class InvestBase extends AppTestBase {

    /**
     * Every answer's session key is copied into the app's session, so the push-id upload the application starts
     * with must be answered before logging in, or its late answer puts the key it was sent with back.
     */
    static void signIn(String phone) throws Exception {
        waitFor(() -> {
            List<String> events = TCAgent.getEvents();
            int sent = -1, got = -1;
            for (int i = 0; i < events.size(); i++) {
                if (events.get(i).contains("member_appPush.actionsend")) {
                    sent = i;
                } else if (events.get(i).contains("member_appPush.actionreceive")) {
                    got = i;
                }
            }
            return got > sent;
        });
        login(phone);
    }

    static RecyclerView list(Activity screen) throws Exception {
        final RecyclerView[] found = new RecyclerView[1];
        waitFor(() -> {
            for (RecyclerView r : Views.all(screen.getWindow().getDecorView(), RecyclerView.class)) {
                if (found[0] == null && r.getAdapter() != null && r.getAdapter().getItemCount() > 0) {
                    found[0] = r;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}

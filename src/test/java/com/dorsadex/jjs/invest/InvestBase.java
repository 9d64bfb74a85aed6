/*
 * Gives this package's tests a way to find a RecyclerView that a screen builds in code and has no
 * id to look up.
 */
package com.dorsadex.jjs.invest;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.dorsadex.jjs.AppTestBase;

/** Helper of this area's tests: finding lists built in code. */
public abstract class InvestBase extends AppTestBase {

    static RecyclerView list(Activity screen) throws Exception {
        final RecyclerView[] found = new RecyclerView[1];
        waitFor(() -> {
            for (RecyclerView r : Views.all(screen.getWindow().getDecorView(), RecyclerView.class)) {
                // Only the first RecyclerView in the tree that already has items is kept; a list
                // with no adapter or no items yet keeps waitFor polling.
                if (found[0] == null && r.getAdapter() != null && r.getAdapter().getItemCount() > 0) {
                    found[0] = r;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}

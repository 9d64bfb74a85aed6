package com.dorsadex.jjs.chat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.JJSTimeLineAct;
import com.dorsadex.jjs.activities.RichListAct;
import com.dorsadex.jjs.activities.TYQInviteAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountData;

public class CircleExtrasTest extends ChatTestBase {

    @Test
    public void timelineRankingAndReminders() throws Exception {
        chatLogin("13800000001");
        syncFriends();
        // the two friends' investments under the header
        final JJSTimeLineAct timeline = launch(JJSTimeLineAct.class, new Intent());
        waitFor(() -> recycler(timeline) != null && recycler(timeline).getAdapter() != null
                && recycler(timeline).getAdapter().getItemCount() >= 3);

        // the user and both friends, by amount invested
        final RichListAct rich = launch(RichListAct.class, new Intent());
        waitFor(() -> recycler(rich) != null && recycler(rich).getAdapter() != null
                && recycler(rich).getAdapter().getItemCount() >= 3);
        // this month's tab ranks by this month's investments: 用户0003's are all older
        waitFor(() -> "0.00".equals(investOf(recycler(rich), "用户0003")));

        // the two users it invited: pick both, remind them
        TYQInviteAct invite = launch(TYQInviteAct.class, new Intent());
        final ListView invited = (ListView) invite.findViewById(R.id.list);
        waitFor(() -> invited.getAdapter() != null && invited.getAdapter().getCount() == 2);
        invite.findViewById(R.id.right_manager_text).performClick();
        invited.performItemClick(null, 0, 0);
        invited.performItemClick(null, 1, 1);
        invite.findViewById(R.id.right_manager_text).performClick();
        waitFor(() -> "提醒成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rankingStopsLoadingAfterTheLastPage() throws Exception {
        chatLogin("13800000001");
        // the user, two seed friends and nine new ones: a full page of 10, then a page of 2
        AccountData.befriend(server, "13800000001", 9);
        final RichListAct rich = launch(RichListAct.class, new Intent());
        waitFor(() -> recycler(rich) != null && recycler(rich).getAdapter() != null
                && recycler(rich).getAdapter().getItemCount() > 0);
        // the user keeps scrolling to the end; after the short page no load-more row is left
        waitFor(() -> {
            RecyclerView.Adapter<?> rows = recycler(rich).getAdapter();
            recycler(rich).scrollToPosition(rows.getItemCount() - 1);
            return rows.getItemCount() == 12 && rows.getItemViewType(11) == rows.getItemViewType(0);
        });
    }

    private static RecyclerView recycler(Activity activity) {
        return first(activity.getWindow().getDecorView(), RecyclerView.class);
    }

    private static String investOf(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = row(rows, i);
            if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                return ((TextView) row.findViewById(R.id.invest_cnt)).getText().toString();
            }
        }
        return null;
    }
}

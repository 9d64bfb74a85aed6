/*
 * Checks the message centre's three tabs (all, unread and read) for a logged-in user. Reading a
 * message from the all tab marks it read on the server. The test waits for that request to be
 * answered before reloading the other two tabs. A second test recreates the activity and checks
 * that each tab still holds its own kind of list.
 */
package com.dorsadex.jjs.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.MessageDetailAct;
import com.dorsadex.jjs.activities.MyMessageActivity;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.views.fragments.MessageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MessagePagesTest extends MiscTestBase {

    @Test
    public void readingAMessageMovesItFromUnreadToRead() throws Exception {
        login("13800000001");
        MyMessageActivity act = launch(MyMessageActivity.class, new Intent());
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) act.findViewById(R.id.id_viewpager)).getAdapter();
        // Tab positions 0, 1 and 2 are the all, unread and read lists.
        final MessageFragment all = (MessageFragment) tabs.getItem(0);
        final MessageFragment unread = (MessageFragment) tabs.getItem(1);
        final MessageFragment read = (MessageFragment) tabs.getItem(2);
        // Before anything is opened there are two messages, both unread and none read.
        waitFor(() -> read.getView() != null && rows(all.getView()) == 2 && rows(unread.getView()) == 2
                && rows(read.getView()) == 0);

        recycler(all.getView()).getChildAt(0).performClick();
        Intent next = nextStarted();
        assertEquals(MessageDetailAct.class.getName(), next.getComponent().getClassName());
        MessageDetailAct detail = launch(MessageDetailAct.class, next);
        String title = ((TextView) detail.findViewById(R.id.tv_title)).getText().toString();
        // Either message may come first, so both titles are accepted.
        assertTrue(title, title.equals("存管上线") || title.equals("欢迎注册"));

        waitFor(() -> answered(ApiUrls.memberUpdateMessageUrl));   // the read mark is in before the tabs reload
        unread.loadData();
        read.loadData();
        // One message moves from unread to read: counts of 2 and 0 become 1 and 1.
        waitFor(() -> rows(unread.getView()) == 1 && rows(read.getView()) == 1);
    }

    /** Turned (recreated), the tabs still list all, unread and read messages each. */
    @Test
    public void tabsKeepTheirKindAfterRotation() throws Exception {
        login("13800000001");
        // recreate() rebuilds the activity as a rotation would.
        MyMessageActivity act = Robolectric.buildActivity(MyMessageActivity.class, new Intent()).setup().recreate().get();
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) act.findViewById(R.id.id_viewpager)).getAdapter();
        final MessageFragment all = (MessageFragment) tabs.getItem(0);
        final MessageFragment read = (MessageFragment) tabs.getItem(2);
        // After rebuilding, tab 0 still lists both messages and tab 2 lists none.
        waitFor(() -> read.getView() != null && rows(all.getView()) == 2 && rows(read.getView()) == 0);
    }
}

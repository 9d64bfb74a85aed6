/*
 * Tests daily sign-in on MySignInAct and the reward list on SignGiftAct, using account data held
 * by the server. The first test signs in once and checks the refusal of a second try. The second
 * test first writes extra past sign-ins to the server so that today becomes a seventh day in a
 * row. That data must be set before login and launch, because the screen reads the sign-in state
 * when it opens.
 */
package com.dorsadex.jjs.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.MySignInAct;
import com.dorsadex.jjs.activities.SignGiftAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountData;

public class SignInTest extends MiscTestBase {

    @Test
    public void signingInMarksTodayAndASecondSignInIsRefused() throws Exception {
        login("13800000001");
        final MySignInAct act = launch(MySignInAct.class, new Intent());
        final TextView gold = (TextView) act.findViewById(R.id.my_get_gold);
        // The button text shows the ready-to-sign state only after the server answers, so the
        // click waits for it.
        waitFor(() -> "摇一摇签到".equals(gold.getText().toString()));
        gold.performClick();
        // The first sign-in today earns 0.50 coins and leaves four more days until a reward.
        waitFor(() -> gold.getText().toString().equals("恭喜您签到成功，获得0.50京金币"));
        assertEquals("再签到4天可获得京金币奖励", ((TextView) act.findViewById(R.id.tv_signmore)).getText().toString());
        // The second tap is refused at once: the toast is checked with no wait.
        gold.performClick();
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());

        act.findViewById(R.id.my_gift_layout).performClick();
        Intent next = nextStarted();
        assertEquals(SignGiftAct.class.getName(), next.getComponent().getClassName());
        final SignGiftAct gifts = launch(SignGiftAct.class, next);
        // The gift total of 1.50 comes from the server and shows up only after loading.
        waitFor(() -> "1.50".equals(((TextView) gifts.findViewById(R.id.gift_count)).getText().toString()));
        // today's sign-in heads the list as a daily one
        RecyclerView list = recycler(gifts.getWindow().getDecorView());
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("每日签到", ((TextView) list.getChildAt(0).findViewById(R.id.gift_kind_name)).getText().toString());
    }

    @Test
    public void theSeventhDayInARowListsItsLittleGift() throws Exception {
        // The seed user signed in yesterday and the day before; four days more make today the seventh.
        for (int daysAgo = 3; daysAgo <= 6; daysAgo++) {
            // Adds one past sign-in for this user, the given number of days back; the loop covers
            // days 3 to 6, which makes four days.
            AccountData.signedIn(server, "13800000001", daysAgo);
        }
        login("13800000001");
        final MySignInAct act = launch(MySignInAct.class, new Intent());
        final TextView gold = (TextView) act.findViewById(R.id.my_get_gold);
        waitFor(() -> "摇一摇签到".equals(gold.getText().toString()));
        gold.performClick();
        waitFor(() -> gold.getText().toString().startsWith("恭喜您签到成功"));

        act.findViewById(R.id.my_gift_layout).performClick();
        final SignGiftAct gifts = launch(SignGiftAct.class, nextStarted());
        RecyclerView list = recycler(gifts.getWindow().getDecorView());
        waitFor(() -> list.getChildCount() > 0);
        // today's reward of 5 coins heads the list
        assertEquals("签到小礼", ((TextView) list.getChildAt(0).findViewById(R.id.gift_kind_name)).getText().toString());
        // The top row has the little-gift kind and the count +5 instead of a daily entry.
        assertEquals("+5", ((TextView) list.getChildAt(0).findViewById(R.id.gift_kind_count)).getText().toString());
    }
}

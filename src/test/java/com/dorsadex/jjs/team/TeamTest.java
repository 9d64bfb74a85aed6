/*
 * Drives the team screens: entering them from the home tab, creating, finding and joining a team,
 * renaming it, listing and removing members, inviting by phone, asking for coupons, signing in,
 * claiming task rewards and using the message board. Users 0001 and 0003 start in the same team
 * with 0001 as captain, while 0002 starts outside it, and tests switch users with login to see one
 * action from both sides. start opens a screen and waits for a text that proves the server's
 * answer is shown; since it builds a fresh screen, it also checks that the server kept a change.
 * Toasts and server-side state are polled because requests complete asynchronously.
 */
package com.dorsadex.jjs.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorsadex.jjs.AppTestBase;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.FindTeamResultAct;
import com.dorsadex.jjs.activities.HomeActivity;
import com.dorsadex.jjs.activities.MessageBoardActivity;
import com.dorsadex.jjs.activities.MonthDynamicAct;
import com.dorsadex.jjs.activities.TeamAskJxqAct;
import com.dorsadex.jjs.activities.TeamCreateAct;
import com.dorsadex.jjs.activities.TeamDynamicAct;
import com.dorsadex.jjs.activities.TeamFinaniceFifthAct;
import com.dorsadex.jjs.activities.TeamFinaniceFirstAct;
import com.dorsadex.jjs.activities.TeamFinaniceFourthAct;
import com.dorsadex.jjs.activities.TeamFinaniceThirdAct;
import com.dorsadex.jjs.activities.TeamFindAct;
import com.dorsadex.jjs.activities.TeamGotoAddAct;
import com.dorsadex.jjs.activities.TeamGroupAct;
import com.dorsadex.jjs.activities.TeamMyGiveAct;
import com.dorsadex.jjs.activities.TeamMyMemberAct;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.api.UserSession;
import com.tendcloud.tenddata.TCAgent;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import stubserver.AccountData;

public class TeamTest extends AppTestBase {

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * The class check comes first, so a wrong navigation fails with both class names.
     */
    private static Activity open(Intent next, Class<? extends Activity> expected) {
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return launch(expected, next);
    }

    /**
     * Launches the screen with an empty intent and returns it only after the given text is on
     * screen, so later lookups see loaded data.
     */
    private static Activity start(Class<? extends Activity> type, final String shows) throws Exception {
        final Activity a = launch(type, new Intent());
        waitFor(() -> Ui.text(root(a), shows) != null);
        return a;
    }

    /**
     * Toasts follow a server answer, so the text is polled rather than read once.
     */
    private static void waitToast(final String text) throws Exception {
        waitFor(() -> text.equals(Ui.toast()));
    }

    @Test
    public void teamTabOpensRulesAndTeamScreens() throws Exception {
        login("13800000001");
        Activity home = launch(HomeActivity.class, new Intent());
        ((TabHost) home.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(4).performClick();
        final View root = root(home);
        waitFor(() -> Ui.text(root, "团队任务") != null);
        Ui.click(root, "团队理财");
        // The team-finance tile opens its screen whether or not the user is in a team.
        assertEquals(TeamFinaniceFirstAct.class.getName(), nextStarted().getComponent().getClassName());
        // Once the server says the user is in a team, the task tile opens the task screen.
        waitFor(() -> {
            Ui.click(root, "团队任务");
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(TeamFinaniceThirdAct.class.getName());
        });
    }

    @Test
    public void createTeamThenFindTeams() throws Exception {
        // User 0002 starts without a team, so the group screen offers to lead one.
        login("13800000002");
        final Activity group = launch(TeamGroupAct.class, new Intent());
        waitFor(() -> group.findViewById(R.id.team_goto_leader) != null);
        group.findViewById(R.id.team_goto_leader).performClick();
        Activity create = open(nextStarted(), TeamCreateAct.class);
        create.findViewById(R.id.tv_create_team).performClick();
        // An empty name is refused with a toast before any request.
        assertEquals("请输入小队名称", Ui.toast());
        ((EditText) create.findViewById(R.id.team_group_name)).setText("新锐队");
        ((EditText) create.findViewById(R.id.team_rude_instruction_help)).setText("一起冲");
        create.findViewById(R.id.tv_create_team).performClick();
        waitToast("创建小队成功");
        // A successful create closes the create screen.
        assertTrue(create.isFinishing());
        // The new team is the user's team page, with the user as its only member.
        start(TeamGroupAct.class, "新锐队");
        start(TeamMyMemberAct.class, "用户0002");
        // Nobody in the new team has invested yet.
        start(TeamGotoAddAct.class, "本月小队暂无出借");
        Activity find = launch(TeamFindAct.class, new Intent());
        // Searching with an empty team ID is refused with a toast.
        find.findViewById(R.id.instruction_provider_down).performClick();
        assertEquals("队伍ID不能为空", Ui.toast());
        find.findViewById(R.id.instruction_provider).performClick();
        final Activity result = open(nextStarted(), FindTeamResultAct.class);
        // The results list both the seeded team and the one just created.
        waitFor(() -> Ui.text(root(result), "财富小队") != null && Ui.text(root(result), "新锐队") != null);
    }

    @Test
    public void applyToJoinATeam() throws Exception {
        login("13800000002");
        // The result screen searches with the keyword passed in the intent.
        final Activity result = launch(FindTeamResultAct.class, new Intent().putExtra("keyword", "财富"));
        waitFor(() -> result.findViewById(R.id.tv_apply) != null);
        result.findViewById(R.id.tv_apply).performClick();
        waitToast("申请加入成功");
        // The captain sees the request in the team's activity feed and agrees: the applicant is a member.
        login("13800000001");
        final Activity feed = start(TeamDynamicAct.class, "申请加入战队");
        Ui.click(root(feed), "同意");
        waitFor(() -> Ui.text(root(feed), "用户0002加入了战队") != null);
        start(TeamMyMemberAct.class, "用户0002");
    }

    @Test
    public void captainRenamesTheTeam() throws Exception {
        login("13800000001");
        Activity group = start(TeamGroupAct.class, "财富小队");
        // Clicking the team name opens an edit dialog; its et_slogan field takes the new name.
        group.findViewById(R.id.team_group_name).performClick();
        ((EditText) Ui.shown(R.id.et_slogan)).setText("黄金小队");
        Ui.shown(R.id.tv_ok_layout).performClick();
        waitToast("更新成功");
        // A fresh group screen shows the new name, so the server kept the change.
        start(TeamGroupAct.class, "黄金小队");
    }

    @Test
    public void membersOfMyTeam() throws Exception {
        login("13800000003");
        Activity members = start(TeamMyMemberAct.class, "用户0001");
        assertNotNull(Ui.text(root(members), "用户0003"));
        // The phone number is shown masked, with only its last four digits.
        assertNotNull(Ui.text(root(members), "138****0003"));
        // the captain row has its badge image; no row says 队长
        assertNull(Ui.text(root(members), "队长"));
        // The menu popup renumbers its list (setId(tag), tag 0), so it is found by its outer layout.
        members.findViewById(R.id.iv_basetitle_rightimg).performClick();
        waitFor(() -> Ui.text(Ui.shown(R.id.popwindow_layout), "退出小队") != null);
        Ui.click(Ui.shown(R.id.popwindow_layout), "退出小队");
        Ui.shown(R.id.tv_ok_layout).performClick();
        waitToast("您已成功退出小队");
        login("13800000001");
        // The captain's fresh member list no longer has user 0003.
        assertNull(Ui.text(root(start(TeamMyMemberAct.class, "用户0001")), "用户0003"));
    }

    /** The view with this id in the member row that shows the name. */
    private static View row(Activity a, String name, int id) {
        View v = Ui.text(root(a), name);
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    /**
     * Opens the title menu, picks "删除队友" and waits until user 0003's row shows its radio button,
     * which marks delete mode.
     */
    private static void deleteMode(Activity members) throws Exception {
        members.findViewById(R.id.iv_basetitle_rightimg).performClick();
        waitFor(() -> Ui.text(Ui.shown(R.id.popwindow_layout), "删除队友") != null);
        Ui.click(Ui.shown(R.id.popwindow_layout), "删除队友");
        waitFor(() -> row(members, "用户0003", R.id.radio_button).isShown());
    }

    /** Only the teammate chosen in the last round goes: neither a cancelled round's choice nor a tap outside one counts. */
    @Test
    public void captainDeletesTheChosenTeammate() throws Exception {
        // Puts user 0002 into user 0001's team, so the captain sees two teammates to choose from.
        AccountData.set(server, "13800000002", "team_id", AccountData.user(server, "13800000001", "team_id"));
        login("13800000001");
        Activity members = start(TeamMyMemberAct.class, "用户0002");
        deleteMode(members);
        row(members, "用户0003", R.id.radio_button).performClick();
        // The title image cancels the round; the wait confirms the radio buttons are hidden again.
        members.findViewById(R.id.iv_basetitle_rightimg).performClick();
        waitFor(() -> !row(members, "用户0003", R.id.radio_button).isShown());
        // Tapping a row outside delete mode must not choose it for deletion.
        row(members, "用户0003", R.id.item_surface_view).performClick();
        deleteMode(members);
        // In the new round only 0002 is chosen.
        row(members, "用户0002", R.id.radio_button).performClick();
        // Events before this mark are ignored, so only delete requests sent by the confirm tap are
        // counted.
        int from = TCAgent.getEvents().size();
        members.findViewById(R.id.confirm_delete).performClick();
        // The requests go out at the tap. The screen's answer is left unrun: its pull-down animation
        // would never end under the test's still clock.
        int sent = 0;
        for (String event : TCAgent.getEvents().subList(from, TCAgent.getEvents().size())) {
            sent += event.startsWith(ApiUrls.teamDeleteMemberUrl + "send|") ? 1 : 0;
        }
        // Exactly one delete request, for the one member chosen in the last round.
        assertEquals(1, sent);
        // Polls the server every 5 ms until 0002 has no team, failing if that takes longer than 30
        // seconds.
        for (long end = System.currentTimeMillis() + 30000; AccountData.user(server, "13800000002", "team_id") != null; Thread.sleep(5)) {
            assertTrue(System.currentTimeMillis() < end);
        }
        // 0003, chosen only in the cancelled round, keeps the team.
        assertNotNull(AccountData.user(server, "13800000003", "team_id"));
    }

    @Test
    public void inviteByPhone() throws Exception {
        login("13800000001");
        Activity add = launch(TeamGotoAddAct.class, new Intent());
        add.findViewById(R.id.instruction_provider_down).performClick();
        // An empty phone number is refused with a toast before any request.
        assertEquals("请输入手机号", Ui.toast());
        ((EditText) add.findViewById(R.id.my_team_phone_number)).setText("13800000002");
        add.findViewById(R.id.instruction_provider_down).performClick();
        waitToast("邀请已经发出");
        add.findViewById(R.id.instruction_provider_down).performClick();
        // A second invite to the same number on the same day is refused.
        waitToast("您今日已经向该队友发出邀请");
        ((EditText) add.findViewById(R.id.my_team_phone_number)).setText("12345");
        add.findViewById(R.id.instruction_provider_down).performClick();
        // A five-digit number is refused as a wrong phone number.
        waitToast("您输入的手机号错误");
    }

    @Test
    public void askATeammateForACoupon() throws Exception {
        login("13800000001");
        // The header counts the platform's registered members, as the platform refresh stored them.
        UserSession.setRegMemberSum(RuntimeEnvironment.getApplication(), "1,234人");
        Activity coupons = start(TeamFinaniceFourthAct.class, "加息券1.0%");
        assertNotNull(Ui.text(root(coupons), "用户0003"));
        assertNotNull(Ui.text(root(coupons), "1,234人"));
        Ui.click(root(coupons), "加息券1.0%");
        waitToast("索要请求已发出");
        // A fresh screen shows the coupon as being asked for, so the ask was stored.
        Activity again = start(TeamFinaniceFourthAct.class, "索要中");
        // The ask shows as a row in the asker's history and, with its agree button, in the owner's.
        again.findViewById(R.id.team_jjq_give).performClick();
        final Activity mine = open(nextStarted(), TeamMyGiveAct.class);
        waitFor(() -> Ui.text(root(mine), "用户0003") != null && Ui.text(root(mine), "提醒") != null);
        login("13800000003");
        // User 0003, who owns the coupon, sees the ask from 0001 with its agree button.
        Activity asked = start(TeamAskJxqAct.class, "用户0001");
        assertNotNull(Ui.text(root(asked), "同意"));
    }

    // The title sits below the status strip: on the default 470dp screen the second member's row is past the fold.
    @Test
    @Config(qualifiers = "h640dp")
    public void teamSignInPage() throws Exception {
        login("13800000001");
        Activity sign = start(TeamFinaniceFifthAct.class, "用户0001");
        // No teammate has signed in today, and the other member 0003 is still listed.
        assertNotNull(Ui.text(root(sign), "今天还没有队友签到"));
        assertNotNull(Ui.text(root(sign), "用户0003"));
    }

    @Test
    public void claimATaskRewardAndOpenItsHistory() throws Exception {
        login("13800000001");
        final Activity tasks = start(TeamFinaniceThirdAct.class, "战队累计投资10000元");
        assertNotNull(Ui.text(root(tasks), "战队本月投资10000元"));
        // The last common task counts members: 2 of the team's 5 places are taken.
        assertNotNull(Ui.text(root(tasks), "差3人"));
        // Clicking the first "领取" shown claims that task's reward.
        Ui.click(root(tasks), "领取");
        waitToast("领取成功");
        waitFor(() -> Ui.text(root(tasks), "已领取") != null);
        // The server keeps the claim: a fresh screen shows it claimed, and the claimed button claims no more.
        Activity again = start(TeamFinaniceThirdAct.class, "已领取");
        // The claimed label has no click listener, so clicking it sends no second claim.
        assertFalse(Ui.text(root(again), "已领取").hasOnClickListeners());
        Ui.click(root(again), "查看历史记录");
        final Activity month = open(nextStarted(), MonthDynamicAct.class);
        // The history screen lists the claimed task.
        waitFor(() -> Ui.text(root(month), "战队本月投资10000元") != null);
    }

    @Test
    public void activityFeed() throws Exception {
        login("13800000001");
        // The feed's seeded entry shows once it has loaded.
        start(TeamDynamicAct.class, "王五加入了战队");
    }

    @Test
    public void postOnTheMessageBoard() throws Exception {
        login("13800000001");
        final Activity board = launch(MessageBoardActivity.class, new Intent());
        ((EditText) board.findViewById(R.id.et_input)).setText("周末一起投");
        board.findViewById(R.id.btn_send).performClick();
        waitFor(() -> Ui.text(root(board), "周末一起投") != null);
        login("13800000003");
        // Another member of the same team sees the post on a fresh board.
        start(MessageBoardActivity.class, "周末一起投");
    }
}

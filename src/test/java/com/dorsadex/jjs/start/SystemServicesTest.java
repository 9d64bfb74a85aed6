/*
 * Checks the app's system hooks end to end under Robolectric: push-token upload, the manifest's
 * four push receivers, turning push payloads into notifications and the screens their taps open,
 * the settings reminder switch, WeChat sharing, the crash handler and analytics events. Most
 * effects land asynchronously, so tests poll with waitFor and then read Robolectric shadows. Taps
 * on notices are played by sending the notice's contentIntent and taking the next started activity
 * from the application shadow. The @Before step resets NotificationHelper before each test, so
 * every notice lands in the NotificationManager that this test inspects.
 */
package com.dorsadex.jjs.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.dorsadex.jjs.AppTestBase;
import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.HappyShoppingAct;
import com.dorsadex.jjs.activities.HomeActivity;
import com.dorsadex.jjs.activities.MarkDetailActivity;
import com.dorsadex.jjs.activities.MySignInAct;
import com.dorsadex.jjs.activities.SettingAct;
import com.dorsadex.jjs.activities.SimpleOutlinkActivity;
import com.dorsadex.jjs.api.CrashHandler;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.systemService.notification.NotificationHelper;
import com.dorsadex.jjs.systemService.push.PushMessage;
import com.dorsadex.jjs.systemService.push.PushMessageParser;
import com.dorsadex.jjs.util.BankAccountHelper;
import com.dorsadex.jjs.views.popupwindow.SharePopWindow;
import com.huawei.hms.support.api.push.PushReceiver;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TCAgent;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Map;

/** Push registration and messages, notices, WeChat share, crash handler, analytics. */
public class SystemServicesTest extends AppTestBase {

    /**
     * Robolectric's application for the running test; every broadcast, session read and system
     * service lookup here goes through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private NotificationManager notices;

    @Before
    public void freshNoticeHelper() throws Exception {
        // Host limit: the app's singleton outlives Robolectric's per-test application; it must bind to this one.
        Field instance = NotificationHelper.class.getDeclaredField("instance");
        // getDeclaredField plus setAccessible lets the static field be written whatever its
        // declared access.
        instance.setAccessible(true);
        // A null static field makes the next getInstance call build a helper on this test's
        // context, not on a previous test's.
        instance.set(null, null);
        // The shadow of this manager records each posted notice by id, which the assertions below
        // count and look up.
        notices = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** At start the XG stand-in hands back a token; the app keeps it and the server stand-in now holds it. */
    @Test
    public void pushTokenIsUploadedAndKept() throws Exception {
        // The push id is stored some time after start, so the test polls until it is non-empty
        // before reading it.
        waitFor(() -> !UserSession.getPushId(context).isEmpty());
        String token = UserSession.getPushId(context);
        // The server keeps its state in a field named "data" holding a "pushTokens" map;
        // reflection reaches both, whatever their access.
        Field dataField = server.getClass().getDeclaredField("data");
        dataField.setAccessible(true);
        Object data = dataField.get(server);
        Field tokens = data.getClass().getDeclaredField("pushTokens");
        tokens.setAccessible(true);
        // Passes once the token the app stored is a key of the server's map, which shows the
        // upload reached it.
        waitFor(() -> ((Map<?, ?>) tokens.get(data)).containsKey(token));
    }

    /** Each SDK stand-in's actions reach the receiver the manifest declares for them. */
    @Test
    public void manifestDeclaresTheFourReceivers() {
        // Each row holds a receiver's simple class name, then the actions it must answer: two each
        // for XG and Xiaomi and four each for Huawei and Meizu, so twelve lookups in all.
        Object[][] receivers = {
                {"XgMessageReceiver", XGPushBaseReceiver.ACTION_PUSH_MESSAGE, XGPushBaseReceiver.ACTION_FEEDBACK},
                {"MiMessageReceiver", PushMessageReceiver.ACTION_RECEIVE_MESSAGE, PushMessageReceiver.ACTION_COMMAND_RESULT},
                {"HWReceiver", PushReceiver.ACTION_TOKEN, PushReceiver.ACTION_PUSH_MSG, PushReceiver.ACTION_EVENT, PushReceiver.ACTION_PUSH_STATE},
                {"MZReceiver", MzPushMessageReceiver.ACTION_MESSAGE, MzPushMessageReceiver.ACTION_REGISTER,
                        MzPushMessageReceiver.ACTION_UNREGISTER, MzPushMessageReceiver.ACTION_NOTIFICATION}};
        for (Object[] r : receivers) {
            for (int i = 1; i < r.length; i++) {
                // setPackage limits the lookup to this app, so a receiver from another package
                // can't satisfy the check.
                Intent intent = new Intent((String) r[i]).setPackage(context.getPackageName());
                boolean found = false;
                for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
                    // One action may resolve to several receivers, so the match is OR-ed across
                    // all of them against the full class name under the push package.
                    found |= info.activityInfo.name.equals("com.dorsadex.jjs.systemService.push." + r[0]);
                }
                // The failure message names both the receiver and the action, so a missing
                // intent-filter entry is identified directly.
                assertTrue(r[0] + " for " + r[i], found);
            }
        }
    }

    /** An XG pass-through message becomes a notice whose tap opens the loan detail. */
    @Test
    public void pushedMessageBecomesNoticeThatOpensItsScreen() throws Exception {
        // The id 42 inside custom_content is expected to become the notice id, which is why the
        // wait below looks up notification 42.
        context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(context.getPackageName())
                .putExtra("title", "新标上线").putExtra("content", "快来出借")
                .putExtra("custom_content", "{\"id\":\"42\",\"type\":\"borrow_detail\",\"borrow_id\":\"2002\"}"));
        waitFor(() -> shadowOf(notices).getNotification(42) != null);
        Notification notice = shadowOf(notices).getNotification(42);
        // Sending the contentIntent plays a tap; the activity it starts is read back from the
        // application shadow.
        notice.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MarkDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The payload's borrow_id reaches the detail screen as the "borrowId" extra.
        assertEquals("2002", opened.getStringExtra("borrowId"));
        // A notice for another loan leaves the first notice's tap on its own loan.
        context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(context.getPackageName())
                .putExtra("title", "新标上线").putExtra("content", "快来出借")
                .putExtra("custom_content", "{\"id\":\"43\",\"type\":\"borrow_detail\",\"borrow_id\":\"2003\"}"));
        waitFor(() -> shadowOf(notices).getNotification(43) != null);
        // Android treats pending intents with the same request code and an equal intent as one, so
        // re-tapping the first notice after the second is posted checks that it still carries
        // 2002, not 2003.
        notice.contentIntent.send();
        assertEquals("2002", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("borrowId"));
        shadowOf(notices).getNotification(43).contentIntent.send();
        assertEquals("2003", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("borrowId"));
    }

    /** The parser reads a good message; a malformed one gives null, and neither receiver posts a notice for it. */
    @Test
    public void malformedMessageIsDropped() throws Exception {
        // The id is sent as the number 7 but reads back as the string "7", and the absent
        // borrow_id reads as "" rather than null.
        PushMessage good = new PushMessageParser("{\"id\":7,\"type\":\"sign\",\"url\":\"u\"}".getBytes("UTF-8")).toPushMessage();
        assertEquals("7", good.id);
        assertEquals("sign", good.type);
        assertEquals("", good.borrow_id);
        // Truncated JSON yields null from toPushMessage instead of an exception.
        assertNull(new PushMessageParser("{id:".getBytes("UTF-8")).toPushMessage());

        // The Xiaomi path gets the same broken JSON as its pass-through content, and the XG path
        // below gets custom_content that is not JSON at all.
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .putExtra("message_type", "pass_through").putExtra("title", "t").putExtra("content", "{id:"));
        context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(context.getPackageName())
                .putExtra("title", "t").putExtra("content", "c").putExtra("custom_content", "not json"));
        waitFor(() -> true);
        // Neither broken message may post a notice.
        assertEquals(0, shadowOf(notices).size());
        // A good Xiaomi message right after shows that the receiver is live.
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .putExtra("message_type", "pass_through").putExtra("title", "t").putExtra("content", "{\"type\":\"open_gift\"}"));
        // This payload carries no id, and its notice is expected under id 10, the same id that
        // tap() reads.
        waitFor(() -> shadowOf(notices).getNotification(10) != null);
    }

    /** Each notice type names its screen; an empty type posts nothing. */
    @Test
    public void noticeTypeMapsToScreen() throws Exception {
        // Each row holds a type, the activity its tap should open, and the extra that activity
        // receives; "sign" opens HomeActivity here because no user is logged in yet.
        Object[][] cases = {{"activity_detail", SimpleOutlinkActivity.class, "openUrl"}, {"sign", HomeActivity.class, null},
                {"open_gift", HomeActivity.class, "Notification"}, {"goods_detail", HappyShoppingAct.class, "openUrl"},
                {"lxpro", HomeActivity.class, "Notification"}};
        for (Object[] c : cases) {
            // The message c[0] + "" names the failing type.
            assertEquals(c[0] + "", ((Class<?>) c[1]).getName(), tap((String) c[0]).getComponent().getClassName());
        }
        // open_gift is expected to pass 10 in the "Notification" extra, and lxpro to pass 5.
        assertEquals(10, tap("open_gift").getIntExtra("Notification", 0));
        assertEquals(5, tap("lxpro").getIntExtra("Notification", 0));
        assertTrue(tap("goods_detail").getStringExtra("openUrl").startsWith("http://x/g"));
        // Once a user is logged in, the same "sign" type opens the sign-in screen instead of
        // HomeActivity.
        login("13800000001");
        assertEquals(MySignInAct.class.getName(), tap("sign").getComponent().getClassName());

        // cancelAll clears the notices tap() left behind, so the count below sees only what the
        // empty message posts.
        notices.cancelAll();
        PushMessage empty = new PushMessage();
        NotificationHelper.getInstance(context).showPushNotice(empty);
        assertEquals(0, shadowOf(notices).size());
    }

    /** With the settings' message-reminder switch turned off, a push posts no notice; turned on again, it does. */
    @Test
    public void switchedOffRemindersPostNoNotice() throws Exception {
        login("13800000001");
        SettingAct settings = launch(SettingAct.class, new Intent());
        // The reminder toggle sits in the first row of the settings list.
        View toggle = recycler(settings.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.networktoggle);
        toggle.performClick();
        // Switching off goes through a confirm dialog; the switch changes only after its sure
        // button is pressed.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.layout_sure).performClick();
        PushMessage msg = new PushMessage();
        msg.type = "open_gift";
        NotificationHelper.getInstance(context).showPushNotice(msg);
        assertEquals(0, shadowOf(notices).size());
        // This flow shows no dialog for turning the switch back on, so one click turns it on and
        // the next notice posts.
        toggle.performClick();
        NotificationHelper.getInstance(context).showPushNotice(msg);
        assertEquals(1, shadowOf(notices).size());
    }

    private Intent tap(String type) throws Exception {
        PushMessage msg = new PushMessage();
        msg.type = type;
        msg.url = "http://x/g";
        NotificationHelper.getInstance(context).showPushNotice(msg);
        shadowOf(notices).getNotification(10).contentIntent.send();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Sharing from a share popup builds the request; with no WeChat app here the SDK refuses the send and nothing opens. */
    @Test
    public void wechatShareFailsWithoutWechat() throws Exception {
        // A bare Activity hosts the popup, so any activity the share opens would show up on its
        // shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SharePopWindow share = new SharePopWindow(host, null, "2002", "10.5", "90");
        share.show();
        // Clearing the log leaves only lines written after the WeChat icon is clicked.
        ShadowLog.clear();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.iv_wx).performClick();
        // Polls the log until a line starting "sendReq failed" appears, which shows that the
        // request was built and the send was refused.
        waitFor(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.msg.startsWith("sendReq failed")) {
                    return true;
                }
            }
            return false;
        });
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** App installs CrashHandler as the default handler. */
    @Test
    public void crashHandlerIsInstalled() {
        // Identity comparison: an equal but distinct handler, or a wrapper around CrashHandler,
        // would fail this.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() == CrashHandler.getInstance());
    }

    /** Analytics events reach the stand-ins, and each answer carries the bank flags of its user into the session. */
    @Test
    public void analyticsAndBankFlags() throws Exception {
        // The init event is expected to be recorded by app start, before this test does anything.
        assertTrue(TalkingDataAppCpa.getEvents().contains("init|YOUR_TALKINGDATA_APP_ID|googleplay"));
        // Only events recorded after this mark are searched, so earlier tests' events can't
        // satisfy the check.
        int before = TCAgent.getEvents().size();
        login("13800000001");
        memberIndex();
        // User 0001 has a bank account opened, and the member-index answer stores that flag.
        assertTrue(BankAccountHelper.isBankOpened(context));
        boolean sent = false, received = false;
        for (String e : TCAgent.getEvents().subList(before, TCAgent.getEvents().size())) {
            // The login request records a "send" event and its answer a "receive" event, each
            // tagged with the request name.
            sent |= e.contains("member_saveLogin.actionsend|");
            received |= e.contains("member_saveLogin.actionreceive|");
        }
        assertTrue(sent && received);
        login("13800000002");
        memberIndex();
        // User 0002's answer replaces the flag, so it does not carry over from the previous user.
        assertTrue(!BankAccountHelper.isBankOpened(context));
    }

    /** The user centre's call, as UserHomeFragment makes it. */
    private void memberIndex() throws Exception {
        // A one-element array serves as a flag the anonymous callback can set, since captured
        // locals must be effectively final.
        final boolean[] done = new boolean[1];
        UserApi.getMemberIndex(context, new RequestManager.ResponseCallback() {
            public void onSuccess(BaseResponse response) {
                done[0] = true;
            }

            // A failed call leaves done false, so the wait below does not end on failure.
            public void onFail() {
            }
        }, UserSession.getUserId(context));
        waitFor(() -> done[0]);
    }
}

/*
 * Turns a parsed PushMessage into a posted status-bar notice. getInstance keeps one helper per
 * process, holding the first Context it was given and that Context's NotificationManager.
 * showPushNotice picks the target screen and extras from msg.type. It wraps them in a
 * PendingIntent, builds the notice around it, replaces the layout with PushNoticeViews, and posts
 * under an id taken from msg.id.
 */
package com.dorsadex.jjs.systemService.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.HappyShoppingAct;
import com.dorsadex.jjs.activities.HomeActivity;
import com.dorsadex.jjs.activities.MarkDetailActivity;
import com.dorsadex.jjs.activities.MySignInAct;
import com.dorsadex.jjs.activities.SimpleOutlinkActivity;
import com.dorsadex.jjs.api.ApiUrls;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.systemService.push.PushMessage;

public class NotificationHelper {
    /**
     * Created on the first getInstance call; once it exists, the Context passed on later calls is
     * ignored.
     */
    private static NotificationHelper instance;

    private NotificationManager notificationManager;

    private Context mContext;

    private PendingIntent contentIntent;

    public static NotificationHelper getInstance(Context mContext) {
        if (instance == null)
            instance = new NotificationHelper(mContext);
        return instance;
    }

    private NotificationHelper(Context mContext) {
        this.mContext = mContext;
        notificationManager = (NotificationManager) this.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void showPushNotice(PushMessage msg) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An empty type posts nothing. A non-empty type that matches none of the branches below
        // still posts a notice, but its intent has no target class.
        String type = msg.type;
        if (TextUtils.isEmpty(type)) return;
        // The settings' message-reminder switch stores 0 while it is off: no notice is posted then.
        if (UserSession.getToggleOnState(mContext) == 0) return;
        // For example, "borrow_detail" opens MarkDetailActivity with msg.borrow_id. "open_gift"
        // and "lxpro" both open HomeActivity and are told apart by the int extra "Notification"
        // (10 or 5).
        if (type.equals("borrow_detail")) {
            intent.setClass(mContext, MarkDetailActivity.class);
            intent.putExtra("borrowId", msg.borrow_id);
        } else if (type.equals("activity_detail")) {
            intent.setClass(mContext, SimpleOutlinkActivity.class);
            intent.putExtra("openUrl", msg.url);
        } else if (type.equals("sign")) {
            if (UserSession.isLoggedIn(mContext))
                intent.setClass(mContext, MySignInAct.class);
            else
                intent.setClass(mContext, HomeActivity.class);
        } else if (type.equals("open_gift")) {
            intent.setClass(mContext, HomeActivity.class);
            intent.putExtra("Notification", 10);
        } else if (type.equals("goods_detail")) {
            // goods_detail and lxpro pass msg.url through ApiUrls.signUrl before storing it as
            // openUrl, while activity_detail stores msg.url unchanged.
            intent.setClass(mContext, HappyShoppingAct.class);
            String url = ApiUrls.signUrl(mContext, msg.url);
            intent.putExtra("openUrl", url);
        } else if (type.equals("lxpro")) {
            intent.setClass(mContext, HomeActivity.class);
            intent.putExtra("Notification", 5);
            String url = ApiUrls.signUrl(mContext, msg.url);
            intent.putExtra("openUrl", url);
        }

        // This field is read by buildNotification, so it must be set first. Each notice gets its
        // own request code, so its PendingIntent keeps its own extras.
        contentIntent = PendingIntent.getActivity(mContext.getApplicationContext(), (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The standard title slot gets the app name; the push title only appears in the custom
        // view assigned next.
        Notification noti = this.buildNotification(mContext.getString(R.string.app_name), msg.content, 0, true);
        // Assigned after build(), so these RemoteViews, not the builder's title and text, form the
        // collapsed layout.
        noti.contentView = PushNoticeViews.buildRemoteViews(mContext, msg.title);
        int notificationId;
        // A numeric msg.id becomes the notice id, so a later push with the same id replaces the
        // earlier notice. A missing or non-numeric id, including the default "", falls back to 10,
        // so all such notices share one slot.
        try {
            notificationId = Integer.parseInt(msg.id);
        } catch (Exception e) {
            notificationId = 10;
        }
        notificationManager.notify(notificationId, noti);
    }

    /**
     * Builds an auto-cancelling notice with the launcher small icon, using the text both as ticker
     * and as content text.
     */
    private Notification buildNotification(String title, String text, int count, boolean playSound) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
        int defaults = Notification.DEFAULT_ALL;

        mBuilder.setAutoCancel(true).setDefaults(defaults).setSmallIcon(R.drawable.ic_launcher)
                .setTicker(text).setContentTitle(title).setContentText(text)
                .setDefaults(Notification.DEFAULT_VIBRATE).setContentIntent(contentIntent);
        return mBuilder.build();

    }
}

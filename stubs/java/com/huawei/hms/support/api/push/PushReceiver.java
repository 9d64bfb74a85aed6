// Stand-in for the Huawei HMS 2.x push receiver: turns incoming broadcasts into the callbacks below.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class PushReceiver extends BroadcastReceiver {

    /** Token issued; extra "deviceToken". */
    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    /** Pass-through message; extras "msg" (byte[]), "deviceToken". */
    public static final String ACTION_PUSH_MSG = "com.huawei.android.push.intent.RECEIVE";
    /** Notification event; extra "event" = an Event name. */
    public static final String ACTION_EVENT = "com.huawei.android.push.intent.CLICK";
    /** Push connection state; extra "pushState" (boolean). */
    public static final String ACTION_PUSH_STATE = "com.huawei.intent.action.PUSH_STATE";

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
    }

    private static final String TAG = "PushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (ACTION_TOKEN.equals(intent.getAction())) {
            onToken(context, extras.getString("deviceToken"), extras);
        } else if (ACTION_PUSH_MSG.equals(intent.getAction())) {
            onPushMsg(context, extras.getByteArray("msg"), extras);
        } else if (ACTION_EVENT.equals(intent.getAction())) {
            onEvent(context, Event.valueOf(extras.getString("event", Event.NOTIFICATION_OPENED.name())), extras);
        } else if (ACTION_PUSH_STATE.equals(intent.getAction())) {
            onPushState(context, extras.getBoolean("pushState"));
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
        onToken(context, token);
    }

    public void onToken(Context context, String token) {
        Log.d(TAG, "token " + token);
    }

    /** Hands the message on with the bundle's "deviceToken"; false = not handled here. */
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        onPushMsg(context, msg, bundle.getString("deviceToken"));
        return false;
    }

    public void onPushMsg(Context context, byte[] msg, String token) {
        Log.d(TAG, "message of " + (msg == null ? 0 : msg.length) + " bytes");
    }

    public void onEvent(Context context, Event event, Bundle extras) {
        Log.d(TAG, "event " + event);
    }

    public void onPushState(Context context, boolean pushState) {
        Log.d(TAG, "push state " + pushState);
    }
}

// Stand-in for the Meizu push SDK's receiver base: turns incoming broadcasts into the callbacks below.
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {

    /** Pass-through message; extra "content". */
    public static final String ACTION_MESSAGE = "com.meizu.flyme.push.intent.MESSAGE";
    /** Registration result; extras "code", "message", "pushId". */
    public static final String ACTION_REGISTER = "com.meizu.flyme.push.intent.REGISTER.FEEDBACK";
    /** Unregistration result; extras "code", "message" (code "200" = success). */
    public static final String ACTION_UNREGISTER = "com.meizu.flyme.push.intent.UNREGISTER.FEEDBACK";
    /** Notification event; extras "event" = "arrived" | "clicked" | "deleted", "title", "content", "selfDefineContentString". */
    public static final String ACTION_NOTIFICATION = "com.meizu.flyme.push.intent.NOTIFICATION";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String code = intent.getStringExtra("code");
        String message = intent.getStringExtra("message");
        if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra("content"));
        } else if (ACTION_REGISTER.equals(action)) {
            String pushId = intent.getStringExtra("pushId");
            onRegister(context, pushId);
            onRegisterStatus(context, new RegisterStatus(code, message, pushId));
        } else if (ACTION_UNREGISTER.equals(action)) {
            onUnRegister(context, "200".equals(code));
            onUnRegisterStatus(context, new UnRegisterStatus(code, message));
        } else if (ACTION_NOTIFICATION.equals(action)) {
            String event = intent.getStringExtra("event");
            String title = intent.getStringExtra("title");
            String content = intent.getStringExtra("content");
            String selfDefined = intent.getStringExtra("selfDefineContentString");
            if ("clicked".equals(event)) {
                onNotificationClicked(context, title, content, selfDefined);
            } else if ("deleted".equals(event)) {
                onNotificationDeleted(context, title, content, selfDefined);
            } else {
                onNotificationArrived(context, title, content, selfDefined);
            }
        }
    }

    public abstract void onRegister(Context context, String pushId);

    public abstract void onMessage(Context context, String message);

    public abstract void onUnRegister(Context context, boolean success);

    public abstract void onPushStatus(Context context, PushSwitchStatus status);

    public abstract void onRegisterStatus(Context context, RegisterStatus status);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus status);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus status);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus status);

    public abstract void onNotificationArrived(Context context, String title, String content, String selfDefineContentString);

    public abstract void onNotificationClicked(Context context, String title, String content, String selfDefineContentString);

    public abstract void onNotificationDeleted(Context context, String title, String content, String selfDefineContentString);
}

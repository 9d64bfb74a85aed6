// Stand-in for the XG push SDK's receiver base: turns incoming broadcasts into the callbacks below.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    /** Pass-through message; extras "title", "content", "custom_content". */
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    /**
     * Operation feedback; extra "feedback" = "register" (+ "errorCode", "token"), "unregister" (+ "errorCode"),
     * "set_tag" / "delete_tag" (+ "errorCode", "tagName"), "clicked" (+ "action_type" long, "custom_content"),
     * "showed" (+ "title", "content").
     */
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("title"),
                    intent.getStringExtra("content"), intent.getStringExtra("custom_content")));
        } else if (ACTION_FEEDBACK.equals(intent.getAction())) {
            String feedback = intent.getStringExtra("feedback");
            int errorCode = intent.getIntExtra("errorCode", 0);
            if ("register".equals(feedback)) {
                onRegisterResult(context, errorCode, new XGPushRegisterResult(intent.getStringExtra("token")));
            } else if ("unregister".equals(feedback)) {
                onUnregisterResult(context, errorCode);
            } else if ("set_tag".equals(feedback)) {
                onSetTagResult(context, errorCode, intent.getStringExtra("tagName"));
            } else if ("delete_tag".equals(feedback)) {
                onDeleteTagResult(context, errorCode, intent.getStringExtra("tagName"));
            } else if ("clicked".equals(feedback)) {
                onNotifactionClickedResult(context, new XGPushClickedResult(intent.getLongExtra("action_type", 0L),
                        intent.getStringExtra("custom_content")));
            } else if ("showed".equals(feedback)) {
                onNotifactionShowedResult(context, new XGPushShowedResult(intent.getStringExtra("title"),
                        intent.getStringExtra("content")));
            }
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}

/*
 * Receives MzPushMessageReceiver callbacks but acts on none of them. Registration, message,
 * status, tag, alias and notification callbacks have empty bodies, and onRegisterStatus only logs.
 * Messages arriving here therefore never reach PushMessageParser or NotificationHelper, and the
 * push id is neither uploaded nor saved in UserSession.
 */
package com.dorsadex.jjs.systemService.push;

import android.content.Context;
import android.util.Log;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class MZReceiver extends MzPushMessageReceiver{
    @Override
    @Deprecated
    public void onRegister(Context context, String s) {

    }

    /**
     * Pass-through text delivered on this channel is dropped; MiMessageReceiver, by contrast,
     * builds a notice from its pass-through content.
     */
    @Override
    public void onMessage(Context context, String s) {

    }

    @Override
    public void onUnRegister(Context context, boolean b) {

    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {

    }

    /**
     * The only callback with a body. The push id is logged but written to no field or session
     * value.
     */
    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        Log.i("MzPushMessageReceiver", "onRegisterStatus == " + registerStatus.getPushId());
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {

    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {

    }

    @Override
    public void onNotificationArrived(Context context, String title, String content, String selfDefineContentString) {
    }

    @Override
    public void onNotificationClicked(Context context, String title, String content, String selfDefineContentString) {

    }

    @Override
    public void onNotificationDeleted(Context context, String title, String content, String selfDefineContentString) {
    }
}

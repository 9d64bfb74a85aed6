/*
 * Receives XG push callbacks. Pass-through text messages whose custom content parses as JSON
 * become a PushMessage posted through NotificationHelper. A notice tap or clear cancels all of the
 * app's notices and logs the event along with any "key" in its custom content. Unregister, tag and
 * registration results are only logged, with error code 0 meaning success.
 */
package com.dorsadex.jjs.systemService.push;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import com.dorsadex.jjs.systemService.notification.NotificationHelper;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class XgMessageReceiver extends XGPushBaseReceiver {
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // Error code 0 is success; any other value is appended to the log text.
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;

        }
        Log.d("TPushReceiver", text);

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.d("TPushReceiver", text);
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.d("TPushReceiver", text);
    }

    //通知点击回调
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        Log.e("LC", "+++++++++++++++ 通知被点击 跳转到指定页面。");
        // Runs on every click callback, so it clears all of the app's notices, not only the one
        // acted on.
        NotificationManager notit = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notit.cancelAll();
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // 通知在通知栏被点击
        if (message.getActionType() == 0L) {
            text = "通知被打开 :" + message;
        }
        // 通知被清除
        else if (message.getActionType() == 2L) {
            text = "通知被清除 :" + message;
        }
        String customContentString = message.getCustomContent();
        if (!(customContentString == null || customContentString.length() == 0)) {
            try {
                JSONObject customJson = new JSONObject(customContentString);
                // isNull is true both for an absent key and for a JSON null, so either case skips
                // the log.
                if (!customJson.isNull("key")) {
                    String myKey = customJson.getString("key");
                    Log.d("TPushReceiver", "get custom value:" + myKey);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d("TPushReceiver", text);
    }

    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult notifiShowedRlt) {
        // Shown-notice callbacks are accepted but trigger nothing.
        if (context == null || notifiShowedRlt == null) {
            return;
        }

    }

    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult message) {
        String text = "";
        if (context == null || message == null) {
            return;
        }
        if (errorCode == 0) {
            text = message + "注册成功";
        } else {
            text = message + "注册失败错误码：" + errorCode;
        }
        Log.d("TPushReceiver", text);
    }

    // 消息透传
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "收到消息:" + message.toString();
        Log.d("TPushReceiver", "onTextMessage: " +text);
        // 获取自定义key-value
        String customContentString = message.getCustomContent();
        // Messages without custom content are logged above but never shown as a notice.
        if (!(customContentString == null || customContentString.length() == 0)) {
            try {
                // Only custom content that parses as a JSON object reaches the notice; on a
                // JSONException the trace is printed and the message is dropped.
                JSONObject ad = new JSONObject(customContentString);
                // Mirrors MiMessageReceiver: the JSON supplies type, url, id and borrow_id, then
                // title and content are replaced by the XGPushTextMessage's own title and content.
                PushMessage msg = new PushMessageParser(customContentString.getBytes()).toPushMessage();
                msg.title = message.getTitle();
                msg.content =  message.getContent();
                NotificationHelper helper = NotificationHelper.getInstance(context);
                helper.showPushNotice(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

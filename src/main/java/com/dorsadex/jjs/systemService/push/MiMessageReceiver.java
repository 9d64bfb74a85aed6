/*
 * Handles MiPush callbacks. Pass-through messages with non-empty content are parsed into a
 * PushMessage and posted through the shared NotificationHelper. A tap on a system notice opens
 * HomeActivity. A successful register command uploads the registration id through UserApi and
 * stores it in UserSession. onReceiveRegisterResult only keeps the id in mRegId and logs it.
 */
package com.dorsadex.jjs.systemService.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dorsadex.jjs.activities.HomeActivity;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.systemService.notification.NotificationHelper;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MiMessageReceiver extends PushMessageReceiver {
    /**
     * Written only by onReceiveRegisterResult on success and read only for its log line; the
     * upload path uses the argument from onCommandResult instead.
     */
    private String mRegId;
    private long mResultCode = -1;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        String content = message.getContent();
        if (content == null || content.length() == 0) {
        }else {
            try {
                // only well-formed JSON content is turned into a notice
                JSONObject ad = new JSONObject(content);
                // type, url, id and borrow_id come from the JSON. title and content are then
                // overwritten with the MiPushMessage's own title and raw content, so msg.content
                // ends up holding the whole JSON text.
                PushMessage msg = new PushMessageParser(content.getBytes()).toPushMessage();
                msg.title = message.getTitle();
                msg.content =  message.getContent();
                NotificationHelper helper = NotificationHelper.getInstance(context);
                helper.showPushNotice(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d("TAG", "onReceivePassThroughMessage: 透传消息到达了 = " +message.toString());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.d("TAG", "onNotificationMessageArrived: 通知消息是 = " +message.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the receiver's Context is not an Activity.
        // Every tapped notice lands on HomeActivity whatever its payload.
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Log.d("TAG", "onNotificationMessageClicked: 通知消息是 = " +message.toString());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The first command argument carries the registration id; it is null when no arguments
        // came back.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            // Result code 0 means the register command succeeded; only then is the id uploaded and
            // saved.
            if (message.getResultCode() == 0L) {
                UserApi.uploadPushId(context, new RequestManager.ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse jsonResponse) {
                        Log.w("TAG", "+++ register push sucess. token:");
                    }

                    @Override
                    public void onFail() {
                    }
                }, cmdArg1);

                // Saved right after the upload starts, without waiting for its result;
                // concatenating with "" stores the text "null" when no argument came back.
                UserSession.setPushId(context, cmdArg1 + "");
            } else {
                Log.d("TAG", "onCommandResult: 注册失败");
            }
        }
    }


    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                Log.d("TAG", "onReceiveRegisterResult——MI: 注册成功 + "+  mRegId);
            } else {
                Log.d("TAG", "onReceiveRegisterResult——MI: 注册失败");
            }
        } else {
            Log.d("TAG", "onReceiveRegisterResult——MI: 其他情况"+message.getReason());
        }
    }
}

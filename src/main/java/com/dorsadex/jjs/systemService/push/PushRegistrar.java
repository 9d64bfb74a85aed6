/*
 * Configures XG push with debug logging and the MZ and MI vendor channels (each an app id and key
 * pair), then registers the device. On success the token is uploaded to the server through
 * UserApi.uploadPushId and also saved in UserSession. On failure only the error code and message
 * are logged.
 */
package com.dorsadex.jjs.systemService.push;

import android.content.Context;
import android.util.Log;

import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.BaseResponse;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class PushRegistrar {

    public static void registPushService(final Context context) {
        XGPushConfig.enableDebug(context,true);
        XGPushConfig.setHuaweiDebug(true);
        XGPushConfig.enableOtherPush(context.getApplicationContext(),true);
        XGPushConfig.setMzPushAppId(context.getApplicationContext(), "YOUR_MZ_PUSH_APP_ID");
        XGPushConfig.setMzPushAppKey(context.getApplicationContext(), "YOUR_MZ_PUSH_APP_KEY");
        XGPushConfig.setMiPushAppId(context.getApplicationContext(), "YOUR_MI_PUSH_APP_ID");
        XGPushConfig.setMiPushAppKey(context.getApplicationContext(), "YOUR_MI_PUSH_APP_KEY");
        XGPushConfig.enableOtherPush(context.getApplicationContext(), true);
        // All configuration above is applied before registerPush so that it takes effect for this
        // registration; the outcome arrives later through the callback.
        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(final Object token, int flag) {
                UserApi.uploadPushId(context, new RequestManager.ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse jsonResponse) {
                        Log.w("TAG", "+++ register push sucess. token:" + token);
                    }

                    @Override
                    public void onFail() {
                    }
                }, token + "");

                // Saved as soon as registration succeeds, whatever the upload's outcome; token +
                // "" turns a null token into the text "null".
                UserSession.setPushId(context, token + "");
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("TAG", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
    }
}

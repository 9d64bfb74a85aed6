/*
 * Sends every API request through one shared HTTP client and turns replies into BaseResponse
 * objects for the caller. get, post and postCached log their parameters and pass them to execute,
 * which checks connectivity, dispatches GET or POST and records an analytics event. createCallback
 * builds the handler that decodes the body, updates session data, calls back and can cache the raw
 * reply. Lack of network, an HTTP failure or a parsing error all end in ResponseCallback.onFail.
 * The client, progress dialog and handler are static and shared by every request.
 */
package com.dorsadex.jjs.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.dorsadex.jjs.application.App;
import com.dorsadex.jjs.net.HttpClient;
import com.dorsadex.jjs.net.RequestParams;
import com.dorsadex.jjs.net.ResponseHandler;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.util.BankAccountHelper;
import com.dorsadex.jjs.util.FileUtil;
import com.dorsadex.jjs.views.common.NetProgress;
import com.tendcloud.tenddata.TCAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestManager {

    private static HttpClient httpClient = new HttpClient();
    private static NetProgress progressDialog;
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that first
     * loads this class. Every error path posts what 1 with a message text in obj.
     */
    private static Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            if (msg == null) {
                return;
            }

            switch (msg.what) {
                case 1:
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Any exception from dismissing is printed and dropped, so the handlers that call this first
     * still go on to the callback.
     */
    public static void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void get(String url, RequestParams params,
                           boolean showProgress, Class<? extends BaseResponse> responseClass,
                           ResponseCallback callback) {
        Log.d("RequestParamsManager", params.toString());
        // get passes reqType 0 and post passes 1. The short forms pass cache false and an empty
        // cache name.
        execute(0, url, params, false, responseClass, callback, false, "");
    }

    public static void get(String url, RequestParams params,
                           boolean showProgress, Class<? extends BaseResponse> responseClass,
                           ResponseCallback callback, boolean cache, String cacheName) {
        Log.d("RequestParamsManager", params.toString());
        execute(0, url, params, false, responseClass, callback, cache, cacheName);
    }

    public static void post(String url, RequestParams params,
                            boolean showProgress, Class<? extends BaseResponse> responseClass, ResponseCallback callback) {
        Log.d("RequestParamsManager", params.toString());
        execute(1, url, params, false, responseClass, callback, false, "");
    }

    /**
     * When cache is true, the raw reply bytes are written under cacheName after a successful
     * callback.
     */
    public static void postCached(String url, RequestParams params,
                                  boolean showProgress, Class<? extends BaseResponse> responseClass,
                                  ResponseCallback callback, boolean cache, String cacheName) {
        Log.d("RequestParamsManager", params.toString());
        execute(1, url, params, false, responseClass, callback, cache, cacheName);
    }

    // reqType 为 0 时发 GET 请求，其余发 POST 请求
    private static void execute(int reqType, String url, RequestParams params, boolean showProgress, Class<? extends BaseResponse> responseClass, final ResponseCallback callback, boolean cache, String cacheName) {
        ResponseHandler callBack = createCallback(responseClass, callback, cache, cacheName, url);
        if (isNetworkConnected()) {
            if (showProgress) {
                // Reuses a dialog already showing, so overlapping requests don't stack dialogs.
                if (progressDialog == null || !progressDialog.isShowing()) {
                    progressDialog = NetProgress.show(App.getInstance().getActivity());
                }
            }
            if (reqType == 0) {
                httpClient.get(url, params, callBack);
            } else {
                httpClient.post(url, params, callBack);
            }
            try {
                // Records an analytics event named url + "send" with the current millis. Errors
                // are swallowed, so reporting cannot stop the request.
                TCAgent.onEvent(App.instance, url + "send", String.valueOf(System.currentTimeMillis()));
            } catch (Exception e) {
            }
            ;
        } else {
            // Offline: nothing is sent, and onFail runs right away on the calling thread.
            Message message = mHandler.obtainMessage();
            message.what = 1;
            message.obj = "网络连接失败";
            mHandler.sendMessage(message);
            Log.d("test3", "网络连接失败");
            if (callback != null) {
                callback.onFail();
            }
        }
    }

    /**
     * apiName is the request URL; it names the "receive" analytics event.
     */
    public static ResponseHandler createCallback(final Class<? extends BaseResponse> responseClass, final ResponseCallback callback, final boolean cache, final String cacheName, final String apiName) {
        return new ResponseHandler() {

            @Override
            public void handleSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Dismissed first, so the dialog closes whether parsing then succeeds or fails.
                dismissProgress();
                try {
                    TCAgent.onEvent(App.instance, apiName + "receive", String.valueOf(System.currentTimeMillis()));
                } catch (Exception e) {
                }
                ;
                // With a null callback, the body is neither parsed nor cached.
                if (callback != null) {
                    try {
                        String res = new String(responseBody, "UTF-8");
                        Log.d("Network_ResponseData", res);
                        BaseResponse response = null;
                        // Account info skips Gson and goes through parseAccountInfo, and it never
                        // receives autoMapStr.
                        if (responseClass == AccountInfoResponse.class) {
                            response = parseAccountInfo(res);
                            // Saving the session time and key and the bank handling are
                            // best-effort. Any exception is dropped, so the callback still
                            // receives the parsed response.
                            try {
                                UserSession.setNowTime(App.getInstance(), response.nowStamp);
                                UserSession.setAppKey(App.getInstance(), response.APP_SESSION_KEY);
                                BankAccountHelper.handleResponse(App.getInstance(), (AccountInfoResponse)response);
                            } catch (Exception ex) {
                            }
                            ;
                        } else {
                            Gson gson = new Gson();
                            response = gson.fromJson(res, responseClass);
                            try {
                                UserSession.setNowTime(App.getInstance(), response.nowStamp);
                                UserSession.setAppKey(App.getInstance(), response.APP_SESSION_KEY);
                                BankAccountHelper.handleResponse(App.getInstance(), response);
                            } catch (Exception ex) {
                            }
                            ;
                            // The body is parsed again as raw JSON only to keep autoMap as text.
                            // If the body is not a JSON object this throws and the request ends in
                            // onFail.
                            JSONObject json = new JSONObject(res);
                            if (json.has("autoMap")) {
                                response.autoMapStr = json.getString("autoMap");
                            }
                        }
                        // onSuccess runs inside the same try block. An exception thrown by the
                        // callback, or by the cache write after it, lands in the catch, so onFail
                        // then follows onSuccess.
                        callback.onSuccess(response);
                        if (cache) {
                            // Stores the raw reply bytes, not the parsed object.
                            FileUtil.createNewFile(FileUtil.LOG_FILE_PATH, cacheName, responseBody);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Message message = mHandler.obtainMessage();
                        message.what = 1;
                        message.obj = "数据解析失败";
                        mHandler.sendMessage(message);
                        Log.d("test1", "数据解析失败");
                        if (callback != null) {
                            callback.onFail();
                        }
                    }
                }
            }

            @Override
            public void handleFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The callback's onFail runs before the error message is posted.
                dismissProgress();
                if (callback != null) {
                    callback.onFail();
                }
                Message message = mHandler.obtainMessage();
                message.what = 1;
                message.obj = "网络请求异常";
                mHandler.sendMessage(message);
                Log.d("test2", "数据解析失败");
            }
        };
    }

    /**
     * Copies only the keys present in the reply. getString turns numbers into text, so 12.5
     * arrives as "12.5". On malformed JSON the error is printed and an object with null fields is
     * still returned, never null.
     */
    private static AccountInfoResponse parseAccountInfo(String res) {
        AccountInfoResponse response = new AccountInfoResponse();
        try {
            JSONObject json = new JSONObject(res);
            if (json.has("ret_code")) {
                response.ret_code = json.getString("ret_code");
            }
            if (json.has("ret_desc")) {
                response.ret_desc = json.getString("ret_desc");
            }
            if (json.has("accountTotal")) {
                response.accountTotal = json.getString("accountTotal");
            }
            if (json.has("balance")) {
                response.balance = json.getString("balance");
            }
            if (json.has("frozen")) {
                response.frozen = json.getString("frozen");
            }
            if (json.has("loanAmount")) {
                response.loanAmount = json.getString("loanAmount");
            }
            if (json.has("loanInterest")) {
                response.loanInterest = json.getString("loanInterest");
            }
            if (json.has("profitTotal")) {
                response.profitTotal = json.getString("profitTotal");
            }
            if (json.has("received")) {
                response.received = json.getString("received");
            }
            if (json.has("collect")) {
                response.collect = json.getString("collect");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Returns true only when an active network exists and reports itself available; no active
     * network counts as offline.
     */
    private static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) App.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null) {
            return info.isAvailable();
        }
        return false;
    }

    /**
     * Every request ends in onSuccess or onFail, and onFail may also follow onSuccess when the
     * success path throws.
     */
    public interface ResponseCallback {
        void onSuccess(BaseResponse response);

        void onFail();
    }
}

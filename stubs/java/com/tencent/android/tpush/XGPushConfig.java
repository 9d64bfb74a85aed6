// Stand-in for the XG push SDK's configuration: keeps the settings on this machine.
package com.tencent.android.tpush;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class XGPushConfig {

    private static final Map<String, Object> SETTINGS = new HashMap<String, Object>();

    private static synchronized void put(String key, Object value) {
        SETTINGS.put(key, value);
    }

    /** A stored setting (keys: debug, huaweiDebug, otherPush, mzAppId, mzAppKey, miAppId, miAppKey), or null. */
    public static synchronized Object get(String key) {
        return SETTINGS.get(key);
    }

    public static void enableDebug(Context context, boolean debug) {
        put("debug", debug);
    }

    public static void setHuaweiDebug(boolean debug) {
        put("huaweiDebug", debug);
    }

    public static void enableOtherPush(Context context, boolean enable) {
        put("otherPush", enable);
    }

    public static void setMzPushAppId(Context context, String appId) {
        put("mzAppId", appId);
    }

    public static void setMzPushAppKey(Context context, String appKey) {
        put("mzAppKey", appKey);
    }

    public static void setMiPushAppId(Context context, String appId) {
        put("miAppId", appId);
    }

    public static void setMiPushAppKey(Context context, String appKey) {
        put("miAppKey", appKey);
    }
}

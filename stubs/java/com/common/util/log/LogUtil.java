// Stand-in for the in-house common log helper (working replacement over android.util.Log).
package com.common.util.log;

import android.util.Log;

public class LogUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}

// Stand-in for the in-house common log helper, second package (working replacement over android.util.Log).
package com.common.log.util;

import android.util.Log;

public class LogUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}

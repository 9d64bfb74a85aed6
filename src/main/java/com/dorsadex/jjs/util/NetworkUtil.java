/*
 * Reports whether the device has an active network that ConnectivityManager marks available. It
 * does not test reaching any server.
 */
package com.dorsadex.jjs.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which reads as false.
        return info != null && info.isAvailable();
    }
}

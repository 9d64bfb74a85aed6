/*
 * Holds app-wide static settings: image loader thread count and priority, a debug flag, a cache
 * path built on the save root from FileUtil.getSavePath(), and a lookup of the integer channelId
 * meta-data declared for this package.
 */
package com.dorsadex.jjs.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppInfo {
    public static int imageLoadThreads = 10;
    public static int imageLoadPriority = 5;

    public static final String SDCARD_PATH = com.dorsadex.jjs.util.FileUtil.getSavePath();
    public static final String imageCachePath = SDCARD_PATH + "/Android/data/com.dorsadex.dorsadex/cache/uil-images/";

    public static String getChannelId(Context context) {
        if (context == null) {
            return "";
        }

        String channelId = "0";
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);// 获取应用程序信息
            // Bundle.getInt gives 0 when the key is absent or not an int, so that case also yields
            // "0"; a null context yields "" instead.
            int id = info.metaData.getInt("channelId");
            channelId = id + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelId;
    }

    public static boolean debugEnabled;
}

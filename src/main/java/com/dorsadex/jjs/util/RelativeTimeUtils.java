/*
 * The checks run in order, so the hours form applies only to posts since local midnight. Example
 * at 01:30: a post at 23:00 the night before has diff 150 minutes, which is past the minute
 * branch. It lies before startOfToday but within the previous 24 hours, so the result is 昨天.
 */
package com.dorsadex.jjs.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Time of a post relative to now: 刚刚, N分钟前, N小时前 (same day), 昨天, else the date.
 */
public class RelativeTimeUtils {

    public static String getRelativeTime(long timeMillis) {
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long startOfToday = today.getTimeInMillis();
        // A time in the future gives a negative diff and also shows 刚刚.
        if (diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        } else if (timeMillis >= startOfToday) {
            return diff / (60 * 60 * 1000L) + "小时前";
        } else if (timeMillis >= startOfToday - 24 * 60 * 60 * 1000L) {
            return "昨天";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(timeMillis));
    }
}

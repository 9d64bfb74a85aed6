/*
 * Formats epoch milliseconds with a SimpleDateFormat pattern in the default time zone. formatDate
 * is the same call under another name.
 */
package com.dorsadex.jjs.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtils {

    public static String format(String pattern, long timeMillis) {
        // A new formatter is built on every call. An invalid pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(new Date(timeMillis));
    }

    public static String formatDate(String pattern, long timeMillis) {
        return format(pattern, timeMillis);
    }
}

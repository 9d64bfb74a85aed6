// Stand-in for the in-house kit's date formatting helper (working replacement).
package com.standard.kit.format;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtil {

    private static final String[] PARSE_PATTERNS = {"yyyy-M-d HH:mm:ss", "yyyy-M-d HH:mm", "yyyy-M-d"};

    /** Formats epoch milliseconds given as a decimal string. */
    public static String getFormatCurrentTime(String millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(millis.trim())));
    }

    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** Parses "yyyy-M-d[ HH:mm[:ss]]" into epoch milliseconds; 0 when it does not parse. */
    public static long getTimeStrToSecond(String date) {
        for (String pattern : PARSE_PATTERNS) {
            try {
                return new SimpleDateFormat(pattern).parse(date).getTime();
            } catch (ParseException e) {
                // try the next, shorter pattern
            }
        }
        return 0;
    }
}

/*
 * Converts a Gregorian day to its lunar day of the month and formats that number in Chinese. The
 * constructor counts whole days from the base day, then subtracts whole lunar years and then
 * months (with the leap month in its place) until the remainder falls inside one month. monthDays,
 * leapDays and yearDays read the month lengths from LUNAR_INFO.
 */
package com.dorsadex.jjs.widgts.HorizontalCalendarListview;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Chinese lunar date of a Gregorian day, for 1900-01-31 (lunar 1900, first month, first day)
 * to 2100. Each LUNAR_INFO entry describes one lunar year: bits 15..4 set for the 30-day months
 * 1..12, bits 3..0 the leap month (0 for none), bit 16 set when the leap month has 30 days.
 */
public class Lunar {

    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x0a2e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520};

    // 1900-01-31 counted in days from 1970-01-01.
    private static final long BASE_DAY = -25537;

    /**
     * Tens prefix for getChinaDayString, indexed by day / 10.
     */
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    /**
     * Units names, indexed by day % 10 - 1.
     */
    private static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /** Day of the lunar month, 1-30. */
    public int day;

    public Lunar(Calendar calendar) {
        // Only the year, month and day are copied into a UTC midnight, so dividing by 86400000
        // gives a whole day number with no zone or daylight-saving offset.
        GregorianCalendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Days since the base day; the base day itself gives 0, which ends as lunar day 1.
        int offset = (int) (utc.getTimeInMillis() / 86400000L - BASE_DAY);

        int year = 1900;
        // Whole lunar years are removed until the remainder fits in the current year.
        while (offset >= yearDays(year)) {
            offset -= yearDays(year);
            year++;
        }
        // The low four bits give the leap month number, 0 when the year has none.
        int leapMonth = LUNAR_INFO[year - 1900] & 0xf;
        int month = 1;
        boolean inLeap = false;
        // Months are walked in calendar order, with the leap month right after the normal month of
        // the same number; for leap month 4 the order is 1, 2, 3, 4, leap 4, 5 and so on.
        while (true) {
            int days = inLeap ? leapDays(year) : monthDays(year, month);
            if (offset < days) {
                break;
            }
            offset -= days;
            // Reaching the leap month's number steps into the leap month without increasing month;
            // leaving the leap month then moves on to the next number.
            if (!inLeap && month == leapMonth) {
                inLeap = true;
            } else {
                inLeap = false;
                month++;
            }
        }
        // The remainder is zero-based inside the found month.
        day = offset + 1;
    }

    /** "初一" ... "初十", "十一" ... "二十", "廿一" ... "三十". */
    public static String getChinaDayString(int day) {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return DAY_TENS[day / 10] + DAY_UNITS[day % 10 - 1];
    }

    /**
     * The mask for month m is 0x10000 >> m: month 1 tests 0x8000 (bit 15) and month 12 tests 0x10
     * (bit 4). A set bit means 30 days, a clear bit 29.
     */
    private static int monthDays(int year, int month) {
        return (LUNAR_INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    /**
     * 0 when there is no leap month, so yearDays adds nothing; otherwise bit 16 chooses 30 or 29
     * days.
     */
    private static int leapDays(int year) {
        if ((LUNAR_INFO[year - 1900] & 0xf) == 0) {
            return 0;
        }
        return (LUNAR_INFO[year - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    /**
     * 348 is twelve 29-day months; the loop tests 0x8000 down to 0x10, which is 12 bits, and adds
     * 1 for each 30-day month before adding the leap month's days.
     */
    private static int yearDays(int year) {
        int sum = 348;
        for (int i = 0x8000; i > 0x8; i >>= 1) {
            sum += (LUNAR_INFO[year - 1900] & i) != 0 ? 1 : 0;
        }
        return sum + leapDays(year);
    }
}

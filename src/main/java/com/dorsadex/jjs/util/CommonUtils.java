package com.dorsadex.jjs.util;

import android.app.Activity;
import android.text.TextUtils;

import com.dorsadex.jjs.model.chatCenter.ChatFriend;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Number and text formatting for display, and input checks.
 */
public class CommonUtils {

    private static final Pattern NUMBER = Pattern.compile("(\\d+)(\\.\\d+)?");

    // First character of each pinyin initial in Chinese collation order, and the initial it starts.
    private static final String PINYIN_BOUNDARY = "阿八嚓哒妸发旮哈讥咔垃痳拏噢妑七呥扨它穵夕丫帀";
    private static final String PINYIN_LETTER = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /**
     * "12" gives "12.00", "3.456" gives "3.46". Empty input gives "0.00"; text that is not a
     * number is returned as it is.
     */
    public static String formatFloatTwoDecimals(String number) {
        if (TextUtils.isEmpty(number)) {
            return "0.00";
        }
        try {
            return new BigDecimal(number.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }

    public static String formatDoubleTwoDecimals(String number) {
        return formatFloatTwoDecimals(number);
    }

    /**
     * Groups the digits of the first number inside the text: "12345.00元" gives "12,345.00元".
     */
    public static String formatThousands(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        Matcher matcher = NUMBER.matcher(text);
        if (!matcher.find()) {
            return text;
        }
        String digits = matcher.group(1);
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                grouped.append(',');
            }
            grouped.append(digits.charAt(i));
        }
        return text.substring(0, matcher.start(1)) + grouped + text.substring(matcher.end(1));
    }

    /**
     * "12345.67" gives "12,345".
     */
    public static String formatIntegerThousands(String number) {
        return formatThousands(getIntegerPart(number));
    }

    public static String formatMoney(String number) {
        return formatThousands(formatFloatTwoDecimals(number));
    }

    /**
     * "1234.56" gives "1234"; empty input gives "0".
     */
    public static String getIntegerPart(String number) {
        if (TextUtils.isEmpty(number)) {
            return "0";
        }
        int dot = number.indexOf('.');
        return dot < 0 ? number : number.substring(0, dot);
    }

    public static boolean hasMoreThanTwoDecimals(CharSequence text) {
        String s = text.toString();
        int dot = s.indexOf('.');
        return dot >= 0 && s.length() - dot - 1 > 2;
    }

    /**
     * "13812345678" gives "138****5678"; other text is returned as it is.
     */
    public static String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    public static String formatMobile(String mobile) {
        return maskPhoneNumber(mobile);
    }

    /**
     * Epoch milliseconds as text to "yyyy-MM-dd".
     */
    public static String formatTimestamp(String millis) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(millis)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Milliseconds to "HH:mm:ss", hours not wrapped at 24.
     */
    public static String formatCountdownClock(long millis) {
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * Milliseconds to "HH时mm分ss秒".
     */
    public static String formatCountdownHms(long millis) {
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d时%02d分%02d秒", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * Milliseconds to "d天HH时mm分ss秒", the day part left out below one day.
     */
    public static String formatRemainingTime(long millis) {
        long seconds = Math.max(0, millis / 1000);
        long days = seconds / 86400;
        String time = String.format(Locale.US, "%02d时%02d分%02d秒", seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
        return days > 0 ? days + "天" + time : time;
    }

    /**
     * Shows its own message when the number is empty or not 11 digits starting with 1.
     */
    public static boolean checkPhoneNumber(String mobile, Activity activity) {
        if (TextUtils.isEmpty(mobile)) {
            SuperToast.show("请输入手机号", activity);
            return false;
        }
        if (!mobile.matches("1\\d{10}")) {
            SuperToast.show("手机号格式不正确", activity);
            return false;
        }
        return true;
    }

    public static boolean checkBankCard(Activity activity, String cardNo) {
        return cardNo != null && cardNo.matches("\\d{16,19}");
    }

    public static boolean checkIdCard(Activity activity, String idNo) {
        return idNo != null && idNo.matches("\\d{17}[\\dXx]");
    }

    public static boolean checkName(Activity activity, String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5·]{2,15}");
    }

    /**
     * Sets the index letter of the friend's shown name: its first Latin letter, or the pinyin
     * initial of its first Chinese character, else "#".
     */
    public static void setUserInitialLetter(ChatFriend friend) {
        String name = friend.getRemarkStr();
        String letter = "#";
        if (!TextUtils.isEmpty(name)) {
            char first = name.charAt(0);
            if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
                letter = String.valueOf(first).toUpperCase(Locale.US);
            } else if (first >= '\u4e00' && first <= '\u9fa5') {
                Collator collator = Collator.getInstance(Locale.CHINA);
                for (int i = PINYIN_BOUNDARY.length() - 1; i >= 0; i--) {
                    if (collator.compare(String.valueOf(first), String.valueOf(PINYIN_BOUNDARY.charAt(i))) >= 0) {
                        letter = String.valueOf(PINYIN_LETTER.charAt(i));
                        break;
                    }
                }
            }
        }
        friend.setInitialLetter(letter);
    }
}

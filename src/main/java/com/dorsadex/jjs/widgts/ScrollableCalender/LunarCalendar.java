package com.dorsadex.jjs.widgts.ScrollableCalender;

import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.model.SignInDateModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * One day of the sign-in calendar. The sign-in flags look the day up in the lists the sign-in
 * screen registered with CallbackHub.
 */
public class LunarCalendar {

    private static final int MIN_YEAR = 1900;

    private Calendar mCalendar = Calendar.getInstance();
    private String mDate;

    public LunarCalendar(long timeMillis) {
        mCalendar.setTimeInMillis(timeMillis);
        mDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(mCalendar.getTime());
    }

    /** First year of the calendar's month indexes. */
    public static int getMinYear() {
        return MIN_YEAR;
    }

    public int getGregorianDate(int field) {
        return mCalendar.get(field);
    }

    public boolean isToday() {
        Calendar today = Calendar.getInstance();
        return today.get(Calendar.YEAR) == mCalendar.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == mCalendar.get(Calendar.DAY_OF_YEAR);
    }

    public boolean IsSignIn() {
        CallbackHub.SignInDataCallback callback = CallbackHub.instance.getDataCallback();
        return callback != null && contains(callback.getSignInDatesToday());
    }

    /** Day of the small reward. */
    public boolean IsSmall() {
        CallbackHub.SignInDataCallback callback = CallbackHub.instance.getDataCallback();
        return callback != null && contains(callback.getSignInDatesWeek());
    }

    /** Day of the big reward. */
    public boolean IsBig() {
        CallbackHub.SignInDataCallback callback = CallbackHub.instance.getDataCallback();
        return callback != null && contains(callback.getSignInDatesMonth());
    }

    // create_time starts with the day as "yyyy-MM-dd".
    private boolean contains(ArrayList<SignInDateModel> dates) {
        for (SignInDateModel date : dates) {
            if (date.create_time != null && date.create_time.startsWith(mDate)) {
                return true;
            }
        }
        return false;
    }
}

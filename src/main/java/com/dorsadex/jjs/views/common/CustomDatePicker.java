/*
 * Shows a dialog of five number wheels (year, month, day, hour, minute) kept between a start and
 * an end time, and reports the confirmed value as a formatted string. show clamps the initial time
 * into the bounds and builds the wheels with its values. It then calls updateRanges, which also
 * runs after every wheel change, to set each wheel's range from the bounds and the wheels before
 * it. With showSpecificTime(false) set before show, the hour and minute wheels are hidden but
 * still keep values for the result.
 */
package com.dorsadex.jjs.views.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date (and optionally time) wheel dialog bounded by a start and an end time, both
 * "yyyy-MM-dd HH:mm". The chosen value goes back to the ResultHandler in the same format.
 */
public class CustomDatePicker {

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    public interface ResultHandler {
        void handle(String time);
    }

    private Context mContext;
    private ResultHandler mHandler;
    private Calendar mStart;
    private Calendar mEnd;
    private boolean mShowTime = true;
    private boolean mIsLoop = true;
    // year, month (1-12), day, hour, minute
    private NumberPicker[] mPickers = new NumberPicker[5];

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        mContext = context;
        mHandler = resultHandler;
        // An unparsable bound leaves the current time in its place, because parse falls back to
        // Calendar.getInstance().
        mStart = parse(startDate);
        mEnd = parse(endDate);
    }

    public void showSpecificTime(boolean show) {
        mShowTime = show;
    }

    public void setIsLoop(boolean isLoop) {
        mIsLoop = isLoop;
    }

    /** Opens the dialog at the given time ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm"). */
    public void show(String time) {
        Calendar current = parse(time);
        // Clamping reuses the bound's Calendar object, which is only read afterwards.
        if (current.before(mStart)) {
            current = mStart;
        } else if (current.after(mEnd)) {
            current = mEnd;
        }
        LinearLayout layout = new LinearLayout(mContext);
        layout.setGravity(Gravity.CENTER);
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
            }
        };
        // Calendar months run 0-11, so one is added to match the 1-12 month wheel.
        int[] values = {current.get(Calendar.YEAR), current.get(Calendar.MONTH) + 1,
                current.get(Calendar.DAY_OF_MONTH), current.get(Calendar.HOUR_OF_DAY), current.get(Calendar.MINUTE)};
        for (int i = 0; i < mPickers.length; i++) {
            mPickers[i] = new NumberPicker(mContext);
            // The wide temporary range lets setValue keep the initial value until updateRanges
            // narrows it.
            mPickers[i].setMinValue(0);
            mPickers[i].setMaxValue(9999);
            mPickers[i].setValue(values[i]);
            mPickers[i].setOnValueChangedListener(listener);
            mPickers[i].setVisibility(i < 3 || mShowTime ? View.VISIBLE : View.GONE);
            layout.addView(mPickers[i]);
        }
        // Must run after all five wheels exist, because it reads every wheel's value.
        updateRanges();
        new AlertDialog.Builder(mContext)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hour and minute are included even when hidden, so the result always has
                        // the full "yyyy-MM-dd HH:mm" form.
                        mHandler.handle(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", mPickers[0].getValue(),
                                mPickers[1].getValue(), mPickers[2].getValue(), mPickers[3].getValue(), mPickers[4].getValue()));
                    }
                })
                .show();
    }

    /** Limits every column to what the bounds allow for the columns before it. */
    private void updateRanges() {
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
        // The flags stay true only while every earlier wheel sits on the start or end value; only
        // then does that bound limit the next wheel.
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < mPickers.length; i++) {
            // Default ranges are month 1-12, hour 0-23 and minute 0-59, and day runs from 1 to the
            // length of the chosen month. The year wheel always takes both bounds, because both
            // flags start true.
            int min = i == 1 ? 1 : 0;
            int max = i == 1 ? 12 : i == 3 ? 23 : 59;
            if (i == 2) {
                min = 1;
                Calendar month = Calendar.getInstance();
                month.clear();
                // The month wheel value is shifted back to 0-based; for example, 2024 and 2 give
                // February 2024 with 29 days.
                month.set(mPickers[0].getValue(), mPickers[1].getValue() - 1, 1);
                max = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            int offset = i == 1 ? 1 : 0;
            if (atStart) {
                // Example: with start 2020-03-15 and the year wheel on 2020, the month minimum is
                // 2 + 1 = 3. If the month wheel is also on 3, the day minimum becomes 15.
                min = mStart.get(fields[i]) + offset;
            }
            if (atEnd) {
                max = mEnd.get(fields[i]) + offset;
            }
            mPickers[i].setMinValue(min);
            mPickers[i].setMaxValue(max);
            mPickers[i].setWrapSelectorWheel(mIsLoop);
            // Read after the range is set, because NumberPicker moves a value outside its new
            // range to the nearest end.
            atStart = atStart && mPickers[i].getValue() == min;
            atEnd = atEnd && mPickers[i].getValue() == max;
        }
    }

    private static Calendar parse(String time) {
        Calendar calendar = Calendar.getInstance();
        try {
            // Strings longer than 10 characters are parsed with hour and minute, shorter ones as a
            // date only. On a parse failure the current time is returned.
            calendar.setTime(new SimpleDateFormat(time.length() > 10 ? FORMAT : "yyyy-MM-dd", Locale.CHINA).parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }
}

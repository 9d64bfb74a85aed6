/*
 * Builds the day cells of a Sunday-first month grid. The constructor turns a month index into the
 * Sunday on or before that month's first day. getView offsets that Sunday by the cell position,
 * inflates a cell, and styles it from the LunarCalendar day's today, sign-in and reward flags.
 * Cells outside the month are detected from their position and day number, and are mostly hidden.
 */
package com.dorsadex.jjs.widgts.ScrollableCalender;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsadex.jjs.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalendarTableCellProvider {
    private DateFormatter fomatter;
    private long firstDayMillis = 0;

    /**
     * year_month counts months from January of LunarCalendar.getMinYear(); index 14 gives year
     * minYear+1 and zero-based month 2, i.e. March.
     */
    public CalendarTableCellProvider(Resources resource, int year_month)
    {
        int year = LunarCalendar.getMinYear() + year_month/12;

        //每个月的第一天是从01号至1号中的周日开始（即:以七日为一周，01号所在的周的周日期始）
        int month = (year_month)%12;
        GregorianCalendar gc = new GregorianCalendar(year, month, 1);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so diff steps back to the Sunday; a first
        // day on Wednesday (4) gives diff -3, and a first day on Sunday gives 0.
        int dateofweek = gc.get(Calendar.DAY_OF_WEEK);
        int diff = 1 - dateofweek;  //第一天相对于星期天的日期差
        gc.add(Calendar.DAY_OF_MONTH, diff);
        firstDayMillis = gc.getTimeInMillis();  //该月第一天，星期日
        this.fomatter = new DateFormatter(resource);
    }

    public View getView(int position, LayoutInflater inflater, ViewGroup parent) {

        // Days are added through the calendar, so every cell stays at local midnight even when
        // the grid spans a daylight-saving change.
        GregorianCalendar cellDay = new GregorianCalendar();
        cellDay.setTimeInMillis(this.firstDayMillis);
        cellDay.add(Calendar.DAY_OF_MONTH, position);
        LunarCalendar mDay = new LunarCalendar(cellDay.getTimeInMillis());

        ViewGroup daycell = (ViewGroup) inflater.inflate(R.layout.view_calendar_day_cell, parent, false);
        TextView txt1 = (TextView) daycell.findViewById(R.id.txtCellGregorian);
        TextView txt2 = (TextView) daycell.findViewById(R.id.txtCellLunar);
        txt2.setVisibility(View.GONE);
        int day = mDay.getGregorianDate(Calendar.DATE);
        boolean is_other_month = false;
        // A first-row cell showing a day above 7 belongs to the previous month. A cell past index
        // 7 whose day is below position-13 belongs to the next month: position 35 showing 2 is
        // caught (2 < 22), while position 28 showing 29 stays in this month.
        if(position<7&&day>7||position>7&&day<position-7-6)
        {
            is_other_month = true;
        }
        txt1.setText(String.valueOf(day));
        txt2.setText("");
        android.content.res.Resources resources = parent.getResources();
        // Other-month cells hide their number with GONE; tags 1000 and 1001 on the text view mark
        // the two cases.
        if(is_other_month){
            txt1.setTextColor(resources.getColor(R.color.color_c5c5c5));
            txt1.setTextSize(14);
            txt1.setTag(1000);
            txt1.setVisibility(View.GONE);
        } else {
            txt1.setTag(1001);
            txt1.setTextColor(resources.getColor(R.color.color_666666));
            txt1.setTextSize(14);
        }
        // The today highlight is drawn only inside the month; an other-month today has its hint
        // background cleared instead.
        if(mDay.isToday()){
            if (is_other_month) {
                ImageView imgToday = (ImageView)(daycell.findViewById(R.id.imgCellHint));
                imgToday.setBackgroundResource(0);
                txt1.setTextColor(resources.getColor(R.color.white));
            } else {
                ImageView imgToday = (ImageView)(daycell.findViewById(R.id.imgCellHint));
                imgToday.setBackgroundResource(R.drawable.signin_today_);
                txt1.setTextColor(resources.getColor(R.color.white));
            }

        }
        if(mDay.IsSignIn()){
            ImageView image = (ImageView)(daycell.findViewById(R.id.imgCellSigned));
            image.setBackgroundResource(R.drawable.cleander_hassign_in);
            if (is_other_month) {
                image.setVisibility(View.GONE);
            }
        }

        // Reward markers hide the date text with INVISIBLE, which keeps its space; when both flags
        // hold, the IsBig drawable set below wins.
        if(mDay.IsSmall()){
            ImageView image = (ImageView)(daycell.findViewById(R.id.imgCellReward));
            image.setBackgroundResource(R.drawable.sign_in_redbox_bg);
            txt1.setVisibility(View.INVISIBLE);
            if (is_other_month) {
                image.setVisibility(View.GONE);
            }
        }
        if(mDay.IsBig()){
            ImageView image = (ImageView)(daycell.findViewById(R.id.imgCellReward));
            image.setBackgroundResource(R.drawable.sign_in_interest_bg);
            txt1.setVisibility(View.INVISIBLE);
            if (is_other_month) {
                image.setVisibility(View.GONE);
            }
        }
        // The LunarCalendar day is stored as the cell's tag, so code holding the view can recover
        // its date.
        daycell.setTag(mDay);

        return daycell;
    }

}

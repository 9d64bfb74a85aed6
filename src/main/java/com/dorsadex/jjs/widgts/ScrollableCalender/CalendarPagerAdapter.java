/*
 * Backs the calendar pager with three month pages, each a CalendarPagerFragment for a month index
 * counted from January of LunarCalendar.getMinYear(). notifyDataSetChanged sets mChildCount to the
 * page count, so the next three getItemPosition calls return POSITION_NONE and the pager recreates
 * its existing pages.
 */
package com.dorsadex.jjs.widgts.ScrollableCalender;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.Calendar;

public class CalendarPagerAdapter extends FragmentStatePagerAdapter{

    Context mContext;
    private int mChildCount = 0;

    public CalendarPagerAdapter(FragmentManager fm, Context mContext) {
        super(fm);
        this.mContext = mContext;
    }

    @Override
    public Fragment getItem(int position) {
        // Page 1 maps to today's month, and pages 0 and 2 map to the months on either side; in
        // March (MONTH 2) of minYear+1, position 0 gives 0+12+2-1=13, which is February.
        return CalendarPagerFragment.create(position + (Calendar.getInstance().get(Calendar.YEAR) - LunarCalendar.getMinYear())*12 + Calendar.getInstance().get(Calendar.MONTH)-1,mContext);
    }

    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if ( mChildCount > 0) {
            mChildCount --;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return 3;
    }

}

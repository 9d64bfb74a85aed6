/*
 * Wraps a three-month ViewPager, a dot indicator and a month title into one inflated view.
 * Selecting a page moves the indicator and rewrites the title as the year, 年, a two-digit month
 * and 月. When a listener is set, the selection also reports the month as "year-month" with its
 * month index, so outside code can load that month's data. refreshMonthView rebuilds the pages
 * through the adapter.
 */
package com.dorsadex.jjs.widgts.ScrollableCalender;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.model.SignCalenderModel;
import com.dorsadex.jjs.widgts.PageControlView.PageControlView;

import java.util.Calendar;

public class ScrollableCalender implements View.OnFocusChangeListener {
    FragmentActivity mContext;
    View mView;
    ViewPager mViewPager;
    PagerAdapter mPagerAdapter;
    DateFormatter formatter;
    OnMonthChangeListener monthChangeListener;

    PageControlView pageControlView;
    TextView mMonthTitle;

    public ScrollableCalender(FragmentActivity fragmentActivity){
        this.mContext = fragmentActivity;
        initUI();
    }

    private void initUI(){
        this.mView = LayoutInflater.from(mContext).inflate(R.layout.view_scollable_calender_layout, null);
        formatter = new DateFormatter(mContext.getResources());

        this.mViewPager = (ViewPager)mView.findViewById(R.id.pager);
        this.pageControlView = (PageControlView)mView.findViewById(R.id.jjs_pager_point);
        this.mMonthTitle = (TextView)mView.findViewById(R.id.month_name);
        this.mPagerAdapter = new CalendarPagerAdapter(mContext.getSupportFragmentManager(),mContext);
        mViewPager.setAdapter(mPagerAdapter);
        // ViewPager raises limits below 1 to 1, so the later 0 still keeps one page on each side;
        // with three pages, that retains all of them while page 1 is shown.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setOnPageChangeListener(new simplePageChangeListener());

        // getTodayMonthIndex is the middle page, which is the adapter's current month; pages 0 and
        // 2 are the adjacent months.
        mViewPager.setCurrentItem(getTodayMonthIndex());
        mViewPager.setOffscreenPageLimit(0);

        pageControlView.addView(3, R.drawable.calender_normal, R.drawable.calender_selected);
        // Three dots match the adapter's three pages, starting on the middle one.
        pageControlView.setCurrentPage(1);
    }


    public View getView(){
        return this.mView;
    }

    public void refreshMonthView(SignCalenderModel model) {
        // The adapter's notifyDataSetChanged override makes the pager recreate every page, so
        // their day cells are rebuilt.
        mPagerAdapter.notifyDataSetChanged();
    }

    public void setMonthChangeListener(OnMonthChangeListener monthChangeListener) {
        this.monthChangeListener = monthChangeListener;
    }

    public interface OnMonthChangeListener {
        void onMonthChange(String startTime,int item);
    }

    private class simplePageChangeListener extends ViewPager.SimpleOnPageChangeListener{
        @Override
        public void onPageSelected(int position) {

            pageControlView.setCurrentPage(position);

            //Build the month title
            StringBuilder sb = new StringBuilder();
            // This uses the same index formula as CalendarPagerAdapter.getItem; the two must
            // change together, or titles will not match page contents.
            int item = position + (Calendar.getInstance().get(Calendar.YEAR) - LunarCalendar.getMinYear())*12 + Calendar.getInstance().get(Calendar.MONTH)-1;
            sb.append(LunarCalendar.getMinYear() + item/12);
            sb.append('年');

            //和系统月份一致，从1开始
            int month = item%12+1;
            if(month<10)
                sb.append('0');
            sb.append(month).append("月");
            mMonthTitle.setText(sb);
            if(monthChangeListener==null)
                return;

            //回调接口，用于在外部加载当前月的数据
            int year = LunarCalendar.getMinYear() + item/12;
            // Unlike the title, the listener string is not zero-padded: month 3 gives "-3", not
            // "-03".
            String yearMonth = year+"-"+month;
            monthChangeListener.onMonthChange(yearMonth, item);
        }
    }

    private int getTodayMonthIndex() {
        return 1;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
    }
}

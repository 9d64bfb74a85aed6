/*
 * init turns the min and max dates into one month-start Calendar per page and installs a fresh
 * MonthAdapter. It returns a FluentInitializer for setting the mode and preselecting a day. init
 * must run before setRepaymentList or withSelectedDate, because both call getAdapter(). Each page
 * is a 6x7 grid built once per holder; binding rebuilds a MonthCellDescriptor for every cell and
 * then runs the decorators. Clicks go through onCellClicked, which edits mSelectedDays and rebinds
 * all pages. A scroll listener reports the month once the pager settles on a new page.
 */
package com.dorsadex.jjs.widgts.HorizontalCalendarListview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsadex.jjs.model.PayTermModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Month calendar swiped horizontally one month per page, from the month of the min date to the
 * month of the max date. Days from min up to (not including) max can be selected; payback days set
 * with setRepaymentList are handed to the decorators through each cell's MonthCellDescriptor.
 */
public class CalendarPickerView extends RecyclerView {

    public enum SelectionMode {
        SINGLE, MULTIPLE
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    public interface OnMonthSelectListener {
        void onMonthSelected(Date date);
    }

    /**
     * Starts on Sunday, matching the grid, which also starts on a Sunday.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * The "yyyy-MM-dd" keys sort as strings in date order, so the range check in binding can use
     * compareTo.
     */
    private SimpleDateFormat mDayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private LinearLayoutManager mLayoutManager;
    /**
     * Inclusive lower bound for selectable days.
     */
    private String mMinDay;
    /**
     * Exclusive upper bound: a day equal to this key is shown but cannot be selected.
     */
    private String mMaxDay;
    /**
     * Adapter position i shows mMonths.get(i); each entry is midnight on the 1st, as built by
     * monthStart.
     */
    private List<Calendar> mMonths = new ArrayList<Calendar>();
    /**
     * Last reported page, compared in the scroll listener so settling on the same page again
     * reports nothing.
     */
    private int mCurrentMonth;
    private SelectionMode mSelectionMode = SelectionMode.SINGLE;
    /**
     * Selected day keys; in SINGLE mode a click clears the list first, but withSelectedDate only
     * adds to it.
     */
    private List<String> mSelectedDays = new ArrayList<String>();
    // Payback day "yyyy-MM-dd" -> whether it carries the advance (reward) flag.
    private Map<String, Boolean> mPaybackDays = new HashMap<String, Boolean>();
    /**
     * Run for every cell after its base state is set, so a decorator can restyle anything.
     */
    private List<CalendarCellDecorator> mDecorators = new ArrayList<CalendarCellDecorator>();
    private OnDateSelectedListener mDateSelectedListener;
    private OnMonthSelectListener mMonthSelectListener;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The horizontal layout with a PagerSnapHelper makes each swipe settle on one whole month
        // page.
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
        new PagerSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only the idle state after snapping is handled; intermediate scroll states are
                // ignored.
                if (newState != SCROLL_STATE_IDLE) {
                    return;
                }
                // After a snap the settled page is the completely visible one; NO_POSITION is
                // skipped.
                int position = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (position != NO_POSITION && position != mCurrentMonth) {
                    mCurrentMonth = position;
                    if (mMonthSelectListener != null) {
                        mMonthSelectListener.onMonthSelected(mMonths.get(position).getTime());
                    }
                }
            }
        });
    }

    /**
     * Clears the months and the selection but keeps the payback days from earlier setRepaymentList
     * calls. For example, a min date in March and a max date in May of one year give three pages.
     */
    public FluentInitializer init(Date minDate, Date maxDate) {
        mMinDay = mDayFormat.format(minDate);
        mMaxDay = mDayFormat.format(maxDate);
        mSelectedDays.clear();
        mMonths.clear();
        Calendar month = monthStart(minDate);
        Calendar last = monthStart(maxDate);
        // Both ends are month starts, so the loop includes the max date's month and stops after
        // it.
        while (!month.after(last)) {
            // A clone is stored because month keeps being advanced.
            mMonths.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        setAdapter(new MonthAdapter());
        return new FluentInitializer();
    }

    public class FluentInitializer {
        /**
         * Does not rebind or clear the selection; the mode only affects later clicks.
         */
        public FluentInitializer inMode(SelectionMode mode) {
            mSelectionMode = mode;
            return this;
        }

        /** Selects the date and shows its month, without telling the listeners. */
        public FluentInitializer withSelectedDate(Date date) {
            mSelectedDays.add(mDayFormat.format(date));
            Calendar month = monthStart(date);
            // Calendar.equals matches only when both come from monthStart in the same zone. A date
            // outside the range is still added to the selection, but no page is scrolled to.
            for (int i = 0; i < mMonths.size(); i++) {
                if (mMonths.get(i).equals(month)) {
                    mCurrentMonth = i;
                    scrollToPosition(i);
                }
            }
            getAdapter().notifyDataSetChanged();
            return this;
        }
    }

    /**
     * The list is kept by reference, not copied, and a rebind is requested only once an adapter
     * exists.
     */
    public void setDecorators(List<CalendarCellDecorator> decorators) {
        mDecorators = decorators;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mDateSelectedListener = listener;
    }

    public void setOnMothSelectedListener(OnMonthSelectListener listener) {
        mMonthSelectListener = listener;
    }

    /** Marks the payback days; term_time starts with the day as "yyyy-MM-dd". */
    public void setRepaymentList(ArrayList<PayTermModel> repaymentList) {
        for (PayTermModel term : repaymentList) {
            mPaybackDays.put(term.term_time.substring(0, 10), "1".equals(term.advance_flag));
        }
        getAdapter().notifyDataSetChanged();
    }

    /**
     * clear() zeroes every field before the year, month and day 1 are set, so any two dates in one
     * month give equal Calendars at midnight in the default zone.
     */
    private static Calendar monthStart(Date date) {
        Calendar source = Calendar.getInstance();
        source.setTime(date);
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(source.get(Calendar.YEAR), source.get(Calendar.MONTH), 1);
        return month;
    }

    /**
     * In MULTIPLE mode, clicking a selected day removes it and reports onDateUnselected. Otherwise
     * the day is added, after clearing in SINGLE mode, and onDateSelected is reported, even when
     * the day was already selected in SINGLE mode. Every change rebinds all pages.
     */
    private void onCellClicked(MonthCellDescriptor cell) {
        String day = mDayFormat.format(cell.date);
        if (mSelectionMode == SelectionMode.MULTIPLE && mSelectedDays.remove(day)) {
            getAdapter().notifyDataSetChanged();
            if (mDateSelectedListener != null) {
                mDateSelectedListener.onDateUnselected(cell.date);
            }
            return;
        }
        if (mSelectionMode == SelectionMode.SINGLE) {
            mSelectedDays.clear();
        }
        mSelectedDays.add(day);
        getAdapter().notifyDataSetChanged();
        if (mDateSelectedListener != null) {
            mDateSelectedListener.onDateSelected(cell.date);
        }
    }

    private static class MonthHolder extends ViewHolder {
        TextView title;
        /**
         * 42 cells is six weeks, enough for any month: a 31-day month starting on a Saturday needs
         * 6 + 31 = 37 cells, which is more than five rows.
         */
        CalendarCellView[] cells = new CalendarCellView[42];

        MonthHolder(LinearLayout itemView) {
            super(itemView);
        }
    }

    private class MonthAdapter extends Adapter<MonthHolder> {

        @Override
        public int getItemCount() {
            return mMonths.size();
        }

        @Override
        public MonthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout month = new LinearLayout(context);
            month.setOrientation(LinearLayout.VERTICAL);
            // The full width makes each month fill the pager page, which the snap helper and the
            // visibility check rely on.
            month.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            MonthHolder holder = new MonthHolder(month);

            holder.title = new TextView(context);
            holder.title.setGravity(Gravity.CENTER);
            holder.title.setTextSize(16);
            holder.title.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
            month.addView(holder.title);

            LinearLayout weekRow = new LinearLayout(context);
            for (String weekDay : WEEK_DAYS) {
                TextView label = new TextView(context);
                label.setGravity(Gravity.CENTER);
                label.setTextColor(Color.GRAY);
                label.setText(weekDay);
                // A width of 0 with weight 1 gives seven equal columns; the day cells below use
                // the same layout.
                weekRow.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            month.addView(weekRow);

            for (int week = 0; week < 6; week++) {
                LinearLayout row = new LinearLayout(context);
                for (int d = 0; d < 7; d++) {
                    CalendarCellView cell = new CalendarCellView(context, null);
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The descriptor is read from the tag at click time, so a recycled
                            // holder acts on the month it is currently showing.
                            MonthCellDescriptor descriptor = (MonthCellDescriptor) v.getTag();
                            if (descriptor.isSelectable) {
                                onCellClicked(descriptor);
                            }
                        }
                    });
                    // Row-major order, the same order binding walks the cells and advances the
                    // day.
                    holder.cells[week * 7 + d] = cell;
                    row.addView(cell, new LinearLayout.LayoutParams(0, (int) (56 * density), 1));
                }
                month.addView(row);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(MonthHolder holder, int position) {
            Calendar month = mMonths.get(position);
            holder.title.setText(new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(month.getTime()));
            // The grid starts on the Sunday on or before the 1st.
            Calendar day = (Calendar) month.clone();
            // DAY_OF_WEEK counts Sunday as 1, so if the 1st is a Wednesday (4), the grid moves 1 -
            // 4 = -3 days to the Sunday before; a Sunday 1st moves 0.
            day.add(Calendar.DATE, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
            // Computed once per bind and compared as a key for the today marker.
            String today = mDayFormat.format(new Date());
            for (CalendarCellView cell : holder.cells) {
                Date date = day.getTime();
                String key = mDayFormat.format(date);
                // Comparing the month field alone is enough, since the 42 days span at most three
                // consecutive months.
                boolean currentMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH);
                // Days that belong to the neighbouring months are never selectable, even when they
                // fall inside the min–max range.
                boolean selectable = currentMonth && key.compareTo(mMinDay) >= 0 && key.compareTo(mMaxDay) < 0;
                // null means no payback that day; otherwise the value is the advance flag, giving
                // hasPayback and hasRewardFlag.
                Boolean reward = mPaybackDays.get(key);
                // This calendar has no sign-in data.
                MonthCellDescriptor descriptor = new MonthCellDescriptor(date, currentMonth, selectable,
                        reward != null, reward != null && reward, false);
                cell.setTag(descriptor);
                // The label is set before the state setters and decorators run, so they see the
                // final text.
                cell.mText.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                cell.setCurrentMonth(currentMonth);
                cell.setSelectable(selectable);
                cell.setIsSelected(mSelectedDays.contains(key));
                cell.setToday(key.equals(today));
                for (CalendarCellDecorator decorator : mDecorators) {
                    decorator.decorate(cell, date);
                }
                // After 42 steps, day has moved six weeks past the grid's first Sunday.
                day.add(Calendar.DATE, 1);
            }
        }
    }
}

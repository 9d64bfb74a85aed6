/*
 * Shows one month of the calendar as a seven-column GridView of 42 cells. create stores only the
 * month index in the fragment arguments. onCreateView reads the index back, builds a
 * CalendarTableCellProvider for that month and lets it produce each cell. When the hosting
 * activity implements View.OnFocusChangeListener, the activity receives the focus changes of the
 * cells.
 */
package com.dorsadex.jjs.widgts.ScrollableCalender;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * One month page of the sign-in calendar: six weeks of seven day cells, starting on the Sunday on
 * or before the 1st. When the hosting activity listens for focus changes, every cell reports to it.
 */
public class CalendarPagerFragment extends Fragment {

    private static final String ARG_MONTH_INDEX = "monthIndex";

    public static Fragment create(int monthIndex, Context context) {
        CalendarPagerFragment fragment = new CalendarPagerFragment();
        Bundle args = new Bundle();
        // The index goes into the arguments Bundle because the framework restores arguments when
        // it recreates a fragment through its no-argument constructor.
        args.putInt(ARG_MONTH_INDEX, monthIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final CalendarTableCellProvider provider = new CalendarTableCellProvider(getResources(),
                getArguments().getInt(ARG_MONTH_INDEX));
        // When the activity does not implement the listener this is null, and the cells then get
        // no focus listener.
        final View.OnFocusChangeListener focusListener = getActivity() instanceof View.OnFocusChangeListener
                ? (View.OnFocusChangeListener) getActivity() : null;
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(7);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // 6 rows of 7 days is enough for any month. Example: a 31-day month whose 1st
                // falls on a Saturday reaches into the sixth week.
                return 42;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View cell = provider.getView(position, inflater, parent);
                // In touch mode a tap gives focus only to views focusable in touch mode, and the
                // focus change is what reaches the activity's listener.
                cell.setFocusableInTouchMode(true);
                cell.setOnFocusChangeListener(focusListener);
                return cell;
            }
        });
        return grid;
    }
}

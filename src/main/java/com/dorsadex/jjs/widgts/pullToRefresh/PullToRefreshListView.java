/*
 * Pull-to-refresh container holding a plain ListView; it tells the base when the list sits at its
 * very top or bottom so a pull may begin.
 */
package com.dorsadex.jjs.widgts.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pull-to-refresh wrapper around a ListView.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        // The list gets the framework's list id, so lookups of android.R.id.list find it.
        listView.setId(android.R.id.list);
        return listView;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mRefreshableView.setOnScrollListener(listener);
    }

    @Override
    protected boolean isReadyForPullDown() {
        View first = mRefreshableView.getChildAt(0);
        // An empty list counts as at its top; otherwise the first adapter row must be on screen
        // with its top not above the top padding.
        return first == null || (mRefreshableView.getFirstVisiblePosition() == 0
                && first.getTop() >= mRefreshableView.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullUp() {
        int count = mRefreshableView.getChildCount();
        View last = mRefreshableView.getChildAt(count - 1);
        // Likewise at the bottom: the last adapter row must be shown and its bottom inside the
        // bottom padding; an empty list also qualifies.
        return last == null || (mRefreshableView.getLastVisiblePosition() == mRefreshableView.getCount() - 1
                && last.getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom());
    }
}

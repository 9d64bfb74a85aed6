/*
 * Status view for one end of a pull-to-refresh list. The owner drives it through reset,
 * pullToRefresh, releaseToRefresh and refreshing as a drag progresses; each swaps the label, and
 * only reset and refreshing touch the spinner. The three label strings are chosen by mode at
 * construction and can be replaced by the setters, which take effect at the next state call.
 */
package com.dorsadex.jjs.widgts.pullToRefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Header or footer of a pull-to-refresh list: a label that follows the pull state and a spinner
 * shown while refreshing.
 */
public class LoadingLayout extends FrameLayout {

    private TextView mLabel;
    private ProgressBar mProgress;
    private String mPullLabel;
    private String mReleaseLabel;
    private String mRefreshingLabel;

    /** attrs may be null; the labels then follow the mode. */
    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, TypedArray attrs) {
        super(context);
        // 12dp in pixels, used for the vertical padding and the gap between spinner and label.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout inner = new LinearLayout(context);
        inner.setGravity(Gravity.CENTER);
        inner.setPadding(0, padding, 0, padding);
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgress.setVisibility(View.GONE);
        inner.addView(mProgress);
        mLabel = new TextView(context);
        mLabel.setPadding(padding, 0, 0, 0);
        inner.addView(mLabel);
        addView(inner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Only PULL_UP_TO_REFRESH gets the load-more wording; PULL_DOWN_TO_REFRESH and BOTH get
        // the refresh wording.
        if (mode == PullToRefreshBase.Mode.PULL_UP_TO_REFRESH) {
            mPullLabel = "上拉加载更多";
            mReleaseLabel = "松开加载更多";
            mRefreshingLabel = "正在加载...";
        } else {
            mPullLabel = "下拉刷新";
            mReleaseLabel = "松开刷新";
            mRefreshingLabel = "正在刷新...";
        }
        // Starts in the idle state: spinner hidden, pull label showing.
        reset();
    }

    public void reset() {
        mProgress.setVisibility(View.GONE);
        mLabel.setText(mPullLabel);
    }

    public void releaseToRefresh() {
        // Only the label changes; the spinner stays as the last reset or refreshing left it.
        mLabel.setText(mReleaseLabel);
    }

    public void pullToRefresh() {
        mLabel.setText(mPullLabel);
    }

    public void refreshing() {
        mProgress.setVisibility(View.VISIBLE);
        mLabel.setText(mRefreshingLabel);
    }

    public void setPullLabel(String pullLabel) {
        mPullLabel = pullLabel;
    }

    public void setReleaseLabel(String releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    public void setRefreshingLabel(String refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    /** Image shown before the label; null shows none. */
    public void setLoadingDrawable(Drawable drawable) {
        mLabel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
}

/*
 * Base for pull-to-refresh containers: a subclass supplies the content view and says when it is
 * scrolled to its top or bottom, and this layout handles the gesture. onInterceptTouchEvent claims
 * a drag only past the touch slop, in a direction the mode allows and the content is ready for;
 * onTouchEvent then scrolls the whole layout, updates the header or footer label, and on release
 * starts a refresh or springs back. mRefreshing blocks new pulls until onRefreshComplete resets
 * the labels and scrolls back to rest.
 */
package com.dorsadex.jjs.widgts.pullToRefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Vertical layout of header, content view and footer. When the content is at its top (or bottom)
 * a further drag pulls out the header (or footer); released far enough it refreshes and reports
 * to the OnRefreshListener2 until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH, BOTH
    }

    public interface OnRefreshListener2 {
        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }

    /**
     * The layout scrolls half the finger distance: a 100px drag scrolls 50px.
     */
    private static final float FRICTION = 2.0f;

    protected T mRefreshableView;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    private Mode mMode = Mode.PULL_DOWN_TO_REFRESH;
    /**
     * Which end the current drag pulls; set when a drag is claimed and read on every later move
     * and on release.
     */
    private Mode mCurrentMode;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private float mInitialY;
    private float mLastY;
    private int mTouchSlop;
    private Scroller mScroller;
    private OnRefreshListener2 mOnRefreshListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
        mHeaderLayout = new LoadingLayout(context, Mode.PULL_DOWN_TO_REFRESH, null);
        mFooterLayout = new LoadingLayout(context, Mode.PULL_UP_TO_REFRESH, null);
        // The abstract factory runs inside this constructor, before a subclass's own field
        // initialisers, so it must not rely on the subclass's fields.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 gives the content all height left after header and footer.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2 listener) {
        mOnRefreshListener = listener;
    }

    public void setPullLabel(String label) {
        mHeaderLayout.setPullLabel(label);
        mFooterLayout.setPullLabel(label);
        // Only the pull label is shown at once; the other label setters show their text at the
        // next state change.
        mHeaderLayout.reset();
        mFooterLayout.reset();
    }

    public void setReleaseLabel(String label) {
        mHeaderLayout.setReleaseLabel(label);
        mFooterLayout.setReleaseLabel(label);
    }

    public void setRefreshingLabel(String label) {
        mHeaderLayout.setRefreshingLabel(label);
        mFooterLayout.setRefreshingLabel(label);
    }

    public void setHeaderLoadingRefreshImg(Drawable drawable) {
        mHeaderLayout.setLoadingDrawable(drawable);
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mHeaderLayout.reset();
        mFooterLayout.reset();
        smoothScrollTo(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Header and footer lie just outside the visible area until pulled in by scrolling.
        measureChild(mHeaderLayout, widthMeasureSpec, heightMeasureSpec);
        measureChild(mFooterLayout, widthMeasureSpec, heightMeasureSpec);
        // Negative padding equal to each child's height pushes the header above and the footer
        // below the visible area; scrollY of minus the header height brings the header fully in.
        int top = -mHeaderLayout.getMeasuredHeight();
        int bottom = -mFooterLayout.getMeasuredHeight();
        // Padding is set only when it changed, since setPadding requests another layout.
        if (getPaddingTop() != top || getPaddingBottom() != bottom) {
            setPadding(0, top, 0, bottom);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, every touch passes through to the content view.
        if (mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is measured from the down point, so the slop check uses total travel, not
                // per-event movement.
                float dy = ev.getY() - mInitialY;
                if (Math.abs(dy) > mTouchSlop) {
                    if (dy > 0 && mMode != Mode.PULL_UP_TO_REFRESH && isReadyForPullDown()) {
                        mCurrentMode = Mode.PULL_DOWN_TO_REFRESH;
                        mBeingDragged = true;
                    } else if (dy < 0 && mMode != Mode.PULL_DOWN_TO_REFRESH && isReadyForPullUp()) {
                        mCurrentMode = Mode.PULL_UP_TO_REFRESH;
                        mBeingDragged = true;
                    }
                    // mLastY becomes the baseline for the pull in onTouchEvent, so the slop
                    // distance is not counted into the pull.
                    mLastY = ev.getY();
                }
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mBeingDragged) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Finger 200px below mLastY gives pulled 100; a pull-down then scrolls to -100,
                // showing space above the content.
                float pulled = (ev.getY() - mLastY) / FRICTION;
                boolean down = mCurrentMode == Mode.PULL_DOWN_TO_REFRESH;
                // Clamping keeps the scroll on the pulled side: a pull-down dragged back past its
                // start stops at 0 instead of moving toward the footer.
                int scroll = (int) (down ? Math.min(0, -pulled) : Math.max(0, -pulled));
                scrollTo(0, scroll);
                LoadingLayout layout = down ? mHeaderLayout : mFooterLayout;
                // Reaching the full header or footer height flips the label to the release text.
                if (Math.abs(scroll) >= layout.getHeight()) {
                    layout.releaseToRefresh();
                } else {
                    layout.pullToRefresh();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                LoadingLayout current = mCurrentMode == Mode.PULL_DOWN_TO_REFRESH ? mHeaderLayout : mFooterLayout;
                // A refresh starts only if the pull reached full height and a listener is set;
                // otherwise the layout springs back to 0.
                if (Math.abs(getScrollY()) >= current.getHeight() && mOnRefreshListener != null) {
                    mRefreshing = true;
                    current.refreshing();
                    // Settles with exactly the header or footer showing while the listener works.
                    smoothScrollTo(mCurrentMode == Mode.PULL_DOWN_TO_REFRESH ? -current.getHeight() : current.getHeight());
                    if (mCurrentMode == Mode.PULL_DOWN_TO_REFRESH) {
                        mOnRefreshListener.onPullDownToRefresh();
                    } else {
                        mOnRefreshListener.onPullUpToRefresh();
                    }
                } else {
                    smoothScrollTo(0);
                }
                return true;
        }
        return true;
    }

    private void smoothScrollTo(int y) {
        // Stops any running animation so the new one starts from the current position.
        mScroller.forceFinished(true);
        // Animates over 250ms from the current scrollY to y; computeScroll moves the view on each
        // frame.
        mScroller.startScroll(0, getScrollY(), 0, y - getScrollY(), 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation has ended, which stops the
        // invalidate loop.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }
}

// Stand-in for the BGASwipeItemLayout library: child 0 is the bottom (action) view placed at the right,
// child 1 the top view that slides left over it to open.
package cn.bingoogolapple.swipeitemlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

public class BGASwipeItemLayout extends RelativeLayout {

    public interface BGASwipeItemLayoutDelegate {
        void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout);
    }

    private final int mTouchSlop;
    private BGASwipeItemLayoutDelegate mDelegate;
    private boolean mSwipeAble = true;
    private boolean mOpened;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private float mStartOffset;

    public BGASwipeItemLayout(Context context) {
        this(context, null);
    }

    public BGASwipeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGASwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the platform's touch slop is read here; the library's own XML attributes, such as
        // swipe direction and bottom mode, are never read, so this stub always puts the action
        // view at the right and slides the top view left.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(BGASwipeItemLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void setSwipeAble(boolean swipeAble) {
        mSwipeAble = swipeAble;
    }

    public boolean isOpened() {
        return mOpened;
    }

    /** Closes at once, without telling the delegate. */
    public void close() {
        topView().animate().cancel();
        topView().setTranslationX(0);
        mOpened = false;
    }

    /** Slides closed; the delegate hears onBGASwipeItemLayoutClosed when it was open. */
    public void closeWithAnim() {
        settle(false);
    }

    private View topView() {
        return getChildAt(1);
    }

    private float range() {
        return getChildAt(0).getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            down(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            checkStartDrag(ev);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                return mSwipeAble;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev);
                if (mDragging) {
                    float offset = Math.max(0, Math.min(range(), mStartOffset + mDownX - ev.getX()));
                    topView().setTranslationX(-offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    settle(-topView().getTranslationX() > range() / 2);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void down(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mStartOffset = -topView().getTranslationX();
        mDragging = false;
    }

    private void checkStartDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        if (!mDragging && mSwipeAble && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
            mDragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            if (!mOpened && mDelegate != null) {
                mDelegate.onBGASwipeItemLayoutStartOpen(this);
            }
        }
    }

    private void settle(final boolean open) {
        topView().animate().translationX(open ? -range() : 0).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                boolean changed = mOpened != open;
                mOpened = open;
                if (changed && mDelegate != null) {
                    if (open) {
                        mDelegate.onBGASwipeItemLayoutOpened(BGASwipeItemLayout.this);
                    } else {
                        mDelegate.onBGASwipeItemLayoutClosed(BGASwipeItemLayout.this);
                    }
                }
            }
        });
    }
}

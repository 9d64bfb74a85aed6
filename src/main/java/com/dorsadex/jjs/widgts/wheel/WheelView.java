/*
 * Picker that draws adapter rows itself instead of hosting them as children: each row view is
 * created once, cached by index, measured at the wheel's width and drawn onto the canvas at an
 * offset. mCurrentItem plus mScrollOffset gives the drawn position; a drag moves the offset and
 * shifts the current item whenever a row passes half its height, and release animates the offset
 * back to zero. Row 0's height sets the wheel's five-row height. Listeners hear each change of the
 * current item.
 */
package com.dorsadex.jjs.widgts.wheel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorsadex.jjs.widgts.wheel.adapter.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel showing VISIBLE_ITEMS rows from an adapter, the current one in the middle between
 * two lines. Dragging turns the wheel item by item; on release it settles on the middle row.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private AbstractWheelAdapter mAdapter;
    /**
     * Row views cached by adapter index; cleared when the adapter changes.
     */
    private SparseArray<View> mItemViews = new SparseArray<View>();
    private int mCurrentItem;
    private int mItemHeight;
    /**
     * Pixel shift of all rows from rest; within about half a row during a drag except at the ends,
     * and animated back to 0 on release.
     */
    private float mScrollOffset;
    private float mLastY;
    private ValueAnimator mAnimator;
    private Paint mLinePaint = new Paint();
    private List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(0xffd9d9d9);
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        mAdapter = adapter;
        mItemViews.clear();
        mItemHeight = 0;
        // Re-clamps the kept index into the new adapter's range, so index 7 on a 3-item adapter
        // becomes 2 and listeners are told.
        setCurrentItem(mCurrentItem);
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        // With no items the index stays as it is and no listener is told.
        if (mAdapter == null || mAdapter.getItemsCount() == 0) {
            return;
        }
        // Clamped, so 10 on a 4-item adapter becomes 3 and -1 becomes 0.
        index = Math.max(0, Math.min(mAdapter.getItemsCount() - 1, index));
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            for (OnWheelChangedListener listener : mChangingListeners) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    private View getItemView(int index, int width) {
        View view = mItemViews.get(index);
        if (view == null) {
            view = mAdapter.getItem(index, null, null);
            mItemViews.put(index, view);
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A positive fixed height in the row's layout params is used exactly; otherwise the row
        // takes its natural height.
        int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        // Laying out at 0,0 lets onDraw place the row purely by translating the canvas.
        view.layout(0, 0, width, view.getMeasuredHeight());
        return view;
    }

    /** Measures row 0 once at the given width; before the width is known, 40dp stands in. */
    private int getItemHeight(int width) {
        // Measured once and cached; setViewAdapter resets it to 0 so the new adapter's row 0 is
        // measured next time.
        if (mItemHeight == 0 && width > 0 && mAdapter != null && mAdapter.getItemsCount() > 0) {
            mItemHeight = getItemView(0, width).getMeasuredHeight();
        }
        return mItemHeight > 0 ? mItemHeight : (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Five rows tall unless the parent fixes the height: 48px rows give 240px.
        int height = resolveSize(getItemHeight(width) * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = getItemHeight(getWidth());
        float centerTop = (getHeight() - itemHeight) / 2f;
        if (mAdapter != null) {
            // One extra row on each side, i from -3 to 3, so rows sliding in during a drag are
            // already drawn.
            int half = VISIBLE_ITEMS / 2 + 1;
            for (int i = -half; i <= half; i++) {
                int index = mCurrentItem + i;
                if (index < 0 || index >= mAdapter.getItemsCount()) {
                    continue;
                }
                View item = getItemView(index, getWidth());
                canvas.save();
                // Row i sits i rows from the middle slot, all shifted by mScrollOffset.
                canvas.translate(0, centerTop + i * itemHeight + mScrollOffset);
                item.draw(canvas);
                canvas.restore();
            }
        }
        canvas.drawLine(0, centerTop, getWidth(), centerTop, mLinePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mAdapter == null) {
            return false;
        }
        int itemHeight = getItemHeight(getWidth());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                mLastY = event.getY();
                // Keeps parents such as a scroll view from taking the vertical drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging down makes the offset positive, moving rows down and bringing earlier
                // items toward the middle.
                mScrollOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // Past half a row the neighbour becomes the current item; the ends stop the wheel.
                while (mScrollOffset > itemHeight / 2f && mCurrentItem > 0) {
                    mScrollOffset -= itemHeight;
                    setCurrentItem(mCurrentItem - 1);
                }
                while (mScrollOffset < -itemHeight / 2f && mCurrentItem < mAdapter.getItemsCount() - 1) {
                    mScrollOffset += itemHeight;
                    setCurrentItem(mCurrentItem + 1);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Animates from the current offset back to 0 over 200ms; a new touch down cancels
                // it.
                mAnimator = ValueAnimator.ofFloat(mScrollOffset, 0);
                mAnimator.setDuration(200);
                mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mScrollOffset = (Float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                mAnimator.start();
                break;
        }
        return true;
    }
}

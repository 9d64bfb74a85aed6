/*
 * Turns touch events into pinch-scale, drag and fling callbacks on mListener. Every event goes
 * first to the platform ScaleGestureDetector, whose onScale forwards the factor and focus point.
 * The same event then moves a single focus point, the average of the fingers that stay down.
 * mLastX, mLastY, mDragging and mVelocityTracker carry one gesture from ACTION_DOWN to ACTION_UP
 * or ACTION_CANCEL, and the velocity tracker exists only within that span.
 */
package com.dorsadex.jjs.widgts.PhotoView.gestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Turns touch events into drag, fling and pinch-scale callbacks. Drags follow the centre of all
 * fingers down, so adding or lifting a finger does not make the image jump.
 */
public class ScaleDragDetector implements GestureDetector {

    private OnGestureListener mListener;
    private ScaleGestureDetector mScaleDetector;
    private VelocityTracker mVelocityTracker;
    private float mTouchSlop;
    private float mMinimumVelocity;
    private float mLastX;
    private float mLastY;
    /**
     * False at each ACTION_DOWN; once the focus has moved at least touch slop, it stays true until
     * the next down, and every later move reports a drag.
     */
    private boolean mDragging;

    public ScaleDragDetector(Context context, OnGestureListener listener) {
        mListener = listener;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mListener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public void setOnGestureListener(OnGestureListener listener) {
        mListener = listener;
    }

    @Override
    public boolean isScaling() {
        return mScaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The scale detector sees every event, including moves that also drag, so a single move
        // can report both a pinch and a pan.
        mScaleDetector.onTouchEvent(ev);
        float x = focus(ev, true);
        float y = focus(ev, false);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mVelocityTracker = VelocityTracker.obtain();
                mVelocityTracker.addMovement(ev);
                mLastX = x;
                mLastY = y;
                mDragging = false;
                break;
            // A finger going down or up shifts the average focus, so the reference point is reset
            // here; otherwise the next move would report that jump as a drag.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mLastX;
                float dy = y - mLastY;
                if (!mDragging) {
                    // mLastX and mLastY are not updated before dragging starts, so small moves add
                    // up against the down point. Example: slop 8 px and the focus moves (6, 6):
                    // hypot is about 8.49, so dragging starts and those 6, 6 are reported at once.
                    mDragging = Math.hypot(dx, dy) >= mTouchSlop;
                }
                if (mDragging) {
                    mListener.onDrag(dx, dy);
                    mLastX = x;
                    mLastY = y;
                }
                mVelocityTracker.addMovement(ev);
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mVelocityTracker.addMovement(ev);
                    // 1000 gives velocities in pixels per second, the same unit as the minimum
                    // fling velocity taken from ViewConfiguration.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float vx = mVelocityTracker.getXVelocity();
                    float vy = mVelocityTracker.getYVelocity();
                    // A fling needs only one axis to reach the minimum. Example: vx = -900, vy =
                    // 50 with a minimum of 100 flings. It starts from the last focus point that
                    // was dragged to.
                    if (Math.max(Math.abs(vx), Math.abs(vy)) >= mMinimumVelocity) {
                        mListener.onFling(mLastX, mLastY, vx, vy);
                    }
                }
                // The tracker was obtained at ACTION_DOWN and is released on up or cancel, so each
                // gesture gets a new one.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        return true;
    }

    // Average position of the fingers that stay down.
    private static float focus(MotionEvent ev, boolean isX) {
        // On ACTION_POINTER_UP the lifting finger is still in the event. Skipping its index gives
        // the focus of the remaining fingers, which is where the next move will be measured.
        // Example: fingers at x = 100 and x = 300, and the second one lifts: the focus is 100, not
        // 200.
        int skip = ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? ev.getActionIndex() : -1;
        float sum = 0;
        int count = 0;
        for (int i = 0; i < ev.getPointerCount(); i++) {
            if (i != skip) {
                sum += isX ? ev.getX(i) : ev.getY(i);
                count++;
            }
        }
        return sum / count;
    }
}

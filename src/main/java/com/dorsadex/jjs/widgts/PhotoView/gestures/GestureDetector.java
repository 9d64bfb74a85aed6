/*
 * Consumes MotionEvents, reports whether a scale gesture is under way, and takes one
 * OnGestureListener for gesture callbacks.
 */
package com.dorsadex.jjs.widgts.PhotoView.gestures;

import android.view.MotionEvent;

/**
 *
 * GestureDetector接口
 *
 */
public interface GestureDetector {

    public boolean onTouchEvent(MotionEvent event);

    public boolean isScaling();

    public void setOnGestureListener(OnGestureListener listener);

}

/*
 * Callbacks for recognised gestures: drag deltas, a fling's start point and velocities, and a
 * scale factor about a focus point.
 */
package com.dorsadex.jjs.widgts.PhotoView.gestures;

/**
 *
 * 声明几个回调函数
 */
public interface OnGestureListener {

    public void onDrag(float dx, float dy);

    public void onFling(float startX, float startY, float velocityX, float velocityY);

    public void onScale(float scaleFactor, float focusX, float focusY);

}

/*
 * Lets a user zoom and pan an ImageView. update fits the drawable into the view as the base
 * matrix, and gestures change a second, supplementary matrix. Every change goes through
 * checkAndDisplayMatrix, which clamps the image to the view, records which horizontal edge is
 * reached and applies base-then-supplementary to the view. Touches go to both the scale-drag
 * detector and a tap detector. On ACTION_DOWN the parent is told not to intercept, and onDrag
 * allows interception again once a drag pushes past a reached edge.
 */
package com.dorsadex.jjs.widgts.PhotoView;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.OverScroller;

import com.dorsadex.jjs.widgts.PhotoView.gestures.GestureDetector;
import com.dorsadex.jjs.widgts.PhotoView.gestures.OnGestureListener;
import com.dorsadex.jjs.widgts.PhotoView.gestures.ScaleDragDetector;

/**
 * Zoom and pan engine of PhotoView. The image is fitted to the view, then pinch, drag, fling and
 * double tap move it through a second matrix. While the image edge is reached, drags are left to
 * the parent so a ViewPager can still turn pages.
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener {

    /**
     * Scales are relative to the fitted image: 1 means fitted. A double tap toggles between MID
     * and MIN, and a pinch is bounded to MIN/2 through MAX.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 2.0f;
    private static final float MAX_SCALE = 3.0f;

    /**
     * Records which horizontal image edge touches the view edge after the last clamp; BOTH also
     * covers an image no wider than the view.
     */
    private static final int EDGE_NONE = -1;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_BOTH = 2;

    public interface OnPhotoTapListener {
        /** x and y are the tap position as fractions (0-1) of the photo's width and height. */
        void onPhotoTap(View view, float x, float y);
    }

    private ImageView mImageView;
    private GestureDetector mScaleDragDetector;
    private android.view.GestureDetector mTapDetector;
    /**
     * Fit of the drawable to the view; set only by update.
     */
    private Matrix mBaseMatrix = new Matrix();
    /**
     * The user's zoom and pan, plus the clamp corrections; getScale reads only this matrix.
     */
    private Matrix mSuppMatrix = new Matrix();
    /**
     * Base followed by the supplementary matrix, which is what the view draws.
     */
    private Matrix mDrawMatrix = new Matrix();
    private float[] mMatrixValues = new float[9];
    /**
     * Starts at BOTH, so the first drag can be passed to the parent.
     */
    private int mScrollEdge = EDGE_BOTH;
    private FlingRunnable mFlingRunnable;
    private OnPhotoTapListener mPhotoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        // Replaces any touch listener previously set on the ImageView.
        mImageView.setOnTouchListener(this);
        mScaleDragDetector = new ScaleDragDetector(imageView.getContext(), this);
        mTapDetector = new android.view.GestureDetector(imageView.getContext(),
                new android.view.GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        RectF rect = getDisplayRect();
                        if (mPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                            // Example: a display rect with left 100 and width 400, tapped at x
                            // 300, gives (300 - 100) / 400 = 0.5. Taps outside the image return
                            // false.
                            mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - rect.left) / rect.width(),
                                    (e.getY() - rect.top) / rect.height());
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // Below 2 it zooms to 2 around the tap point, otherwise it returns to 1;
                        // at a scale of 1.5 the factor is 2 / 1.5 ≈ 1.33.
                        float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                        float factor = target / getScale();
                        mSuppMatrix.postScale(factor, factor, e.getX(), e.getY());
                        checkAndDisplayMatrix();
                        return true;
                    }
                });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    /** Fits the current drawable to the view again and drops any zoom. */
    public void update() {
        Drawable d = mImageView.getDrawable();
        int viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int viewHeight = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        mBaseMatrix.reset();
        // With no drawable or no size yet, the base stays identity.
        if (d != null && viewWidth > 0 && viewHeight > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        // Any zoom and pan are discarded together with the old fit.
        mSuppMatrix.reset();
        checkAndDisplayMatrix();
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Stops the parent, such as a ViewPager, from taking the gesture until onDrag hands it
            // back at an edge.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (mFlingRunnable != null) {
                // A new touch stops a running fling.
                mFlingRunnable.cancel();
                mFlingRunnable = null;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && getScale() < MIN_SCALE) {
            // A pinch that ended below the fitted size snaps back to the fit.
            update();
        }
        mScaleDragDetector.onTouchEvent(ev);
        mTapDetector.onTouchEvent(ev);
        // Every event is consumed, so the ImageView's own touch handling never runs.
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        mSuppMatrix.postTranslate(dx, dy);
        // The clamp can cancel the move, and it updates mScrollEdge before the check below.
        checkAndDisplayMatrix();
        ViewParent parent = mImageView.getParent();
        // Outside a pinch, the parent may intercept when the image is no wider than the view, or
        // when dragging right (dx ≥ 1) at the left edge or left (dx ≤ -1) at the right edge.
        if (!mScaleDragDetector.isScaling() && (mScrollEdge == EDGE_BOTH
                || (mScrollEdge == EDGE_LEFT && dx >= 1f) || (mScrollEdge == EDGE_RIGHT && dx <= -1f))) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        // Runs once per animation frame until the scroller finishes or a touch cancels it.
        mFlingRunnable = new FlingRunnable(velocityX, velocityY);
        mImageView.postOnAnimation(mFlingRunnable);
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // The factor is bounded so the new scale stays between 0.5 and 3; for example, at scale
        // 2.5 a pinch factor of 1.5 is cut to 3 / 2.5 = 1.2, giving 3.0.
        float factor = Math.max(MIN_SCALE / 2 / scale, Math.min(MAX_SCALE / scale, scaleFactor));
        mSuppMatrix.postScale(factor, factor, focusX, focusY);
        checkAndDisplayMatrix();
    }

    private float getScale() {
        mSuppMatrix.getValues(mMatrixValues);
        // MSCALE_X equals the zoom because the matrix is only ever scaled uniformly and
        // translated.
        return mMatrixValues[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // The intrinsic bounds mapped through the last drawn matrix give the image's rectangle in
        // view coordinates; without a drawable the result is null.
        mDrawMatrix.mapRect(rect);
        return rect;
    }

    /** Keeps the image inside the view (centred when smaller) and shows it. */
    private void checkAndDisplayMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        RectF rect = getDisplayRect();
        if (rect != null) {
            int viewWidth = mImageView.getWidth();
            int viewHeight = mImageView.getHeight();
            float dx = 0;
            float dy = 0;
            if (rect.height() <= viewHeight) {
                // Smaller than the view: centre it. For example, with view height 800, image
                // height 600 and top 50, dy = (800 - 600) / 2 - 50 = 50, which moves the top to
                // 100.
                dy = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                // Larger than the view with a gap above: move it up so the top edge meets the
                // view's top.
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2 - rect.left;
                mScrollEdge = EDGE_BOTH;
            } else if (rect.left >= 0) {
                // The >= counts an edge exactly on the border as reached, so later drags can pass
                // to the parent.
                dx = -rect.left;
                mScrollEdge = EDGE_LEFT;
            } else if (rect.right <= viewWidth) {
                dx = viewWidth - rect.right;
                mScrollEdge = EDGE_RIGHT;
            } else {
                mScrollEdge = EDGE_NONE;
            }
            // The correction goes into the supplementary matrix, so the next gesture starts from
            // the clamped position.
            mSuppMatrix.postTranslate(dx, dy);
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
        }
        // Applied even without a drawable, when the matrix is the base set by update.
        mImageView.setImageMatrix(mDrawMatrix);
    }

    private class FlingRunnable implements Runnable {
        private OverScroller mScroller = new OverScroller(mImageView.getContext());
        private int mLastX;
        private int mLastY;

        FlingRunnable(float velocityX, float velocityY) {
            // Unbounded limits from position 0; the clamp in checkAndDisplayMatrix stops the image
            // at the edges, while the scroller runs to its own end.
            mScroller.fling(0, 0, (int) velocityX, (int) velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE,
                    Integer.MIN_VALUE, Integer.MAX_VALUE);
        }

        void cancel() {
            // A finished scroller makes computeScrollOffset false, so the next run stops
            // reposting.
            mScroller.forceFinished(true);
        }

        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                // Only the change since the previous frame is applied, so the translations add up
                // to the scroller's position.
                mSuppMatrix.postTranslate(mScroller.getCurrX() - mLastX, mScroller.getCurrY() - mLastY);
                mLastX = mScroller.getCurrX();
                mLastY = mScroller.getCurrY();
                checkAndDisplayMatrix();
                mImageView.postOnAnimation(this);
            }
        }
    }
}

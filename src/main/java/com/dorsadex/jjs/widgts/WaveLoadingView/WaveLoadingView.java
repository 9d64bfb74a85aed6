/*
 * Draws a circle filled up to the progress level with a moving sine wave, then a border and a
 * centred title. Attaching to a window starts a 1.5 s linear, endlessly repeating animator from 0
 * to 1. Each update stores the value as the wave phase mWaveShift and invalidates, so onDraw
 * redraws the wave shifted. Detaching cancels the animator. The setters store their value and
 * invalidate.
 */
package com.dorsadex.jjs.widgts.WaveLoadingView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Circle filled up to the progress value (0-100) with a moving sine wave, with a border and a
 * centred title.
 */
public class WaveLoadingView extends View {

    private int mProgressValue = 50;
    // Wave height as thousandths of the view height: 60 gives 6%.
    private int mAmplitudeRatio = 50;
    /**
     * Kept apart from the paint's stroke width because onDraw also shrinks the wave circle by this
     * amount, so the wave stays inside the border.
     */
    private float mBorderWidth;
    private String mCenterTitle = "";
    private float mWaveShift;
    private Paint mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mWavePath = new Path();
    private Path mClipPath = new Path();
    private ValueAnimator mAnimator;

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWavePaint.setColor(Color.parseColor("#80212121"));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mTitlePaint.setColor(Color.BLACK);
        mTitlePaint.setTextAlign(Paint.Align.CENTER);
        mTitlePaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setWaveColor(int color) {
        mWavePaint.setColor(color);
        invalidate();
    }

    public void setProgressValue(int progress) {
        // Clamped to 0..100. Example: 150 becomes 100 and -5 becomes 0.
        mProgressValue = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setAmplitudeRatio(int amplitudeRatio) {
        // Not clamped. A large value can push the wave beyond the circle, but the clip still trims
        // it.
        mAmplitudeRatio = amplitudeRatio;
        invalidate();
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(float width) {
        mBorderWidth = width;
        mBorderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setCenterTitle(String title) {
        mCenterTitle = title;
        invalidate();
    }

    public void setCenterTitleColor(int color) {
        mTitlePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new animator is made on every attach, and onDetachedFromWindow cancels the current
        // one.
        mAnimator = ValueAnimator.ofFloat(0, 1);
        mAnimator.setDuration(1500);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The range 0..1 is one full wave period, so when the animator wraps from 1 back
                // to 0 the wave shows no jump.
                mWaveShift = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // Before layout the size is 0, and nothing is drawn.
        if (size == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Example: size 200 with a 10 px border gives a wave radius of 90.
        float radius = size / 2f - mBorderWidth;

        canvas.save();
        mClipPath.reset();
        mClipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.clipPath(mClipPath);
        float top = cy - radius;
        // Progress 100 puts the level at the top of the circle and 0 at the bottom. Example: top
        // 10, radius 90, progress 25: the level is 10 + 180 × 75 / 100 = 145.
        float level = top + 2 * radius * (100 - mProgressValue) / 100f;
        // Example: size 200 with ratio 50 gives a 10 px wave above and below the level.
        float amplitude = size * mAmplitudeRatio / 1000f;
        float left = cx - radius;
        mWavePath.reset();
        // The path starts at the bottom-left, runs along the wave, returns to the bottom-right and
        // closes. This fills the area below the wave, and the clip trims it to the circle.
        mWavePath.moveTo(left, cy + radius);
        for (float x = 0; x <= 2 * radius; x += 2) {
            // x / (2r) runs from 0 to 1, so the diameter holds exactly one sine period, and adding
            // mWaveShift moves the wave along.
            double angle = 2 * Math.PI * (x / (2 * radius) + mWaveShift);
            mWavePath.lineTo(left + x, level + amplitude * (float) Math.sin(angle));
        }
        mWavePath.lineTo(cx + radius, cy + radius);
        mWavePath.close();
        canvas.drawPath(mWavePath, mWavePaint);
        // Restoring here removes the circle clip, so the border and title are drawn unclipped.
        canvas.restore();

        if (mBorderWidth > 0) {
            // A stroke is centred on its path. A radius of size/2 − width/2 therefore puts the
            // outer edge at the view's edge. Example: size 200 with width 10 gives radius 95, and
            // the stroke covers 90 to 100.
            canvas.drawCircle(cx, cy, size / 2f - mBorderWidth / 2f, mBorderPaint);
        }
        Paint.FontMetrics fm = mTitlePaint.getFontMetrics();
        // The ascent is negative, so subtracting (ascent + descent) / 2 moves the baseline down
        // enough to centre the text vertically on cy.
        canvas.drawText(mCenterTitle, cx, cy - (fm.ascent + fm.descent) / 2, mTitlePaint);
    }
}

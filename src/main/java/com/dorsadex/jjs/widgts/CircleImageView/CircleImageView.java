/*
 * Draws its image clipped to a circle. Each constructor forces CENTER_CROP so the image fills the
 * view, and onDraw clips the canvas to the inscribed circle before ImageView draws.
 */
package com.dorsadex.jjs.widgts.CircleImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round avatar: the image is centre-cropped and drawn only inside the largest circle that fits the
 * view.
 */
public class CircleImageView extends ImageView {

    /**
     * Reused on every draw and rebuilt from the current size, so a resize needs no extra handling.
     */
    private Path mClipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
        // Set after super, so it overrides any scaleType given in XML.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClipPath.reset();
        // Example: a 120x80 view gives centre (60, 40) and radius 40; padding is not taken into
        // account.
        mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // The clip has to be in place before super.onDraw paints the drawable; the background is
        // painted by View.draw before onDraw, so it is not clipped.
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
    }
}

/*
 * Draws the image clipped to a rounded rectangle. Each draw rebuilds the clip path from the
 * current width and height, with a 5 dp corner radius converted to pixels by DensityUtil2.
 */
package com.dorsadex.jjs.widgts.CircleImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorsadex.jjs.util.DensityUtil2;

public class RoundCornerImageView extends ImageView {
    public RoundCornerImageView(Context context) {
        super(context);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path clipPath = new Path();
        int width = this.getWidth();
        int height = this.getHeight();
        clipPath.addRoundRect(new RectF(0, 0, width, height), DensityUtil2.dip2px(getContext(), 5), DensityUtil2.dip2px(getContext(), 5), Path.Direction.CW);
        // The clip must be set before super.onDraw, or the image would paint into the corners.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}

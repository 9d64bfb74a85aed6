/*
 * Custom ImageView that covers its image with an erasable layer and reports when that layer is
 * scratched away inside the image area. onSizeChanged builds an off-screen bitmap the size of the
 * view and paints a repeated tile into it, and onDraw draws the image first and that bitmap over
 * it. Touches build a path that is drawn into the bitmap with a CLEAR paint, punching transparent
 * holes. After each committed segment, checkRevealed copies the image area and tests it on a
 * background thread. The first fully transparent result notifies the listener. onSizeChanged must
 * run before touches or clear(), which use mCanvas and mScratchBitmap.
 */
package com.dorsadex.jjs.views.others;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.dorsadex.jjs.R;

public class ScratchImageView extends ImageView {

    /**
     * Minimum movement in pixels on either axis before a MOVE extends the path; smaller jitter is
     * ignored.
     */
    private static final float TOUCH_TOLERANCE = 4;
    /**
     * Multiplier used by setStrokeWidth; init passes 4, giving a 48 px eraser.
     */
    public static final float STROKE_WIDTH = 12f;

    /**
     * The cover layer, rebuilt on every size change, which also restores the full unscratched
     * cover.
     */
    private Bitmap mScratchBitmap;
    private Paint mErasePaint;
    private Path mErasePath;
    private Canvas mCanvas;
    private Paint mBitmapPaint;
    private BitmapDrawable mDrawable;
    private Paint mGradientBgPaint;
    /**
     * Last accepted touch point, used as the control point of the next curve segment.
     */
    private float mX, mY;
    /**
     * Set to true only by a positive check and never set back to false here, so the listener fires
     * at most once.
     */
    private boolean mIsRevealed = false;
    private IRevealListener mRevealListener;

    public ScratchImageView(Context context) {
        super(context);
        init();
    }

    public ScratchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScratchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Pixel width is strokeWidth times STROKE_WIDTH; for example 2 gives 24 px.
     */
    public void setStrokeWidth(int strokeWidth){
        mErasePaint.setStrokeWidth( strokeWidth * STROKE_WIDTH);
    }


    private void init(){

        mErasePaint = new Paint();
        mErasePaint.setAntiAlias(true);
        mErasePaint.setDither(true);
        // The visible color does not affect erasing, because setEraserMode gives this paint a
        // CLEAR transfer mode, which zeroes every destination pixel under the stroke.
        mErasePaint.setColor(0xFF0000);
        mErasePaint.setStyle(Paint.Style.STROKE);
        mErasePaint.setStrokeJoin(Paint.Join.BEVEL);
        mErasePaint.setStrokeCap(Paint.Cap.ROUND);
        setStrokeWidth(4);
        mGradientBgPaint = new Paint();
        mErasePath = new Path();
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
        // The tile is decoded once and repeated in both directions, so it covers the bitmap at any
        // view size.
        Bitmap bgBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.bg_scan_result);
        mDrawable = new BitmapDrawable(getResources(), bgBitmap);
        mDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        setEraserMode();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new bitmap replaces the old one, so any scratching done before a resize is lost.
        mScratchBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mScratchBitmap);
        Rect rect = new Rect(0,0, mScratchBitmap.getWidth(), mScratchBitmap.getHeight());
        mDrawable.setBounds(rect);
        int topColor = getContext().getResources().getColor(R.color.transparent);
        int endColor = getContext().getResources().getColor(R.color.transparent);
        // Both gradient ends come from the same color resource, so the fill is one flat color
        // under the tile.
        mGradientBgPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), topColor, endColor, Shader.TileMode.MIRROR));
        mCanvas.drawRect(rect, mGradientBgPaint);
        mDrawable.draw(mCanvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // super has already drawn the image, so erased, transparent areas of the cover let it show
        // through.
        canvas.drawBitmap(mScratchBitmap, 0, 0, mBitmapPaint);
        // Draws the part of the path not yet committed; drawPath resets the path after every
        // committed segment.
        canvas.drawPath(mErasePath, mErasePaint);
    }

    /**
     * A new gesture starts a fresh path at the touch point; nothing is erased until a move past
     * the tolerance or the finger lifts.
     */
    private void touch_start(float x, float y) {
        mErasePath.reset();
        mErasePath.moveTo(x, y);
        mX = x;
        mY = y;
    }

    /**
     * Erases the whole image area in one step, then runs the same reveal check as a stroke and
     * redraws.
     */
    public void clear(){
        int[] bounds = getImageBounds();

        int left = bounds[0];
        int top = bounds[1];
        int right = bounds[2];
        int bottom = bounds[3];

        int frameW = right - left;
        int frameH = bottom - top;

        int w = frameW / 2;
        int h = frameH / 2;

        // These come out as left and top, so the cleared rect equals the image bounds; bounds
        // 10,20,110,220 clear 10,20 to 110,220.
        int x = left + w - w;
        int y = top + h - h;

        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mCanvas.drawRect(x, y, x + frameW, y + frameH, paint);

        checkRevealed();

        invalidate();
    }

    /**
     * The curve ends at the midpoint of the last and current points, with the last point as
     * control, which smooths the stroke. Example: last (0,0), now (10,2): dx 10 passes the
     * tolerance of 4, so a curve to (5,1) is added and (10,2) becomes the last point.
     */
    private void touch_move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            mErasePath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
            mX = x;
            mY = y;
            drawPath();
        }
    }

    /**
     * Commits the path into the cover: it adds a line to the last point, draws, then restarts the
     * path from that point so the next segment joins on. Every commit starts a reveal check.
     */
    private void drawPath(){
        mErasePath.lineTo(mX, mY);
        mCanvas.drawPath(mErasePath, mErasePaint);
        mErasePath.reset();
        mErasePath.moveTo(mX, mY);

        checkRevealed();
    }

    private void touch_up() {
        // Commits the final segment when the finger lifts, which also runs one more reveal check.
        drawPath();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Only DOWN, MOVE and UP are handled. Returning true for every event keeps this view
        // receiving the whole gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touch_start(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touch_move(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touch_up();
                invalidate();
                break;
        }
        return true;
    }

    public void reveal(){
    }

    public int getColor() {
        return mErasePaint.getColor();
    }

    public Paint getErasePaint() {
        return mErasePaint;
    }

    public void setEraserMode() {
        getErasePaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setRevealListener(IRevealListener revealListener) {
        this.mRevealListener = revealListener;
    }

    public boolean isRevealed() {
        return mIsRevealed;
    }

    /**
     * With no listener, or once revealed, no bitmap copy or background task is made.
     */
    private void checkRevealed() {
        if (!isRevealed() && mRevealListener != null) {
            int[] bounds = getImageBounds();
            int x = bounds[0];
            int y = bounds[1];
            int w = bounds[2] - x;
            int h = bounds[3] - y;

            // The region must lie inside mScratchBitmap or createBitmap throws. The copy is taken
            // here on the UI thread, so later strokes or resizes do not affect the check.
            final Bitmap visible = Bitmap.createBitmap(mScratchBitmap, x, y, w, h);

            // Each commit starts its own task, so several checks can be pending at once.
            AsyncTask<Integer, Void, Boolean> task = new AsyncTask<Integer, Void, Boolean>() {

                @Override
                protected Boolean doInBackground(Integer... params) {
                    // A fresh bitmap is all transparent, so sameAs is true only when every pixel
                    // in the region has been erased.
                    return Bitmap.createBitmap(visible.getWidth(), visible.getHeight(), visible.getConfig())
                            .sameAs(visible);
                }

                @Override
                public void onPostExecute(Boolean result) {
                    // Runs on the UI thread; checking the flag again here means only the first
                    // true result calls the listener, even with several tasks queued.
                    if (!mIsRevealed) {
                        mIsRevealed = result;
                        if (mIsRevealed) {
                            mRevealListener.onRevealed(ScratchImageView.this);
                        }
                    }
                }

            };

            task.execute();
        }
    }

    /**
     * Returns {left, top, right, bottom} of where the image is taken to sit. The intrinsic size,
     * or the drawable bounds when that size is not positive, is clamped to the padded area.
     * FIT_START, FIT_END and CENTER place it, and other scale types use the whole padded area.
     * Example: 200x100 view, no padding, CENTER, 80x40 image gives 60,30,140,70. A drawable must
     * be set.
     */
    public int[] getImageBounds() {
        int x = 0;
        int y = 0;
        int w = 0;
        int h = 0;

        int paddingLeft, paddingTop, paddingRight, paddingBottom;
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();

        int viewWidth = getWidth() - paddingLeft - paddingRight;
        int viewHeight = getHeight() - paddingBottom - paddingTop;

        int containerW = viewWidth / 2;
        int containerH = viewHeight / 2;

        Drawable imageDrawable = this.getDrawable();
        Rect imageBounds = imageDrawable.getBounds();

        int wx = imageDrawable.getIntrinsicWidth();
        int wy = imageDrawable.getIntrinsicHeight();

        if (wx <= 0) {
            wx = imageBounds.right - imageBounds.left;
        }

        if (wy <= 0) {
            wy = imageBounds.bottom - imageBounds.top;
        }

        if (wy > viewHeight) {
            wy = viewHeight;
        }

        if (wx > viewWidth) {
            wx = viewWidth;
        }

        ScaleType st = this.getScaleType();
        switch (st) {
            case FIT_START:
                x = paddingLeft;
                y = containerH - (wy / 2);
                w = wx;
                h = wy;
                break;
            case FIT_END:
                x = paddingLeft + viewWidth - wx;
                y = containerH - (wy / 2);
                w = wx;
                h = wy;
                break;
            case CENTER:
                x = containerW - (wx / 2);
                y = containerH - (wy / 2);
                w = wx;
                h = wy;
                break;
            default:
                x = paddingLeft;
                y = paddingTop;
                w = viewWidth;
                h = viewHeight;
                break;
        }

        int[] bounds = new int[4];
        bounds[0] = x;
        bounds[1] = y;
        bounds[2] = x + w;
        bounds[3] = y + h;

        return bounds;
    }

    /**
     * Called on the UI thread the first time the cover over the image area is fully erased.
     */
    public interface IRevealListener {
        public void onRevealed(ScratchImageView tv);
    }
}

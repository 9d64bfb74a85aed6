/*
 * Scratch-card image view. An offscreen ARGB bitmap the size of the view is covered with a tiled
 * texture and drawn over the ImageView's own drawable. Finger drags become smoothed path segments,
 * stroked with a CLEAR-mode paint onto that bitmap, which erases the cover and shows the image
 * below. After each committed segment or a clear(), checkRevealed crops the cover under the image
 * bounds and compares it, on an AsyncTask, with a blank bitmap of the same size; the listener
 * fires once. The bitmap and canvas are created in onSizeChanged, so touches and clear() need the
 * view to be laid out first.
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
import com.dorsadex.jjs.util.BitmapSimilarity;

public class OtherScratchImageView extends ImageView {
    /**
     * setStrokeWidth multiplies its argument by this value to get pixels. For example, the default
     * call with 4 gives 48 px.
     */
    public static final float STROKE_WIDTH = 12f;

    /**
     * A move shorter than this many pixels on both axes is ignored, which limits how many segments
     * are committed.
     */
    private static final float TOUCH_TOLERANCE = 4;
    /**
     * Once set to true it is never reset, which keeps onRevealed from firing twice.
     */
    private boolean mIsRevealed = false;
    private float mX, mY;
    private Paint mBitmapPaint;
    private Paint mErasePaint;
    private Path mErasePath;
    private Canvas mCanvas;
    private Bitmap mScratchBitmap;
    private BitmapDrawable mDrawable;
    private Paint mGradientBgPaint;
    private IRevealListener mRevealListener;

    public OtherScratchImageView(Context context) {
        super(context);
        init();
    }

    public OtherScratchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OtherScratchImageView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setStrokeWidth(int dp) {
        mErasePaint.setStrokeWidth(dp * STROKE_WIDTH);
    }

    private void init() {
        // Setup eraser paint
        mErasePaint = new Paint();
        mErasePaint.setAntiAlias(true);
        mErasePaint.setDither(true);
        // This color has a zero alpha byte. With the CLEAR xfermode set by setEraserMode, the
        // stroke zeroes pixels whatever the color.
        mErasePaint.setColor(0xFF0000);
        mErasePaint.setStyle(Paint.Style.STROKE);
        mErasePaint.setStrokeJoin(Paint.Join.BEVEL);
        mErasePaint.setStrokeCap(Paint.Cap.ROUND);
        setStrokeWidth(4);
        mGradientBgPaint = new Paint();
        mErasePath = new Path();
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
        // Load the tiled scratch cover texture
        Bitmap brushBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.bg_scan_out);

        mDrawable = new BitmapDrawable(getResources(), brushBitmap);
        // Repeat tiling lets the cover texture fill any view size.
        mDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        // Must come after mErasePaint is created, because it sets the xfermode on that paint.
        setEraserMode();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The cover is rebuilt on every size change, so earlier scratches are lost and the whole
        // area is covered again.
        super.onSizeChanged(w, h, oldw, oldh);
        // Create bitmap of the size that we have now been given
        mScratchBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mScratchBitmap);

        Rect rect = new Rect(0, 0, mScratchBitmap.getWidth(),
                mScratchBitmap.getHeight());
        mDrawable.setBounds(rect);

        // Both gradient ends are the transparent color, so the visible cover comes from the tiled
        // texture drawn next.
        int bgStartColor = getContext().getResources().getColor(
                R.color.transparent);
        int bgEndColor = getContext().getResources().getColor(
                R.color.transparent);
        mGradientBgPaint.setShader(new LinearGradient(0, 0, 0, getHeight(),
                bgStartColor, bgEndColor, Shader.TileMode.MIRROR));

        mCanvas.drawRect(rect, mGradientBgPaint);
        mDrawable.draw(mCanvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw paints the image first. The cover bitmap then hides it except where pixels
        // were cleared, and only the path segment not yet committed is drawn on top.
        super.onDraw(canvas);

        // Draw the bitmap that we're scratching
        canvas.drawBitmap(mScratchBitmap, 0, 0, mBitmapPaint);
        // Draw the scratch path
        canvas.drawPath(mErasePath, mErasePaint);
    }

    /**
     * Resetting the path keeps a new stroke from joining the last one.
     */
    private void touch_start(float x, float y) {
        mErasePath.reset();
        mErasePath.moveTo(x, y);
        mX = x;
        mY = y;
    }

    /**
     * Erases the cover only inside getImageBounds, not across the whole view, then runs the reveal
     * check and redraws.
     */
    public void clear() {
        int[] imgBounds = getImageBounds();
        int x = imgBounds[0];
        int y = imgBounds[1];
        int right = imgBounds[2];
        int bottom = imgBounds[3];

        int rw = right - x;
        int rh = bottom - y;
        int paddingX = rw / 2;
        int paddingY = rh / 2;
        x = x + paddingX - paddingX;
        y = y + paddingY - paddingY;

        Paint clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mCanvas.drawRect(x, y, x + rw, y + rh, clearPaint);
        checkRevealed();
        invalidate();
    }

    private void touch_move(float x, float y) {

        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);

        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // The previous point is the control point and the midpoint is the end, which smooths
            // corners. For example, moving from (10,10) to (20,10) curves to (15,10), and mX
            // becomes 20.
            mErasePath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;
            drawPath();
        }
    }

    private void drawPath() {
        // Extends to the actual finger position before stroking the path into the cover bitmap.
        mErasePath.lineTo(mX, mY);
        // Commit the path to our offscreen
        mCanvas.drawPath(mErasePath, mErasePaint);
        // Kill this so we don't double draw
        mErasePath.reset();
        // The next segment starts where this one ended, so strokes stay continuous while each part
        // is committed only once.
        mErasePath.moveTo(mX, mY);
        checkRevealed();
    }

    private void touch_up() {
        // Commits whatever is left of the path when the finger lifts.
        drawPath();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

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
            default:
                break;
        }
        // Consuming every event keeps the MOVE and UP events of a gesture coming to this view.
        return true;
    }

    public int getColor() {
        return mErasePaint.getColor();
    }

    public Paint getErasePaint() {
        return mErasePaint;
    }

    public void reveal() {
    }

    public void setEraserMode() {
        getErasePaint().setXfermode(
                new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setRevealListener(IRevealListener mRevealListener) {
        this.mRevealListener = mRevealListener;
    }

    public boolean isRevealed() {
        return mIsRevealed;
    }

    /**
     * Does nothing without a listener, so mIsRevealed only changes when one is set.
     */
    private void checkRevealed() {
        if (mRevealListener != null) {
            int[] imgBounds = getImageBounds();
            int orgX = imgBounds[0];
            int orgY = imgBounds[1];
            int width = imgBounds[2] - orgX;
            int height = imgBounds[3] - orgY;
            // The crop is copied on the UI thread, so the background task never reads
            // mScratchBitmap while strokes keep changing it.
            final Bitmap src = Bitmap.createBitmap(mScratchBitmap, orgX, orgY, width, height);

            // Each committed segment starts its own task. Results may arrive in any order, and the
            // mIsRevealed guard lets only the first true result count.
            new AsyncTask<Integer, Void, Boolean>() {

                @Override
                protected Boolean doInBackground(Integer... data) {
                    Bitmap dest = Bitmap.createBitmap(src.getWidth(),
                            src.getHeight(), src.getConfig());
                    try {
                        double val = BitmapSimilarity.getSimilarity(src, dest);
                        // dest is a fresh, fully transparent bitmap, so the score is measured
                        // against a fully scratched cover. A score above 30 counts as revealed.
                        if (val > 30) {
                            return true;
                        } else {
                            return false;
                        }
                    } catch (Exception e) {
                        // If the similarity call throws, the check falls back to exact pixel
                        // equality, meaning the cover region must be fully erased.
                        return dest.sameAs(src);
                    }
                }

                @Override
                public void onPostExecute(Boolean result) {
                    if (!mIsRevealed) {
                        mIsRevealed = result;
                        if (mIsRevealed) {
                            mRevealListener.onRevealed(OtherScratchImageView.this);
                        }
                    }
                }
            }.execute();
        }
    }

    /**
     * Returns {left, top, right, bottom} of where the drawable sits in view pixels. For example, a
     * 400×300 view with no padding and a 200×100 drawable under CENTER gives x=200 and y=150, so
     * the result is {100, 100, 300, 200}.
     */
    public int[] getImageBounds() {
        int pleft = getPaddingLeft();
        int pright = getPaddingRight();
        int ptop = getPaddingTop();
        int pbottom = getPaddingBottom();

        int widthSize = getWidth() - pleft - pright;
        int heightSize = getHeight() - pbottom - ptop;

        int x = widthSize / 2;
        int y = heightSize / 2;

        int w, h;
        // A drawable must be set, because its bounds and intrinsic size are read without a null
        // check.
        Drawable drawable = getDrawable();
        Rect bounds = drawable.getBounds();
        w = drawable.getIntrinsicWidth();
        h = drawable.getIntrinsicHeight();
        if (w <= 0) w = bounds.right - bounds.left;
        if (h <= 0) h = bounds.bottom - bounds.top;

        if (h > heightSize) {
            h = heightSize;
        }
        if (w > widthSize) {
            w = widthSize;
        }

        ImageView.ScaleType sType = getScaleType();
        // Only FIT_START, FIT_END and CENTER place the unscaled, clamped size. Every other scale
        // type returns the whole padded content area.
        switch (sType) {
            case FIT_START:
                ptop = y - h / 2;
                break;
            case FIT_END:
                pleft = pleft + widthSize - w;
                ptop = y - h / 2;
                break;
            case CENTER:
                pleft = x - w / 2;
                ptop = y - h / 2;
                break;
            default:
                w = widthSize;
                h = heightSize;
                break;
        }
        return new int[]{pleft, ptop, pleft + w, ptop + h};
    }

    public interface IRevealListener {
        void onRevealed(OtherScratchImageView iv);
    }

}

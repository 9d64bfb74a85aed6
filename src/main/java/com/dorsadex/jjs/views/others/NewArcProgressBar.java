/*
 * Draws a half-circle progress gauge. A light 180° track runs from the left end over the top, a
 * colored arc on top of it shows the current percentage, and a bitmap marker with the percent text
 * sits at the end of the arc. setCurrentProgress clamps the value, computes the target sweep,
 * rebuilds the text layout and starts BarAnimation. Each frame of that animation grows
 * mSweepAnglePer toward the target and posts a redraw. The marker is placed from the target angle,
 * not the animated one. The view's size comes from the screen width, not from the measure specs.
 */
package com.dorsadex.jjs.views.others;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.dorsadex.jjs.R;

public class NewArcProgressBar extends View {
    BarAnimation anim;
    /**
     * The 600 default is replaced in initView by four fifths of the screen width minus the
     * horizontal padding. For example, a 1080 px screen with no padding gives 864.
     */
    private int diameter = 600; //圆的直径
    private int mStokeWidth;    //画笔宽度
    private int mCurrentProgress = 0;   //当前进度

    /**
     * Calling getContext() here works because field initializers run after the super constructor
     * has stored the context.
     */
    private int mTotalArcColor = this.getContext().getResources().getColor(R.color.color_edecf4);
    private int mCurrentArcColor = this.getContext().getResources().getColor(R.color.color_6a98ff);

    private int mSweepAngle;    //当前扫过的角度
    /**
     * Canvas angles are in degrees, clockwise from the 3 o'clock position. Starting at 180 and
     * sweeping 180 therefore traces the upper half, from the left end through the top to the right
     * end.
     */
    private int mStartAngle = 180;  //从左侧开始，顺时针方向
    private int mTotalAngle = 180;
    private float mSweepAnglePer;
    private int mTextBgCircleDiameter;  //显示文字背景白色小圆圈的直径
    private int mCircleTextColor;       //小圆圈里面的文字颜色
    private int mCircleTextSize;            //小圆圈里面的文字大小
    private Point mPointTextBgCircleCenter = null;  //背景白色小圆圈的中心点坐标
    private RectF mRectBg = null;
    private Paint mPaintAllArc = null;
    private Paint mPaintCurrentArc = null;
    private StaticLayout mStaticLayout = null;
    private TextPaint mPaintCircleText = null;
    private String mTextStringSuffix;   //圈圈里面的内容，后缀，如：元

    public NewArcProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public NewArcProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewArcProgressBar(Context context) {
        super(context);
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored. A margin of max(marker diameter, text width) + 10 is
        // added to the diameter. For example, at density 3 the margin is max(39, 66) + 10 = 76, so
        // an 864 diameter gives 940 × 508.
        int valueWidth = diameter + Math.max(mTextBgCircleDiameter, mStaticLayout.getWidth()) + 10;
        int valueHeight = diameter / 2 + Math.max(mTextBgCircleDiameter, mStaticLayout.getWidth()) + 10;

        setMeasuredDimension(valueWidth, valueHeight);
    }

    private void initView() {
        mStokeWidth = dipToPx(6);
        mTextBgCircleDiameter = dipToPx(13);
        mCircleTextColor = Color.WHITE;
        mCircleTextSize = dipToPx(8);
        if (null == mTextStringSuffix) {
            mTextStringSuffix = "%";
        }

        // Padding given in XML attributes is already applied by the super constructor, so it is
        // subtracted here.
        diameter = getScreenWidth() * 4 / 5 - getPaddingLeft() - getPaddingRight();

        mPaintCircleText = new TextPaint();
        mPaintCircleText.setColor(mCircleTextColor);
        mPaintCircleText.setAntiAlias(true);
        mPaintCircleText.setTextSize(mCircleTextSize);

        // Text wraps at startChangeLinePos pixels and is centered. getWidth() on this layout
        // returns that same width.
        mStaticLayout = new StaticLayout(mCurrentProgress + mTextStringSuffix,
                mPaintCircleText,
                (int) startChangeLinePos,
                Layout.Alignment.ALIGN_CENTER,
                1.0F, 1.0F, true);

        // The percentage maps onto the 180° track. For example, 45 gives 1.0 * 45 / 100 * 180 =
        // 81°.
        mSweepAngle = (int) (1.0 * mCurrentProgress / 100 * mTotalAngle);

        mRectBg = new RectF();
        // Insetting the oval by half the margin keeps the marker at either arc end inside the
        // view. For example, a margin of 66 gives left = top = 43 and right = bottom = 43 +
        // diameter.
        mRectBg.left = Math.max(mTextBgCircleDiameter, mStaticLayout.getWidth()) / 2 + 10;
        mRectBg.top = Math.max(mTextBgCircleDiameter, mStaticLayout.getWidth()) / 2 + 10;
        mRectBg.right = Math.max(mTextBgCircleDiameter, mStaticLayout.getWidth()) / 2 + 10 + diameter;
        mRectBg.bottom = Math.max(mTextBgCircleDiameter, mStaticLayout.getWidth()) / 2 + 10 + diameter;

        //total arc
        mPaintAllArc = new Paint();
        mPaintAllArc.setAntiAlias(true);
        mPaintAllArc.setStyle(Paint.Style.STROKE);
        mPaintAllArc.setStrokeWidth(mStokeWidth);
        mPaintAllArc.setColor(mTotalArcColor);
        mPaintAllArc.setStrokeCap(Paint.Cap.ROUND);

        //current arc
        mPaintCurrentArc = new Paint();
        mPaintCurrentArc.setAntiAlias(true);
        mPaintCurrentArc.setStyle(Paint.Style.STROKE);
        mPaintCurrentArc.setStrokeCap(Paint.Cap.ROUND);
        mPaintCurrentArc.setStrokeWidth(mStokeWidth);
        mPaintCurrentArc.setColor(mCurrentArcColor);

        anim = new BarAnimation();
        anim.setDuration(TIME);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the upper half of the full oval is stroked, because of the start and sweep angles.
        canvas.drawArc(mRectBg, mStartAngle, mTotalAngle, false, mPaintAllArc);
        // mSweepAnglePer is the animated float. It stays 0 until the first animation frame sets
        // it.
        canvas.drawArc(mRectBg, mStartAngle, mSweepAnglePer, false, mPaintCurrentArc);

        // The marker bitmap is decoded from resources on each draw.
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.progress_circle);
        mPointTextBgCircleCenter = calculateTextBgCircleCenter();
        if ((0 == mCurrentProgress) || (100 == mCurrentProgress)) {
            canvas.drawBitmap(bitmap, mPointTextBgCircleCenter.x - bitmap.getWidth() / 2, mPointTextBgCircleCenter.y - bitmap.getWidth() / 2, new Paint());
            // Shifting the canvas centers the text layout on the marker. This must come after the
            // arc and bitmap draws, which use unshifted coordinates.
            canvas.translate(mPointTextBgCircleCenter.x - mStaticLayout.getWidth() / 2,
                    mPointTextBgCircleCenter.y - mStaticLayout.getHeight() / 2);
        } else {
            canvas.drawBitmap(bitmap, mPointTextBgCircleCenter.x - bitmap.getWidth() / 2, mPointTextBgCircleCenter.y - bitmap.getWidth() / 2, new Paint());
            canvas.translate(mPointTextBgCircleCenter.x - mStaticLayout.getWidth() / 2,
                    mPointTextBgCircleCenter.y - mStaticLayout.getHeight() / 2);
        }

        mStaticLayout.draw(canvas);
    }

    /**
     * Takes the point on the circle mSweepAngle degrees clockwise from the left end, with 3.14
     * standing in for π. At 0° it gives (left, centerY), at 90° (centerX, top), and at 180° about
     * (right, centerY).
     */
    private Point calculateTextBgCircleCenter() {
        float radius = mRectBg.width() / 2;
        Point point = new Point();
        point.x = (int) (mRectBg.width() / 2f + mRectBg.left -
                Math.cos(3.14 * mSweepAngle / 180) * radius);
        point.y = (int) (mRectBg.height() / 2f + mRectBg.top -
                Math.sin(3.14 * mSweepAngle / 180) * radius);
        return point;
    }

    /**
     * Rounds half away from zero. For example, 6 dp at density 2.75 gives 16.5 + 0.5 = 17 px.
     */
    private int dipToPx(float dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        float f = dip * density + 0.5f * (dip >= 0 ? 1 : -1);
        return (int) f;
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Out-of-range input is clamped, so 150 becomes 100 and -5 becomes 0, before the sweep and the
     * label are recomputed.
     */
    public void setCurrentProgress(int currentProgress) {
        if (currentProgress < 0) {
            currentProgress = 0;
        } else if (currentProgress > 100) {
            currentProgress = 100;
        }
        mCurrentProgress = currentProgress;
        mSweepAngle = (int) (1.0 * currentProgress / 100 * mTotalAngle);
        mStaticLayout = new StaticLayout(currentProgress + mTextStringSuffix,
                mPaintCircleText,
                (int) startChangeLinePos,
                Layout.Alignment.ALIGN_CENTER,
                1.0F, 1.0F, true);
        // Restarting the animation regrows the arc from empty on every call, even when the value
        // is unchanged.
        startAnimation(anim);
    }

    /**
     * Field initializers run before any constructor body, so initView can already read this width.
     */
    float startChangeLinePos = dipToPx(22);// 一行显示数字的宽度

    /**
     * Animation length in milliseconds, applied in initView.
     */
    private int TIME = 100;

    public class BarAnimation extends Animation {
        public BarAnimation() {

        }

        /**
         * 作画，interpolatedTime为当前动画时间的归一化值 从0增长至1.0
         */
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            super.applyTransformation(interpolatedTime, transformation);
            // The last frame uses the exact target, so the arc ends at mSweepAngle whatever the
            // interpolated value.
            if (interpolatedTime < 1.0f) {
                mSweepAnglePer = interpolatedTime * mSweepAngle;
            } else {
                mSweepAnglePer = mSweepAngle;
            }
            // Posting an invalidate makes onDraw run with the new mSweepAnglePer.
            postInvalidate();
        }
    }
}

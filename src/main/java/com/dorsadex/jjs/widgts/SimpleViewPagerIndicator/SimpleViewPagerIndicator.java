/*
 * Builds a row of tab titles and draws a moving underline under them. setTitles creates one
 * equal-weight TextView per title and highlights the first. A ViewPager's scroll callbacks are
 * meant to drive scroll(), which stores the underline's x position and invalidates. dispatchDraw
 * draws the line after the children, so it appears over them. Highlighting happens only through
 * setSelectedIndex, which the fixed-index setters call. A tap on a title only reports its index,
 * so the caller must select the title itself.
 */
package com.dorsadex.jjs.widgts.SimpleViewPagerIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of equally wide tab titles with an underline that follows the ViewPager. The selected title
 * takes the indicator colour (bold unless setBold(false)); tapping a title reports its index.
 */
public class SimpleViewPagerIndicator extends LinearLayout {

    /**
     * ARGB colour of the titles that are not selected.
     */
    private static final int COLOR_TEXT_NORMAL = 0xff666666;

    private String[] mTitles;
    private int mIndicatorColor = 0xff3caafa;
    private boolean mBold = true;
    /**
     * Left x of the underline in pixels. scroll writes it and dispatchDraw reads it.
     */
    private float mTranslationX;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ChangeIndicatorCallback mCallback;

    public interface ChangeIndicatorCallback {
        void changeWithCurrentIndex(int index);
    }

    public SimpleViewPagerIndicator(Context context) {
        this(context, null);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        // 2 dp line. Example: at density 3 the stroke is 6 px.
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setaChangeIndicatorCallback(ChangeIndicatorCallback callback) {
        this.mCallback = callback;
    }

    /**
     * The underline takes the new colour on the next draw, but the selected title keeps its old
     * colour until a title is selected again.
     */
    public void setIndicatorColor(int color) {
        this.mIndicatorColor = color;
        invalidate();
    }

    /**
     * This affects only later selections; titles already styled are not changed.
     */
    public void setBold(boolean bold) {
        this.mBold = bold;
    }

    public void setTitles(String[] titles) {
        mTitles = titles;
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tv = new TextView(getContext());
            // Width 0 with weight 1 gives every title the same width whatever its text length,
            // which matches the tab width that dispatchDraw computes.
            tv.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setText(titles[i]);
            final int index = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This only reports the tap; the highlight stays where it is until the
                    // callback selects a title.
                    if (mCallback != null) {
                        mCallback.changeWithCurrentIndex(index);
                    }
                }
            });
            addView(tv);
        }
        // New titles start with the first one highlighted. The underline position is not reset
        // here.
        setSelectedIndex(0);
    }

    /** Moves the underline; position 1 at offset 0.5 puts it halfway between titles 2 and 3. */
    public void scroll(int position, float offset) {
        if (mTitles == null) {
            return;
        }
        // Example: width 900 px with 3 titles gives 300 px per tab, so position 1 at offset 0.5
        // puts the line at x = 450. Before layout the width is 0, so the line stays at 0.
        mTranslationX = getWidth() / (float) mTitles.length * (position + offset);
        invalidate();
    }

    // Two tabs
    public void setLeftTextSelected() {
        setSelectedIndex(0);
    }

    public void setRightTextSelected() {
        setSelectedIndex(1);
    }

    // Three tabs
    public void setLeftTextSelected2() {
        setSelectedIndex(0);
    }

    public void seCenterTextSelected2() {
        setSelectedIndex(1);
    }

    public void setRightTextSelected2() {
        setSelectedIndex(2);
    }

    // Four tabs
    public void setLeft1TextSelected3() {
        setSelectedIndex(0);
    }

    public void setLeft2TextSelected3() {
        setSelectedIndex(1);
    }

    public void setRight1TextSelected3() {
        setSelectedIndex(2);
    }

    public void setRight2TextSelected3() {
        setSelectedIndex(3);
    }

    /**
     * The setters above do not check how many titles exist. An index past the last child matches
     * no title, so every title is shown as unselected.
     */
    private void setSelectedIndex(int selected) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            tv.setTextColor(i == selected ? mIndicatorColor : COLOR_TEXT_NORMAL);
            tv.setTypeface(null, i == selected && mBold ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mTitles == null || mTitles.length == 0) {
            return;
        }
        float tabWidth = getWidth() / (float) mTitles.length;
        // The line is inset by half its stroke so its full thickness stays inside the view.
        // Example: height 120 with a 6 px stroke draws at y = 117.
        float y = getHeight() - mPaint.getStrokeWidth() / 2;
        mPaint.setColor(mIndicatorColor);
        // The line spans exactly one tab width, starting at the scrolled position.
        canvas.drawLine(mTranslationX, y, mTranslationX + tabWidth, y, mPaint);
    }
}

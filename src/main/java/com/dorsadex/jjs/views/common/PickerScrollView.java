/*
 * Draws a list of Pickers entries as a vertical wheel that the user can drag. mCurrentSelected is
 * the entry at the centre, and mMoveLen is the drag offset in pixels from that centre.
 * onTouchEvent moves the offset and shifts the selection by whole entries. onDraw places the
 * entries from both values. On release, snapBack animates the offset back to zero and reports the
 * selection. setData and setSelected reset the offset so drawing starts from a settled state.
 */
package com.dorsadex.jjs.views.common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorsadex.jjs.model.Pickers;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker drawn by hand: the chosen entry sits in the middle in large dark text, its
 * neighbours shrink and fade. Dragging moves the list; on release it snaps to the nearest entry
 * and reports it.
 */
public class PickerScrollView extends View {

    /**
     * Number of entries the default height is sized for.
     */
    private static final int VISIBLE_ITEMS = 5;

    private List<Pickers> mDataList = new ArrayList<Pickers>();
    private int mCurrentSelected;
    /**
     * Entry height and the centre entry's text size, both converted from dp to pixels.
     */
    private float mItemHeight;
    private float mMaxTextSize;
    private float mMoveLen;
    private float mLastDownY;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private onSelectListener mSelectListener;

    public interface onSelectListener {
        void onSelect(Pickers pickers);
    }

    public PickerScrollView(Context context) {
        this(context, null);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mItemHeight = 40 * density;
        mMaxTextSize = 20 * density;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.mSelectListener = listener;
    }

    public void setData(List<Pickers> datas) {
        mDataList = datas;
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    public void setSelected(int index) {
        mCurrentSelected = index;
        mMoveLen = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Default height is five entries (200 dp) unless the parent's spec fixes another size.
        int height = resolveSize((int) (mItemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDataList == null || mDataList.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        // Three entries are drawn on each side, one more than are visible, so an entry sliding in
        // from the edge is drawn during a drag.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentSelected + i;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            float offset = i * mItemHeight + mMoveLen;
            // scale falls from 1 at the centre to 0 at four entry heights away. An entry one
            // height off gets 0.75, so its text is 0.9 of the largest size.
            float scale = Math.max(0f, 1f - Math.abs(offset) / (mItemHeight * (half + 1)));
            mPaint.setTextSize(mMaxTextSize * (0.6f + 0.4f * scale));
            // Alpha is 255 times scale squared, placed in the top byte over a fixed grey; at scale
            // 0.75 it is 143.
            mPaint.setColor(0x333333 | ((int) (255 * scale * scale) << 24));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the glyphs vertically on the entry's
            // line.
            float baseline = centerY + offset - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mDataList.get(index).getShowConetnt(), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                mLastDownY = event.getY();
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset grows by the movement since the previous event, not since the first
                // touch.
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // Moving down by more than half an entry shows the previous one in the middle, and
                // moving up the next one. The ends stop the list.
                while (mMoveLen > mItemHeight / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    mMoveLen -= mItemHeight;
                }
                while (mMoveLen < -mItemHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += mItemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                snapBack();
                break;
        }
        return true;
    }

    private void snapBack() {
        // Animates from the current offset to zero over 200 ms; a new touch cancels it in
        // ACTION_DOWN.
        mAnimator = ValueAnimator.ofFloat(mMoveLen, 0);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMoveLen = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
        // The listener is called at once, while the animation is still running.
        if (mSelectListener != null && !mDataList.isEmpty()) {
            mSelectListener.onSelect(mDataList.get(mCurrentSelected));
        }
    }
}

/*
 * Builds one day cell of the horizontal calendar in code and recolors it from a few state flags.
 * The constructor nests a margin-inset child layout holding the day text, then adds a small
 * top-right image and an arrow image directly to the cell. Callers set state through setters.
 * setSelectable, setIsSelected and setToday repaint the text color or the inner background. The
 * other setters only store values, some of which the getters return.
 */
package com.dorsadex.jjs.widgts.HorizontalCalendarListview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.application.App;
import com.dorsadex.jjs.util.DensityUtil2;

public class CalendarCellView extends RelativeLayout {
    Context mContext;

    TextView mText;
    /**
     * This layout is inset 8 dp on every side. Its background, not the cell's, is what marks the
     * selected day and today.
     */
    RelativeLayout mChildLayout;
    /**
     * This image is 12 dp square in the top-right corner. The constructor sets its size and
     * position but no picture.
     */
    ImageView mPaybackImg;
    ImageView mSignFlag;
    /**
     * setToday reads this flag, so the selected colors win over the today fill.
     */
    private boolean isSelected = false;
    /**
     * setIsSelected and setToday read this flag to pick the unselected text color, so set it
     * before calling them.
     */
    private boolean isSelectable = false;
    private boolean isCurrentMonth = false;
    private boolean isToday = false;
    private boolean isHighlighted = false;
    private MonthCellDescriptor.RangeState rangeState = MonthCellDescriptor.RangeState.NONE;


    public CalendarCellView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // The child layout and the text view also receive the cell's AttributeSet, so attributes
        // given to the cell in XML are applied to them as well.
        mChildLayout = new RelativeLayout(context, attrs);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        int margin = DensityUtil2.dip2px(App.instance, 8);
        layoutParams.setMargins(margin, margin, margin, margin);
        mChildLayout.setLayoutParams(layoutParams);
        mChildLayout.setClickable(false);
        addView(mChildLayout);

        mText = new TextView(context, attrs);
        mText.setClickable(false);
        // The one-argument setTextSize takes scaled pixels, so this is 18 sp.
        mText.setTextSize(18);
        mChildLayout.addView(mText);

        mPaybackImg = new ImageView(App.getInstance());
        addView(mPaybackImg);
        RelativeLayout.LayoutParams rightImageViewLP = new RelativeLayout.LayoutParams(DensityUtil2.dip2px(App.instance, 12),DensityUtil2.dip2px(App.instance, 12));
        rightImageViewLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The image sits 3 dp from the top and 2 dp from the right edge.
        rightImageViewLP.setMargins(0,DensityUtil2.dip2px(App.instance, 3),DensityUtil2.dip2px(App.instance, 2),0);
        mPaybackImg.setLayoutParams(rightImageViewLP);

        mSignFlag = new ImageView(context);
        addView(mSignFlag);
        RelativeLayout.LayoutParams imageViewParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageViewParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The arrow is right-aligned, 20 dp below the top, at its drawable's natural size.
        imageViewParam.setMargins(0,DensityUtil2.dip2px(App.instance, 20),0,0);
        mSignFlag.setLayoutParams(imageViewParam);
        mSignFlag.setBackgroundResource(R.drawable.selected_arrow);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        return null;
    }

    /**
     * This changes only the text color. On a selected cell it replaces the white selected text, so
     * call setIsSelected afterwards.
     */
    public void setSelectable(boolean isSelectable) {
        this.isSelectable = isSelectable;
        if(isSelectable) {
            mText.setTextColor(App.instance.getResources().getColor(R.color.calendar_text_active));
        } else {
            mText.setTextColor(App.instance.getResources().getColor(R.color.calendar_text_inactive));
        }

    }

    /**
     * Selected cells get the calendar_selected_day_bg fill and white text. Unselecting sets a
     * transparent fill even on today's cell, so setToday should run after this to restore the
     * today fill.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
        if(isSelected) {
            mChildLayout.setBackgroundColor(App.instance.getResources().getColor(R.color.calendar_selected_day_bg));
            mText.setTextColor(App.instance.getResources().getColor(R.color.white));
        } else {
            mChildLayout.setBackgroundColor(App.instance.getResources().getColor(R.color.transparent));
            if (isSelectable) {
                mText.setTextColor(App.instance.getResources().getColor(R.color.calendar_text_active));
            } else {
                mText.setTextColor(App.instance.getResources().getColor(R.color.calendar_text_inactive));
            }
        }
    }

    public void setCurrentMonth(boolean isCurrentMonth) {
        this.isCurrentMonth = isCurrentMonth;
    }

    /**
     * Repaints from all flags, with selection taking priority over today. For example, an
     * unselected, selectable today gets the calendar_text_inactive color as its fill and the
     * active text color.
     */
    public void setToday(boolean isToday) {
        this.isToday = isToday;
        if(isSelected) {
            mChildLayout.setBackgroundColor(App.instance.getResources().getColor(R.color.calendar_selected_day_bg));
            mText.setTextColor(App.instance.getResources().getColor(R.color.white));
        } else {
            if(isToday) {
                mChildLayout.setBackgroundColor(App.instance.getResources().getColor(R.color.calendar_text_inactive));
            } else {
                mChildLayout.setBackgroundColor(App.instance.getResources().getColor(R.color.transparent));
            }
            if (isSelectable) {
                mText.setTextColor(App.instance.getResources().getColor(R.color.calendar_text_active));
            } else {
                mText.setTextColor(App.instance.getResources().getColor(R.color.calendar_text_inactive));
            }
        }
    }

    public void setRangeState(MonthCellDescriptor.RangeState rangeState) {
        this.rangeState = rangeState;
    }

    public void setHighlighted(boolean isHighlighted) {
        this.isHighlighted = isHighlighted;
    }

    public boolean isCurrentMonth() {
        return isCurrentMonth;
    }

    public boolean isToday() {
        return isToday;
    }

    public boolean isSelectable() {
        return isSelectable;
    }
}

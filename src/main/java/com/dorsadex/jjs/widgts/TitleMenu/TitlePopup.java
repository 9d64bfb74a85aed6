/*
 * Builds a drop-down menu whose content view is a vertical LinearLayout with a rounded dark
 * background. Each addAction call appends a text row with the item's icon on the left and records
 * the row's position from a running counter. show measures the list so it can right-align it with
 * the anchor. A row tap dismisses the popup and then reports the item and its position to the
 * listener, if one is set.
 */
package com.dorsadex.jjs.widgts.TitleMenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Drop-down menu shown under a title-bar button, one row per added ActionItem. A tap on a row
 * closes the menu and reports the item with its position in adding order.
 */
public class TitlePopup extends PopupWindow {

    private Context mContext;
    private LinearLayout mListLayout;
    private int mItemCount;
    private OnItemOnClickListener mItemOnClickListener;

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }

    public TitlePopup(Context context, int width, int height) {
        super(context);
        mContext = context;
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A background drawable lets outside touches dismiss the popup. It is transparent so only
        // the list's own rounded background shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mListLayout = new LinearLayout(context);
        mListLayout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        // ARGB: a dark grey that is almost opaque.
        background.setColor(0xee333333);
        background.setCornerRadius(dp(4));
        mListLayout.setBackgroundDrawable(background);
        setContentView(mListLayout);
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        this.mItemOnClickListener = listener;
    }

    public void addAction(final ActionItem action) {
        // Positions start at 0 and follow the order of the calls, so each one equals the row's
        // child index in mListLayout.
        final int position = mItemCount++;
        TextView row = new TextView(mContext);
        row.setText(action.mTitle);
        row.setTextColor(Color.WHITE);
        row.setTextSize(15);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(16), dp(12), dp(24), dp(12));
        row.setCompoundDrawablePadding(dp(10));
        row.setCompoundDrawablesWithIntrinsicBounds(action.mDrawable, null, null, null);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu closes before the listener runs, and it closes even when no listener is
                // set.
                dismiss();
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.onItemClick(action, position);
                }
            }
        });
        mListLayout.addView(row);
    }

    /** Shows the menu below the anchor, right edges aligned. */
    public void show(View anchor) {
        // Measuring with UNSPECIFIED gives the list's natural width before the popup lays it out.
        // Example: an anchor 48 px wide and a list 300 px wide give an x offset of -252, which
        // lines up their right edges.
        mListLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        showAsDropDown(anchor, anchor.getWidth() - mListLayout.getMeasuredWidth(), 0);
    }

    private int dp(float value) {
        // The cast truncates. Example: 10 dp at density 2.75 gives 27 px.
        return (int) (value * mContext.getResources().getDisplayMetrics().density);
    }
}

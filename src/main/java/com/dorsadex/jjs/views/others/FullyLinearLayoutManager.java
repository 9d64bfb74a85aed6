/*
 * Sizes a RecyclerView to its full content by measuring every adapter item up front, rather than
 * relying on the RecyclerView's own measuring. isAutoMeasureEnabled returns false, so the
 * RecyclerView uses the onMeasure override here. onMeasure builds each item through the recycler
 * and measures it with the parent's specs. It adds the item sizes along the orientation, takes the
 * largest size across it, adds padding, and lets an EXACTLY spec override the result on either
 * axis.
 */
package com.dorsadex.jjs.views.others;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * LinearLayoutManager for a RecyclerView placed inside a ScrollView: it measures every row so the
 * list takes the full height (or width) of its content.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Returning false makes RecyclerView call the onMeasure below instead of its own measuring
        // pass.
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            // Each position is bound and measured here, so the cost grows with the item count; the
            // view is recycled again a few lines down so it can be reused.
            View view = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            view.measure(ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width),
                    ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height));
            // Margins are counted so the total matches the space the rows take when laid out. For
            // example, vertical rows measuring 40 and 56 with 2 px top and bottom margins sum to
            // 44 + 60 = 104, plus the padding.
            int childWidth = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            int childHeight = view.getMeasuredHeight() + p.topMargin + p.bottomMargin;
            recycler.recycleView(view);
            if (getOrientation() == HORIZONTAL) {
                width += childWidth;
                height = Math.max(height, childHeight);
            } else {
                width = Math.max(width, childWidth);
                height += childHeight;
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // A fixed-size spec wins over the content size; AT_MOST and UNSPECIFIED keep the summed
        // size, even when it is larger than the spec's size.
        if (View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.EXACTLY) {
            width = View.MeasureSpec.getSize(widthSpec);
        }
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
            height = View.MeasureSpec.getSize(heightSpec);
        }
        setMeasuredDimension(width, height);
    }
}

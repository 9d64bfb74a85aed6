package com.dorsadex.jjs.widgts.expandedView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that does not scroll itself: it is measured tall enough to show every cell.
 */
public class MNoScrollGridView extends GridView {

    public MNoScrollGridView(Context context) {
        super(context);
    }

    public MNoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MNoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}

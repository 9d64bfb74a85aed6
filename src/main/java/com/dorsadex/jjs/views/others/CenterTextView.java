package com.dorsadex.jjs.views.others;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose lines are each centred horizontally, also when the text wraps.
 */
public class CenterTextView extends TextView {

    public CenterTextView(Context context) {
        super(context);
        setTextAlignment(TEXT_ALIGNMENT_CENTER);
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextAlignment(TEXT_ALIGNMENT_CENTER);
    }
}

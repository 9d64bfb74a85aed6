/*
 * Watches its own size changes and reports them to a single registered listener. A height drop at
 * the same width is reported as KEYBOARD_STATE_SHOW and a height rise as KEYBOARD_STATE_HIDE; with
 * no listener set, nothing is reported.
 */
package com.dorsadex.jjs.views.others;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout that reports the soft keyboard opening or closing, seen as its height shrinking or
 * growing back while the width stays the same.
 */
public class KeyboardLayout extends RelativeLayout {

    /**
     * Negative codes passed to onKeyBoardStateChange.
     */
    public static final int KEYBOARD_STATE_SHOW = -3;
    public static final int KEYBOARD_STATE_HIDE = -2;

    private onKybdsChangeListener mListener;

    public interface onKybdsChangeListener {
        void onKeyBoardStateChange(int state);
    }

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnkbdStateListener(onKybdsChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // An old height of 0 is the first layout, not a keyboard change, and a width change means
        // a resize such as a rotation, so neither is reported.
        if (mListener == null || oldh == 0 || w != oldw) {
            return;
        }
        // Any difference counts, with no threshold; for example, 1800 to 1000 reports SHOW, 1000
        // back to 1800 reports HIDE, and an unchanged height reports nothing.
        if (h < oldh) {
            mListener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
        } else if (h > oldh) {
            mListener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
        }
    }
}

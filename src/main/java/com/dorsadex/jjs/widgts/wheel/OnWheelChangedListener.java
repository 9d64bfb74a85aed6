package com.dorsadex.jjs.widgts.wheel;

/**
 * Told whenever the current item of a WheelView changes.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}

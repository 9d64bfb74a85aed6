package com.dorsadex.jjs.widgts.addressWheel;

/**
 * Receives the region confirmed in ChooseAddressWheel.
 */
public interface OnAddressChangeListener {
    void onAddressChange(String province, String city, String district);
}

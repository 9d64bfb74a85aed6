package com.dorsadex.jjs.widgts.ScrollableCalender;

import android.content.res.Resources;

/**
 * Holds the resources the calendar formats its titles with.
 */
public class DateFormatter {

    private Resources mResources;

    public DateFormatter(Resources resources) {
        this.mResources = resources;
    }
}

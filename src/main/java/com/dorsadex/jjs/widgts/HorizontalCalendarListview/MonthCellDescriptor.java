/*
 * Immutable per-cell state built at bind time, with getters for the day flags.
 */
package com.dorsadex.jjs.widgts.HorizontalCalendarListview;

import java.util.Date;

/**
 * State of one day cell, kept as the cell view's tag for the decorators.
 */
public class MonthCellDescriptor {

    public enum RangeState {
        NONE, FIRST, MIDDLE, LAST
    }

    /**
     * Package-visible; the click handler reads date and isSelectable directly from the tag.
     */
    final Date date;
    final boolean isCurrentMonth;
    final boolean isSelectable;
    private final boolean hasPayback;
    private final boolean hasRewardFlag;
    /**
     * CalendarPickerView always passes false for this.
     */
    private final boolean hasSignIn;

    /**
     * Package-private, so only this package creates descriptors.
     */
    MonthCellDescriptor(Date date, boolean isCurrentMonth, boolean isSelectable, boolean hasPayback,
                        boolean hasRewardFlag, boolean hasSignIn) {
        this.date = date;
        this.isCurrentMonth = isCurrentMonth;
        this.isSelectable = isSelectable;
        this.hasPayback = hasPayback;
        this.hasRewardFlag = hasRewardFlag;
        this.hasSignIn = hasSignIn;
    }

    public boolean isCurrentMonth() {
        return isCurrentMonth;
    }

    public boolean isHasPayback() {
        return hasPayback;
    }

    public boolean isHasRewardFlag() {
        return hasRewardFlag;
    }

    public boolean isHasSignIn() {
        return hasSignIn;
    }
}

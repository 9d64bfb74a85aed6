package com.dorsadex.jjs.widgts.HorizontalCalendarListview;

import java.util.Date;

/**
 * Called with each cell view and its date, to change how that cell looks.
 */
public interface CalendarCellDecorator {

    /**
     * Use this method to decorate your cells. You will be passed cell views and their corresponding date when this method is called, allowing you to further customize each cell view.
     * @param cellView
     * @param date
     */
    void decorate(CalendarCellView cellView, Date date);
}

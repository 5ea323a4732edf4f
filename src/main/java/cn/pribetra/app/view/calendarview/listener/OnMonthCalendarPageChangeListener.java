package cn.pribetra.app.view.calendarview.listener;

import org.joda.time.DateTime;

/**
 * Called when the month calendar pages to another month.
 */
public interface OnMonthCalendarPageChangeListener {
    /**
     * dateTime is midnight on the first day of the newly shown month.
     */
    void onMonthCalendarPageSelected(DateTime dateTime);
}

/*
 * Runnable that, when run, calls e() on the object that h0 returns for the held CalendarView.
 */
package app.calendar;

import com.kizitonwose.calendarview.CalendarView;

public final class CalendarRefreshTask implements Runnable {
    public final CalendarView view;

    public CalendarRefreshTask(CalendarView calendarView) {
        this.view = calendarView;
    }

    @Override
    public final void run() {
        CalendarView.h0(this.view).e();
    }
}

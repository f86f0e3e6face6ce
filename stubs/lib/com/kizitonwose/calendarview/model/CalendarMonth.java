// Stand-in for CalendarView 1.x by kizitonwose, written for this project: hands on to plain Android views.
package com.kizitonwose.calendarview.model;

import java.time.YearMonth;

public class CalendarMonth
{
    private final YearMonth yearMonth;

    public CalendarMonth(YearMonth yearMonth)
    {
        this.yearMonth = yearMonth;
    }

    public YearMonth getYearMonth()
    {
        return yearMonth;
    }
}

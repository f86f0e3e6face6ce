// Stand-in for CalendarView 1.x by kizitonwose, written for this project: hands on to plain Android views.
package com.kizitonwose.calendarview.model;

import java.time.LocalDate;

public class CalendarDay
{
    private final LocalDate date;
    private final DayOwner owner;

    public CalendarDay(LocalDate date, DayOwner owner)
    {
        this.date = date;
        this.owner = owner;
    }

    public LocalDate getDate()
    {
        return date;
    }

    public DayOwner getOwner()
    {
        return owner;
    }
}

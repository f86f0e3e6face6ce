// Stand-in for CalendarView 1.x by kizitonwose, written for this project: hands on to plain Android views.
package com.kizitonwose.calendarview.model;

/** The month a day cell belongs to: days of the neighbouring months fill its first and last week. */
public enum DayOwner
{
    PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH
}

// Stand-in for CalendarView 1.x by kizitonwose, written for this project: hands on to plain Android views.
package com.kizitonwose.calendarview.ui;

import android.view.View;

import com.kizitonwose.calendarview.model.CalendarDay;

public interface DayBinder<T extends ViewContainer>
{
    /** Called once for each day cell, with the view inflated from the day view resource. */
    T create(View view);

    void bind(T container, CalendarDay day);
}

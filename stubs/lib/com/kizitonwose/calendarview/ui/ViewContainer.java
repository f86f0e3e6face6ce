// Stand-in for CalendarView 1.x by kizitonwose, written for this project: hands on to plain Android views.
package com.kizitonwose.calendarview.ui;

import android.view.View;

/** Holds the views of one day cell, looked up once when the cell is created. */
public abstract class ViewContainer
{
    private final View view;

    public ViewContainer(View view)
    {
        this.view = view;
    }

    public View getView()
    {
        return view;
    }
}

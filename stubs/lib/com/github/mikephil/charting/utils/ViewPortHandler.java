// Stand-in for MPAndroidChart 3.0, written for this project: hands on to plain Android views.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The area of the chart view that the data is drawn in, inside the axis labels and legend. */
public class ViewPortHandler
{
    private final RectF contentRect = new RectF();

    public RectF getContentRect()
    {
        return contentRect;
    }

    public void setContentRect(float left, float top, float right, float bottom)
    {
        contentRect.set(left, top, right, bottom);
    }
}

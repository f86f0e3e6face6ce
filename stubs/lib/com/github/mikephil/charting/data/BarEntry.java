// Stand-in for MPAndroidChart 3.0, written for this project: hands on to plain Android views.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry
{
    public BarEntry(float x, float y)
    {
        super(x, y);
    }

    /** The data is kept apart from the drawn height, for example the value before clipping. */
    public BarEntry(float x, float y, Object data)
    {
        super(x, y, data);
    }
}

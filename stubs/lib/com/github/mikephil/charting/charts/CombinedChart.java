// Stand-in for MPAndroidChart 3.0, written for this project: hands on to plain Android views.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;

/** Draws the bar sets of its data first, then the line sets over them. */
public class CombinedChart extends Chart<CombinedData>
{
    public CombinedChart(Context context)
    {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
}

// Stand-in for MPAndroidChart 3.0, written for this project: hands on to plain Android views.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ScatterData;

public class ScatterChart extends Chart<ScatterData>
{
    public enum ScatterShape
    {
        SQUARE, CIRCLE
    }

    public ScatterChart(Context context)
    {
        super(context);
    }

    public ScatterChart(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ScatterChart(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
}

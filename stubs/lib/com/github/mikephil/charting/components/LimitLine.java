// Stand-in for MPAndroidChart 3.0, written for this project: hands on to plain Android views.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

/** A line across the chart at one value of the axis it is added to. */
public class LimitLine
{
    public enum LimitLabelPosition
    {
        LEFT_TOP, RIGHT_TOP
    }

    private final float limit;
    private int lineColor = Color.rgb(237, 91, 91);
    private float lineWidth = Utils.convertDpToPixel(2f);
    private LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;

    public LimitLine(float limit)
    {
        this.limit = limit;
    }

    public float getLimit()
    {
        return limit;
    }

    public int getLineColor()
    {
        return lineColor;
    }

    public void setLineColor(int color)
    {
        lineColor = color;
    }

    public float getLineWidth()
    {
        return lineWidth;
    }

    /** The width is in dp. */
    public void setLineWidth(float width)
    {
        lineWidth = Utils.convertDpToPixel(width);
    }

    public LimitLabelPosition getLabelPosition()
    {
        return labelPosition;
    }

    public void setLabelPosition(LimitLabelPosition position)
    {
        labelPosition = position;
    }
}

// Stand-in for MPAndroidChart 3.0, written for this project: hands on to plain Android views.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase
{
    private boolean enabled = true;
    private boolean drawLabels = true;
    private boolean drawGridLines = true;
    private int gridColor = Color.GRAY;
    private int textColor = Color.BLACK;
    private float textSize = Utils.convertDpToPixel(10f);
    private int labelCount = 6;
    private boolean forceLabels;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private Float axisMinimum;
    private Float axisMaximum;
    private IAxisValueFormatter valueFormatter;
    private final List<LimitLine> limitLines = new ArrayList<>();

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public boolean isDrawLabelsEnabled()
    {
        return drawLabels;
    }

    public void setDrawLabels(boolean drawLabels)
    {
        this.drawLabels = drawLabels;
    }

    public boolean isDrawGridLinesEnabled()
    {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean drawGridLines)
    {
        this.drawGridLines = drawGridLines;
    }

    public int getGridColor()
    {
        return gridColor;
    }

    public void setGridColor(int color)
    {
        gridColor = color;
    }

    public int getTextColor()
    {
        return textColor;
    }

    public float getTextSize()
    {
        return textSize;
    }

    /** The size is in dp. */
    public void setTextSize(float size)
    {
        textSize = Utils.convertDpToPixel(size);
    }

    public int getLabelCount()
    {
        return labelCount;
    }

    public boolean isForceLabelsEnabled()
    {
        return forceLabels;
    }

    /** With force, exactly count labels are spread evenly from the minimum to the maximum. */
    public void setLabelCount(int count, boolean force)
    {
        labelCount = count;
        forceLabels = force;
    }

    public float getGranularity()
    {
        return granularity;
    }

    public void setGranularity(float granularity)
    {
        this.granularity = granularity;
    }

    public boolean isGranularityEnabled()
    {
        return granularityEnabled;
    }

    public void setGranularityEnabled(boolean enabled)
    {
        granularityEnabled = enabled;
    }

    /** Null until set: the chart then takes the bound from its data. */
    public Float getAxisMinimum()
    {
        return axisMinimum;
    }

    public void setAxisMinimum(float min)
    {
        axisMinimum = min;
    }

    public Float getAxisMaximum()
    {
        return axisMaximum;
    }

    public void setAxisMaximum(float max)
    {
        axisMaximum = max;
    }

    public IAxisValueFormatter getValueFormatter()
    {
        if (valueFormatter == null)
        {
            DecimalFormat format = new DecimalFormat("###,###,##0.##");
            valueFormatter = (value, axis) -> format.format(value);
        }
        return valueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter formatter)
    {
        valueFormatter = formatter;
    }

    public List<LimitLine> getLimitLines()
    {
        return limitLines;
    }

    public void addLimitLine(LimitLine limitLine)
    {
        limitLines.add(limitLine);
    }

    public void removeAllLimitLines()
    {
        limitLines.clear();
    }
}

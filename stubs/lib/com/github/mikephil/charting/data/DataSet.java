// Stand-in for MPAndroidChart 3.0, written for this project: hands on to plain Android views.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T>
{
    private final List<T> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private boolean drawValues = true;
    private float valueTextSize = Utils.convertDpToPixel(17f);
    private IValueFormatter valueFormatter;
    private float xMin, xMax, yMin, yMax;

    public DataSet(List<T> entries, String label)
    {
        this.entries = entries;
        this.label = label;
        calcMinMax();
    }

    @Override
    public void calcMinMax()
    {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (T entry : entries)
        {
            xMin = Math.min(xMin, entry.getX());
            xMax = Math.max(xMax, entry.getX());
            yMin = Math.min(yMin, entry.getY());
            yMax = Math.max(yMax, entry.getY());
        }
    }

    @Override
    public int getEntryCount()
    {
        return entries.size();
    }

    @Override
    public T getEntryForIndex(int index)
    {
        return entries.get(index);
    }

    @Override
    public String getLabel()
    {
        return label;
    }

    @Override
    public int getColor()
    {
        return color;
    }

    public void setColor(int color)
    {
        this.color = color;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency()
    {
        return axisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency axisDependency)
    {
        this.axisDependency = axisDependency;
    }

    @Override
    public float getXMin()
    {
        return xMin;
    }

    @Override
    public float getXMax()
    {
        return xMax;
    }

    @Override
    public float getYMin()
    {
        return yMin;
    }

    @Override
    public float getYMax()
    {
        return yMax;
    }

    @Override
    public boolean isDrawValuesEnabled()
    {
        return drawValues;
    }

    public void setDrawValues(boolean drawValues)
    {
        this.drawValues = drawValues;
    }

    /** Entries carry no icons here, so there is nothing to turn on or off. */
    public void setDrawIcons(boolean drawIcons)
    {
    }

    @Override
    public float getValueTextSize()
    {
        return valueTextSize;
    }

    /** The size is in dp. */
    public void setValueTextSize(float size)
    {
        valueTextSize = Utils.convertDpToPixel(size);
    }

    @Override
    public IValueFormatter getValueFormatter()
    {
        if (valueFormatter == null)
        {
            DecimalFormat format = new DecimalFormat("###,###,##0.#");
            valueFormatter = (value, entry, dataSetIndex, viewPortHandler) -> format.format(value);
        }
        return valueFormatter;
    }

    @Override
    public void setValueFormatter(IValueFormatter formatter)
    {
        valueFormatter = formatter;
    }
}

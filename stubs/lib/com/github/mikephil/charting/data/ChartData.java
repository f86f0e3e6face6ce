// Stand-in for MPAndroidChart 3.0, written for this project: hands on to plain Android views.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>>
{
    protected List<T> dataSets;
    private float xMin, xMax, yMin, yMax;

    public ChartData()
    {
        this(new ArrayList<T>());
    }

    @SafeVarargs
    public ChartData(T... dataSets)
    {
        this(new ArrayList<>(Arrays.asList(dataSets)));
    }

    /** The list is kept, not copied: sets added to it later are drawn too. */
    public ChartData(List<T> dataSets)
    {
        this.dataSets = dataSets;
        notifyDataChanged();
    }

    public List<T> getDataSets()
    {
        return dataSets;
    }

    public int getDataSetCount()
    {
        return dataSets.size();
    }

    public void addDataSet(T dataSet)
    {
        dataSets.add(dataSet);
        notifyDataChanged();
    }

    /** Recomputes the bounds of every set and of the whole data, after entries were moved. */
    public void notifyDataChanged()
    {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (T set : dataSets)
        {
            set.calcMinMax();
            if (set.getEntryCount() == 0)
            {
                continue;
            }
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
            yMin = Math.min(yMin, set.getYMin());
            yMax = Math.max(yMax, set.getYMax());
        }
    }

    public T getMaxEntryCountSet()
    {
        T max = null;
        for (T set : dataSets)
        {
            if (max == null || set.getEntryCount() > max.getEntryCount())
            {
                max = set;
            }
        }
        return max;
    }

    public int getEntryCount()
    {
        int count = 0;
        for (T set : dataSets)
        {
            count += set.getEntryCount();
        }
        return count;
    }

    public void setValueFormatter(IValueFormatter formatter)
    {
        for (T set : dataSets)
        {
            set.setValueFormatter(formatter);
        }
    }

    public float getXMin()
    {
        return xMin;
    }

    public float getXMax()
    {
        return xMax;
    }

    public float getYMin()
    {
        return yMin;
    }

    public float getYMax()
    {
        return yMax;
    }
}

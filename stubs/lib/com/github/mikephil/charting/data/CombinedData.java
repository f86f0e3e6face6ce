// Stand-in for MPAndroidChart 3.0, written for this project: hands on to plain Android views.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** Bars and lines in one chart: its sets are the bar sets, then the line sets. */
public class CombinedData extends ChartData<IDataSet<? extends Entry>>
{
    private BarData barData;
    private LineData lineData;

    public CombinedData()
    {
        super();
    }

    public void setData(BarData data)
    {
        barData = data;
        collectDataSets();
    }

    public void setData(LineData data)
    {
        lineData = data;
        collectDataSets();
    }

    public BarData getBarData()
    {
        return barData;
    }

    public LineData getLineData()
    {
        return lineData;
    }

    private void collectDataSets()
    {
        dataSets.clear();
        if (barData != null)
        {
            dataSets.addAll(barData.getDataSets());
        }
        if (lineData != null)
        {
            dataSets.addAll(lineData.getDataSets());
        }
        notifyDataChanged();
    }
}

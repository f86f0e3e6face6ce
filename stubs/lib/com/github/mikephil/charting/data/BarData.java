// Stand-in for MPAndroidChart 3.0, written for this project: hands on to plain Android views.
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet>
{
    private float barWidth = 0.85f;

    public BarData()
    {
        super();
    }

    public BarData(BarDataSet... dataSets)
    {
        super(dataSets);
    }

    /** The width of one bar in x units. */
    public float getBarWidth()
    {
        return barWidth;
    }

    public void setBarWidth(float barWidth)
    {
        this.barWidth = barWidth;
    }
}

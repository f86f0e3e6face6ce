// Stand-in for MPAndroidChart 3.0, written for this project: hands on to plain Android views.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase
{
    public enum AxisDependency
    {
        LEFT, RIGHT
    }

    private final AxisDependency side;

    public YAxis(AxisDependency side)
    {
        this.side = side;
    }

    public AxisDependency getAxisDependency()
    {
        return side;
    }
}

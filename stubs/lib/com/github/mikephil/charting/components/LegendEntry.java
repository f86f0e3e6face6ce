// Stand-in for MPAndroidChart 3.0, written for this project: hands on to plain Android views.
package com.github.mikephil.charting.components;

public class LegendEntry
{
    public String label;
    public int formColor;

    public LegendEntry()
    {
    }
}

// Stand-in for MPAndroidChart 3.0, written for this project: hands on to plain Android views.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry>
{
    public BarDataSet(List<BarEntry> entries, String label)
    {
        super(entries, label);
    }
}

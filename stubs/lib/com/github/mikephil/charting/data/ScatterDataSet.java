// Stand-in for MPAndroidChart 3.0, written for this project: hands on to plain Android views.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class ScatterDataSet extends DataSet<Entry> implements IScatterDataSet
{
    private ScatterChart.ScatterShape scatterShape = ScatterChart.ScatterShape.SQUARE;
    private float scatterShapeSize = Utils.convertDpToPixel(15f);

    public ScatterDataSet(List<Entry> entries, String label)
    {
        super(entries, label);
    }

    @Override
    public ScatterChart.ScatterShape getScatterShape()
    {
        return scatterShape;
    }

    public void setScatterShape(ScatterChart.ScatterShape shape)
    {
        scatterShape = shape;
    }

    @Override
    public float getScatterShapeSize()
    {
        return scatterShapeSize;
    }

    /** The size is in dp. */
    public void setScatterShapeSize(float size)
    {
        scatterShapeSize = Utils.convertDpToPixel(size);
    }
}

// Stand-in for MPAndroidChart 3.0, written for this project: hands on to plain Android views.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet
{
    private float lineWidth = Utils.convertDpToPixel(1f);
    private boolean drawCircles = true;
    private float circleRadius = Utils.convertDpToPixel(4f);
    private int circleColor = Color.rgb(140, 234, 255);
    private DashPathEffect dashPathEffect;

    public LineDataSet(List<Entry> entries, String label)
    {
        super(entries, label);
    }

    @Override
    public float getLineWidth()
    {
        return lineWidth;
    }

    /** The width is in dp. */
    public void setLineWidth(float width)
    {
        lineWidth = Utils.convertDpToPixel(width);
    }

    @Override
    public boolean isDrawCirclesEnabled()
    {
        return drawCircles;
    }

    public void setDrawCircles(boolean drawCircles)
    {
        this.drawCircles = drawCircles;
    }

    @Override
    public float getCircleRadius()
    {
        return circleRadius;
    }

    /** The radius is in dp. */
    public void setCircleRadius(float radius)
    {
        circleRadius = Utils.convertDpToPixel(radius);
    }

    @Override
    public int getCircleColor()
    {
        return circleColor;
    }

    public void setCircleColor(int color)
    {
        circleColor = color;
    }

    @Override
    public DashPathEffect getDashPathEffect()
    {
        return dashPathEffect;
    }

    /** Lengths in pixels; the line is then drawn dashed. */
    public void enableDashedLine(float lineLength, float spaceLength, float phase)
    {
        dashPathEffect = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
    }
}

// Stand-in for MPAndroidChart 3.0, written for this project: hands on to plain Android views.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/** The colour key of the chart: one square and label per data set, or the custom entries. */
public class Legend
{
    public enum LegendHorizontalAlignment
    {
        LEFT, CENTER, RIGHT
    }

    public enum LegendVerticalAlignment
    {
        TOP, CENTER, BOTTOM
    }

    public enum LegendOrientation
    {
        HORIZONTAL, VERTICAL
    }

    private float textSize = Utils.convertDpToPixel(10f);
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private boolean drawInside;
    private List<LegendEntry> custom;

    public float getTextSize()
    {
        return textSize;
    }

    /** The size is in dp. */
    public void setTextSize(float size)
    {
        textSize = Utils.convertDpToPixel(size);
    }

    public LegendHorizontalAlignment getHorizontalAlignment()
    {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment)
    {
        horizontalAlignment = alignment;
    }

    public LegendVerticalAlignment getVerticalAlignment()
    {
        return verticalAlignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment)
    {
        verticalAlignment = alignment;
    }

    public LegendOrientation getOrientation()
    {
        return orientation;
    }

    public void setOrientation(LegendOrientation orientation)
    {
        this.orientation = orientation;
    }

    public boolean isDrawInsideEnabled()
    {
        return drawInside;
    }

    public void setDrawInside(boolean drawInside)
    {
        this.drawInside = drawInside;
    }

    /** Null unless set: the chart then builds the entries from its data sets. */
    public List<LegendEntry> getCustom()
    {
        return custom;
    }

    public void setCustom(List<LegendEntry> entries)
    {
        custom = entries;
    }
}

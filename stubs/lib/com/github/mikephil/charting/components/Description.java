// Stand-in for MPAndroidChart 3.0, written for this project: hands on to plain Android views.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

/** A line of text in the bottom right corner of the chart; empty draws nothing. */
public class Description
{
    private String text = "";
    private final float textSize = Utils.convertDpToPixel(8f);

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public float getTextSize()
    {
        return textSize;
    }
}

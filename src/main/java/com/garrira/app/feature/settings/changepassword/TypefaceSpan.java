/*
 * A text span that both measures and draws its range with the given Typeface and adds subpixel
 * positioning to the paint flags. Both update methods apply identical settings, so the measured
 * width matches the drawn text.
 */
package com.garrira.app.feature.settings.changepassword;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class TypefaceSpan extends MetricAffectingSpan
{

    private Typeface mTypeface;

    public TypefaceSpan(Typeface typeface)
    {
        this.mTypeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint textPaint)
    {
        textPaint.setTypeface(this.mTypeface);
        textPaint.setFlags(textPaint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint)
    {
        textPaint.setTypeface(this.mTypeface);
        textPaint.setFlags(textPaint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

}

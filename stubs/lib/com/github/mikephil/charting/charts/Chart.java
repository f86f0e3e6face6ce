// Stand-in for MPAndroidChart 3.0, written for this project: hands on to plain Android views.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain view that draws its data on the canvas: axes with their labels and grid lines, limit
 * lines, bars, lines and points, value labels, the legend and the description. All data is scaled
 * against the left axis. It takes no gestures: no highlighting and no zooming.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View
{
    private T data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * These four flags are only stored and read back here; in MPAndroidChart they switch touch
     * handling, tap and drag highlighting and scaling.
     */
    private boolean touchEnabled = true;
    private boolean highlightPerDragEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private boolean scaleEnabled = true;
    private float extraBottomOffset;
    private float phaseX = 1f;
    private float phaseY = 1f;
    private float xMin, xMax, yMin, yMax;

    public Chart(Context context)
    {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public T getData()
    {
        return data;
    }

    public void setData(T data)
    {
        this.data = data;
        if (data != null)
        {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public XAxis getXAxis()
    {
        return xAxis;
    }

    public YAxis getAxisLeft()
    {
        return axisLeft;
    }

    public YAxis getAxisRight()
    {
        return axisRight;
    }

    public Legend getLegend()
    {
        return legend;
    }

    public Description getDescription()
    {
        return description;
    }

    public boolean isTouchEnabled()
    {
        return touchEnabled;
    }

    public void setTouchEnabled(boolean enabled)
    {
        touchEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled()
    {
        return highlightPerDragEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled)
    {
        highlightPerDragEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled()
    {
        return highlightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled)
    {
        highlightPerTapEnabled = enabled;
    }

    public boolean isScaleEnabled()
    {
        return scaleEnabled;
    }

    public void setScaleEnabled(boolean enabled)
    {
        scaleEnabled = enabled;
    }

    /** Extra space below the chart, in dp. */
    public void setExtraBottomOffset(float offset)
    {
        extraBottomOffset = Utils.convertDpToPixel(offset);
    }

    /** Draws the data in from left to right over the given time. */
    public void animateX(int durationMillis)
    {
        animatePhase(durationMillis, true);
    }

    /** Grows the data up from the bottom over the given time. */
    public void animateY(int durationMillis)
    {
        animatePhase(durationMillis, false);
    }

    private void animatePhase(int durationMillis, boolean horizontal)
    {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            float phase = (float) animation.getAnimatedValue();
            if (horizontal)
            {
                phaseX = phase;
            }
            else
            {
                phaseY = phase;
            }
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (data == null)
        {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(Utils.convertDpToPixel(12f));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        calcRanges();
        List<LegendEntry> legendEntries = legendEntries();
        List<List<LegendEntry>> legendRows = legendRows(legendEntries);
        float legendHeight = legendRows.size() * lineHeight(legend.getTextSize());

        float left = getPaddingLeft() + dp(4);
        float top = getPaddingTop() + dp(8);
        float right = getWidth() - getPaddingRight() - dp(4);
        float bottom = getHeight() - getPaddingBottom() - extraBottomOffset - dp(4);
        float legendTop = (getHeight() - legendHeight) / 2f;
        if (!legend.isDrawInsideEnabled())
        {
            if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM)
            {
                bottom -= legendHeight;
                legendTop = bottom;
            }
            else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP)
            {
                legendTop = top;
                top += legendHeight;
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled())
        {
            float height = lineHeight(xAxis.getTextSize());
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM)
            {
                bottom -= height;
            }
            else
            {
                top += height;
            }
        }
        left += labelWidth(axisLeft);
        right -= labelWidth(axisRight);
        viewPortHandler.setContentRect(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
        RectF content = viewPortHandler.getContentRect();
        if (legend.isDrawInsideEnabled())
        {
            legendTop = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP
                    ? content.top : content.bottom - legendHeight;
        }

        drawYAxis(canvas, axisLeft, content.left, Paint.Align.RIGHT);
        drawYAxis(canvas, axisRight, content.right, Paint.Align.LEFT);
        drawXAxis(canvas);
        drawLimitLines(canvas, axisLeft);
        drawLimitLines(canvas, axisRight);

        canvas.save();
        canvas.clipRect(content);
        for (IDataSet<? extends Entry> set : data.getDataSets())
        {
            if (set instanceof BarDataSet)
            {
                drawBars(canvas, set);
            }
            else if (set instanceof ILineDataSet)
            {
                drawLine(canvas, (ILineDataSet) set);
            }
            else if (set instanceof IScatterDataSet)
            {
                drawScatter(canvas, (IScatterDataSet) set);
            }
        }
        canvas.restore();
        int index = 0;
        for (IDataSet<? extends Entry> set : data.getDataSets())
        {
            if (set.isDrawValuesEnabled())
            {
                drawValues(canvas, set, index);
            }
            index++;
        }

        drawLegend(canvas, legendRows, legendTop);
        if (description.getText() != null && !description.getText().isEmpty())
        {
            // The description is always black at the bottom-right corner; MPAndroidChart uses the
            // description's own text colour and any position set on it.
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(description.getTextSize());
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - dp(2),
                    getHeight() - getPaddingBottom() - dp(2), textPaint);
        }
    }

    private void calcRanges()
    {
        float half = barWidth() / 2f;
        boolean empty = data.getEntryCount() == 0;
        xMin = xAxis.getAxisMinimum() != null ? xAxis.getAxisMinimum() : empty ? 0f : data.getXMin() - half;
        xMax = xAxis.getAxisMaximum() != null ? xAxis.getAxisMaximum() : empty ? 1f : data.getXMax() + half;
        // The left axis runs from zero, or from the lowest value if that is below zero, up to
        // exactly the highest value; MPAndroidChart instead pads the data range by the axis's top
        // and bottom spacing, 10% each by default, and does not pull the minimum to zero.
        yMin = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : empty ? 0f : Math.min(0f, data.getYMin());
        yMax = axisLeft.getAxisMaximum() != null ? axisLeft.getAxisMaximum() : empty ? 1f : data.getYMax();
        if (xMax <= xMin)
        {
            xMax = xMin + 1f;
        }
        if (yMax <= yMin)
        {
            yMax = yMin + 1f;
        }
    }

    private float barWidth()
    {
        if (data instanceof BarData)
        {
            return ((BarData) data).getBarWidth();
        }
        if (data instanceof CombinedData && ((CombinedData) data).getBarData() != null)
        {
            return ((CombinedData) data).getBarData().getBarWidth();
        }
        return 0f;
    }

    private float px(float x)
    {
        RectF content = viewPortHandler.getContentRect();
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float py(float y)
    {
        RectF content = viewPortHandler.getContentRect();
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    /** Forced labels spread evenly over the range; otherwise round steps, whole granules if set. */
    private List<Float> axisValues(AxisBase axis, float min, float max)
    {
        List<Float> values = new ArrayList<>();
        int count = Math.max(axis.getLabelCount(), 1);
        if (axis.isForceLabelsEnabled())
        {
            for (int i = 0; i < Math.max(count, 2); i++)
            {
                values.add(min + i * (max - min) / (Math.max(count, 2) - 1));
            }
            return values;
        }
        float step = (max - min) / count;
        if (axis.isGranularityEnabled() && axis.getGranularity() > 0)
        {
            float granularity = axis.getGranularity();
            step = Math.max(granularity, granularity * (float) Math.floor(step / granularity));
        }
        else
        {
            float magnitude = (float) Math.pow(10, Math.floor(Math.log10(step)));
            float residual = step / magnitude;
            step = (residual <= 1 ? 1 : residual <= 2 ? 2 : residual <= 5 ? 5 : 10) * magnitude;
        }
        if (!(step > 0) || Float.isInfinite(step))
        {
            return values;
        }
        float first = (float) Math.ceil(min / step) * step;
        for (int i = 0; first + i * step <= max + step / 1000f && i < 1000; i++)
        {
            values.add(first + i * step);
        }
        return values;
    }

    private float labelWidth(YAxis axis)
    {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled())
        {
            return 0f;
        }
        textPaint.setTextSize(axis.getTextSize());
        float width = 0f;
        for (float value : axisValues(axis, yMin, yMax))
        {
            width = Math.max(width, textPaint.measureText(axis.getValueFormatter().getFormattedValue(value, axis)));
        }
        return width + dp(6);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, Paint.Align align)
    {
        if (!axis.isEnabled())
        {
            return;
        }
        RectF content = viewPortHandler.getContentRect();
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        paint.setStrokeWidth(dp(1));
        // The axis line is drawn in the grid colour at 1dp; MPAndroidChart has its own axis line
        // colour and width on each axis.
        paint.setColor(axis.getGridColor());
        canvas.drawLine(x, content.top, x, content.bottom, paint);
        textPaint.setTextSize(axis.getTextSize());
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextAlign(align);
        float labelX = align == Paint.Align.RIGHT ? x - dp(4) : x + dp(4);
        for (float value : axisValues(axis, yMin, yMax))
        {
            float y = py(value);
            if (axis.isDrawGridLinesEnabled())
            {
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axis.isDrawLabelsEnabled())
            {
                String label = axis.getValueFormatter().getFormattedValue(value, axis);
                canvas.drawText(label, labelX, y + textPaint.getTextSize() / 3f, textPaint);
            }
        }
    }

    private void drawXAxis(Canvas canvas)
    {
        if (!xAxis.isEnabled())
        {
            return;
        }
        RectF content = viewPortHandler.getContentRect();
        // Every position other than BOTTOM is drawn as top; MPAndroidChart also draws BOTH_SIDED,
        // TOP_INSIDE and BOTTOM_INSIDE in their own ways.
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float axisY = bottom ? content.bottom : content.top;
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        paint.setStrokeWidth(dp(1));
        paint.setColor(xAxis.getGridColor());
        canvas.drawLine(content.left, axisY, content.right, axisY, paint);
        textPaint.setTextSize(xAxis.getTextSize());
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float labelY = bottom ? content.bottom + dp(2) - metrics.ascent : content.top - dp(2) - metrics.descent;
        for (float value : axisValues(xAxis, xMin, xMax))
        {
            float x = px(value);
            if (xAxis.isDrawGridLinesEnabled())
            {
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled())
            {
                String label = xAxis.getValueFormatter().getFormattedValue(value, xAxis);
                if (label != null && !label.isEmpty())
                {
                    canvas.drawText(label, x, labelY, textPaint);
                }
            }
        }
    }

    private void drawLimitLines(Canvas canvas, YAxis axis)
    {
        RectF content = viewPortHandler.getContentRect();
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        for (LimitLine limitLine : axis.getLimitLines())
        {
            if (limitLine.getLimit() < yMin || limitLine.getLimit() > yMax)
            {
                continue;
            }
            // Only the line is drawn; the limit line's label and dashed style, which
            // MPAndroidChart draws, are ignored here.
            paint.setColor(limitLine.getLineColor());
            paint.setStrokeWidth(limitLine.getLineWidth());
            float y = py(limitLine.getLimit());
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
    }

    private boolean shown(Entry entry)
    {
        return entry.getX() <= xMin + (xMax - xMin) * phaseX;
    }

    private float animatedY(Entry entry)
    {
        return entry.getY() * phaseY;
    }

    private void drawBars(Canvas canvas, IDataSet<? extends Entry> set)
    {
        float half = barWidth() / 2f;
        float base = Math.max(yMin, Math.min(0f, yMax));
        paint.setStyle(Paint.Style.FILL);
        // Every bar of the set takes the set's first colour; MPAndroidChart colours each entry by
        // its own index in the set's colour list.
        paint.setColor(set.getColor());
        for (int i = 0; i < set.getEntryCount(); i++)
        {
            Entry entry = set.getEntryForIndex(i);
            if (!shown(entry))
            {
                continue;
            }
            float top = py(animatedY(entry));
            float bottom = py(base);
            canvas.drawRect(px(entry.getX() - half), Math.min(top, bottom), px(entry.getX() + half),
                    Math.max(top, bottom), paint);
        }
    }

    private void drawLine(Canvas canvas, ILineDataSet set)
    {
        Path path = new Path();
        boolean started = false;
        for (int i = 0; i < set.getEntryCount(); i++)
        {
            Entry entry = set.getEntryForIndex(i);
            if (!shown(entry))
            {
                continue;
            }
            if (started)
            {
                path.lineTo(px(entry.getX()), py(animatedY(entry)));
            }
            else
            {
                path.moveTo(px(entry.getX()), py(animatedY(entry)));
                started = true;
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth());
        paint.setPathEffect(set.getDashPathEffect());
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
        if (set.isDrawCirclesEnabled())
        {
            // Circles are drawn solid; MPAndroidChart by default draws each with a hole in the
            // set's hole colour.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            for (int i = 0; i < set.getEntryCount(); i++)
            {
                Entry entry = set.getEntryForIndex(i);
                if (shown(entry))
                {
                    canvas.drawCircle(px(entry.getX()), py(animatedY(entry)), set.getCircleRadius(), paint);
                }
            }
        }
    }

    private void drawScatter(Canvas canvas, IScatterDataSet set)
    {
        float half = set.getScatterShapeSize() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getColor());
        for (int i = 0; i < set.getEntryCount(); i++)
        {
            Entry entry = set.getEntryForIndex(i);
            if (!shown(entry))
            {
                continue;
            }
            float x = px(entry.getX());
            float y = py(animatedY(entry));
            // Only CIRCLE is honoured; every other shape, such as TRIANGLE or CROSS, which
            // MPAndroidChart draws as such, becomes a square here.
            if (set.getScatterShape() == ScatterChart.ScatterShape.CIRCLE)
            {
                canvas.drawCircle(x, y, half, paint);
            }
            else
            {
                canvas.drawRect(x - half, y - half, x + half, y + half, paint);
            }
        }
    }

    private void drawValues(Canvas canvas, IDataSet<? extends Entry> set, int index)
    {
        textPaint.setTextSize(set.getValueTextSize());
        // Values are always dark grey; MPAndroidChart takes the value text colour from the data
        // set.
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++)
        {
            Entry entry = set.getEntryForIndex(i);
            if (!shown(entry) || entry.getX() < xMin || entry.getX() > xMax)
            {
                continue;
            }
            String text = set.getValueFormatter().getFormattedValue(entry.getY(), entry, index, viewPortHandler);
            if (text != null && !text.isEmpty())
            {
                canvas.drawText(text, px(entry.getX()), py(animatedY(entry)) - dp(4), textPaint);
            }
        }
    }

    private List<LegendEntry> legendEntries()
    {
        if (legend.getCustom() != null)
        {
            return legend.getCustom();
        }
        List<LegendEntry> entries = new ArrayList<>();
        for (IDataSet<? extends Entry> set : data.getDataSets())
        {
            if (set.getLabel() != null && !set.getLabel().isEmpty())
            {
                LegendEntry entry = new LegendEntry();
                entry.label = set.getLabel();
                // Each labelled set gives one entry in its first colour; MPAndroidChart lists a
                // form for every colour of a multi-colour set.
                entry.formColor = set.getColor();
                entries.add(entry);
            }
        }
        return entries;
    }

    private float legendEntryWidth(LegendEntry entry)
    {
        return legend.getTextSize() + dp(4) + textPaint.measureText(entry.label == null ? "" : entry.label);
    }

    /** One entry a row when vertical; otherwise as many as fit the width. */
    private List<List<LegendEntry>> legendRows(List<LegendEntry> entries)
    {
        textPaint.setTextSize(legend.getTextSize());
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        List<List<LegendEntry>> rows = new ArrayList<>();
        float rowWidth = 0f;
        for (LegendEntry entry : entries)
        {
            float width = legendEntryWidth(entry) + dp(12);
            if (rows.isEmpty() || legend.getOrientation() == Legend.LegendOrientation.VERTICAL
                    || rowWidth + width > available)
            {
                rows.add(new ArrayList<LegendEntry>());
                rowWidth = 0f;
            }
            rows.get(rows.size() - 1).add(entry);
            rowWidth += width;
        }
        return rows;
    }

    private void drawLegend(Canvas canvas, List<List<LegendEntry>> rows, float top)
    {
        float lineHeight = lineHeight(legend.getTextSize());
        float formSize = legend.getTextSize() * 0.8f;
        textPaint.setTextSize(legend.getTextSize());
        // Legend text is always black and forms are always squares of 0.8 times the text size;
        // MPAndroidChart uses the legend's text colour and the form shape and size set on the
        // legend or its entries.
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (List<LegendEntry> row : rows)
        {
            float rowWidth = -dp(12);
            for (LegendEntry entry : row)
            {
                rowWidth += legendEntryWidth(entry) + dp(12);
            }
            float x;
            if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER)
            {
                x = (getWidth() - rowWidth) / 2f;
            }
            else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT)
            {
                x = getWidth() - getPaddingRight() - rowWidth;
            }
            else
            {
                x = getPaddingLeft();
            }
            float centerY = top + lineHeight / 2f;
            for (LegendEntry entry : row)
            {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(entry.formColor);
                canvas.drawRect(x, centerY - formSize / 2f, x + formSize, centerY + formSize / 2f, paint);
                canvas.drawText(entry.label == null ? "" : entry.label, x + legend.getTextSize() + dp(4),
                        centerY + legend.getTextSize() / 3f, textPaint);
                x += legendEntryWidth(entry) + dp(12);
            }
            top += lineHeight;
        }
    }

    private float lineHeight(float textSize)
    {
        return textSize * 1.6f;
    }

    private float dp(float value)
    {
        return Utils.convertDpToPixel(value);
    }
}

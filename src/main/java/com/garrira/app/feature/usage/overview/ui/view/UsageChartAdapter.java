/*
 * Configures a CombinedChart for the usage screen and keeps it in step with the data. setupChart
 * runs once for fixed styling: no touch, zoom or highlight, a centred legend below the chart, a
 * left axis starting at 0 with whole steps, and no right axis. For each period, the view then
 * calls getXAxisLabels and setXAxisLabels, uses setPrescribedLines to replace the limit lines, and
 * calls scaleYAxis. The two colours are read from resources once, at construction.
 */
package com.garrira.app.feature.usage.overview.ui.view;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.garrira.R;
import com.garrira.app.feature.usage.overview.domain.GraphHelper;
import com.garrira.app.injection.ApplicationContext;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Lays out the usage chart: its axes and legend, the x axis labels of each usage mode (0 day, 1
 * week, 2 month, 3 year), the prescribed lines and the scale of the y axis.
 */
public class UsageChartAdapter {

    /**
     * Alpha 75 of 255 leaves the grid about 29% opaque.
     */
    private final int gridColor;
    private final int prescribedLineColor;

    @Inject
    public UsageChartAdapter(@ApplicationContext Context context) {
        this.gridColor = ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.disabledGrey), 75);
        this.prescribedLineColor = ContextCompat.getColor(context, R.color.PrimaryAccent);
    }

    public void setupChart(CombinedChart chart) {
        // An empty description text keeps the chart's default description label from showing.
        chart.getDescription().setText("");
        chart.setTouchEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        chart.setHighlightPerDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setExtraBottomOffset(4);

        Legend legend = chart.getLegend();
        legend.setTextSize(12f);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextSize(12f);
        leftAxis.setGridColor(gridColor);
        // Counts are whole numbers, so a granularity of 1 stops the axis labelling fractional
        // steps between them.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setGranularity(1f);
        leftAxis.setGranularityEnabled(true);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(12f);
        // One x step is one bar, so labels never fall between bars.
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
    }

    /**
     * One label for each x axis date: the hour for a day, the weekday for a week, the day of the
     * month for a month and the month for a year.
     */
    public List<String> getXAxisLabels(List<DateTime> dateTimes, int usageMode) {
        DateTimeFormatter formatter;
        // Labels use the default locale, for example "3PM" for a day, "5 Mar" for a month, "Mar"
        // for a year and "Mon" for a week. Mode 1 and any unknown mode get the weekday pattern.
        switch (usageMode) {
            case 0:
                formatter = DateTimeFormat.forPattern("ha");
                break;
            case 2:
                formatter = DateTimeFormat.forPattern("d MMM");
                break;
            case 3:
                formatter = DateTimeFormat.forPattern("MMM");
                break;
            default:
                formatter = DateTimeFormat.forPattern("EEE");
                break;
        }
        // Gives one label per date, in input order; an empty list gives no labels.
        List<String> labels = new ArrayList<>();
        for (DateTime dateTime : dateTimes) {
            labels.add(formatter.print(dateTime));
        }
        return labels;
    }

    /**
     * The bars of a day are hours, of a week and a month days, of a year months.
     */
    public int getGraphTitle(int usageMode) {
        // Modes 1 and 2, and any unknown mode, use the days title.
        switch (usageMode) {
            case 0:
                return R.string.usage_graph_title_hours;
            case 3:
                return R.string.usage_graph_title_months;
            default:
                return R.string.usage_graph_title_days;
        }
    }

    /**
     * The day's labels run from the first hour to the end of the last one; the other modes have
     * one label for each bar, and the axis closes one bar after the last label.
     */
    public void setXAxisLabels(CombinedChart chart, int labelCount, int usageMode) {
        // For example, a day with 24 labels gives a maximum of 23 and 24 labels at 0 to 23. A week
        // with 7 labels gives a maximum of 7 and 8 labels at 0 to 7.
        float xMax = usageMode == 0 ? labelCount - 1 : labelCount;
        XAxis xAxis = chart.getXAxis();
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(xMax);
        // Forcing the count spreads the labels evenly, one per whole x value.
        xAxis.setLabelCount((int) xMax + 1, true);
    }

    public void setPrescribedLines(CombinedChart chart, List<LimitLine> limitLines) {
        YAxis leftAxis = chart.getAxisLeft();
        // Clearing first keeps repeated calls from stacking old lines, and an empty list removes
        // them all.
        leftAxis.removeAllLimitLines();
        for (LimitLine limitLine : limitLines) {
            // The colour and width are written onto the caller's LimitLine objects themselves.
            limitLine.setLineColor(prescribedLineColor);
            limitLine.setLineWidth(1f);
            leftAxis.addLimitLine(limitLine);
        }
    }

    /**
     * Keys as GraphHelper.finalYScale gives them: 0 the axis maximum, 1 the step, 2 the number of
     * labels.
     */
    public void scaleYAxis(CombinedChart chart, HashMap<Integer, Integer> scalingValues) {
        YAxis leftAxis = chart.getAxisLeft();
        // A missing key unboxes null and throws a NullPointerException.
        int maximum = scalingValues.get(0);
        int step = scalingValues.get(1);
        int labels = scalingValues.get(2);
        // An axis of 0 still shows one step, so an empty chart has a scale.
        int axisMaximum = Math.max(maximum, step);
        leftAxis.setAxisMinimum(0f);
        // For example, maximum 0 and step 5 give an axis of 5, while maximum 7 and step 2 keep 7.
        leftAxis.setAxisMaximum(axisMaximum);
        leftAxis.setGranularity(step);
        // The extra label is the 0 at the bottom. For example, 4 labels give 5 marks, and 0 labels
        // still give 2.
        leftAxis.setLabelCount(Math.max(labels, 1) + 1, true);
        // Bars are cut at the top of the axis; those that reach it are labelled with their real
        // value.
        if (chart.getData() != null) {
            // Before any data is set there is nothing to format, so this call has to come after
            // setData to take effect.
            chart.getData().setValueFormatter(new GraphHelper.OverScaleValueFormatter(axisMaximum));
        }
        // Axis changes don't redraw on their own; invalidate forces the redraw.
        chart.invalidate();
    }
}

/*
 * Static helpers that turn usage data into chart pieces for the usage overview: a stepped, dashed
 * line of prescribed daily doses across a date range, a rounded Y-axis scale, axis and value label
 * formatters, and randomly filled daily usage. composeMedicationLineDataSet walks the range one
 * day at a time for each prescription and is what the monthly presenter draws its line with.
 * finalYScale hands its three numbers back in a small map keyed 0 to 2. The formatter classes keep
 * their settings from construction and are asked for one label at a time.
 */
package com.garrira.app.feature.usage.overview.domain;

import org.joda.time.DateTime;
import org.joda.time.Days;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import org.joda.time.base.BaseDateTime;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.garrira.app.common.data.Util;
import com.garrira.app.feature.prescription.common.data.model.PrescribedDosesDataModel;
import com.garrira.app.feature.prescription.common.data.model.PrescriptionDataModel;
import com.garrira.app.feature.usage.common.domain.model.DailyUsage;
import com.garrira.app.feature.usage.common.domain.model.Usage;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GraphHelper {

    /**
     * Builds a single LineDataSet for all prescriptions together; each prescription is walked over
     * the whole day range but only adds points on its own days.
     */
    public static LineDataSet composeMedicationLineDataSet(long startDate,
            long endDate, List<PrescriptionDataModel> prescriptions) {
        ArrayList<Entry> medicationEntries = new ArrayList<>();
        String medicationName = "", medicationColor = "#000000";
        long startDate_x_axis;
        long endDate_x_axis;
        long currentDate;

        for (PrescriptionDataModel prescription : prescriptions) {
            // Height of this prescription's line: the sum of all its prescribed doses, or 0 when
            // it has none.
            int total = 0;

            if (prescription.hasPrescribedDoses()) {
                for (PrescribedDosesDataModel prescribedDose : prescription.prescribedDoses()) {
                    total += prescribedDose.prescribedDoses();
                }
            }

            // Last point left by earlier prescriptions, read once before this prescription's days
            // are walked; it is what the line drops to zero from across a gap.
            Entry previousEntry = null;
            if (medicationEntries.size() > 0) {
                previousEntry = medicationEntries.get(medicationEntries.size() - 1);
            }
            // Prescription bounds converted through Util before they are compared with the loop's
            // day values; days from the start up to but not including the end are drawn.
            startDate_x_axis = Util.getStartDateFromUtcMillis(prescription.startDate().getTime()).getTime();
            endDate_x_axis = Util.getStartDateFromUtcMillis(prescription.endDate().getTime()).getTime();

            // Each pass moves i to the start of the day after currentDate and adds one to x, so x
            // is the day index from startDate: a 30-day range gives x from 0 to 29.
            for (long i = startDate, x = 0; i < endDate; i = Util
                    .getStartDateTimeFromMillis(currentDate)
                    .withTimeAtStartOfDay()
                    .plusDays(1).getMillis(), x++) {
                currentDate = i;

                //only draw lines between prescription days
                if (currentDate >= startDate_x_axis && currentDate < endDate_x_axis) {
                    if (x > 0) {
                        //draw a line to mark the beginning of medication
                        if (previousEntry != null && currentDate == startDate_x_axis
                                && previousEntry.getX() < x) {
                            medicationEntries
                                    .add(new Entry(previousEntry.getX(), 0));
                            medicationEntries.add(new Entry(x, 0));
                        }

                        medicationEntries.add(new Entry(x, total));
                    } else {
                        medicationEntries.add(new Entry(0, total));
                    }

                    // Second point of the day closes a flat step one unit wide, which makes the
                    // line stepped rather than sloped.
                    medicationEntries.add(new Entry(x + 1, total));
                }

                // Overwritten on every day pass, so the last prescription in the list supplies the
                // set's name and colour; with no prescriptions they stay empty and black.
                medicationColor = "#" + prescription.medicationColor();
                medicationName = prescription.medicationName();
            }
        }

        LineDataSet lineDataSet = new LineDataSet(medicationEntries, medicationName);
        lineDataSet.setColor(Color.parseColor(medicationColor));
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet.setCircleColor(0);

        lineDataSet.setCircleRadius(1f);
        lineDataSet.setLineWidth(2f);
        lineDataSet.setValueTextSize(14f);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.enableDashedLine(10f, 10f, 3f);
        return lineDataSet;
    }

    // keys: 0 = axis maximum, 1 = step between labels, 2 = number of labels
    public static HashMap<Integer, Integer> finalYScale(float maxRecordedValue){
        // Picks a step so that about eight labels cover the maximum: up to 8 one label per unit,
        // up to 16 a step of 2, above 16 the smallest whole step that fits in eight labels.
        int yLabels = 8;
        int growth = 1;

        if (maxRecordedValue <= 8) {
            growth = 1;
            // Example: 5.4 gives step 1, 5 labels and, after the int cast, maximum 5.
            yLabels = Math.round(maxRecordedValue);
        } else if (maxRecordedValue > 8 && maxRecordedValue <= 16) {
            growth = 2;
            // Adds the remainder so an odd whole maximum becomes even: 11 becomes 12, giving 6
            // labels of step 2.
            maxRecordedValue += maxRecordedValue % growth;
            yLabels = Math.round(maxRecordedValue / growth);
        } else if (maxRecordedValue > 16) {
            // Example: 30 gives step ceil(3.75) = 4 and maximum 4 × 8 = 32.
            growth = (int) Math.ceil(maxRecordedValue / yLabels);
            maxRecordedValue = (growth) * yLabels;
        }

        HashMap<Integer, Integer> yAxisScaleData = new HashMap<Integer, Integer>();

        yAxisScaleData.put(0, (int) maxRecordedValue);
        yAxisScaleData.put(1, growth);
        yAxisScaleData.put(2, yLabels);

        return yAxisScaleData;
    }

    /**
     * Shows the label whose index equals a whole, non-negative axis position; 2.0 shows labels[2],
     * while 2.5, -1 or a position past the list end show nothing.
     */
    public static class RoundedValueFormatter implements IAxisValueFormatter {
        private final List<String> labels;

        public RoundedValueFormatter(List<String> labels) {
            this.labels = labels;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            int intVal = (int) Math.floor(value);

            if(!(intVal == value) || intVal < 0) return "";

            if(intVal < labels.size())
                return labels.get(intVal);

            return "";
        }
    }

    /**
     * Formats values as whole numbers with thousands grouping, e.g. 1234.6 as 1,235. For bar
     * entries, unless drawWholeStack is set, the text comes from the entry's attached data instead
     * of the drawn value and only appears when it reaches mThreadHold.
     */
    public static class OverScaleValueFormatter implements IValueFormatter {
        private DecimalFormat mFormat;
        private float mThreadHold;
        private boolean mDrawWholeStack;

        public OverScaleValueFormatter() {
            this(0);
        }

        public OverScaleValueFormatter(float threadHold) {
            this(false, threadHold);
        }

        public OverScaleValueFormatter(boolean drawWholeStack, float threadHold) {
            mFormat = new DecimalFormat("###,###,###,##0");
            mDrawWholeStack = drawWholeStack;
            mThreadHold = threadHold;
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

            if(mDrawWholeStack || !(entry instanceof BarEntry)) {
                return mFormat.format(value);

            } else {
                BarEntry barEntry = (BarEntry) entry;
                // A Float is rounded to the nearest int; any other object is cast and must be an
                // Integer. Example with threshold 1: data 0.4f rounds to 0 and shows nothing, data
                // 3 shows 3.
                Object obj = barEntry.getData();
                if(obj != null) {
                    int thisValue;
                    if (obj instanceof Float)
                        thisValue = java.lang.Math.round((float)obj);
                    else thisValue = (int)obj;
                    if (thisValue >= mThreadHold) {
                        return mFormat.format(thisValue);
                    }
                }
                return "";
            }
        }
    }

    /**
     * Appends one DailyUsage per whole day from startDate to endDate to the caller's list, each
     * with 0 to 3 AM and 0 to 3 PM doses, and sums them into the total; a 7-day span adds 7
     * entries with a total from 0 to 42.
     */
    public static Usage randomUsageData(List<DailyUsage> usageByDay,
            long startDate,
            long endDate) {

        Usage usage = new Usage();
        usage.setUsageByDay(usageByDay);
        BaseDateTime startDateTime = new DateTime(startDate);
        BaseDateTime endDateTime = new DateTime(endDate);
        usage.setStartDate(startDateTime.getMillis());
        usage.setEndDate(endDateTime.getMillis());

        int totalUsage = 0;

        // Joda counts complete days only, so an end 36 hours after the start yields a single
        // entry.
        int usageInterval = Days.daysBetween(new DateTime(startDateTime),
                new DateTime(endDateTime)).getDays();

        for (int i = 0; i < usageInterval; i++) {
            DailyUsage dailyUsage = new DailyUsage();
            dailyUsage.setDate(new DateTime(startDateTime)
                    .plusDays(i).getMillis());
            int amDoses = randomWithRange(0, 3);
            int pmDoses = randomWithRange(0, 3);
            dailyUsage.setAmDoses(amDoses);
            dailyUsage.setPmDoses(pmDoses);
            int dailyDoses = amDoses + pmDoses;
            dailyUsage.setTotalDoses(dailyDoses);
            usageByDay.add(dailyUsage);
            totalUsage += dailyDoses;
        }

        usage.setTotalUsage(totalUsage);

        return usage;
    }

    /**
     * Inclusive at both ends: Math.random() lies in [0,1), so for (0,3) range is 4 and the
     * truncated product is 0 to 3.
     */
    public static int randomWithRange(int min, int max) {
        int range = (max - min) + 1;
        return (int) (Math.random() * range) + min;
    }
}

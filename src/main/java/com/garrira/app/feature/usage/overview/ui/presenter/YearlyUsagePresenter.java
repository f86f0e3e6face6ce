/*
 * Presents medication usage for one calendar year held as currentYear, which attachView sets to
 * the current year and paging moves by one. Start and end run from January 1 of that year to
 * January 1 of the next, and the month map, twelve x-axis labels, query range and header label all
 * come from them. setMedicationUsage turns monthly usage rows into average doses per counted day.
 * drawLineChartData builds a dashed line of average prescribed daily doses, drawn as one flat step
 * per month.
 */
package com.garrira.app.feature.usage.overview.ui.presenter;

import org.joda.time.DateTime;
import org.joda.time.Days;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import org.joda.time.base.AbstractInstant;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.Util;
import com.garrira.app.feature.medication.common.data.model.MedicationUsage;
import com.garrira.app.feature.medication.common.data.model.MedicationUsageByTime;
import com.garrira.app.feature.prescription.common.data.model.PrescribedDosesDataModel;
import com.garrira.app.feature.prescription.common.data.model.PrescriptionDataModel;
import com.garrira.app.feature.usage.overview.ui.presenter.contract.UsageMvpView;
import com.garrira.app.feature.usage.overview.ui.presenter.contract.UsagePresenter;

import org.joda.time.format.DateTimeFormat;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import rx.Observable;

public class YearlyUsagePresenter extends UsagePresenter {

    private final DataManager dataManager;

    @Inject
    public YearlyUsagePresenter(DataManager dataManager) {
        super(dataManager);
        this.dataManager = dataManager;
    }

    /**
     * Makes exactly twelve zero entries, keyed by the start of each month of the shown year.
     */
    private HashMap<Long, Float> generateYearlyUsage() {
        HashMap<Long, Float> usage = new HashMap<>();

        for (int i = 0; i < 12; i++) {
            long timeInMillis = getStartDate().plusMonths(i).getMillis();
            usage.put(timeInMillis, 0.0f);
        }
        return usage;
    }

    @Override
    public LineDataSet drawLineChartData(long startTimeStamp, long endTimeStamp, List<PrescriptionDataModel> prescriptions) {
        // Entries come in pairs at x = month index and index + 1 with the same y, which draws each
        // month as a flat step one unit wide.
        List<Entry> values = new ArrayList<>();
        DateTime startDate = Util.getStartDateTimeFromMillis(startTimeStamp);
        int count = 0;
        // Gap tracker: -1 before any month with data, 0 right after a month with data, and
        // otherwise the index of the first empty month since then.
        int startIndex = -1;
        String color = "#000000";
        String label = "";
        while (startDate.getMillis() < endTimeStamp) {
            float total = 0;
            int d = 0;
            for (PrescriptionDataModel prescription : prescriptions) {
                // Color and label are set before the overlap test, so the line uses those of the
                // last prescription in the list; with no prescriptions it stays black with an
                // empty label.
                color = "#" + prescription.medicationColor();
                label = prescription.medicationName();
                DateTime pStartDate = Util.getStartDateTimeFromUtcMillis(prescription.startDate().getTime());
                DateTime pEndDate = Util.getStartDateTimeFromUtcMillis(prescription.endDate().getTime());

                // skip prescriptions that do not overlap with the current month
                if (startDate.isAfter(pEndDate)
                        || (startDate.plusDays(startDate.dayOfMonth().getMaximumValue()).isBefore(pStartDate))) {
                    continue;
                }
                float prescribedDoses = 0;
                if (prescription.hasPrescribedDoses()) {
                    for (PrescribedDosesDataModel prescribedDose : prescription
                            .prescribedDoses()) {
                        prescribedDoses += prescribedDose.prescribedDoses();
                    }
                }
                DateTime firstDate = (startDate.isAfter(pStartDate)) ? startDate :
                        pStartDate;
                // Month start plus the month's length in days gives the first day of the next
                // month when the walk starts on a month's first day, e.g. January 1 plus 31 is
                // February 1.
                DateTime endDate = startDate.plusDays(startDate.dayOfMonth().getMaximumValue());
                DateTime lastDate =
                        (endDate.isAfter(pEndDate)) ? pEndDate : endDate;

                // Counts the days where the prescription and the month overlap. d adds these up
                // over all prescriptions and total adds daily doses times days, so total / d is a
                // day-weighted average. Example: 2 daily doses over all 30 days of April gives
                // total 60, d 30 and a y of 2.
                Days days1 = Days.daysBetween(firstDate, lastDate);

                d += days1.getDays();
                total += (prescribedDoses + 0) * days1.getDays();
            }

            if (total > 0) {
                // fill the months without data since the last gap with zero values
                if (startIndex > 0 && startIndex < count) {
                    // Each empty month from startIndex up to the current one gets a zero step, so
                    // a gap between two prescribed periods drops to zero; empty months before the
                    // first data or after the last get no entries.
                    float lastYValue = startIndex;
                    for (int i = startIndex; i < count; i++) {
                        values.add(new Entry(lastYValue++, 0));
                        values.add(new Entry(lastYValue, 0));
                    }
                }
                float yValue = (float) total / d;
                values.add(new Entry(count, yValue));
                values.add(new Entry(count + 1, yValue));
                startIndex = 0;
            } else if (startIndex == 0) {
                // Only the first empty month after data is recorded; later empty months leave
                // startIndex unchanged until data returns.
                startIndex = count;
            }
            startDate = startDate.plusMonths(1);
            count++;
        }
        LineDataSet set1;
        set1 = new LineDataSet(values, label);
        // Color.parseColor throws IllegalArgumentException if the medication color does not form a
        // hex string it accepts.
        set1.setColor(Color.parseColor(color));
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setCircleColor(0);
        set1.setCircleRadius(1f);
        set1.setLineWidth(2.0f);
        set1.setValueTextSize(14.0f);
        set1.setDrawValues(false);
        set1.setDrawCircles(false);
        set1.enableDashedLine(10f, 10f, 3f);
        return set1;
    }

    @Override
    public long getDateTimeOfBarChartData(DateTime monthStartDate, int index) {
        // Adds a month offset to the given month start: index 11 from January 1 lands on December
        // 1.
        return monthStartDate.plusMonths(index).getMillis();
    }

    @Override
    public String getLabel() {
        org.joda.time.format.DateTimeFormatter sameMonthFormatter = DateTimeFormat.shortDate();
        DateTime startDate = getStartDate();
        DateTime endDate = getEndDate();
        String label = sameMonthFormatter.print(startDate) + " - "
                + sameMonthFormatter.print(endDate.plusDays(-1));
        return label;
    }

    @Override
    public Observable<List<MedicationUsageByTime>> getMedicationUsageByTime(long startTimeStamp,
                                                                            long endTimeStamp) {
        // Monthly rows are requested for the whole shown year, from January 1 up to the next
        // January 1.
        return dataManager.getMedicationUsageByMonth((getStartDate()
                .getMillis()), getEndDate().getMillis());
    }

    @Override
    public List<DateTime> getXAxisDateTimeLabels() {
        List<DateTime> labels = new ArrayList<>();
        for (int day = 0; day < 12; day++) {
            labels.add(getStartDate().plusMonths(day));
        }
        return labels;
    }

    @Override
    public boolean isNextButtonEnabled(DateTime endDate) {
        DateTime startDate = new DateTime();

        // Moving forward is allowed only while the shown year is before the current calendar year,
        // so the current year is the last one reachable.
        return currentYear < startDate.getYear();// no future data
    }

    @Override
    public void setMedicationUsage(List<PrescriptionDataModel> prescriptions, List<MedicationUsageByTime>
            usages, HashMap<Integer, MedicationUsage> usageMap) {
        DateTime startDate;
        float total = 0;
        int count = 0;
        long comparedTime = 0;
        int comparedMedicationId = 0;
        // Turns each monthly usage row into an average of doses per counted day. The running sums
        // reset whenever the month timestamp or medication changes, so rows of the same month and
        // medication must be adjacent to add up.
        for (MedicationUsageByTime medicationUsage : usages) {
            // The medication id must be a key in usageMap, since its entry is written without a
            // null check.
            MedicationUsage usageDays =
                    usageMap.get(medicationUsage
                            .medicationId
                                    ());
            startDate =
                    Util.getStartDateTimeFromMillis(medicationUsage
                            .timeStamp());
            for (PrescriptionDataModel prescription : prescriptions) {
                if (medicationUsage.prescriptionId().equals(prescription.prescriptionId())) {

                    DateTime pStartDate = Util.getStartDateTimeFromUtcMillis(prescription.startDate().getTime());
                    DateTime pEndDate = Util.getStartDateTimeFromUtcMillis(prescription.endDate().getTime());

                    if (startDate.isAfter(pEndDate) ||
                            startDate.plusDays(startDate.dayOfMonth().getMaximumValue())
                                    .isBefore(pStartDate)) {
                        continue;
                    }

                    DateTime firstDate = (startDate.isAfter(pStartDate)) ? startDate :
                            pStartDate;
                    // the counted days end at today, the prescription end or the next month, whichever comes first
                    AbstractInstant today = Util.getEndDateTimeOfToday();
                    AbstractInstant lastDate = (today.isAfter(pEndDate)) ? pEndDate : today;
                    if (today.isAfter(startDate.plusMonths(1))) today = startDate.plusMonths(1);
                    if (!today.isAfter(lastDate)) lastDate = today;

                    // Example: a prescription covering all of a past 30-day month gives 30 days
                    // here, and 45 doses in that row then average 1.5.
                    Days days1 = Days.daysBetween(firstDate, lastDate);

                    if (comparedTime != startDate.getMillis()
                            || medicationUsage.medicationId() != comparedMedicationId) {
                        comparedTime = startDate.getMillis();
                        comparedMedicationId = medicationUsage.medicationId();
                        total = 0;
                        count = 0;
                    }

                    count += days1.getDays();
                    total += medicationUsage.doses();
                }
            }

            // The average uses the running sums, so when one month and medication has several
            // rows, each later row overwrites the month with the average of all rows so far.
            float average = 0;
            if ((count) > 0) {
                average = (total) / (count);
            }
            // Small positive averages are raised to 0.1 so real usage stays visible; 2 doses over
            // 30 days, about 0.067, becomes 0.1.
            if (average < 0.1f && total > 0 && (count) > 0)
                average = 0.1f;
            usageDays.getUsage().put(startDate.getMillis(), average);

        }
    }

    @Override
    public void attachView(UsageMvpView mvpView) {
        super.attachView(mvpView);
        // Reattaching, as a mode switch does, always returns to the current year.
        currentYear = new DateTime().getYear();
    }

    @Override
    public DateTime getEndDate() {
        return Util.getStartDateTimeOfMonth(currentYear + 1, 1);
    }

    @Override
    public DateTime getStartDate() {
        return Util.getStartDateTimeOfMonth(currentYear, 1);
    }

    @Override
    public int getUsageMode() {
        return 3;
    }

    @Override
    public IAxisValueFormatter getValueFormatter(List<String> xAxisLabels) {
        return new YearlyValueFormatter(xAxisLabels);
    }

    @Override
    public HashMap<Long, Float> initUsageData() {
        return generateYearlyUsage();
    }

    /**
     * Year being shown; it is 0 until attachView sets it.
     */
    private int currentYear;

    @Override
    public boolean isPreviousButtonEnabled(DateTime startDate) {
        // Moving back is allowed only while the shown year is later than the year of the given
        // date.
        return currentYear > startDate.getYear();
    }

    @Override
    public void onNext() {
        currentYear++;
    }

    @Override
    public void onPrevious() {
        currentYear--;
    }

    public static class YearlyValueFormatter implements IAxisValueFormatter {

        private final List<String> labels;

        public YearlyValueFormatter(List<String> labels) {
            this.labels = labels;

        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // "value" represents the position of the label on the axis (x or y)
            int v = (int) Math.floor(value);
            // Only whole, non-negative positions get a label: 2.0 maps to the third label, while
            // 2.5 or -1 give an empty string.
            if (v != value || v < 0)
                return "";
            // Positions past the last label, such as 12 with twelve labels, also give an empty
            // string.
            if (v >= labels.size())
                return "";
            return labels.get(v);
        }
    }
}

/*
 * Shows medication usage one calendar month at a time, split into days, with GraphHelper's stepped
 * prescription line laid over it. The shown month lives in currentMonth and currentYear, which
 * attachView sets to the present month, so it must run before any date method. getStartDate and
 * getEndDate turn these fields into month bounds through Util, and the data request, empty daily
 * map, axis labels and title all derive from those bounds. onNext and onPrevious step the month,
 * rolling the year over where needed. The button checks stop forward moves at the present month
 * and backward moves at the month of the given start date.
 */
package com.garrira.app.feature.usage.overview.ui.presenter;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.format.DateTimeFormatter;

import org.joda.time.base.BaseDateTime;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.Util;
import com.garrira.app.feature.medication.common.data.model.MedicationUsage;
import com.garrira.app.feature.medication.common.data.model.MedicationUsageByTime;
import com.garrira.app.feature.prescription.common.data.model.PrescriptionDataModel;
import com.garrira.app.feature.usage.overview.domain.GraphHelper;
import com.garrira.app.feature.usage.overview.ui.presenter.contract.UsageMvpView;
import com.garrira.app.feature.usage.overview.ui.presenter.contract.UsagePresenter;

import org.joda.time.format.DateTimeFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class MonthlyUsagePresenter extends UsagePresenter {

    private DataManager dataManager;

    /**
     * Month numbers run 1 to 12, as Joda's getMonthOfYear returns them.
     */
    private int currentMonth;
    private int currentYear;

    @Inject
    public MonthlyUsagePresenter(DataManager dataManager) {
        super(dataManager);
        this.dataManager = dataManager;
    }

    @Override
    public long getDateTimeOfBarChartData(DateTime startDate, int i) {
        return startDate.plusDays(i).getMillis();
    }

    @Override
    public String getLabel() {
        DateTimeFormatter formatter = DateTimeFormat.shortDate();
        String fromLabel = formatter.print(getStartDate());
        // The title's second date is one day before getEndDate.
        String toLabel = formatter.print(getEndDate().plusDays(-1));

        return fromLabel + " - " + toLabel;
    }

    @Override
    public Observable<List<MedicationUsageByTime>> getMedicationUsageByTime(long startDate, long endDate) {
        // Ignores its arguments and asks for the days of the shown month.
        return dataManager.getMedicationUsageByDay(getStartDate().getMillis(), getEndDate().getMillis());
    }

    @Override
    public List<DateTime> getXAxisDateTimeLabels() {
        List<DateTime> dateTimeLabels = new ArrayList<>();
        // One label per whole day from the start bound; the end day itself gets none.
        int usageInterval = Days.daysBetween(getStartDate(),
                getEndDate()).getDays();

        for (int i = 0; i < usageInterval; i++) {
            dateTimeLabels.add(getStartDate().plusDays(i));
        }
        return dateTimeLabels;
    }

    @Override
    public int getUsageMode() {
        return 2;
    }

    @Override
    public void setMedicationUsage(List<PrescriptionDataModel> prescriptions, List<MedicationUsageByTime> medicationUsageByTimeList, HashMap<Integer, MedicationUsage> usages) {
        // Same filling as the daily presenter: each record's doses go under its time stamp in its
        // medication's map, which must already exist in usages.
        for (MedicationUsageByTime medicationUsageByTime : medicationUsageByTimeList) {
            usages
                    .get(medicationUsageByTime.medicationId())
                    .getUsage()
                    .put(medicationUsageByTime.timeStamp(),
                            (float) medicationUsageByTime.doses());
        }
    }

    @Override
    public void onNext() {
        addMonth();
    }

    @Override
    public void onPrevious() {
        removeMonth();
    }

    @Override
    public boolean isNextButtonEnabled(DateTime endDate) {
        // Read from the system clock on each call, so forward is enabled for every month other
        // than the present one.
        DateTime currentDate = new DateTime();
        int currentD = currentDate.monthOfYear().get();
        int currentY = currentDate.getYear();
        return currentMonth != currentD || currentYear != currentY;
    }

    @Override
    public boolean isPreviousButtonEnabled(DateTime startDate) {
        // enabled while the shown month lies after the month of startDate
        return Util.formatYearMonth(currentMonth, currentYear)
                > Util.formatYearMonth(startDate.monthOfYear().get(),
                        startDate.year().get());
    }

    @Override
    public void attachView(UsageMvpView mvpView) {
        super.attachView(mvpView);
        currentMonth = new DateTime().getMonthOfYear();
        currentYear = new DateTime().getYear();
    }

    @Override
    public LineDataSet drawLineChartData(long startDate, long endDate, List<PrescriptionDataModel> prescriptions) {
        // Passes the caller's range through unchanged, unlike the data request, which uses the
        // presenter's own month bounds.
        return GraphHelper.composeMedicationLineDataSet(startDate, endDate, prescriptions);
    }

    @Override
    public HashMap<Long, Float> initUsageData() {
        return generateMonthlyUsage(getStartDate().getMillis(), getEndDate().getMillis());
    }

    @Override
    public DateTime getStartDate() {
        return Util.getStartDateTimeOfMonth(currentYear, currentMonth);
    }

    @Override
    public DateTime getEndDate() {
        return Util.getEndDateTimeOfMonth(currentYear, currentMonth);
    }

    @Override
    public IAxisValueFormatter getValueFormatter(List<String> graphLabels) {
        return new MonthlyValueFormatter(graphLabels);
    }

    /**
     * Returns HashMap<Long, Float> with date and usage number
     * for a month
     *
     * @return HashMap<Long, Float> monthly usage data
     */
    private HashMap<Long, Float> generateMonthlyUsage(long startDate, long endDate) {
        HashMap<Long, Float> monthlyUsage = new HashMap<>();
        // Both bounds are moved to the start of their day before counting, so keys are day starts;
        // bounds 30 days apart give 30 keys of value 0.
        BaseDateTime startDateTime = Util.getStartDateTimeFromMillis(startDate).withTimeAtStartOfDay();
        int usageInterval = Days.daysBetween(startDateTime,
                Util.getStartDateTimeFromMillis(endDate).withTimeAtStartOfDay()).getDays();

        for (int i = 0; i < usageInterval; i++) {
            BaseDateTime currentDay = Util.getStartDateTimeFromMillis(startDateTime.getMillis()).withTimeAtStartOfDay().plusDays(i);
            monthlyUsage.put(currentDay.getMillis(), 0f);
        }
        return monthlyUsage;
    }

    /**
     * Adds a month step by step till current month
     * is reached
     */
    private void addMonth() {
        // December rolls over to January of the next year without the present-date check below.
        if (currentMonth == 12) {
            currentMonth = 1;
            ++currentYear;
        } else {
            // Moves the present moment into the shown month and year, and advances only when that
            // lies before now, so only a month earlier than the present one moves forward.
            if (new DateTime().withMonthOfYear(currentMonth).withYear(currentYear).isBefore(new DateTime())) {
                ++currentMonth;
            }
        }
    }

    /**
     * Steps back one month
     */
    private void removeMonth() {
        // January steps back to December of the previous year; no lower limit is checked here.
        if (currentMonth == 1) {
            currentMonth = 12;
            --currentYear;
        } else {
            --currentMonth;
        }
    }

    /**
     * Shows labels only at whole positions 0, 6, 12, 18 and 24, plus the position equal to the
     * label count, which shows the last label. With 30 labels, 6 shows labels[6] and 30 shows
     * labels[29], while 7 and 31 show nothing.
     */
    public static class MonthlyValueFormatter implements IAxisValueFormatter {
        private final List<String> labels;

        public MonthlyValueFormatter(List<String> labels) {
            this.labels = labels;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            int intVal = (int) Math.floor(value);

            if(!(intVal == value) || intVal < 0) return "";

            if(intVal > labels.size()){
                return "";
            }

            if(intVal == labels.size()){

                return labels.get(labels.size() -1);
            }

            if(intVal != 0 && intVal % 6 != 0) return "";

            //Only display 5 labels on xAxis
            if(intVal / 6 >= 5) return "";

            return labels.get(intVal);
        }
    }
}

/*
 * Presents medication usage for a seven-day window that ends on the day held in today, which
 * attachView resets to the current day. The start and end dates come from that field, and the day
 * map, x-axis labels, query range and header label all come from those dates. Paging by seven days
 * therefore moves all of them together. Raw per-day dose counts are written straight into each
 * medication's usage map.
 */
package com.garrira.app.feature.usage.overview.ui.presenter;

import org.joda.time.DateTime;
import org.joda.time.Days;

import org.joda.time.base.BaseDateTime;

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

import com.github.mikephil.charting.data.LineDataSet;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import rx.Observable;

public class WeeklyUsagePresenter extends UsagePresenter {

    /**
     * Start of the last day shown; it is null until attachView runs, so the date methods need the
     * view attached first.
     */
    private DateTime today;
    private final DataManager dataManager;

    @Inject
    public WeeklyUsagePresenter(DataManager dataManager) {
        super(dataManager);
        this.dataManager = dataManager;
    }

    /**
     * Produces one zero entry for each whole day from the start day up to, but not including, the
     * end day, keyed by that day's midnight millis. The usual window gives 7 keys, and an end that
     * is not after the start gives an empty map.
     */
    private HashMap<Long, Float> generateDailyUsage(long startTimeStamp, long endTimeStamp) {
        HashMap<Long, Float> usage = new HashMap<>();
        BaseDateTime startDate = Util.getStartDateTimeFromMillis(startTimeStamp).withTimeAtStartOfDay();
        BaseDateTime endDate = Util.getStartDateTimeFromMillis(endTimeStamp).withTimeAtStartOfDay();
        int days = Days.daysBetween(startDate, endDate).getDays();
        for (int i = 0; i < days; i++) {
            long timeInMillis = Util.getStartDateTimeFromMillis(startDate.getMillis()).withTimeAtStartOfDay().plusDays(i).getMillis();
            usage.put(timeInMillis, 0.0f);
        }
        return usage;
    }

    @Override
    public long getDateTimeOfBarChartData(DateTime startDate, int index) {
        return startDate.plusDays(index).getMillis();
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
        return dataManager.getMedicationUsageByDay(getStartDate().getMillis(), getEndDate().getMillis());
    }

    @Override
    public List<DateTime> getXAxisDateTimeLabels() {
        List<DateTime> labels = new ArrayList<>();

        // Start is today minus six and end is today plus one, so this loop makes seven labels,
        // oldest first.
        int days = Days.daysBetween(getStartDate(), getEndDate()).getDays();
        for (int i = 0; i < days; i++) {
            labels.add(getStartDate().plusDays(i));
        }
        return labels;
    }

    @Override
    public HashMap<Long, Float> initUsageData() {
        return generateDailyUsage(getStartDate().getMillis(), getEndDate().getMillis());
    }

    @Override
    public boolean isNextButtonEnabled(DateTime endDate) {
        DateTime currentDate = Util.getStartDateTimeOfToday();
        // True only when the following week would end no later than the current day. For example,
        // if today is seven days before the current day, today plus six is yesterday, and paging
        // forward lands on the current day.
        return today.plusDays(6).isBefore(currentDate);// no future data
    }

    @Override
    public void setMedicationUsage(List<PrescriptionDataModel> prescriptions, List<MedicationUsageByTime>
            mUsage, HashMap<Integer, MedicationUsage> usage) {

        for (MedicationUsageByTime medicationUsage : mUsage) {
            MedicationUsage usageDays =
                    usage
                            .get(medicationUsage
                            .medicationId());
            // Each row's medication id must already be a key in the map; a later row with the same
            // timestamp overwrites the earlier dose count.
            usageDays.getUsage().put(medicationUsage.timeStamp(), (float) medicationUsage.doses());
        }
    }

    @Override
    public void attachView(UsageMvpView mvpView) {
        super.attachView(mvpView);
        // Reattaching, as a mode switch does, always returns the window to the week ending on the
        // current day.
        today = Util.getStartDateTimeOfToday();
    }

    @Override
    public LineDataSet drawLineChartData(long startTimeStamp, long endTimeStamp, List<PrescriptionDataModel> prescriptions) {
        return
                GraphHelper.composeMedicationLineDataSet(startTimeStamp, endTimeStamp, prescriptions);
    }

    @Override
    public DateTime getEndDate() {
        return today.plusDays(1);
    }

    @Override
    public DateTime getStartDate() {
        return today.plusDays(-6);
    }

    @Override
    public int getUsageMode() {
        return 1;
    }

    @Override
    public IAxisValueFormatter getValueFormatter(List<String> xAxisLabels) {
        return new GraphHelper.RoundedValueFormatter(xAxisLabels);
    }

    @Override
    public boolean isPreviousButtonEnabled(DateTime startDate) {
        // Moving back is allowed only while the window start lies strictly after the given date.
        return today.plusDays(-6).isAfter(startDate);
    }

    @Override
    public void onNext() {
        today = today.plusDays(7);
    }

    @Override
    public void onPrevious() {
        today = today.plusDays(-7);
    }
}

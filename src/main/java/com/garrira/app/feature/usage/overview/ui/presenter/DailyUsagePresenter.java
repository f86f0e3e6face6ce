/*
 * Shows medication usage one calendar day at a time, split into hours. attachView must run first,
 * because it sets today to the start of the current day and every date method reads that field:
 * the start is today and the end one day later. onNext and onPrevious shift today by one day. The
 * data request, the empty hourly map and the axis labels all follow the shifted day. The button
 * checks allow going back only while today is after the given start date, and forward only up to
 * the current day.
 */
package com.garrira.app.feature.usage.overview.ui.presenter;

import org.joda.time.DateTime;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.feature.medication.common.data.model.MedicationUsage;
import com.garrira.app.feature.medication.common.data.model.MedicationUsageByTime;
import com.garrira.app.feature.prescription.common.data.model.PrescriptionDataModel;
import com.garrira.app.feature.usage.overview.ui.presenter.contract.UsageMvpView;
import com.garrira.app.feature.usage.overview.ui.presenter.contract.UsagePresenter;

import org.joda.time.format.DateTimeFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class DailyUsagePresenter extends UsagePresenter {

    private final DataManager dataManager;

    /**
     * Start of the shown day; null until attachView has run.
     */
    private DateTime today;

    @Inject
    public DailyUsagePresenter(DataManager dataManager) {
        super(dataManager);
        this.dataManager = dataManager;
    }

    /**
     * Seeds 24 keys, the millis of each hour start of the shown day, with 0 so every hour has an
     * entry before usage is filled in.
     */
    private HashMap<Long, Float> generateHourlyUsage() {
        HashMap<Long, Float> dailyUsage = new HashMap<>();

        for (int i = 0; i < 24; i++) {
            long currentHour = getStartDate().plusHours(i).getMillis();
            dailyUsage.put(currentHour, 0f);
        }
        return dailyUsage;
    }

    @Override
    public long getDateTimeOfBarChartData(DateTime startDate, int i) {
        return startDate.plusHours(i).getMillis();
    }

    @Override
    public String getLabel() {
        return DateTimeFormat.shortDate().print(getStartDate());
    }

    @Override
    public Observable<List<MedicationUsageByTime>> getMedicationUsageByTime(long startDate, long endDate) {
        // Ignores its arguments and always asks for the hours of the shown day.
        return dataManager.getMedicationUsageByHour(getStartDate().getMillis(), getEndDate().getMillis());
    }

    @Override
    public List<DateTime> getXAxisDateTimeLabels() {
        List<DateTime> dateTimeLabels = new ArrayList<>();
        // Inclusive loop: 25 points, from the day's first hour to the following midnight.
        for (int i = 0; i <= 24; i++) {
            dateTimeLabels.add(getStartDate().plusHours(i));
        }
        return dateTimeLabels;
    }

    @Override
    public int getUsageMode() {
        return 0;
    }

    @Override
    public void setMedicationUsage(List<PrescriptionDataModel> prescriptions, List<MedicationUsageByTime> medicationUsageByTimeList, HashMap<Integer, MedicationUsage> usages) {
        // Each record writes its dose count into its medication's map under its time stamp; every
        // medication id must already be a key in usages or the chain throws, and a repeated time
        // stamp keeps the last count.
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
        today = today.plusDays(1);
    }

    @Override
    public void onPrevious() {
        today = today.plusDays(-1);
    }

    @Override
    public boolean isNextButtonEnabled(DateTime endDate) {
        // Ignores endDate; forward stays enabled while the shown day is before the start of today,
        // so the current day is the last one reachable.
        return today.isBefore(com.garrira.app.common.data.Util.getStartDateTimeOfToday());
    }

    @Override
    public boolean isPreviousButtonEnabled(DateTime startDate) {
        return today.isAfter(startDate);
    }

    @Override
    public void attachView(UsageMvpView mvpView) {
        super.attachView(mvpView);
        today = com.garrira.app.common.data.Util.getStartDateTimeOfToday();
    }

    @Override
    public LineDataSet drawLineChartData(long startDate, long endDate, List<PrescriptionDataModel> prescriptions) {
        //for daily usage we don't have a medication linedataset
        return null;
    }

    @Override
    public HashMap<Long, Float> initUsageData() {
        return generateHourlyUsage();
    }

    @Override
    public DateTime getStartDate() {
        return today;
    }

    @Override
    public DateTime getEndDate() {
        return today.plusDays(1);
    }

    @Override
    public IAxisValueFormatter getValueFormatter(List<String> graphLabels) {
        return new DailyValueFormatter(graphLabels);
    }

    /**
     * Works like GraphHelper.RoundedValueFormatter, but only every sixth whole position gets its
     * label: 0, 6, 12, 18 and 24 show labels, while 7 shows nothing.
     */
    public static class DailyValueFormatter implements IAxisValueFormatter {

        private final List<String> labels;

        public DailyValueFormatter(List<String> labels) {
            this.labels = labels;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            int intVal = (int) Math.floor(value);

            if(!(intVal == value) || intVal < 0) return "";

            if(intVal < labels.size()){
                if(value % 6 != 0) return "";
                return labels.get(intVal);
            }

            return ""; }
    }
}

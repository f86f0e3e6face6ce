package com.garrira.app.feature.usage.overview.ui.presenter;

import ai.b_2;
import ai.h_2;

import bi.d_2;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.Util;
import com.garrira.app.feature.medication.common.data.model.MedicationUsage;
import com.garrira.app.feature.medication.common.data.model.MedicationUsageByTime;
import com.garrira.app.feature.prescription.common.data.model.PrescriptionDataModel;
import com.garrira.app.feature.usage.overview.domain.GraphHelper;
import com.garrira.app.feature.usage.overview.ui.presenter.contract.UsageMvpView;
import com.garrira.app.feature.usage.overview.ui.presenter.contract.UsagePresenter;

import fi.a_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import k5.q_2;

import l5.c_2;

import rx.Observable;

/**
 * Shows seven days ending with the anchor day "today", which is reset to the start of the current
 * day whenever a view attaches.
 */
public class WeeklyUsagePresenter extends UsagePresenter {

    private b_2 today;
    private final DataManager dataManager;

    @Inject
    public WeeklyUsagePresenter(DataManager dataManager) {
        super(dataManager);
        this.dataManager = dataManager;
    }

    /**
     * Creates one zero entry for every day start in the range. The end is exclusive, so the week
     * from today-6 to today+1 gives 7 keys.
     */
    private HashMap<Long, Float> generateDailyUsage(long startTimeStamp, long endTimeStamp) {
        HashMap<Long, Float> usage = new HashMap<>();
        d_2 startDate = Util.getStartDateTimeFromMillis(startTimeStamp).R();
        d_2 endDate = Util.getStartDateTimeFromMillis(endTimeStamp).R();
        int days = h_2.l(startDate, endDate).a_5;
        for (int i = 0; i < days; i++) {
            long timeInMillis = Util.getStartDateTimeFromMillis(startDate.a).R().H(i).a;
            usage.put(timeInMillis, 0.0f);
        }
        return usage;
    }

    @Override
    public long getDateTimeOfBarChartData(b_2 startDate, int index) {
        return startDate.H(index).a;
    }

    @Override
    public String getLabel() {
        fi.b_2 sameMonthFormatter = a_2.d();
        b_2 startDate = getStartDate();
        b_2 endDate = getEndDate();
        String label = sameMonthFormatter.d(startDate) + " - "
                + sameMonthFormatter.d(endDate.H(-1));
        return label;
    }

    @Override
    public Observable<List<MedicationUsageByTime>> getMedicationUsageByTime(long startTimeStamp,
                                                                            long endTimeStamp) {
        // The window always comes from the anchor day, and the timestamp arguments are not used.
        return dataManager.getMedicationUsageByDay(getStartDate().a, getEndDate().a);
    }

    @Override
    public List<b_2> getXAxisDateTimeLabels() {
        List<b_2> labels = new ArrayList<>();

        int days = h_2.l(getStartDate(), getEndDate()).a_5;
        for (int i = 0; i < days; i++) {
            labels.add(getStartDate().H(i));
        }
        return labels;
    }

    @Override
    public HashMap<Long, Float> initUsageData() {
        return generateDailyUsage(getStartDate().a, getEndDate().a);
    }

    @Override
    public boolean isNextButtonEnabled(b_2 endDate) {
        b_2 currentDate = Util.getStartDateTimeOfToday();
        // Enabled only while the week's last day (today+6 after a step forward) is still before
        // the current day.
        return today.H(6).l(currentDate);// no future data
    }

    @Override
    public void setMedicationUsage(List<PrescriptionDataModel> prescriptions, List<MedicationUsageByTime>
            mUsage, HashMap<Integer, MedicationUsage> usage) {

        // Every usage row's medication id must be a key in the map, otherwise get returns null and
        // the put fails.
        for (MedicationUsageByTime medicationUsage : mUsage) {
            MedicationUsage usageDays =
                    usage
                            .get(medicationUsage
                            .medicationId());
            usageDays.getUsage().put(medicationUsage.timeStamp(), (float) medicationUsage.doses());
        }
    }

    @Override
    public void attachView(UsageMvpView mvpView) {
        super.attachView(mvpView);
        // Every attach resets the view to the current week and discards earlier navigation.
        today = Util.getStartDateTimeOfToday();
    }

    @Override
    public q_2 drawLineChartData(long startTimeStamp, long endTimeStamp, List<PrescriptionDataModel> prescriptions) {
        return
                GraphHelper.composeMedicationLineDataSet(startTimeStamp, endTimeStamp, prescriptions);
    }

    @Override
    public b_2 getEndDate() {
        // The end is exclusive at the day after the anchor, so the range covers 7 days: today-6 up
        // to today.
        return today.H(1);
    }

    @Override
    public b_2 getStartDate() {
        return today.H(-6);
    }

    @Override
    public int getUsageMode() {
        return 1;
    }

    @Override
    public c_2 getValueFormatter(List<String> xAxisLabels) {
        return new GraphHelper.RoundedValueFormatter(xAxisLabels);
    }

    @Override
    public boolean isPreviousButtonEnabled(b_2 startDate) {
        return today.H(-6).i(startDate);
    }

    /**
     * Steps one whole week forward; onPrevious steps one week back, so consecutive windows never
     * overlap.
     */
    @Override
    public void onNext() {
        today = today.H(7);
    }

    @Override
    public void onPrevious() {
        today = today.H(-7);
    }
}

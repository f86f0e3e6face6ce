package com.garrira.app.feature.usage.overview.ui.presenter.contract;

import android.graphics.Color;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.Util;
import com.garrira.app.common.data.network.NetworkSyncResult;
import com.garrira.app.common.ui.presenter.BasePresenter;
import com.garrira.app.feature.medication.common.data.model.MedicationUsage;
import com.garrira.app.feature.medication.common.data.model.MedicationUsageByTime;
import com.garrira.app.feature.prescription.common.data.model.PrescribedDosesDataModel;
import com.garrira.app.feature.prescription.common.data.model.PrescriptionDataModel;
import com.garrira.app.feature.prescription.common.domain.model.PrescriptionLegendModel;
import com.garrira.app.feature.reminder.ui.presenter.PrescriptionReminderFunc;
import com.garrira.app.feature.settings.about.ActionDispatcher;
import com.garrira.app.feature.usage.info.SwitchingCallback;

import j5.f_2;
import j5.g_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import actions.LogErrorAction;

import k5.c_2;
import k5.m_2;
import k5.n_2;
import k5.o_2;
import k5.p_2;
import k5.q_2;

import o5.e_2;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.ScalarSynchronousObservable;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import s1.SwitchingComparator;

import s5.i_2;

/**
 * Base for the period-specific usage presenters; subclasses define the date window, the paging and
 * how usage is bucketed.
 */
public abstract class UsagePresenter extends BasePresenter<UsageMvpView> implements BasePresenter.NetworkSyncListener, BasePresenter.NewLogsListener {
    private final DataManager mDataManager;

    private CompositeSubscription mSubscription;
    protected List<PrescriptionDataModel> prescriptionDataModelList;
    private HashMap<Integer, Integer> scalingValues;

    public UsagePresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void attachView(UsageMvpView mvpView) {
        super.attachView(mvpView);
        // A fresh subscription set per attach, because the set is unsubscribed on detach and
        // cannot be reused afterwards.
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Ends all pending loads, so no result reaches a view that is gone; detaching before any
        // attach throws, since the set is still null.
        mSubscription.b();
    }

    public void loadData() {
        // Fetches the first log time only to set the navigation buttons; it runs apart from the
        // chart load.
        mSubscription.a(mDataManager.getLogDataService()
                .getFirstLogTime()
                .p(AndroidSchedulers.a())
                .v(Schedulers.b())
                .r(new ActionDispatcher(this, 6)));

        // Prescriptions and y-axis scale are stored in fields as side effects before being
        // combined; the chart render later reads those fields.
        mSubscription.a(Observable.C(
                // Get all the prescriptions
                mDataManager.getPrescriptionData().g(new UsageUpdateAction(this, 0))
                , mDataManager.getYAxisScale().g(new UsageScaleErrorAction(this, 0))
                , new SwitchingCallback(this, 1))
                .j(new LogErrorAction(23))
                .v(Schedulers.b())
                .p(AndroidSchedulers.a())
                .s(new UsageUpdateAction(this, 1), new UsageScaleErrorAction(this, 1)));
    }

    public abstract int getUsageMode();
    public abstract void onPrevious();
    public abstract void onNext();
    public abstract String getLabel();

    public abstract HashMap<Long, Float> initUsageData();
    public abstract void setMedicationUsage(List<PrescriptionDataModel> prescriptionDataModels, List<MedicationUsageByTime> medicationUsageByTimeList, HashMap<Integer, MedicationUsage> combinedMedicationUsageMap);
    public abstract Observable<List<MedicationUsageByTime>> getMedicationUsageByTime(long fromTime, long toTime);
    public abstract ai.DateTime getStartDate();
    public abstract ai.DateTime getEndDate();
    public abstract q_2 drawLineChartData(long fromTime, long toTime, List<PrescriptionDataModel> prescriptionDataModelList);
    public abstract l5.c_2 getValueFormatter(List<String> xValues);
    public abstract List<ai.DateTime> getXAxisDateTimeLabels();
    public abstract long getDateTimeOfBarChartData(ai.DateTime firstDateTime, int valueIndex);
    public abstract boolean isNextButtonEnabled(ai.DateTime startDate);
    public abstract boolean isPreviousButtonEnabled(ai.DateTime startDate);

    /**
     * Places one blank entry per x slot at the slot centre, so an empty period still has axis
     * labels. With a limit of 3 the x values are 0.5, 1.5 and 2.5.
     */
    public k5.a_2 generateEmptyBarData(int limit) {
        ArrayList<c_2> entries = new ArrayList<>();

        for (int i = 0; i < limit; i++) {
            entries.add(new c_2(i + 0.5f));
        }

        k5.b_2 set1 = new k5.b_2(entries, "");
        return new k5.a_2(set1);
    }

    /**
     * Builds one bar set per medication. A yAxis above zero clips bar heights to that value while
     * the entry keeps the real value as its data.
     */
    public k5.a_2 drawBarChartData(List<MedicationUsage> medicationUsageList, int yAxis, long startDate) {
        k5.a_2 barData = new k5.a_2();
        int medIndex = 0;

        for (MedicationUsage medicationUsage : medicationUsageList) {
            ArrayList<c_2> entries = new ArrayList<>();
            String color = "#" + medicationUsage.getColour();
            String label = medicationUsage.getName();

            HashMap<Long, Float> usageMap = medicationUsage.getUsage();
            int usageSize = usageMap.size();

            for (int i = 0; i < usageSize; i++) {
                // A slot with no usage in the map gives a null yValue, and unboxing it in the clip
                // comparison throws when yAxis is positive.
                Float yValue = usageMap.get(getDateTimeOfBarChartData(Util.getStartDateTimeFromMillis(startDate), i));
                c_2 dataEntry = new c_2(i + 0.5f, yValue, yValue);

                if (yAxis > 0) {
                    dataEntry = new c_2(i + 0.5f, (yValue > yAxis) ? yAxis : yValue, yValue);
                }

                entries.add(dataEntry);
            }

            k5.f_2 barDataSet = new k5.b_2(entries, label);
            barDataSet.L0(Color.parseColor(color));
            barDataSet.m = i_2.c(14f);
            barDataSet.j = true;

            barData.b(barDataSet);

            // The set is also added straight to the data set list after barData.b, so a medication
            // may appear twice in that list.
            List dataSets = barData.i;

            dataSets.add(barDataSet);

            medIndex += 1;
        }

        // Grouping is done only when there is more than one medication; a single set keeps its
        // centred x values.
        if (medIndex > 1) {
            // Bar and space widths shrink with the medication count so each group stays about one
            // unit wide. With 2 medications: bar 0.45, space 0.02, group (0.45 + 0.02) * 2 + 0.06
            // = 1.0.
            float barSpace = 0.04f / medIndex;
            float barWidth = 0.9f / medIndex;
            float groupSpace = 0.06f;
            float from = 0f;

            barData.j = barWidth;

            if (barData.i.size() <= 1) {
                throw new RuntimeException("BarData needs to hold at least 2 BarDataSets to allow grouping.");
            }

            int groupCount = barData.g().x0();
            float barSpaceHalf = barSpace / 2f;
            float barWidthHalf = barData.j / 2f;
            float groupSpaceWidthHalf = groupSpace / 2f;
            float groupWidth = (barData.j + barSpace) * barData.i.size() + groupSpace;

            // place the bars of each group side by side
            for (int i = 0; i < groupCount; i++) {
                float start = from;
                float end = start + groupSpaceWidthHalf;

                for (e_2 set : barData.i) {
                    float x = end + barSpaceHalf + barWidthHalf;

                    if (i < set.x0()) {
                        o_2 entry = (c_2) set.J(i);
                        if (entry != null) {
                            entry.c = x;
                        }
                    }

                    // calculate the interval to the next end value
                    end = x + barWidthHalf + barSpaceHalf;
                }

                end += groupSpaceWidthHalf;

                // calculate the remaining offset of the group
                float remaining = groupWidth - (end - start);

                // Snaps the group end to exactly groupWidth, so rounding does not build up over
                // many groups.
                if (remaining > 0 || remaining < 0) {
                    end += remaining;
                }

                from = end;
            }

            // Recomputes the chart bounds after the x values have been moved.
            barData.a();
        }

        return barData;
    }

    private void setPrescriptionDataModelList(List<PrescriptionDataModel> prescriptionDataModelList) {
        this.prescriptionDataModelList = prescriptionDataModelList;
    }

    private void setScalingValues(HashMap<Integer, Integer> scalingValues) {
        this.scalingValues = scalingValues;
    }

    private Observable<m_2> loadCombinedUsage(List<PrescriptionDataModel> prescriptionDataModelList,
                                              HashMap<Integer, Integer> integerHashMap) {
        // Key 0 holds the y-axis cap; a missing key throws on unboxing.
        int yAxis = integerHashMap.get(Integer.valueOf(0));
        return loadUsageCombinedData(prescriptionDataModelList, yAxis);
    }

    private Observable<m_2> loadUsageCombinedData(List<PrescriptionDataModel> prescriptionDataModelList, int yAxis) {
        return getMedicationUsageByTime(getStartDate().a, getEndDate().a)
                .j(new PrescriptionReminderFunc(this, prescriptionDataModelList, yAxis));
    }

    private static int compareByStartDate(PrescriptionDataModel prescription, PrescriptionDataModel prescription2) {
        return prescription.startDate().compareTo(prescription2.startDate());
    }

    /**
     * Merges every prescription that overlaps the current window into one usage entry per
     * medication id, so several prescriptions of one drug give a single bar series.
     */
    private Observable<m_2> buildCombinedUsage(List<PrescriptionDataModel> prescriptionDataModelList,
                                               int yAxis,
                                               List<MedicationUsageByTime> medicationUsageByTimeList) {
        m_2 combinedUsageData;

        HashMap<Integer, MedicationUsage> combinedMedicationUsageMap = new HashMap<>();

        for (PrescriptionDataModel prescriptionDataModel : prescriptionDataModelList) {
            ai.DateTime startDate = Util.getStartDateTimeFromUtcMillis(prescriptionDataModel.startDate().getTime());
            ai.DateTime endDate = Util.getStartDateTimeFromUtcMillis(prescriptionDataModel.endDate().getTime());

            // Skips prescriptions that end before the window or start after its last day; H(-1)
            // steps the end back by one unit.
            if (getStartDate().i(endDate) || getEndDate().H(-1).l(startDate)) {
                continue;
            }

            MedicationUsage combinedUsage = combinedMedicationUsageMap.get(prescriptionDataModel.medicationId());
            if (combinedUsage == null) {
                combinedUsage = new MedicationUsage(prescriptionDataModel.medicationId(), initUsageData());
                combinedUsage.setName(prescriptionDataModel.medicationName());
                combinedUsage.setColour(prescriptionDataModel.medicationColor());

                combinedMedicationUsageMap.put(prescriptionDataModel.medicationId(), combinedUsage);
            }

            // A medication counts as prescribed if any of its overlapping prescriptions has
            // prescribed doses.
            combinedUsage.setIsPrescribed(combinedUsage.isPrescribed() || prescriptionDataModel.hasPrescribedDoses());
        }

        setMedicationUsage(prescriptionDataModelList, medicationUsageByTimeList, combinedMedicationUsageMap);

        combinedUsageData = new m_2();

        List<MedicationUsage> combinedMedicationUsage = new ArrayList<>();
        combinedMedicationUsage.addAll(combinedMedicationUsageMap.values());

        if (combinedMedicationUsage.size() > 0) {

            // Sorting gives a stable series order, since HashMap values come in no fixed order.
            Collections.sort(combinedMedicationUsage, new MedicationUsage.MedicationUsageComparator());

            // Each assignment is followed by j() so the combined data recalculates after that part
            // changes.
            combinedUsageData.k = drawBarChartData(combinedMedicationUsage, yAxis, getStartDate().a);
            combinedUsageData.j();

        } else {
            combinedUsageData.k = generateEmptyBarData(getXAxisDateTimeLabels().size());
            combinedUsageData.j();
        }

        combinedUsageData.j = showPrescriptionLine(prescriptionDataModelList, getStartDate(), getEndDate());
        combinedUsageData.j();

        return new ScalarSynchronousObservable<>(combinedUsageData);
    }

    /**
     * Groups dosed prescriptions in the window by medication name and draws one prescription line
     * per name; a null line set is left out.
     */
    private p_2 showPrescriptionLine(List<PrescriptionDataModel> prescriptionDataModelList, ai.DateTime startDate, ai.DateTime endDate) {
        ArrayList<q_2> lineData = new ArrayList<>();
        HashMap<String, List<PrescriptionDataModel>> dosesListHashMap = new HashMap<>();

        for (PrescriptionDataModel prescription : prescriptionDataModelList) {
            if (prescription.hasPrescribedDoses()
                    && prescription.startDate().getTime() <= endDate.H(-1).a
                    && prescription.endDate().getTime() > startDate.a) {

                if (!dosesListHashMap.containsKey(prescription.medicationName())) {
                    dosesListHashMap.put(prescription.medicationName(), new ArrayList<PrescriptionDataModel>());
                }

                dosesListHashMap.get(prescription.medicationName()).add(prescription);
            }
        }

        for (List<PrescriptionDataModel> prescriptions : dosesListHashMap.values()) {
            Collections.sort(prescriptions, new SwitchingComparator(4));

            q_2 dataSet = drawLineChartData(startDate.a, endDate.a, prescriptions);

            if (dataSet != null) {
                lineData.add(dataSet);
            }
        }

        return new p_2(lineData);
    }

    private List<g_2> getPrescribedLines(p_2 data) {
        List<g_2> prescribedLines = new ArrayList<>();

        if (data != null) {
            for (o5.f_2 lineSet : data.i) {
                n_2 dataSet = (q_2) lineSet;

                if (dataSet.x0() > 0) {
                    // The limit line sits at the y value of the last entry of each line set.
                    g_2 limitLine = new g_2(dataSet.J(dataSet.x0() - 1).a());

                    // Sets marked r below half the largest total prescribed dose take style 1, the
                    // rest style 3. With a maximum of 4, the threshold is 2.
                    limitLine.k = dataSet.r < (getLimitLineMax(prescriptionDataModelList) / 2) ?
                            1 : 3;

                    prescribedLines.add(limitLine);
                }
            }
        }

        return prescribedLines;
    }

    /**
     * Largest sum of prescribed doses over all prescriptions; 0 for an empty list.
     */
    private int getLimitLineMax(List<PrescriptionDataModel> prescriptionDataModelList) {
        int maxDose = 0;

        for (PrescriptionDataModel prescriptionDataModel : prescriptionDataModelList) {
            int totalDose = 0;

            for (PrescribedDosesDataModel prescribedDosesDataModel : prescriptionDataModel.prescribedDoses()) {
                totalDose += prescribedDosesDataModel.prescribedDoses();
            }

            if(totalDose > maxDose) {
                maxDose = totalDose;
            }
        }

        return maxDose;
    }

    private void updateNavigationButtons(Long fromTime) {
        // A first log time of 0 means no logs, so both navigation buttons are disabled.
        if (fromTime == 0L) {
            getMvpView().enabledNextButton(false);
            getMvpView().enablePreviousButton(false);
        } else {
            ai.DateTime localTime = Util.getStartDateTimeFromMillis(fromTime);

            getMvpView().enabledNextButton(isNextButtonEnabled(localTime));
            getMvpView().enablePreviousButton(isPreviousButtonEnabled(localTime));
        }
    }

    /**
     * One legend entry per medication name for prescriptions overlapping the window; the
     * prescribed flag stays true once any prescription with that name has doses.
     */
    private List<f_2> getLegends(k5.a_2 barData, List<PrescriptionDataModel> prescriptionList, ai.DateTime startTime, ai.DateTime endTime) {
        List<PrescriptionLegendModel> legendList = new ArrayList<>();
        HashMap<String, PrescriptionLegendModel> legendMap = new HashMap<>();

        if (barData == null) {
            return new ArrayList<>();
        }

        for (PrescriptionDataModel data : prescriptionList) {
            if (!(data.startDate().getTime() > endTime.H(-1).a || data.endDate().getTime() <= startTime.a)) {
                PrescriptionLegendModel pLegend = legendMap.get(data.medicationName());
                boolean isPrescribed = (pLegend != null && pLegend.isPrescribed()) || data.hasPrescribedDoses();
                // Later prescriptions with the same name replace the earlier colour while keeping
                // the merged prescribed flag.
                legendMap.put(data.medicationName(), PrescriptionLegendModel.create(data.medicationName(), data.medicationColor(), isPrescribed));
            }
        }

        legendList.addAll(legendMap.values());

        Collections.sort(legendList, new PrescriptionLegendModel.PrescriptionLegendComparator());
        ArrayList<f_2> legends = new ArrayList<>();

        for (PrescriptionLegendModel legendList1 : legendList) {
            f_2 legend = new f_2();
            legend.a = legendList1.name();
            legend.f = Color.parseColor("#" + legendList1.colour());
            legends.add(legend);
        }

        return legends;
    }

    private void renderUsageChart(m_2 data) {
        // Reads the list set by the earlier prescription step; with no prescriptions, empty bars
        // are shown in place of the loaded data.
        if (prescriptionDataModelList.size() == 0) {
            data.k = generateEmptyBarData(getXAxisDateTimeLabels().size());
            data.j();
            getMvpView().showEmptyUsage(data, getLabel());

            getMvpView().showPrescriptionForLineDataEmpty();
        } else {
            List<f_2> legend = getLegends(data.k, prescriptionDataModelList, getStartDate(), getEndDate());

            getMvpView().showLegend(legend);
            getMvpView().showChart(data, getLabel());
            getMvpView().showPrescribedLine(getPrescribedLines(data.j));
        }

        // The y-axis scaling and labels are applied in both branches.
        getMvpView().scaleYAxis(scalingValues);
        getMvpView().showLabels(getXAxisDateTimeLabels());
    }

    private void handleLoadError(Throwable error) {
        getMvpView().showError();
    }

    @Override
    public void onNewLogsAdded(Integer count) {
        loadData();
    }

    @Override
    public void onSyncCompleted(NetworkSyncResult result) {
        // Reloads only after a successful sync; other results keep the current chart.
        if (result == NetworkSyncResult.SUCCESS) {
            loadData();
        }
    }


    public static int compareStartDates(PrescriptionDataModel prescription, PrescriptionDataModel prescription2) {
        return compareByStartDate(prescription, prescription2);
    }

    /**
     * Static bridges let the action classes reach the private members of the presenter.
     */
    public static void setPrescriptionDataModelList(UsagePresenter thisArg, List prescriptionDataModelList) {
        thisArg.setPrescriptionDataModelList(prescriptionDataModelList);
    }

    public static void handleLoadError(UsagePresenter thisArg, Throwable error) {
        thisArg.handleLoadError(error);
    }

    public static void setScalingValues(UsagePresenter thisArg, HashMap scalingValues) {
        thisArg.setScalingValues(scalingValues);
    }

    public static void renderUsageChart(UsagePresenter thisArg, m_2 data) {
        thisArg.renderUsageChart(data);
    }

    public static Observable buildCombinedUsage(UsagePresenter thisArg, List prescriptionDataModelList, int yAxis, List medicationUsageByTimeList) {
        return thisArg.buildCombinedUsage(prescriptionDataModelList, yAxis, medicationUsageByTimeList);
    }

    public static Observable loadCombinedUsage(UsagePresenter thisArg, List prescriptionDataModelList, HashMap integerHashMap) {
        return thisArg.loadCombinedUsage(prescriptionDataModelList, integerHashMap);
    }

    public static void updateNavigationButtons(UsagePresenter thisArg, Long time) {
        thisArg.updateNavigationButtons(time);
    }

}

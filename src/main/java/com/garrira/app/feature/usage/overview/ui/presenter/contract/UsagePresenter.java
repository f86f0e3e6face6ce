/*
 * Base presenter for a usage chart over a period that the subclass defines. loadData zips the
 * prescription stream with a y-axis scale map on an io thread; doOnNext steps store each into a
 * field as it passes, and the zipped result is then flat-mapped. The resulting CombinedData
 * reaches renderUsageChart on the main thread, and any error reaches handleLoadError. Subclasses
 * supply the dates, x labels, usage buckets and line sets through the abstract methods, while the
 * static bridges at the end let the separate action classes reach private steps. attachView must
 * run before loadData, because it creates the subscription holder.
 */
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

import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.LimitLine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import actions.LogErrorAction;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import rx.Observable;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.ScalarSynchronousObservable;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import s1.SwitchingComparator;

import com.github.mikephil.charting.utils.Utils;

public abstract class UsagePresenter extends BasePresenter<UsageMvpView> implements BasePresenter.NetworkSyncListener, BasePresenter.NewLogsListener {
    /**
     * Every data call in this class goes through this constructor-supplied instance.
     */
    private final DataManager mDataManager;

    /**
     * Created in attachView and cleared in detachView, so calling loadData before the first
     * attachView fails with a NullPointerException when it adds a subscription.
     */
    private CompositeSubscription mSubscription;
    /**
     * Set by a doOnNext side effect on the prescription stream in loadData. renderUsageChart and
     * getPrescribedLines read it later, so it must be set before any chart is rendered.
     */
    protected List<PrescriptionDataModel> prescriptionDataModelList;
    /**
     * The y-axis scale map stored by the scale stream's side effect; renderUsageChart passes it to
     * the view unchanged.
     */
    private HashMap<Integer, Integer> scalingValues;

    public UsagePresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void attachView(UsageMvpView mvpView) {
        super.attachView(mvpView);
        // A new holder on each attach, because detachView's clear unsubscribes every load that the
        // previous holder was running.
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void detachView() {
        super.detachView();
        mSubscription.clear();
    }

    public void loadData() {
        // Runs independently of the chart load below. Both go into the same holder, so detachView
        // cancels them together.
        mSubscription.add(mDataManager.getLogDataService()
                .getFirstLogTime()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ActionDispatcher(this, 6)));

        // zip waits for one item from each source. The doOnNext steps store the prescriptions and
        // the scale map before the combiner runs, so both are in place when renderUsageChart is
        // reached. An error at any stage goes to the second UsageScaleErrorAction, which shows a
        // generic error.
        mSubscription.add(Observable.zip(
                // Get all the prescriptions
                mDataManager.getPrescriptionData().doOnNext(new UsageUpdateAction(this, 0))
                , mDataManager.getYAxisScale().doOnNext(new UsageScaleErrorAction(this, 0))
                , new SwitchingCallback(this, 1))
                .flatMap((Func1) new LogErrorAction(23)::call_2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UsageUpdateAction(this, 1), new UsageScaleErrorAction(this, 1)));
    }

    public abstract int getUsageMode();
    public abstract void onPrevious();
    public abstract void onNext();
    public abstract String getLabel();

    /**
     * Must return a new map on every call, because each medication in buildCombinedUsage keeps the
     * returned map as its own usage. drawBarChartData draws one bar per key.
     */
    public abstract HashMap<Long, Float> initUsageData();
    public abstract void setMedicationUsage(List<PrescriptionDataModel> prescriptionDataModels, List<MedicationUsageByTime> medicationUsageByTimeList, HashMap<Integer, MedicationUsage> combinedMedicationUsageMap);
    public abstract Observable<List<MedicationUsageByTime>> getMedicationUsageByTime(long fromTime, long toTime);
    public abstract org.joda.time.DateTime getStartDate();
    public abstract org.joda.time.DateTime getEndDate();
    /**
     * May return null; showPrescriptionLine drops a null set.
     */
    public abstract LineDataSet drawLineChartData(long fromTime, long toTime, List<PrescriptionDataModel> prescriptionDataModelList);
    public abstract IAxisValueFormatter getValueFormatter(List<String> xValues);
    public abstract List<org.joda.time.DateTime> getXAxisDateTimeLabels();
    /**
     * Maps bar index i to the time key in a usage map. drawBarChartData looks up each bar's value
     * with it, so its keys must match those from initUsageData.
     */
    public abstract long getDateTimeOfBarChartData(org.joda.time.DateTime firstDateTime, int valueIndex);
    /**
     * Both receive the local start of day of the first log time, passed in from
     * updateNavigationButtons.
     */
    public abstract boolean isNextButtonEnabled(org.joda.time.DateTime startDate);
    public abstract boolean isPreviousButtonEnabled(org.joda.time.DateTime startDate);

    /**
     * Puts one zero-height bar at the centre of each slot, x = i + 0.5; a limit of 3 places bars
     * at 0.5, 1.5 and 2.5, and a limit of 0 gives an empty set.
     */
    public BarData generateEmptyBarData(int limit) {
        ArrayList<BarEntry> entries = new ArrayList<>();

        for (int i = 0; i < limit; i++) {
            entries.add(new BarEntry(i + 0.5f, 0f));
        }

        BarDataSet set1 = new BarDataSet(entries, "");
        return new BarData(set1);
    }

    /**
     * Builds one bar set per medication, in list order, then lays the sets side by side when there
     * are two or more. A positive yAxis caps the drawn height but keeps the real value as entry
     * data: with yAxis 10, a value of 14 draws at 10 but still carries 14. A yAxis of 0 or less
     * means no cap.
     */
    public BarData drawBarChartData(List<MedicationUsage> medicationUsageList, int yAxis, long startDate) {
        BarData barData = new BarData();
        int medIndex = 0;

        for (MedicationUsage medicationUsage : medicationUsageList) {
            ArrayList<BarEntry> entries = new ArrayList<>();
            // Colours are stored without the leading hash; Color.parseColor throws
            // IllegalArgumentException on text it cannot parse.
            String color = "#" + medicationUsage.getColour();
            String label = medicationUsage.getName();

            HashMap<Long, Float> usageMap = medicationUsage.getUsage();
            // The bar count for this medication equals the size of its own map, not the number of
            // x-axis labels.
            int usageSize = usageMap.size();

            for (int i = 0; i < usageSize; i++) {
                // The period start is turned into a DateTime for each bar, and the subclass then
                // gives the key for index i.
                Float yValue = usageMap.get(getDateTimeOfBarChartData(Util.getStartDateTimeFromMillis(startDate), i));
                BarEntry dataEntry = new BarEntry(i + 0.5f, yValue, yValue);

                if (yAxis > 0) {
                    dataEntry = new BarEntry(i + 0.5f, (yValue > yAxis) ? yAxis : yValue, yValue);
                }

                entries.add(dataEntry);
            }

            BarDataSet barDataSet = new BarDataSet(entries, label);
            barDataSet.setColor(Color.parseColor(color));
            barDataSet.setValueTextSize(14f);
            barDataSet.setDrawValues(true);

            barData.addDataSet(barDataSet);

            medIndex += 1;
        }

        // Widths are divided by the medication count so that each group plus its gaps spans one x
        // unit. With 2 medications, barWidth 0.45, barSpace 0.02 and groupSpace 0.06 give (0.45 +
        // 0.02) * 2 + 0.06 = 1.0, and the same sum holds for any count.
        if (medIndex > 1) {
            float barSpace = 0.04f / medIndex;
            float barWidth = 0.9f / medIndex;
            float groupSpace = 0.06f;
            float from = 0f;

            barData.setBarWidth(barWidth);

            if (barData.getDataSets().size() <= 1) {
                throw new RuntimeException("BarData needs to hold at least 2 BarDataSets to allow grouping.");
            }

            // The set with the most entries sets the number of groups; shorter sets just have no
            // bar in the later groups.
            int groupCount = barData.getMaxEntryCountSet().getEntryCount();
            float barSpaceHalf = barSpace / 2f;
            float barWidthHalf = barData.getBarWidth() / 2f;
            float groupSpaceWidthHalf = groupSpace / 2f;
            float groupWidth = (barData.getBarWidth() + barSpace) * barData.getDataSets().size() + groupSpace;

            // place the bars of each group side by side
            for (int i = 0; i < groupCount; i++) {
                // Group i starts at from, which begins at 0. With 2 medications, the first bar's
                // centre is 0.03 + 0.01 + 0.225 = 0.265, the second is at 0.735, and the group
                // ends at 1.0.
                float start = from;
                float end = start + groupSpaceWidthHalf;

                for (IDataSet set : barData.getDataSets()) {
                    // Each centre lies half a bar space and half a bar width past the previous
                    // bar's end.
                    float x = end + barSpaceHalf + barWidthHalf;

                    if (i < set.getEntryCount()) {
                        Entry entry = (BarEntry) set.getEntryForIndex(i);
                        if (entry != null) {
                            entry.setX(x);
                        }
                    }

                    // calculate the interval to the next end value
                    end = x + barWidthHalf + barSpaceHalf;
                }

                // Adds the trailing half of the group gap.
                end += groupSpaceWidthHalf;

                // calculate the remaining offset of the group
                float remaining = groupWidth - (end - start);

                // Snaps end to exactly start + groupWidth, absorbing float rounding so the groups
                // do not drift apart across the chart.
                if (remaining > 0 || remaining < 0) {
                    end += remaining;
                }

                from = end;
            }

            // Entries were moved in place, so the data's cached bounds are recalculated.
            barData.notifyDataChanged();
        }

        return barData;
    }

    private void setPrescriptionDataModelList(List<PrescriptionDataModel> prescriptionDataModelList) {
        this.prescriptionDataModelList = prescriptionDataModelList;
    }

    private void setScalingValues(HashMap<Integer, Integer> scalingValues) {
        this.scalingValues = scalingValues;
    }

    private Observable<CombinedData> loadCombinedUsage(List<PrescriptionDataModel> prescriptionDataModelList,
                                              HashMap<Integer, Integer> integerHashMap) {
        // The scale map must hold key 0; its value is the y-axis cap handed on to the bar chart.
        int yAxis = integerHashMap.get(Integer.valueOf(0));
        return loadUsageCombinedData(prescriptionDataModelList, yAxis);
    }

    private Observable<CombinedData> loadUsageCombinedData(List<PrescriptionDataModel> prescriptionDataModelList, int yAxis) {
        // Loads usage between the subclass's start and end instants, then flat-maps it with a
        // function built from this presenter, the prescriptions and the cap.
        return getMedicationUsageByTime(getStartDate().getMillis(), getEndDate().getMillis())
                .flatMap(new PrescriptionReminderFunc(this, prescriptionDataModelList, yAxis));
    }

    /**
     * Orders prescriptions by ascending start date; compareStartDates exposes it statically.
     */
    private static int compareByStartDate(PrescriptionDataModel prescription, PrescriptionDataModel prescription2) {
        return prescription.startDate().compareTo(prescription2.startDate());
    }

    /**
     * Collects one MedicationUsage per medication id from prescriptions that overlap the period
     * and lets the subclass fill in their usage. It then sets bar data, or an empty bar row when
     * nothing overlaps, and adds the prescription line data. The CombinedData is emitted once.
     */
    private Observable<CombinedData> buildCombinedUsage(List<PrescriptionDataModel> prescriptionDataModelList,
                                               int yAxis,
                                               List<MedicationUsageByTime> medicationUsageByTimeList) {
        CombinedData combinedUsageData;

        HashMap<Integer, MedicationUsage> combinedMedicationUsageMap = new HashMap<>();

        for (PrescriptionDataModel prescriptionDataModel : prescriptionDataModelList) {
            org.joda.time.DateTime startDate = Util.getStartDateTimeFromUtcMillis(prescriptionDataModel.startDate().getTime());
            org.joda.time.DateTime endDate = Util.getStartDateTimeFromUtcMillis(prescriptionDataModel.endDate().getTime());

            // Both prescription dates are first cut to the start of the day. A prescription is
            // skipped if it ends before the period start or starts after the day before
            // getEndDate, so getEndDate is treated as exclusive.
            if (getStartDate().isAfter(endDate) || getEndDate().plusDays(-1).isBefore(startDate)) {
                continue;
            }

            MedicationUsage combinedUsage = combinedMedicationUsageMap.get(prescriptionDataModel.medicationId());
            if (combinedUsage == null) {
                // The first prescription seen for an id sets the name and colour; later ones with
                // the same id can only turn the prescribed flag on.
                combinedUsage = new MedicationUsage(prescriptionDataModel.medicationId(), initUsageData());
                combinedUsage.setName(prescriptionDataModel.medicationName());
                combinedUsage.setColour(prescriptionDataModel.medicationColor());

                combinedMedicationUsageMap.put(prescriptionDataModel.medicationId(), combinedUsage);
            }

            // A medication counts as prescribed if any of its overlapping prescriptions has
            // prescribed doses.
            combinedUsage.setIsPrescribed(combinedUsage.isPrescribed() || prescriptionDataModel.hasPrescribedDoses());
        }

        // The subclass writes usage values into the maps held by combinedMedicationUsageMap;
        // nothing after this reads medicationUsageByTimeList directly.
        setMedicationUsage(prescriptionDataModelList, medicationUsageByTimeList, combinedMedicationUsageMap);

        combinedUsageData = new CombinedData();

        List<MedicationUsage> combinedMedicationUsage = new ArrayList<>();
        combinedMedicationUsage.addAll(combinedMedicationUsageMap.values());

        if (combinedMedicationUsage.size() > 0) {

            // Sorting fixes the bar set order, and so the order within each group, independently
            // of HashMap iteration.
            Collections.sort(combinedMedicationUsage, new MedicationUsage.MedicationUsageComparator());

            combinedUsageData.setData(drawBarChartData(combinedMedicationUsage, yAxis, getStartDate().getMillis()));

        } else {
            combinedUsageData.setData(generateEmptyBarData(getXAxisDateTimeLabels().size()));
        }

        // CombinedData holds bar and line data in separate slots, so this adds the lines without
        // replacing the bars.
        combinedUsageData.setData(showPrescriptionLine(prescriptionDataModelList, getStartDate(), getEndDate()));

        return Observable.just(combinedUsageData);
    }

    /**
     * Groups prescriptions that have prescribed doses and overlap the period by medication name,
     * sorts each group, and asks the subclass for one line set per group. Overlap uses raw
     * timestamps here: a prescription counts if it starts no later than one day before endDate and
     * ends after startDate.
     */
    private LineData showPrescriptionLine(List<PrescriptionDataModel> prescriptionDataModelList, org.joda.time.DateTime startDate, org.joda.time.DateTime endDate) {
        ArrayList<ILineDataSet> lineData = new ArrayList<>();
        HashMap<String, List<PrescriptionDataModel>> dosesListHashMap = new HashMap<>();

        for (PrescriptionDataModel prescription : prescriptionDataModelList) {
            if (prescription.hasPrescribedDoses()
                    && prescription.startDate().getTime() <= endDate.plusDays(-1).getMillis()
                    && prescription.endDate().getTime() > startDate.getMillis()) {

                if (!dosesListHashMap.containsKey(prescription.medicationName())) {
                    dosesListHashMap.put(prescription.medicationName(), new ArrayList<PrescriptionDataModel>());
                }

                dosesListHashMap.get(prescription.medicationName()).add(prescription);
            }
        }

        for (List<PrescriptionDataModel> prescriptions : dosesListHashMap.values()) {
            Collections.sort(prescriptions, new SwitchingComparator(4));

            LineDataSet dataSet = drawLineChartData(startDate.getMillis(), endDate.getMillis(), prescriptions);

            if (dataSet != null) {
                lineData.add(dataSet);
            }
        }

        return new LineData(lineData);
    }

    /**
     * Makes one limit line per non-empty line set, at the y of its last entry. The label goes
     * top-left when the set's largest x is below half the largest total dose, using integer
     * division, and top-right otherwise. With a largest total of 7, the half is 3, so a set ending
     * at x 2.5 gets LEFT_TOP.
     */
    private List<LimitLine> getPrescribedLines(LineData data) {
        List<LimitLine> prescribedLines = new ArrayList<>();

        if (data != null) {
            for (ILineDataSet lineSet : data.getDataSets()) {
                DataSet dataSet = (LineDataSet) lineSet;

                if (dataSet.getEntryCount() > 0) {
                    LimitLine limitLine = new LimitLine(dataSet.getEntryForIndex(dataSet.getEntryCount() - 1).getY());

                    // Reads the prescriptionDataModelList field, so the list must be set before
                    // this runs.
                    limitLine.setLabelPosition(dataSet.getXMax() < (getLimitLineMax(prescriptionDataModelList) / 2) ?
                            LimitLine.LimitLabelPosition.LEFT_TOP : LimitLine.LimitLabelPosition.RIGHT_TOP);

                    prescribedLines.add(limitLine);
                }
            }
        }

        return prescribedLines;
    }

    /**
     * Sums each prescription's prescribed doses and returns the largest sum, or 0 for an empty
     * list.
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
        // A time of 0 disables both buttons. Otherwise the subclass decides each button from the
        // local start of day of that time.
        if (fromTime == 0L) {
            getMvpView().enabledNextButton(false);
            getMvpView().enablePreviousButton(false);
        } else {
            org.joda.time.DateTime localTime = Util.getStartDateTimeFromMillis(fromTime);

            getMvpView().enabledNextButton(isNextButtonEnabled(localTime));
            getMvpView().enablePreviousButton(isPreviousButtonEnabled(localTime));
        }
    }

    /**
     * Builds one legend entry per medication name among prescriptions that overlap the period,
     * using the same bounds as showPrescriptionLine. A later prescription for the same name
     * replaces the colour but keeps a prescribed flag already set. Null bar data gives an empty
     * list.
     */
    private List<LegendEntry> getLegends(BarData barData, List<PrescriptionDataModel> prescriptionList, org.joda.time.DateTime startTime, org.joda.time.DateTime endTime) {
        List<PrescriptionLegendModel> legendList = new ArrayList<>();
        HashMap<String, PrescriptionLegendModel> legendMap = new HashMap<>();

        if (barData == null) {
            return new ArrayList<>();
        }

        for (PrescriptionDataModel data : prescriptionList) {
            if (!(data.startDate().getTime() > endTime.plusDays(-1).getMillis() || data.endDate().getTime() <= startTime.getMillis())) {
                PrescriptionLegendModel pLegend = legendMap.get(data.medicationName());
                boolean isPrescribed = (pLegend != null && pLegend.isPrescribed()) || data.hasPrescribedDoses();
                legendMap.put(data.medicationName(), PrescriptionLegendModel.create(data.medicationName(), data.medicationColor(), isPrescribed));
            }
        }

        legendList.addAll(legendMap.values());

        // Sorted with the legend model's comparator, so the order does not follow HashMap
        // iteration.
        Collections.sort(legendList, new PrescriptionLegendModel.PrescriptionLegendComparator());
        ArrayList<LegendEntry> legends = new ArrayList<>();

        for (PrescriptionLegendModel legendList1 : legendList) {
            LegendEntry legend = new LegendEntry();
            legend.label = legendList1.name();
            legend.formColor = Color.parseColor("#" + legendList1.colour());
            legends.add(legend);
        }

        return legends;
    }

    private void renderUsageChart(CombinedData data) {
        // With no prescriptions at all, the bar data is replaced by an empty row and the empty
        // state is shown; otherwise the legend, chart and prescribed lines are shown.
        if (prescriptionDataModelList.size() == 0) {
            data.setData(generateEmptyBarData(getXAxisDateTimeLabels().size()));
            getMvpView().showEmptyUsage(data, getLabel());

            getMvpView().showPrescriptionForLineDataEmpty();
        } else {
            List<LegendEntry> legend = getLegends(data.getBarData(), prescriptionDataModelList, getStartDate(), getEndDate());

            getMvpView().showLegend(legend);
            getMvpView().showChart(data, getLabel());
            getMvpView().showPrescribedLine(getPrescribedLines(data.getLineData()));
        }

        // Runs in both branches, so scalingValues should already be set by the scale stream.
        getMvpView().scaleYAxis(scalingValues);
        getMvpView().showLabels(getXAxisDateTimeLabels());
    }

    private void handleLoadError(Throwable error) {
        getMvpView().showError();
    }

    /**
     * New logs, like a successful sync, rerun the whole of loadData; any other sync result leaves
     * the chart as it is.
     */
    @Override
    public void onNewLogsAdded(Integer count) {
        loadData();
    }

    @Override
    public void onSyncCompleted(NetworkSyncResult result) {
        if (result == NetworkSyncResult.SUCCESS) {
            loadData();
        }
    }


    /**
     * The static methods below forward to private members so that the separate action classes can
     * call them with a presenter argument; the raw List and HashMap arguments are passed through
     * unchecked.
     */
    public static int compareStartDates(PrescriptionDataModel prescription, PrescriptionDataModel prescription2) {
        return compareByStartDate(prescription, prescription2);
    }

    public static void setPrescriptionDataModelList(UsagePresenter thisArg, List prescriptionDataModelList) {
        thisArg.setPrescriptionDataModelList(prescriptionDataModelList);
    }

    public static void handleLoadError(UsagePresenter thisArg, Throwable error) {
        thisArg.handleLoadError(error);
    }

    public static void setScalingValues(UsagePresenter thisArg, HashMap scalingValues) {
        thisArg.setScalingValues(scalingValues);
    }

    public static void renderUsageChart(UsagePresenter thisArg, CombinedData data) {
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

/*
 * Drives the peak flow screen: it saves new readings, uploads them, and shows a seven-day chart of
 * morning and evening minimum and maximum values. attachView must run before loadScatterData,
 * because it creates the CompositeSubscription that loading adds to and detachView clears.
 * loadScatterData zips the stored day summaries with the raw readings for the same window and
 * merges them in buildScatterSummaries. It then hands the result to showScatterData on the main
 * thread. Adding a reading saves it through the DataManager, then uploads it, shows it and reloads
 * the chart.
 */
package com.garrira.app.feature.peakflow.ui.presenter;

import org.joda.time.DateTime;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.Util;
import com.garrira.app.common.ui.presenter.BasePresenter;
import com.garrira.app.feature.peakflow.common.analytics.PeakflowAnalytics;
import com.garrira.app.feature.peakflow.data.model.PeakFlow;
import com.garrira.app.feature.peakflow.data.model.PeakFlowLog;
import com.garrira.app.feature.peakflow.data.model.PeakFlowSummary;
import com.garrira.app.feature.peakflow.ui.presenter.contract.PeakflowView;
import com.garrira.app.feature.peakflow.ui.presenter.model.PeakflowGraphModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class PeakflowPresenter extends BasePresenter<PeakflowView>
{
    /**
     * Width of the chart window in days, counting today.
     */
    private static final int DAYS = 7;

    private CompositeSubscription mSubscription;
    private final DataManager mDataManager;
    private PeakflowAnalytics peakflowAnalytics;

    @Inject
    public PeakflowPresenter(final DataManager dataManager, PeakflowAnalytics peakflowAnalytics) {
        mDataManager = dataManager;
        this.peakflowAnalytics = peakflowAnalytics;
    }

    /**
     * Runs once the DataManager emits the saved reading. The upload starts on an io thread before
     * the view updates, and the chart reloads so the new reading is merged into its day.
     */
    private void handleAddedPeakflow(PeakFlow peakFlow) {
        uploadPeakFlow(peakFlow);
        getMvpView().showAddedPeakflow(peakFlow);

        loadScatterData();
    }

    /**
     * Builds one view-model summary per stored summary, in input order, then widens its AM or PM
     * range with every reading from the same calendar day. Readings on a day with no stored
     * summary add no entry.
     */
    private static List buildScatterSummaries(List<PeakFlowSummary> summaries, List<PeakFlow> peakFlows)
    {
        List<com.garrira.app.feature.peakflow.ui.presenter.model.PeakFlowSummary> peakFlowSummaries = new ArrayList();
        for (PeakFlowSummary p : summaries)
        {
            // Entry dates are in seconds and are scaled to milliseconds before conversion.
            final DateTime entryDateTime = Util.getStartDateTimeFromMillis(p.entryDate() * 1000L);
            com.garrira.app.feature.peakflow.ui.presenter.model.PeakFlowSummary peakFlowSummary = new com.garrira.app.feature.peakflow.ui.presenter.model.PeakFlowSummary();
            peakFlowSummary.setId(p.id());
            peakFlowSummary.setDay(Util.formatDate(entryDateTime.toDate(), "yyMMddHHmmss", "UTC"));
            peakFlowSummary.setAmMax(p.amMax());
            peakFlowSummary.setAmMin(p.amMin());
            peakFlowSummary.setPmMax(p.pmMax());
            peakFlowSummary.setPmMin(p.pmMin());
            peakFlowSummaries.add(peakFlowSummary);

            // Merge the locally stored readings of the same day into the summary
            for (PeakFlow peakFlow : peakFlows)
            {
                final DateTime peakFlowDateTime = Util.getStartDateTimeFromMillis(peakFlow.peakFlowTime() * 1000L);
                // Hours, minutes and seconds are zeroed on both sides before comparing, so a
                // reading at 07:30:15 matches an entry of the same date.
                boolean isSameDay = peakFlowDateTime.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).compareTo(entryDateTime.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0)) == 0;
                if (isSameDay)
                {
                    // Readings before noon count towards the morning values
                    if (peakFlowDateTime.getHourOfDay() < 12)
                    {
                        // Keeps the larger of the current max and the reading, e.g. a current 400
                        // and a reading of 450 gives 450.
                        peakFlowSummary.setAmMax(peakFlowSummary.getAm().getMax() > peakFlow.peakFlowMeasurement() ? peakFlowSummary.getAm().getMax() : peakFlow.peakFlowMeasurement());
                        // The minimum starts from the stored summary value, and a stored zero means
                        // no value existed yet, so the reading replaces it.
                        peakFlowSummary.setAmMin(peakFlowSummary.getAm().getMin() != 0 && peakFlowSummary.getAm().getMin() < peakFlow.peakFlowMeasurement() ? peakFlowSummary.getAm().getMin() : peakFlow.peakFlowMeasurement());
                    }
                    else
                    {
                        // Readings from 12:00 on update the PM pair by the same rules as the
                        // morning pair.
                        peakFlowSummary.setPmMax(peakFlowSummary.getPm().getMax() > peakFlow.peakFlowMeasurement() ? peakFlowSummary.getPm().getMax() : peakFlow.peakFlowMeasurement());
                        // For example, a PM min of 0 and a reading of 380 gives 380, and a later
                        // reading of 420 keeps 380.
                        peakFlowSummary.setPmMin(peakFlowSummary.getPm().getMin() != 0 && peakFlowSummary.getPm().getMin() < peakFlow.peakFlowMeasurement() ? peakFlowSummary.getPm().getMin() : peakFlow.peakFlowMeasurement());
                    }
                }
            }
        }

        return peakFlowSummaries;
    }

    /**
     * An empty list shows the empty state instead of a chart. Otherwise the AM and PM objects are
     * split into two parallel lists with one entry per day, in input order.
     */
    private void showScatterData(List<com.garrira.app.feature.peakflow.ui.presenter.model.PeakFlowSummary> peakFlowSummaries)
    {
        if (peakFlowSummaries.size() < 1)
        {
            getMvpView().showPeakflowEmpty();
            return;
        }

        ArrayList<com.garrira.app.feature.peakflow.ui.presenter.model.PeakFlowSummary.AM> AMPeakflows = new ArrayList<>();
        ArrayList<com.garrira.app.feature.peakflow.ui.presenter.model.PeakFlowSummary.PM> PMPeakflows = new ArrayList<>();
        for (com.garrira.app.feature.peakflow.ui.presenter.model.PeakFlowSummary peakFlowSummary : peakFlowSummaries)
        {
            AMPeakflows.add(peakFlowSummary.getAm());
            PMPeakflows.add(peakFlowSummary.getPm());
        }

        getMvpView().showPeakflow(new PeakflowGraphModel(AMPeakflows, PMPeakflows));
    }

    public void addPeakflowClicked() {
        peakflowAnalytics.onAddPeakFlowButtonClicked();

        getMvpView().showPeakflowInput();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Clearing unsubscribes pending loads so their results are not delivered after detaching.
        // The upload chain is not held in this set.
        mSubscription.clear();
    }

    public void loadScatterData() {
        // from is the start of the day six days before today and to is the end of today, both in
        // epoch seconds, so DAYS = 7 covers today and the six days before it.
        final int from = (int) (Util.getStartDateTimeOfToday().plusDays(-(DAYS - 1)).getMillis() / 1000L);
        final int to = (int) (Util.getEndDateTimeOfToday().getMillis() / 1000L);
        // Zip waits for one item from each source and pairs them in order. subscribeOn runs the
        // upstream on a computation thread, observeOn delivers on the main thread, and errors are
        // only logged, leaving the view as it was.
        mSubscription.add(
                Observable.zip(mDataManager.getPeakFlowSummary(from, to), mDataManager.getPeakFlow(from, to), PeakflowPresenter::buildScatterSummaries)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.computation())
                        .subscribe(this::showScatterData,
                                error -> Timber.e("Error happened when loading peak flow: %s", error.getMessage())));
    }

    /**
     * Sends a single reading as a one-element log list on an io thread. The local reading is
     * marked synced only after a successful response, and a failure is only logged, leaving it
     * unsynced.
     */
    public void uploadPeakFlow(final PeakFlow peakFlow) {
        List<PeakFlowLog> peakFlowLogs = new ArrayList<>();
        peakFlowLogs.add(Util.convertPeakFlowToPeakflowLog(peakFlow));

        mDataManager.sendPeakflow(peakFlowLogs)
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleSubscriber<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody info) {
                        mDataManager.updatePeakFlowLogSynced(List.of(peakFlow)).subscribe();
                    }

                    @Override
                    public void onError(Throwable error) {
                        Timber.e("Error happened when uploading peak flow: %s", error.getMessage());
                    }
                });
    }

    @Override
    public void attachView(PeakflowView mvpView) {
        // A new set is created on each attach, so loadScatterData depends on a view having been
        // attached first.
        mSubscription = new CompositeSubscription();
        super.attachView(mvpView);
    }

    public void addPeakflow(int value) {
        mDataManager.addPeakFlow(value).subscribe(this::handleAddedPeakflow);
    }
}

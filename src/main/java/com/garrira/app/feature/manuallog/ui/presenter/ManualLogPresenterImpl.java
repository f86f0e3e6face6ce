/*
 * Presents the manual dose-logging screen by forwarding each user action to ManualLogAnalytics and
 * writing new doses through DataManager. The count the write returns goes back to the view through
 * getMvpView, so it reaches whichever view is attached when the write finishes. Analytics calls
 * happen on every action, whether or not the write later succeeds.
 */
package com.garrira.app.feature.manuallog.ui.presenter;

import org.joda.time.DateTime;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter;
import com.garrira.app.feature.manuallog.common.analytics.ManualLogAnalytics;
import com.garrira.app.feature.manuallog.ui.presenter.contract.ManualLogMvpView;
import com.garrira.app.feature.manuallog.ui.presenter.contract.ManualLogPresenter;

import javax.inject.Inject;

public class ManualLogPresenterImpl extends BasePresenter<ManualLogMvpView>
    implements ManualLogPresenter {

  private final DataManager dataManager;
  private ManualLogAnalytics manualLogAnalytics;

  @Inject
  public ManualLogPresenterImpl(DataManager dataManager, ManualLogAnalytics manualLogAnalytics) {
    this.dataManager = dataManager;
    this.manualLogAnalytics = manualLogAnalytics;
  }

  @Override
  public void attachView(ManualLogMvpView mvpView) {
    super.attachView(mvpView);
    // The attach event is recorded only after the base class has taken the view.
    manualLogAnalytics.onActivityAttached();
  }

  @Override
  public void addDoses(int puffTakenIndex, DateTime timeTaken, int doseCount) {
    // The click is logged before the write starts, so it is counted even when the write fails.
    manualLogAnalytics.onNewDoseAddClicked();
    // A failing addDoses observable is consumed here so that it does not propagate as a crash.
    dataManager
        .addDoses(puffTakenIndex, timeTaken, doseCount)
        .subscribe(
            integer -> {
              // Only a successful write reaches the view; the error branch below reports nothing.
              notifyDosesAdded(integer);
            },
            throwable -> {
              // The write failed; no dose count is reported to the view.
            });
  }

  @Override
  public void onPuffOptionClicked() {
    manualLogAnalytics.onDosePuffOptionClicked();
  }

  @Override
  public void onTimeTakenClicked() {
    manualLogAnalytics.onDoseTimeClicked();
  }

  private void notifyDosesAdded(Integer dosesAdded) {
    getMvpView().onDosesAdded(dosesAdded);
  }
}

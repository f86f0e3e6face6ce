package com.garrira.app.feature.medication.summary;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.Util;
import com.garrira.app.common.data.network.NetworkSyncResult;
import com.garrira.app.common.ui.presenter.BasePresenter;
import com.garrira.app.feature.inhaler.common.domain.model.InhalerPresentationModel;
import com.garrira.app.feature.medication.common.analytics.MedicationSummaryAnalytics;
import com.garrira.app.feature.prescription.common.data.model.PrescribedDosesDataModel;
import com.garrira.app.feature.prescription.common.data.network.model.Patient;
import com.garrira.app.feature.prescription.common.data.network.model.PrescriptionCreation;
import com.garrira.app.feature.reminder.data.model.Reminders;
import com.garrira.app.feature.sync.domain.RxSyncEventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * {@link BasePresenter} that controls communication between medication summary view and the model.
 */
public class MedicationSummaryPresenter extends BasePresenter<MedicationSummaryView> implements
  BasePresenter.NetworkSyncListener {

  /**
   * Also handed to the base presenter through member injection, so both fields refer to the data
   * manager supplied by the injector.
   */
  private final DataManager mDataManager;

  /**
   * Set only once a prescription has loaded; beforeEndPrescription and loadReminders dereference
   * it, so they must not run before the first load completes.
   */
  private InhalerPresentationModel mPrescription;
  /**
   * Created in attachView, so every method that adds to it relies on the view having been attached
   * first.
   */
  private CompositeSubscription mSubscription;

  /**
   * Prescription identifier value provided to the presenter using view.
   * This value will be used to search for the corresponding prescription.
   */
  private int mPrescriptionId;

  private MedicationSummaryAnalytics medicationSummaryAnalytics;

  /**
   * Parameterized constructor with {@link DataManager}, that will be providing data to the
   * presenter through RxJava subscriptions.
   */
  @Inject public MedicationSummaryPresenter(DataManager dataManager,
    MedicationSummaryAnalytics medicationSummaryAnalytics) {
    mDataManager = dataManager;
    this.medicationSummaryAnalytics = medicationSummaryAnalytics;
  }

  /**
   * Shows the edit options when prescription management is supported and the prescription's end
   * date passes the check against the current time. Otherwise hides them.
   *
   * @param prescription Presentation model that contains the details about prescription.
   * @param currentTime Start of today, compared with the end date of the prescription.
   */
  private void initEditOptions(InhalerPresentationModel prescription, org.joda.time.DateTime currentTime) {
    // End user should be able to only see the edit options if it's active prescription.
    // Otherwise, edit options shouldn't be visible.
    if (mDataManager.supportPrescriptionManagement() && currentTime.isBefore(prescription.endDate())) {
      getMvpView().showEditOptions();
    } else {
      getMvpView().hideEditOptions();
    }
  }

  /**
   * Called when sync completed. When passed in NetworkSyncResult is SUCCESS, the data of the
   * current prescription is loaded again.
   *
   * @param networkSyncResult SUCCESS is the only valid option that will trigger the action.
   */
  @Override public void onSyncCompleted(NetworkSyncResult networkSyncResult) {
    if (networkSyncResult == NetworkSyncResult.SUCCESS) {
      loadPrescriptionData(mPrescriptionId);
    }
  }

  /**
   * Called when the view becomes visible. Loads the prescription with the given ID.
   */
  public void onViewVisible(int currentPrescriptionId) {
    loadPrescriptionData(currentPrescriptionId);
  }

  private void deleteSucceeded(Patient patient) {
    // Reported through the sync bus so other screens treat the deletion like a completed network
    // sync.
    RxSyncEventBus.getInstance().setResult(NetworkSyncResult.SUCCESS);
    // received patient, it is akin successful network update.
    getMvpView().showProgress(false);
    getMvpView().showUpdateView();
  }

  private void deleteFailed(Throwable e) {
    // Errors that are neither HTTP nor IO failures only hide the progress, without a message.
    if (e instanceof HttpException) {
      getMvpView().showError();
    } else if (e instanceof IOException) {
      getMvpView().showIoError();
    }
    getMvpView().showProgress(false);
  }

  /**
   * Called with the prescription that is to be ended. A prescription ID of 0 means that no
   * prescription was loaded, and an error is shown. Otherwise the end date is set, and the
   * prescription is updated through {@link #updatePrescription(PrescriptionCreation)} when the
   * dates are in order, or removed through {@link #deletePrescription(PrescriptionCreation)}.
   */
  private void endPrescriptionCreated(PrescriptionCreation prescription) {
    // The empty PrescriptionCreation used as a default in endPrescription carries ID 0, which is
    // how a missing prescription arrives here.
    if (prescription.prescriptionId != 0) {
      // Parse the start date.
      org.joda.time.DateTime startDate = org.joda.time.format.DateTimeFormat.forPattern("YYYY-MM-dd").parseDateTime(prescription.startDate);

      // Update the end date of prescription, based on the start of today.
      org.joda.time.DateTime endDate = new org.joda.time.DateTime().withTimeAtStartOfDay().minusDays(1);
      // Written back in the same pattern used to parse the start date, so the request carries the
      // date format it was read in.
      prescription.endDate = endDate.toString("YYYY-MM-dd");

      // After updating the endDate of the prescription, validate the order of start date and end date.
      // If the order of dates is fine, update the prescription. Otherwise delete it.
      endDate.compareTo(startDate);
      // Whether an end date on this side of the start keeps the prescription is decided by this
      // comparison; the other side removes it instead.
      if (!endDate.isBefore(startDate)) {
        updatePrescription(prescription);
      } else {
        deletePrescription(prescription);
      }
    } else {
      // ID was 0, so no prescription was loaded.
      getMvpView().showProgress(false);
      getMvpView().showError();
    }
  }

  private void endPrescriptionFailed(Throwable e) {
    getMvpView().showProgress(false);
    getMvpView().showError();
  }

  private void showPrescriptionLoaded(InhalerPresentationModel prescription) {
    mPrescription = prescription;
    org.joda.time.DateTime currentTime = Util.getStartDateTimeOfToday();

    // initializing the subscription for the reminders
    updateReminder(mPrescriptionId, prescription.prescribedDoses());

    // initialize edit options
    initEditOptions(prescription, currentTime);

    getMvpView().showMedicationSummary(prescription);
    getMvpView().showConnectedSensors(prescription.sensors());
  }

  private static void logPrescriptionLoadError(Throwable e) {
    Timber.e(e.getMessage());
  }

  /**
   * Called when the prescription was updated. Reports a successful sync and shows the update view.
   *
   * @param ignored unused parameter.
   */
  private void updateSucceeded(Patient ignored) {
    // received patient, it is akin successful network update.
    RxSyncEventBus.getInstance().setResult(NetworkSyncResult.SUCCESS);
    getMvpView().showProgress(false);
    getMvpView().showUpdateView();
  }

  /**
   * Hides the progress. For an {@link HttpException} showError() is called, for an
   * {@link IOException} showIoError().
   */
  private void updateFailed(Throwable e) {
    getMvpView().showProgress(false);
    if (e instanceof HttpException) {
      getMvpView().showError();
    } else if (e instanceof IOException) {
      getMvpView().showIoError();
    }
  }

  // ****************************************************
  // Private helpers
  // ****************************************************

  /**
   * Based on the provided prescription ID, look through the inhaler prescriptions received
   * using {@link DataManager#getInhalersHistory()}, keep the one with that ID and show it.
   */
  private void loadPrescriptionData(int currentPrescriptionId) {

    // Drops any earlier load and its reminder subscription before a new one is added, so a stale
    // prescription cannot overwrite the newer one.
    if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.clear();

    // Stored before subscribing so that the reminder lookup and a later sync reload use this ID.
    mPrescriptionId = currentPrescriptionId;

    // Only a prescription whose ID matches is shown; if none matches, nothing reaches the view and
    // the previous state stays.
    mSubscription.add(mDataManager.getInhalersHistory()
      .flatMapIterable(inhalers -> inhalers)
      .filter(prescription -> prescription.prescriptionId() == currentPrescriptionId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(this::showPrescriptionLoaded,
        MedicationSummaryPresenter::logPrescriptionLoadError));
  }

  /**
   * Changes the reminder view through visibility of the reminder. There can be 4 reminders
   * available:
   *
   * 1. Weekday morning 2. Weekday evening 3. Weekend morning 4. Weekend evening. A reminder is
   * listed when it is set, its status is active and doses are prescribed for that time of day.
   *
   * If neither the app nor the device reminders are enabled, no reminder is listed. If no doses
   * are prescribed in the morning or in the evening, the reminders are hidden.
   */
  private void showReminders(Reminders reminders, boolean shouldShowReminders, boolean shouldShowEvening) {
    ArrayList<ReminderUiModel> reminderList = new ArrayList<>();

    // Morning reminders depend on morning doses being prescribed; evening reminders below depend
    // on evening doses.
    if (reminders.weekAm() != null && isActiveStatus(reminders.weekAmStatus()) && shouldShowReminders) {
      reminderList.add(new ReminderUiModel(1, reminders.weekAm()));
    }

    if (isActiveStatus(reminders.weekPmStatus()) && reminders.weekPm() != null && shouldShowEvening) {
      reminderList.add(new ReminderUiModel(2, reminders.weekPm()));
    }

    if (isActiveStatus(reminders.weekEndAmStatus()) && reminders.weekendAm() != null
      && shouldShowReminders) {
      reminderList.add(new ReminderUiModel(3, reminders.weekendAm()));
    }

    if (isActiveStatus(reminders.weekEndPmStatus()) && reminders.weekendPm() != null
      && shouldShowEvening) {
      reminderList.add(new ReminderUiModel(4, reminders.weekendPm()));
    }

    // neither app nor device reminders are enabled, so none are listed
    if (reminders.enable() == 0 && reminders.deviceEnable() == 0) {
      // Clears any reminders collected above, so the view gets an empty list rather than reminders
      // that would never fire.
      reminderList = new ArrayList<>();
    }

    // The view is told to show the list whenever any dose time exists, even when the list is
    // empty.
    if (shouldShowReminders || shouldShowEvening) {
      getMvpView().showReminder(reminderList);
    } else {
      getMvpView().hideReminders();
    }
  }

  public boolean isActiveStatus(int status) {
    // Zero and negative values both count as inactive.
    return status > 0;
  }

  private void updateReminder(int currentPrescriptionId,
    final List<PrescribedDosesDataModel> prescribedDosesDataModels) {
    // Added to the same composite as the prescription load, so a reload or detach also cancels
    // this lookup.
    mSubscription.add(mDataManager.getPrescriptionReminders(currentPrescriptionId).subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new SingleSubscriber<Reminders>() {
        @Override public void onSuccess(Reminders value) {
          boolean shouldShowMorning = false;
          boolean shouldShowEvening = false;

          // For example, an "AM" entry with 2 doses and a "pm" entry with 0 doses shows morning
          // reminders only; the label match ignores case.
          for (int i = 0; i < prescribedDosesDataModels.size(); i++) {
            PrescribedDosesDataModel prescribedDoseDataModel = prescribedDosesDataModels.get(i);

            if (prescribedDoseDataModel.timeRangeLabel().equalsIgnoreCase("am")
              && prescribedDoseDataModel.prescribedDoses() > 0) {
              shouldShowMorning = true;
            }
            if (prescribedDoseDataModel.timeRangeLabel().equalsIgnoreCase("pm")
              && prescribedDoseDataModel.prescribedDoses() > 0) {
              shouldShowEvening = true;
            }
          }
          showReminders(value, shouldShowMorning, shouldShowEvening);
        }

        // A failed reminder lookup leaves the reminder area unchanged.
        @Override public void onError(Throwable e) {

        }
      }));
  }

  /**
   * Asks the view to show the sensors connected to the current prescription.
   */
  public void loadConnectedSensors() {
    getMvpView().onLoadConnectedSensors(mPrescriptionId);
  }

  /**
   * Removes the prescription using {@link DataManager#deletePrescription(PrescriptionCreation)}
   * and shows the result. {@link IOException} or {@link HttpException} may occur due to network
   * connectivity failures.
   */
  public void deletePrescription(PrescriptionCreation prescriptionCreation) {
    mSubscription.add(mDataManager.deletePrescription(prescriptionCreation)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(Schedulers.io())
      .subscribe(this::deleteSucceeded,
        this::deleteFailed));
  }

  /**
   * Updates the prescription using {@link DataManager#updatePrescription(PrescriptionCreation)}
   * and shows the result.
   */
  public void updatePrescription(PrescriptionCreation prescriptionCreation) {
    mSubscription.add(mDataManager.updatePrescription(prescriptionCreation)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(Schedulers.io())
      .subscribe(this::updateSucceeded,
        this::updateFailed));
  }

  // ****************************************************
  // Public helpers
  // ****************************************************

  /**
   * Unsubscribes all subscribers attached to the {@link #mSubscription} after detaching the view.
   */
  @Override public void detachView() {
    super.detachView();

    // Tears down only after the view is detached; a later attachView creates a fresh composite.
    if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.clear();
  }

  /**
   * Used to indicate that end prescription event occurred through the UI. Tracks the click and
   * lets the view show the end prescription screen.
   */
  public void beforeEndPrescription() {
    medicationSummaryAnalytics.onEndPrescriptionClicked();

    // Assumes a prescription has already been loaded; the view receives the name and parsed start
    // date.
    getMvpView().onBeforeEndPrescription(mPrescription.medicationName(), mPrescription.startDate());
  }

  /**
   * Ends the current prescription. Shows the progress and loads the prescription, whose end date
   * is then set in {@link #endPrescriptionCreated(PrescriptionCreation)}.
   */
  public void endPrescription() {
    getMvpView().showProgress(true);

    // Load this prescription (by getting an individual prescription creation object based on the id)
    mSubscription.add(mDataManager.getPrescriptionCreationById(mPrescriptionId)
      .defaultIfEmpty(new PrescriptionCreation())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(Schedulers.io())
      .subscribe(this::endPrescriptionCreated,
        this::endPrescriptionFailed));
  }

  public void editPrescription() {
    medicationSummaryAnalytics.onEditMedicationClicked();

    getMvpView().onPrescriptionEdit(mPrescriptionId);
  }

  /**
   * Callback to indicate that user clicked on the reminders. When this method gets called, the
   * view will be notified with the prescription identifier, medication name and strength. Before
   * that, an analytics event is tracked.
   */
  public void loadReminders() {
    medicationSummaryAnalytics.onSetReminderClicked();

    getMvpView().onLoadReminders(mPrescription.prescriptionId(), mPrescription.medicationName(),
      mPrescription.medicationStrength());
  }

  @Override public void attachView(MedicationSummaryView mvpView) {
    super.attachView(mvpView);

    mSubscription = new CompositeSubscription();
  }
}

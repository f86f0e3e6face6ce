/*
 * Runs one sync pass for the active account. It fetches the patient profile and applies its
 * settings, downloads medication logs and stores them locally, then records the last-updated
 * marker, saves physiological logs, uploads unsynced peak flow readings and the current time zone
 * offset, and publishes the outcome on RxSyncEventBus. Alongside that chain, and not waiting for
 * it, it sends deletions for manual logs marked deleted and uploads new manual logs grouped by
 * prescription. Local unsynced rows are removed once the server answers. Long-lived subscriptions
 * sit in one CompositeSubscription that the next pass clears.
 */
package com.garrira.app.feature.sync.domain;

import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.garrira.app.SmartinhalerApplication;
import com.garrira.app.common.TimberUtilsKt;
import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.Util;
import com.garrira.app.common.data.network.NetworkSyncResult;
import com.garrira.app.common.data.network.NetworkUtil;
import com.garrira.app.common.data.preferences.PreferencesHelper;
import com.garrira.app.common.data.sqlite.DbEngine;
import com.garrira.app.common.data.sqlite.LogSource;
import com.garrira.app.feature.auth.account.data.model.Account;
import com.garrira.app.feature.medication.common.data.model.MedicationLog;
import com.garrira.app.feature.medication.common.data.network.model.MedicationUsageRecord;
import com.garrira.app.feature.medication.common.data.network.model.MedicationUsageResponseRecord;
import com.garrira.app.feature.peakflow.data.model.PeakFlow;
import com.garrira.app.feature.peakflow.data.model.PeakFlowLog;
import com.garrira.app.feature.prescription.common.data.network.model.Patient;
import com.garrira.app.feature.sync.data.model.UnsyncedManualLog;
import com.garrira.app.feature.sync.data.network.model.Log;
import com.garrira.app.feature.sync.data.network.model.LogContainer;
import com.garrira.app.feature.sync.data.network.model.TimeZoneEntry;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.internal.operators.EmptyObservableHolder;
import rx.internal.operators.OnSubscribeFlatMapSingle;
import rx.internal.operators.OperatorSingle;
import rx.internal.util.ScalarSynchronousObservable;
import rx.internal.util.ScalarSynchronousSingle;
import rx.schedulers.Schedulers;
import rx.singles.BlockingSingle;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class SyncAdapter extends AbstractThreadedSyncAdapter {

  private final DbEngine mDbEngine;
  private DataManager mDataManager;
  private final CompositeSubscription mSubscription;
  private Single<String> sync;
  private Account userAccount;
  private Analytics analytics;

  public SyncAdapter(Context context, boolean autoInitialize) {
    super(context, autoInitialize);
    mDbEngine = DbEngine.getInstance();
    mDataManager = SmartinhalerApplication.get(getContext()).getComponent().dataManager();
    mSubscription = new CompositeSubscription();
    analytics = SmartinhalerApplication.get(getContext()).getComponent().analytics();
  }

  @Override
  public void onPerformSync(android.accounts.Account account, Bundle extras, String authority,
                            ContentProviderClient provider, SyncResult syncResult) {
    // Blocks the sync thread until the active account is read, so the rest of the pass can use its
    // credentials and siliveId synchronously.
    userAccount = (Account) BlockingSingle.from(mDataManager.getActiveAccount()).value();

    // With no active account the pass ends without publishing any result on RxSyncEventBus.
    if (userAccount == null) {
      return;
    }

    if (mSubscription != null) {
      // clear only when there are live subscriptions left from a previous sync
      boolean hasSubscriptions = false;
      // Subscriptions left from the previous pass are cancelled before new ones are added, so two
      // passes never run the main chain or the manual-log uploads side by side.
      if (!mSubscription.isUnsubscribed()) {
        synchronized (mSubscription) {
          hasSubscriptions = mSubscription.hasSubscriptions();
        }
      }
      if (hasSubscriptions) {
        // clear unsubscribes the children but leaves the composite usable, unlike unsubscribe, so
        // the add calls below still take effect.
        mSubscription.clear();
      }
    }

    final PreferencesHelper preferencesHelper = SmartinhalerApplication.get(getContext()).getComponent().preferencesHelper();

    // Each step starts only after the previous one emits. Any error from the patient fetch, the
    // log download or the local save skips the rest and goes to handleSyncError. Peak flow and
    // time zone errors are turned into null and never reach it.
    mSubscription.add(mDataManager.getPatient(userAccount.username(), userAccount.password(), userAccount.siliveId())
      .subscribeOn(Schedulers.io())
      .flatMap(patient -> applyPatientSettingsAndFetchLogs(preferencesHelper, patient))
      .flatMap(logs -> saveLastLogUpdate(preferencesHelper, logs))
      .flatMap(this::uploadPeakFlowAfterSync)
      .flatMap(this::closeAndUploadTimeZone)
      .subscribe(SyncAdapter::onSyncCompleted, this::handleSyncError));
    Timber.d("Beginning network synchronization", new Object[0]);
    Timber.w("onPerformSync");
    // These start right away on their own subscriptions, so manual-log uploads run at the same
    // time as the main chain and do not affect the result it publishes.
    uploadUnsyncedDeletedManualLogs(userAccount);
    uploadUnsyncdManualLogs();
  }

  /**
   * An HTTP 401 starts a credential refresh, and onRefreshCredentialsResult publishes the result.
   * Every other error publishes FAILURE at once.
   */
  private void handleSyncError(Throwable e) {
    TimberUtilsKt.logError("onPerformSync", e);
    if (NetworkUtil.isHttpStatusCode(e, HttpsURLConnection.HTTP_UNAUTHORIZED)) {
      mDataManager.refreshCredentials()
              .subscribeOn(Schedulers.io())
              .subscribe(SyncAdapter::onRefreshCredentialsResult);
    } else {
      RxSyncEventBus.getInstance().setResult(NetworkSyncResult.FAILURE);
    }
  }

  /**
   * The emitted value is ignored. Reaching here means the whole main chain finished, including the
   * peak flow and time zone steps, even when they failed.
   */
  private static void onSyncCompleted(Object s) {
    Timber.d("onPerformSync completed", new Object[0]);
    // Read by DataManager.isFirstSyncCompleted: the main screen loads its tabs at once from now on.
    PreferencesHelper.getPrefsHelper().updateAppSettings("pref_first_sync_complete", true);
    RxSyncEventBus.getInstance().setResult(NetworkSyncResult.SUCCESS);
  }


  /**
   * Even a successful refresh reports FAILURE, because this pass itself did not complete. A failed
   * refresh reports LOGGED_OUT.
   */
  private static void onRefreshCredentialsResult(Boolean result) {
    if (result) {
      Timber.w("Refresh credentials success", new Object[0]);

      RxSyncEventBus.getInstance().setResult(NetworkSyncResult.FAILURE);
    } else {
      Timber.e("Refresh credentials failed, logout user", new Object[0]);

      RxSyncEventBus.getInstance().setResult(NetworkSyncResult.LOGGED_OUT);
    }
  }

  /**
   * Turns downloaded logs into local MedicationLog rows and emits the container's lastUpdated only
   * when at least one row was saved. A null container emits null, which saveLastLogUpdate then
   * skips.
   */
  private Single buildLogsFromContainer(LogContainer logContainer) {
    if (null == logContainer) {
      return ScalarSynchronousSingle.create((Object) null);
    }

    final List<MedicationLog> logs = new ArrayList<>();
    for (Log log : logContainer.getLogs()) {
      // The date fields are read from a Calendar in the default time zone and rebuilt on today's
      // Joda DateTime. The result keeps the wall-clock time and has zero milliseconds, because the
      // seconds are set and start of day has none.
      final Date dateTaken = Util.convertStringDateToDateObject(log.getEventDateTime());

      final Calendar cal = Calendar.getInstance();
      cal.setTime(dateTaken);
      final int day = cal.get(Calendar.DAY_OF_MONTH);
      // Calendar months are zero-based and Joda months are one-based, so a Calendar MONTH of 0
      // becomes monthOfYear 1.
      final int month = cal.get(Calendar.MONTH) + 1;
      final int year = cal.get(Calendar.YEAR);
      final int hour = cal.get(Calendar.HOUR_OF_DAY);
      final int minute = cal.get(Calendar.MINUTE);
      final int second = cal.get(Calendar.SECOND);
      final DateTime dateTime = Util
        .getStartDateTimeOfToday()
        .withYear(year)
        .withMonthOfYear(month)
        .withDayOfMonth(day)
        .withHourOfDay(hour)
        .withMinuteOfHour(minute)
        .withSecondOfMinute(second);
      // Epoch seconds cast to int. For example, a DateTime at 1 700 000 000 000 ms gives a logTime
      // of 1 700 000 000.
      final int timeStamp = (int) (dateTime.getMillis() / 1000L);

      logs.add(MedicationLog.builder()
        .deviceSerial(log.getSerialNumber())
        .deviceLogId(log.getDeviceLogId())
        .isDeleted(log.getIsDeleted())
        .logTime(timeStamp)
        .logYear(dateTime.getYear())
        .logMonth(dateTime.getMonthOfYear())
        .logDay(dateTime.getDayOfMonth())
        .logHour(dateTime.getHourOfDay())
        .logMinute(dateTime.getMinuteOfHour())
        // second of minute, read through the date-time's chronology
        .logSecond(dateTime.getSecondOfMinute())
        .source(LogSource.API.getValue())
        .build());
    }

    // The saved count maps to lastUpdated when it is above 0 and to an empty string otherwise. An
    // empty string is passed on and stored as the marker. If addLogs completes without emitting,
    // firstOrDefault emits null instead.
    return mDataManager.getLogDataService()
      .addLogs(logs, false)
      .map(savedCount -> lastUpdatedIfSaved(logContainer, savedCount))
      .firstOrDefault(null)
      .toSingle();
  }

  private static String lastUpdatedIfSaved(LogContainer logContainer, Integer savedCount) {
    return savedCount > 0 ? logContainer.getLastUpdated() : "";
  }

  /**
   * The two feature flags are stored before the logs are fetched. Analytics ids are set only when
   * the patient has a GUID.
   */
  private Single<String> applyPatientSettingsAndFetchLogs(PreferencesHelper preferencesHelper, Patient patient){
    preferencesHelper.updateSettings("pref_is_lite_app", patient.liteAppEnabled);
    preferencesHelper.updateSettings("pref_can_manage_prescription", patient.prescriptionManagementEnabled);

    if (null != patient.patientGuid) {
      analytics.setAppId(patient.patientGuid);
      analytics.setUserId(patient.patientGuid, userAccount.siliveId().toString());
    }

    return fetchLogs();
  }

  private Single<String> fetchLogs() {
    return mDataManager.getLogs(userAccount.siliveId())
      .flatMap(this::buildLogsFromContainer);
  }

  /**
   * Stores the marker unless it is null, then starts the physiological-log save. The placeholder
   * Object exists only to move the chain on to the peak flow step.
   */
  private Single<Object> saveLastLogUpdate(PreferencesHelper preferencesHelper, String logs){
    if (logs != null) {
      preferencesHelper.setLastLogUpdated(logs);
    }
    mDataManager.savePhysiologicalLogs();
    return ScalarSynchronousSingle.create(new Object());
  }

  private Single<ResponseBody> uploadPeakFlowAfterSync(Object o) {
    // An upload error is logged and replaced by a null body, so the time zone upload and the
    // success result still follow.
    return uploadPeakFlow().doOnError(SyncAdapter::logPeakFlowUploadError).onErrorReturn(error -> null);
  }

  /**
   * take(1) reads only the first list from the unsynced peak flow stream. An empty list skips the
   * network and emits a null body. Otherwise every reading is converted and sent in a single
   * request.
   */
  private Single<ResponseBody> uploadPeakFlow() {
    Timber.d("uploadPeakFlow", new Object[0]);
    return mDataManager.getUnsyncedPeakFlow()
      .take(1).toSingle()
      .flatMap(continuation -> {
        final List<PeakFlow> unSyncedPeakFlow = (List<PeakFlow>) continuation;
        if (unSyncedPeakFlow.isEmpty()) {
          return ScalarSynchronousSingle.create((ResponseBody) null);
        }

        final ArrayList<PeakFlowLog> peakFlowLogs = new ArrayList<>();
        for (PeakFlow peakFlow : unSyncedPeakFlow) {
          peakFlowLogs.add(Util.convertPeakFlowToPeakflowLog(peakFlow));
        }

        return mDataManager.sendPeakflow(peakFlowLogs)
          .map(updatedLogs -> markPeakFlowLogsSynced(unSyncedPeakFlow, updatedLogs));
      });
  }

  /**
   * Readings are marked synced only after sendPeakflow succeeds. The marking runs on its own
   * subscription, and the body is returned so closeAndUploadTimeZone can close it.
   */
  private ResponseBody markPeakFlowLogsSynced(List<PeakFlow> unSyncedPeakFlow, ResponseBody continuation) {
    mDataManager.updatePeakFlowLogSynced(unSyncedPeakFlow).subscribe();

    return continuation;
  }

  private static void logPeakFlowUploadError(Throwable error) {
    Timber.e("Error happened when uploading peak flow: %s", error);
  }

  private Single<Object> uploadTimeZone() {
    Timber.d("uploadTimeZone", new Object[0]);
    final TimeZoneEntry timeZoneEntry = new TimeZoneEntry();
    // TimeZone.getOffset gives the offset in milliseconds at the current instant, daylight saving
    // included. Integer division turns it into whole hours and truncates toward zero, so +5:30 (19
    // 800 000 ms) becomes 5 and -3:30 becomes -3.
    timeZoneEntry.setTimezoneOffset(TimeZone.getDefault().getOffset(new DateTime().getMillis()) / 1000 / 60 / 60);

    // The entry is marked synced in the local database only when the upload emits.
    return mDataManager.uploadTimezone(timeZoneEntry)
      .map(addLogsResult -> markTimeZoneSynced(timeZoneEntry, addLogsResult));
  }

  private Single<Object> closeAndUploadTimeZone(ResponseBody cursor) {
    if (null != cursor) {
      // The peak flow body is null when nothing was uploaded or the upload failed. Otherwise it is
      // closed here so its connection resources are released.
      cursor.close();
    }

    // A time zone error is logged and becomes null, so onSyncCompleted still runs.
    return uploadTimeZone().doOnError(SyncAdapter::logTimeZoneUploadError).onErrorReturn(error -> null);
  }

  private Object markTimeZoneSynced(TimeZoneEntry timeZoneEntry, ResponseBody continuation) {
    mDbEngine.updateTimeZoneIsSynced(timeZoneEntry.getId());

    // The returned value goes on to onSyncCompleted, which ignores it.
    return Observable.empty();
  }

  private static void logTimeZoneUploadError(Throwable error) {
    Timber.e("Error happened when uploading timezone :%s", error);
  }

  private void uploadUnsyncdManualLogs() {
    // The upload requests inside sendUnsyncedManualLogs run on their own subscriptions. Only this
    // outer read is added to mSubscription, so only it is cancelled by the next pass.
    mSubscription.add(mDataManager.getUnsyncedManualLogs()
      .subscribeOn(Schedulers.io())
      .flatMap(unsyncedLogs -> sendUnsyncedManualLogs(unsyncedLogs))
      .subscribe(SyncAdapter::acceptManualLogUploadResult, SyncAdapter::logManualLogUploadError));
  }

    private Observable<Object> sendUnsyncedManualLogs(List<UnsyncedManualLog> unsyncedLogs) {
    // An empty list completes at once with no requests.
    if (unsyncedLogs.size() <= 0) {
      return Observable.empty();
    }

    Map<Integer, List<MedicationUsageRecord>> groupedLogs = new HashMap<>();
    for (UnsyncedManualLog unsyncedManualLog : unsyncedLogs) {
      // Rows marked deleted are handled by uploadUnsyncedDeletedManualLogs, so they are skipped
      // here.
      if (UnsyncedManualLog.isDeleted(unsyncedManualLog)) {
        continue;
      }
      MedicationUsageRecord medicationUsageRecord = new MedicationUsageRecord();
      medicationUsageRecord.id = unsyncedManualLog.id();
      medicationUsageRecord.dateTimeTaken = unsyncedManualLog.timeStamp();
      medicationUsageRecord.source = 2;

      // Records are grouped by prescription. For example, three rows with prescription ids 7, 7
      // and 9 lead to two requests: one with two records and one with one.
      List<MedicationUsageRecord> logsForPrescription = groupedLogs.get(unsyncedManualLog.prescriptionId());
      if (logsForPrescription == null) {
        logsForPrescription = new ArrayList<>();
        groupedLogs.put(unsyncedManualLog.prescriptionId(), logsForPrescription);
      }

      logsForPrescription.add(medicationUsageRecord);
    }

    for (final Map.Entry<Integer, List<MedicationUsageRecord>> entry : groupedLogs.entrySet()) {
      final int prescriptionId = entry.getKey();
      List<MedicationUsageRecord> medicationUsageRecords = entry.getValue();

      // Without manual-medication support no request is sent, and the local unsynced rows stay in
      // place.
      if(!mDataManager.supportManualMedication()) continue;

      mDataManager.sendMedicationUsageRecords(userAccount.siliveId(), prescriptionId, medicationUsageRecords)
        .flatMap(SyncAdapter::buildManualMedicationLogs)
          .subscribe(new Subscriber<List<MedicationLog>>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
                TimberUtilsKt.logError("Error happened when uploding manual medication", e);
              }

              @Override
              public void onNext(List<MedicationLog> responseRecords) {
                  // A non-empty reply writes the server ids into the local medication logs, then
                  // deletes the unsynced rows whose ids updateManualLogs emits. An empty reply
                  // deletes every unsynced row for this prescription.
                  if (responseRecords.size() > 0) {
                      mDataManager.getLogDataService().updateManualLogs(responseRecords)
                              .flatMap(updatedLogs -> deleteUnsyncedByIds(updatedLogs)).subscribe();
                  } else {
                      mDataManager.getUnsyncedManualLogDataService().deleteByPrescriptionId(prescriptionId).subscribe();
                  }
              }

              private Observable deleteUnsyncedByIds(List<Integer> responseRecords) {
                  return mDataManager.getUnsyncedManualLogDataService()
                          .deleteByIds(responseRecords);
              }
          });
    }

    // Returns at once without waiting for the requests started above, so the outer subscriber sees
    // only completion.
    return Observable.empty();
  }

  private void deleteUnsyncedManualLogById(Integer deleted) {
    mDataManager.getUnsyncedManualLogDataService().deleteById(deleted);
  }

    /**
     * For each unsynced manual log marked deleted, finds its local device log, notifies the server
     * if needed, and passes the unsynced row id on to deleteUnsyncedManualLogById. The parameter
     * shadows the userAccount field.
     */
    private void uploadUnsyncedDeletedManualLogs(Account userAccount) {
    mSubscription.add(mDataManager.getUnsyncedManualLogs()
            .flatMap(unsyncedLogs -> Observable.from(unsyncedLogs)).filter(SyncAdapter::isManualLogDeleted).flatMapSingle(unsyncedManualLog ->
            findDeviceLogByUnsyncedLog(userAccount, unsyncedManualLog))
      .subscribeOn(Schedulers.io())
      .subscribe(deletedId -> deleteUnsyncedManualLogById(deletedId), SyncAdapter::logManualLogDeleteError)
    );
  }

  private Single<Integer> findDeviceLogByUnsyncedLog(Account userAccount, UnsyncedManualLog syncedDeletedManualLog) {
    // Looks up the local medication log linked to this unsynced row id. The server delete is based
    // on that log's sync state.
    return mDataManager.getLogDataService().getDeviceLogByUnsyncedLogId(syncedDeletedManualLog.id())
            .flatMap(medicationLog -> sendDeleteForSyncedLog(userAccount, syncedDeletedManualLog, medicationLog));
  }

  private Single sendDeleteForSyncedLog(Account userAccount, UnsyncedManualLog syncedDeletedManualLog, MedicationLog deviceLog) {
    // Without manual-medication support the chain emits -1 instead of a real row id.
    if(!mDataManager.supportManualMedication()) return ScalarSynchronousSingle.create(-1);
    // Only a log that was already synced needs a server delete. An unsynced one never reached the
    // server, so its row id is emitted without any network call.
    if (MedicationLog.isSynced(deviceLog)) {
      return mDataManager.sendDeleteManualLog(userAccount.siliveId(), syncedDeletedManualLog.prescriptionId(),
              deviceLog.deviceLogId())
              .flatMap(response -> getUnsyncedManualLogId(deviceLog, response));
    } else {
      return ScalarSynchronousSingle.create(deviceLog.unsyncedManaualLogId());
    }
  }

  /**
   * The server response is ignored. Only the unsynced row id is passed on, once the delete call
   * has succeeded.
   */
  private static Single getUnsyncedManualLogId(MedicationLog deviceLog, ResponseBody response) {
    return ScalarSynchronousSingle.create(deviceLog.unsyncedManaualLogId());
  }

  private static void logManualLogDeleteError(Throwable t) {
    TimberUtilsKt.logError("Error happened when deleting manual medication", t);
  }

  private static Boolean isManualLogDeleted(UnsyncedManualLog unsyncedManualLog) {
    return UnsyncedManualLog.isDeleted(unsyncedManualLog);
  }

  private static void acceptManualLogUploadResult(Object result) {}

  private static void logManualLogUploadError(Throwable t) {
    TimberUtilsKt.logError("Error happened when add manual medication", t);
  }

  /**
   * Builds partial MedicationLog rows that carry only the ids the server returned.
   * updateManualLogs then uses them to link each local manual log to its device log id and serial.
   */
  private static Single<List<MedicationLog>> buildManualMedicationLogs(List<MedicationUsageResponseRecord> records) {
    final List<MedicationLog> medicationLogs = new ArrayList<>();
    for (MedicationUsageResponseRecord record : records) {
      medicationLogs.add(MedicationLog.builder()
        .source(2)
        .unsyncedManaualLogId(record.id)
        .deviceLogId(record.deviceLogId)
        .deviceSerial(record.serialNumber)
        .build());
    }

    return Observable.just(medicationLogs).toSingle();
  }
}

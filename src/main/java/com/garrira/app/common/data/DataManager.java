/*
 * Acts as one facade over the local database helper, shared preferences, the paired-inhaler
 * service and the REST API, so screens can ask for devices, prescriptions, logs, reminders and
 * settings in one place. Device lists come from merging stored registrations with the devices
 * paired right now, joined to prescription data into presentation models. Loading a patient from
 * the server rewrites the patient, medications, devices, prescriptions and peak-flow summaries in
 * the database, then starts a background fetch of the additional-view config. That config sits in
 * a BehaviorSubject, which layout, currency and duration lookups read synchronously. Several
 * public methods block the calling thread while they read the active account.
 */
package com.garrira.app.common.data;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.base.BaseDateTime;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.garrira.app.common.data.network.NetworkSyncResult;
import com.garrira.app.common.data.network.api.BaseApi;
import com.garrira.app.common.data.network.api.model.ApiResponse;
import com.garrira.app.common.data.preferences.PreferencesHelper;
import com.garrira.app.common.data.preferences.SettingsType;
import com.garrira.app.common.data.preferences.model.AppSetting;
import com.garrira.app.common.data.preferences.model.SettingsResponse;
import com.garrira.app.common.data.sqlite.LogSource;
import com.garrira.app.common.data.sqlite.helper.DatabaseHelper;
import com.garrira.app.common.domain.FeatureManager;
import com.garrira.app.common.domain.usecase.contract.ChangeRegionUseCase;
import com.garrira.app.feature.auth.account.data.model.Account;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.RefreshCredentialsUserCase;
import com.garrira.app.feature.auth.common.data.network.AuthApi;
import com.garrira.app.feature.auth.forgotpassword.data.network.model.NewPasswordModel;
import com.garrira.app.feature.auth.forgotpassword.data.network.model.PasswordRequestModel;
import com.garrira.app.feature.auth.forgotpassword.data.network.model.PasswordVerifyCodeModel;
import com.garrira.app.feature.auth.forgotusername.data.network.model.UserNameRequestModel;
import com.garrira.app.feature.auth.session.data.model.UserSessionResult;
import com.garrira.app.feature.auth.session.domain.RxUserSessionEventBus;
import com.garrira.app.feature.device.common.data.model.Device;
import com.garrira.app.feature.device.common.data.model.DeviceDataModel;
import com.garrira.app.feature.device.common.data.network.model.DeviceAssignment;
import com.garrira.app.feature.device.common.domain.model.DevicePresentationModel;
import com.garrira.app.feature.device.pairing.domain.PersistHardwareModelUseCaseImpl;
import com.garrira.app.feature.incentive.common.data.network.model.Config;
import com.garrira.app.feature.incentive.common.data.network.model.FCMConfig;
import com.garrira.app.feature.incentive.common.data.network.model.FCMTokenRequest;
import com.garrira.app.feature.incentive.common.domain.AdditionalViewConfig;
import com.garrira.app.feature.inhaler.common.domain.model.InhalerPresentationModel;
import com.garrira.app.feature.medication.common.data.model.Medication;
import com.garrira.app.feature.medication.common.data.model.MedicationLog;
import com.garrira.app.feature.medication.common.data.model.MedicationLogTableInfo;
import com.garrira.app.feature.medication.common.data.model.MedicationUsageByTime;
import com.garrira.app.feature.medication.common.data.model.PhysiologicalLog;
import com.garrira.app.feature.medication.common.data.network.model.MedicationInfo;
import com.garrira.app.feature.medication.common.data.network.model.MedicationUsageRecord;
import com.garrira.app.feature.medication.common.data.network.model.MedicationUsageResponseRecord;
import com.garrira.app.feature.peakflow.data.model.PeakFlow;
import com.garrira.app.feature.peakflow.data.model.PeakFlowLog;
import com.garrira.app.feature.peakflow.data.model.PeakFlowSummary;
import com.garrira.app.feature.prescription.common.data.model.DosagePeriod;
import com.garrira.app.feature.prescription.common.data.model.Patient;
import com.garrira.app.feature.prescription.common.data.model.PrescribedDosesDataModel;
import com.garrira.app.feature.prescription.common.data.model.PrescriptionDataModel;
import com.garrira.app.feature.prescription.common.data.model.PrescriptionDevice;
import com.garrira.app.feature.prescription.common.data.network.model.NewPatient;
import com.garrira.app.feature.prescription.common.data.network.model.Prescription;
import com.garrira.app.feature.prescription.common.data.network.model.PrescriptionCreation;
import com.garrira.app.feature.prescription.common.domain.helper.Md5Digest;
import com.garrira.app.feature.prescription.common.domain.model.PrescribedDosesPresentationModel;
import com.garrira.app.feature.prescription.common.domain.model.PrescriptionBusinessModel;
import com.garrira.app.feature.prescription.common.domain.model.PrescriptionPresentationModel;
import com.garrira.app.feature.reminder.data.DeviceDataService;
import com.garrira.app.feature.reminder.data.MedicationDataService;
import com.garrira.app.feature.reminder.data.model.Reminders;
import com.garrira.app.feature.reminder.ui.presenter.model.ReminderNotificationModel;
import com.garrira.app.feature.settings.additional.AdditionalViewConfigUseCase;
import com.garrira.app.feature.sync.data.LogDataService;
import com.garrira.app.feature.sync.data.PhysiologicalDataService;
import com.garrira.app.feature.sync.data.BelreDexDataService;
import com.garrira.app.feature.sync.data.UnsyncedManualLogDataService;
import com.garrira.app.feature.sync.data.model.UnsyncedManualLog;
import com.garrira.app.feature.sync.data.network.model.LogContainer;
import com.garrira.app.feature.sync.data.network.model.PhysiologicalContainer;
import com.garrira.app.feature.sync.data.network.model.TimeZoneEntry;
import com.garrira.app.feature.sync.domain.RxLogsSavedEventBus;
import com.garrira.app.feature.sync.domain.RxSyncEventBus;
import com.garrira.app.feature.usage.overview.domain.GraphHelper;
import com.garrira.model.SmartInhalerDevice;
import com.garrira.model.SmartinhalerReminder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.internal.operators.CachedObservable;
import rx.internal.operators.EmptyObservableHolder;
import rx.internal.operators.OnSubscribeFromIterable;
import rx.internal.operators.OnSubscribeTakeLastOne;
import rx.internal.operators.SingleToObservable;
import rx.internal.util.ScalarSynchronousObservable;
import rx.internal.util.ScalarSynchronousSingle;
import rx.schedulers.Schedulers;
import rx.singles.BlockingSingle;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Single injected instance. Its device and medication data services are created inside the
 * constructor and are not injected, so every query here goes through the same DatabaseHelper.
 */
@Deprecated
@Singleton
public class DataManager {

  /**
   * Type given to the two placeholder device rows that savePatientPrescription writes for each
   * prescription. isCurrentDevice compares it, ignoring case, against a device model's name to
   * leave such entries out of the current list.
   */
  private static final String VIRTUAL_DEVICE_NAME = "VirtualDevice";
  /**
   * Marker that may appear in a taken-doses string. Any string that contains it is counted as zero
   * taken doses.
   */
  private static final String NO_PRESCRIBED_TAKEN = "-";
  /**
   * Hours of the day below this value count as the morning half; 12 and later count as the
   * afternoon half when pending doses are picked.
   */
  private static final int HOURS_PM = 12;
  /**
   * Count sent with every physiological-log request, both on the first fetch and on the
   * incremental one.
   */
  private static final int PHYSIOLOGICAL_LOG_COUNT = 6;

  private final PreferencesHelper mPreferencesHelper;
  private final DatabaseHelper mDatabaseHelper;
  private final MedicationDataService mMedicationDataService;
  private final DeviceDataService mDeviceDataService;
  private final BelreDexDataService mBelreDexDataService;
  private final BaseApi mBaseApi;
  private final AuthApi authApi;
  private final FeatureManager mFeatureManager;
  private final ChangeRegionUseCase mChangeRegionUseCase;
  /**
   * Starts with the default config, so getValue in getBottomLayoutId, getCurrency and getDuration
   * has a value before any config request has finished. Later values come only from the use case
   * or are a reset to the default.
   */
  private final BehaviorSubject<AdditionalViewConfig> additionalConfig =
      BehaviorSubject.create(AdditionalViewConfig.Default());
  private final AdditionalViewConfigUseCase additionalViewConfigUseCase;
  private final RefreshCredentialsUserCase refreshCredentialsUserCase;

  @Inject public DataManager(BaseApi baseApi, AuthApi authApi, PreferencesHelper preferencesHelper,
      DatabaseHelper databaseHelper, BelreDexDataService belreDexDataService,
      FeatureManager featureManager, ChangeRegionUseCase changeRegionUseCase,
      RefreshCredentialsUserCase refreshCredentialsUserCase,
      AdditionalViewConfigUseCase additionalViewConfigUseCase) {
    mPreferencesHelper = preferencesHelper;
    mDatabaseHelper = databaseHelper;
    mBaseApi = baseApi;
    this.authApi = authApi;
    mMedicationDataService = new MedicationDataService(databaseHelper);
    mDeviceDataService = new DeviceDataService(databaseHelper, belreDexDataService);
    mBelreDexDataService = belreDexDataService;
    mFeatureManager = featureManager;
    mChangeRegionUseCase = changeRegionUseCase;
    this.additionalViewConfigUseCase = additionalViewConfigUseCase;
    this.refreshCredentialsUserCase = refreshCredentialsUserCase;

    // The subject leaves its default at construction only when the stored settings already mark an
    // additional view as active. Otherwise it keeps the default until requestAdditionalConfig
    // succeeds.
    if (isAdditionalViewActive()) additionalConfig.onNext(additionalViewConfigUseCase.getAdditionalConfig());
    // Reads the currently paired devices and stores their hardware models synchronously, on
    // whatever thread creates this singleton.
    List<SmartInhalerDevice> devices = belreDexDataService.getPairedDevices();
    new PersistHardwareModelUseCaseImpl(databaseHelper).persistHardwareModels(devices);
  }

  /**
   * Records a number of manual doses against a prescription. It writes one unsynced add entry per
   * dose, then copies those entries into the medication log under the prescription's local
   * placeholder device.
   */
  public Single<Integer> addDoses(final int prescriptionId, DateTime dateTime, int doses) {
    List<UnsyncedManualLog> unsyncedLogList = new ArrayList<>();

    String stringDateTime = dateTime.toString();
    // Each dose gets its own row, and all rows share the same timestamp string. For example, doses
    // = 3 inserts three identical add entries, and doses = 0 passes an empty list to the database.
    for (int i = 0; i < doses; i++) {
      unsyncedLogList.add(UnsyncedManualLog.createAdd(prescriptionId, stringDateTime));
    }

    // zip waits for both the virtual-device list and the insert. If either of them fails, the
    // returned Single fails and no logs are converted.
    return Single.zip(mDeviceDataService.getDeviceDataModelVirtual(),
        mDatabaseHelper.addDoses(unsyncedLogList),
        (virtualDevices, addedLogs) -> addDosesToVirtualDevice(prescriptionId, virtualDevices,
            addedLogs));
  }

  /**
   * Mutates the given list in place. A paired device that already has a stored registration
   * replaces that entry, and any other paired device is appended as unregistered.
   */
  private void addDeviceDataModel(List<DeviceDataModel> devices, SmartInhalerDevice device,
      DeviceDataModel existingRegistration) {
    DeviceDataModel deviceDataModel;

    if (existingRegistration != null) {
      // found the entry in the prescription list, update it
      Date deviceTime = device.deviceClock;

      // The stored entry is removed before the merged model is added, so the serial does not
      // appear twice. As a result, the replaced entry moves to the end of the list.
      devices.remove(existingRegistration);

      deviceDataModel =
          buildRegisteredDeviceDataModel(device, existingRegistration, deviceTime);
    } else {
      // could not find the device in prescription list, just return it
      deviceDataModel =
          buildUnregisteredDeviceDataModel(device);
    }

    devices.add(deviceDataModel);
  }

  /**
   * Combines live values from the paired device (firmware, hardware version, battery, connection
   * error, reminder support) with the stored registration (name, medication, serial, prescription
   * and date range). The hardware model also comes from the stored side.
   */
  private DeviceDataModel buildRegisteredDeviceDataModel(SmartInhalerDevice device,
      DeviceDataModel existingRegistration, Date deviceTime) {
    return DeviceDataModel.builder()
        .isPaired(true)
        .isRegistered(true)
        .firmwareVersion(device.firmwareVersion)
        .hardwareVersion(device.hardwareVersion)
        .hardwareModel(existingRegistration.hardwareModel())
        .connectionErrorDetected(device.connectionErrorDetected)
        .supportsReminders(mBelreDexDataService.isSupportReminders(device))
        .batteryLevel(device.batteryLevel)
        .lastSync(existingRegistration.lastSync().after(deviceTime)
            ? existingRegistration.lastSync() : deviceTime)
        .name(existingRegistration.name())
        .medicationName(existingRegistration.medicationName())
        .serialNumber(existingRegistration.serialNumber())
        .prescriptionId(existingRegistration.prescriptionId())
        .startDate(existingRegistration.startDate())
        .endDate(existingRegistration.endDate())
        .build();
  }

  /**
   * Builds a model for a paired device with no stored registration. It has no start or end date, a
   * prescription id of -1 and no reminder support, and its serial is normalised with Util.paddLeft
   * in the same way the log lookups normalise theirs.
   */
  private DeviceDataModel buildUnregisteredDeviceDataModel(SmartInhalerDevice device) {
    return DeviceDataModel.builder()
        .isPaired(true)
        .isRegistered(false)
        .firmwareVersion(device.firmwareVersion)
        .hardwareVersion(device.hardwareVersion)
        .hardwareModel(device.hardwareModel)
        .connectionErrorDetected(device.connectionErrorDetected)
        .supportsReminders(false)
        .batteryLevel(device.batteryLevel)
        .lastSync(device.deviceClock)
        .name(device.deviceName)
        .medicationName(device.medicationName)
        .serialNumber(Util.paddLeft(device.serialNumber, "0", 14))
        .prescriptionId(-1)
        .build();
  }

  /**
   * Scans a map keyed by year and month to return a pair. The first value is the largest third
   * element among months after the cutoff. The second is the largest sixth element among the
   * cutoff month and earlier months.
   */
  private Pair<Integer, Integer> findD95D80(Map<Integer, List<Integer>> dosePerMedAndMonth) {
    int d80 = 0;
    int d95 = 0;
    // date whose year and month (yyyyMM) splits the map keys
    LocalDate date = new LocalDate().minusMonths(6);
    // The "%d%02d" format turns the date six months back into a number made of the year followed
    // by a two-digit month (month 3 becomes "03"), so map keys can be compared numerically against
    // it.
    int finalYear = Integer.parseInt(String.format("%d%02d", date.getYear(),
        date.getMonthOfYear()));
    for (Map.Entry<Integer, List<Integer>> entry : dosePerMedAndMonth.entrySet()) {
      // if 80% need max
      if (entry.getKey() > finalYear) {
        if (entry.getValue().size() >= 3) {
          if (d80 < entry.getValue().get(2)) {
            d80 = entry.getValue().get(2);
          }
        }
      } else {
        if (entry.getValue().size() >= 6) {
          if (d95 < entry.getValue().get(5)) {
            d95 = entry.getValue().get(5);
          }
        }
      }
    }
    return new Pair<>(d80, d95);
  }

  /**
   * Sums each prescription's doses across all its periods and returns the largest sum. For
   * example, am 2 + pm 2 gives 4, and an empty list gives 0.
   */
  private int findLargestDailyPrescription(
      List<PrescriptionDataModel> prescriptionDataModels) {
    int found = 0;
    for (PrescriptionDataModel prescriptionDataModel : prescriptionDataModels) {
      int dailyTotal = 0;
      for (PrescribedDosesDataModel prescriptionDosage : prescriptionDataModel.prescribedDoses()) {
        dailyTotal += prescriptionDosage.prescribedDoses();
      }
      if (dailyTotal > found) {
        found = dailyTotal;
      }
    }
    return found;
  }

  /**
   * Flattens the stored device models and keeps only the current ones. toList emits a single list,
   * and only after the source completes.
   */
  private Observable<List<DeviceDataModel>> getCurrentDeviceList() {
    return mDeviceDataService.getDeviceDataModel()
        .flatMap(deviceDataModels -> Observable.from(deviceDataModels))
        .filter(deviceDataModel -> isCurrentDevice(deviceDataModel))
        .toList();
  }

  private Observable<List<DeviceDataModel>> getDeviceData() {
    Observable<List<DeviceDataModel>> currentDeviceList = getCurrentDeviceList();
    // Paired devices are read when this method is called, not when it is subscribed. The zip
    // therefore pairs the database list with that snapshot and emits at most once, because just
    // emits a single item.
    List<SmartInhalerDevice> pairedDevices = getBelreDexDataService().getPairedDevices();
    return Observable.zip(currentDeviceList,
        Observable.just(pairedDevices),
        (dataModelList, devices) -> mergeDevices(dataModelList, devices));
  }

  /**
   * Expects at least two dose periods: index 0 is used in the morning and index 1 in the
   * afternoon. A shorter list throws IndexOutOfBoundsException.
   */
  private int getPendingDoses(PrescriptionPresentationModel prescription) {

    PrescribedDosesPresentationModel amModel = prescription.prescribedDoses().get(0);
    PrescribedDosesPresentationModel pmModel = prescription.prescribedDoses().get(1);

    return isAm(new DateTime()) ? getPendingDoses(amModel) : getPendingDoses(pmModel);
  }

  /**
   * Matches the model's trimmed serial against the paired device's raw serial, ignoring case, and
   * returns the first match. A null result makes addDeviceDataModel treat the device as
   * unregistered.
   */
  private DeviceDataModel getRegisteredDeviceDataModel(List<DeviceDataModel> deviceDataModelList,
      SmartInhalerDevice smartInhalerDevice) {
    for (DeviceDataModel deviceDataModel : deviceDataModelList) {
      if (deviceDataModel.getTrimedSerialNumber()
          .equalsIgnoreCase(smartInhalerDevice.serialNumber)) {
        return deviceDataModel;
      }
    }

    return null;
  }

  /**
   * Searches the devices paired at call time and returns null when no serial matches, ignoring
   * case.
   */
  private SmartInhalerDevice getSmartinhalerDeviceBySerial(String serialNumber) {
    for (SmartInhalerDevice device : mBelreDexDataService.getPairedDevices()) {
      if (device.serialNumber.equalsIgnoreCase(serialNumber)) {
        return device;
      }
    }
    return null;
  }

  /**
   * "2" gives 2, and any string containing "-" gives 0. Any other non-numeric string makes
   * Integer.valueOf throw NumberFormatException.
   */
  private int getTakenDoses(PrescribedDosesPresentationModel prescription) {
    String takenDoses = prescription.takenDoses();
    return takenDoses.contains(NO_PRESCRIBED_TAKEN) ? 0 : Integer.valueOf(takenDoses);
  }

  /**
   * A device counts as current when its range started at or before the start of today and ends
   * after it. A range that ends exactly at the start of today is excluded, and so is any
   * placeholder named like VIRTUAL_DEVICE_NAME.
   */
  private Boolean isCurrentDevice(DeviceDataModel deviceDataModel) {
    BaseDateTime currentDateTime = Util.getStartDateTimeOfToday();

    return deviceDataModel.startDate().getTime() <= currentDateTime.getMillis()
        && deviceDataModel.endDate().getTime() > currentDateTime.getMillis()
        && ! VIRTUAL_DEVICE_NAME.equalsIgnoreCase(deviceDataModel.name());
  }

  private boolean isAm(DateTime dateTime) {
    return dateTime.getHourOfDay() < HOURS_PM;
  }

  /**
   * Turns manual dose entries into medication log rows for one device serial. Each row keeps the
   * entry's id both as its device log id and as its manual-log link, and is marked source 2 and
   * not deleted.
   */
  public List<MedicationLog> convertLogs(String deviceSerial,
      List<UnsyncedManualLog> unsyncedManualLogs) {
    List<MedicationLog> addedLogList = new ArrayList<>();
    for (int i = 0; i < unsyncedManualLogs.size(); i++) {
      UnsyncedManualLog unsyncedManaualLog = unsyncedManualLogs.get(i);

      // The stored string is parsed keeping its own offset. Its wall-clock fields are then re-read
      // as UTC, so "10:30+02:00" is logged as 10:30 UTC, and logTime is that instant in epoch
      // seconds, cast to int.
      BaseDateTime parsedTime = DateTime.parse(unsyncedManaualLog.timeStamp());
      DateTime logDt = new LocalDateTime(parsedTime.getMillis(), parsedTime.getChronology()).toDateTime(DateTimeZone.UTC);
      int logDay = logDt.getDayOfMonth();
      int logMonth = logDt.getMonthOfYear();
      int logYear = logDt.getYear();
      int logHour = logDt.getHourOfDay();
      int logMinute = logDt.getMinuteOfHour();
      int logSecond = logDt.getSecondOfMinute();

      MedicationLog medicationLog = MedicationLog.builder()
          .deviceLogId(unsyncedManaualLog.id())
          .deviceSerial(deviceSerial)
          .logTime((int) (logDt.getMillis() / 1000))
          .logYear(logYear)
          .logMonth(logMonth)
          .logDay(logDay)
          .logHour(logHour)
          .logMinute(logMinute)
          .logSecond(logSecond)
          .isDeleted(0)
          .source(2)
          .unsyncedManaualLogId(unsyncedManaualLog.id())
          .build();
      addedLogList.add(medicationLog);
    }
    return addedLogList;
  }

  /**
   * Loads the single stored patient, then stores the measurement against it. toSingle fails when
   * there is no patient row or more than one.
   */
  public Single<PeakFlow> addPeakFlow(final int peakFlowMeasurement) {
    return mDatabaseHelper.getPatientDataService()
        .get()
        .toSingle()
        .flatMap(patient -> buildPeakFlowForPatient(peakFlowMeasurement, patient));
  }

  public Single<com.garrira.app.feature.prescription.common.data.network.model.Patient> assignDevice(
      final int prescriptionId, final String serialNumber) {
    // Blocks the calling thread until the active account has been read. Its id addresses the
    // request, and its username and password are reused to reload the patient.
    Account account = BlockingSingle.from(getActiveAccount()).value();
    // The assignment carries today's local date in ISO form. A 200 or 201 reply reloads the whole
    // patient record, and any other status becomes an HttpException.
    return mBaseApi.assignSmartinhaler(account.siliveId(),
        new DeviceAssignment(prescriptionId, new DateTime().toLocalDate().toString(), serialNumber))
        .flatMap(response -> buildAssignDeviceResponse(account, response));
  }

  /**
   * Compares exact, case-sensitive codes: "AU" gives 1, "NZ" gives 2, "US" gives 3, and anything
   * else gives 0. A null argument throws NullPointerException.
   */
  public int checkLocale(String currency) {
    if (currency.equals("AU")) {
      return 1;
    } else if (currency.equals("NZ")) {
      return 2;
    } else if (currency.equals("US")) {
      return 3;
    }
    return 0;
  }

  public Single<Integer> createPrescription(String medicationName) {
    Account account = BlockingSingle.from(getActiveAccount()).value();
    // The new prescription's id is read from the response body's id string, which must parse as an
    // int.
    return mBaseApi.createPrescription(account.siliveId(),
        new PrescriptionCreation(medicationName, new DateTime().toLocalDate().toString())).map(
        response -> Integer.parseInt(((ApiResponse) response.body()).getId()));
  }

  /**
   * Runs three steps in order: it records the delete as an unsynced manual entry, marks the
   * matching medication log deleted, then announces one changed log and returns the device log id.
   */
  public Single<Integer> deleteManualLog(final String deviceSerial, final int deviceLogId,
      final int unsyncedManualLogId) {
    final UnsyncedManualLog unsyncedManualLog =
        UnsyncedManualLog.createDelete(unsyncedManualLogId);

    return mDatabaseHelper.deleteDose(unsyncedManualLog)
        .flatMap(deletedLog -> buildDeleteManualLogRequest(deviceLogId, deviceSerial, deletedLog))
        .flatMap(DataManager::buildDeleteManualLogResult);
  }

  public Single<com.garrira.app.feature.prescription.common.data.network.model.Patient> deletePrescription(
      final PrescriptionCreation prescriptionCreation) {
    Account account = BlockingSingle.from(getActiveAccount()).value();
    // Follows the same pattern as assignDevice: the active account is read with a blocking call,
    // and on success the patient is reloaded from the server.
    return mBaseApi.deletePrescription(account.siliveId(), prescriptionCreation.prescriptionId)
        .flatMap(response -> buildDeletePrescriptionResponse(account, response));
  }

  /**
   * Picks a bottom-tab layout from four ResourceHelper tables, indexed by getFeatures (0, 3 or 4).
   */
  public int getBottomLayoutId() {
    int feature = getFeatures();
    int bottomResource;
    // The config type chooses between the incentive, insight and good-habits tables. Any other
    // type also falls back to the good-habits table.
    if (additionalConfig.getValue().getType() == SettingsType.INCENTIVISATION) {
      bottomResource = ResourceHelper.INCENTIVE_BOTTOM_TAB_LAYOUT_IDS[feature];
    } else if (additionalConfig.getValue().getType() == SettingsType.INSIGHTS) {
      bottomResource = ResourceHelper.INSIGHT_BOTTOM_TAB_LAYOUT_IDS[feature];
    } else {
      bottomResource = ResourceHelper.GOOD_HABITS_BOTTOM_TAB_LAYOUT_IDS[feature];
    }

    // An inactive config always uses the normal table, whatever its type.
    if (!additionalConfig.getValue().isActive()) {
      return ResourceHelper.NORMAL_BOTTOM_TAB_LAYOUT_IDS[feature];
    }
    return bottomResource;
  }

  public Observable<SmartinhalerReminder> getCurrentReminder(String serialNumber) {
    // The reminder is read when this method is called and wrapped as is, so a missing reminder is
    // emitted as a null item.
    final SmartinhalerReminder reminder =
        getBelreDexDataService().getBelreDex().getCurrentReminder(serialNumber);
    return Observable.just(reminder);
  }

  public Single<DevicePresentationModel> getDeviceForSerial(final String serialNumber) {
    // The serial must match exactly, including case. toSingle fails when no device matches or when
    // more than one does.
    return getDevices().flatMapIterable(devices -> devices)
        .filter(device -> device.serialNumber().equals(serialNumber))
        .toSingle();
  }

  public Single<List<DevicePresentationModel>> getDevicesByPrescriptionId(
      final int prescriptionId) {
    // toList always emits, so a prescription with no devices yields an empty list.
    return getDevices().flatMapIterable(devices -> devices)
        .filter(device -> device.medicationId() == prescriptionId)
        .toList()
        .toSingle();
  }

  public Single<PhysiologicalContainer> getHistoricalPhysiologicalLogs() {
    String lastUpdatedTime = mPreferencesHelper.getPhysiologicalLogsLastUpdated();
    // With no stored time, all logs are requested with a null start. Otherwise only logs after the
    // time stored by savePhysiologicalLogsFrom are requested.
    if (lastUpdatedTime == null) {
      return mBaseApi.physiologicalLogs(null, PHYSIOLOGICAL_LOG_COUNT);
    } else {
      Date lastUpdated = Util.convertStringDateToDateObject(lastUpdatedTime);
      // The stored string is parsed, then reformatted without an offset in the device's default
      // locale before it is sent.
      DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
      // Throws NullPointerException when the stored string cannot be converted. This happens
      // before anything is formatted or requested.
      Objects.requireNonNull(lastUpdated);
      return mBaseApi.physiologicalLogs(dateFormat.format(lastUpdated), PHYSIOLOGICAL_LOG_COUNT);
    }
  }

  /**
   * The username must not be null. An empty one is replaced with the active account's username,
   * which is read with a blocking call.
   */
  public Single<ResponseBody> getIncentiveConfig(String username) {
    String userName = username;

    Account account = BlockingSingle.from(getActiveAccount()).value();
    if (userName.isEmpty() && account != null) {
      userName = account.username();
    }

    return mBaseApi.getConfigs(new Config(userName));
  }

  public Observable<List<InhalerPresentationModel>> getInhalersHistory() {
    // take(1) uses only the first prescription list emitted. flatMap merges the per-prescription
    // results, so the list follows the order in which they finish.
    return getPrescriptionData().take(1)
        .flatMap(prescriptions -> Observable.from(prescriptions))
        .flatMap(prescription -> buildInhalerHistoryForPrescription(prescription))
        .toList();
  }

  public Single<List<MedicationInfo>> getMedicationList() {
    // cache is created again on each call, so it shares one upstream result only among the
    // subscribers of the Single returned by that call.
    Observable<List<MedicationInfo>> observable =
        mBaseApi.medicationList().toObservable().cache();

    return observable.toSingle();
  }

  // works out the lowest and the next free device log id of the device's logs
  public Observable<MedicationLogTableInfo> getMedicationLogInfo(String serialNumber,
      int userTimeOffset) {
    // Stored device serials are compared in their padded form, while the result carries the
    // serialNumber as passed in.
    String paddedSerial = Util.paddLeft(serialNumber, "0", 14);
    Observable<Device> devices = mDatabaseHelper.getDeviceDataService()
        .getAll()
        .flatMap(deviceList -> medicationLogsForDevice(paddedSerial, deviceList));

    // The log list is read from the database and narrowed by observeListItems before it is paired
    // with the device.
    Observable<List<MedicationLog>> logs = getLogDataService().getAll()
        .flatMap(DataManager::observeListItems);

    // zip pairs the first matching device with the first log list. If no stored device has the
    // serial, nothing is emitted.
    return Observable.zip(devices, logs,
        (device, logList) -> buildMedicationLogTableInfo(userTimeOffset, serialNumber, device,
            logList));
  }

  /**
   * Emits one creation request for each prescription whose medication name matches exactly. When
   * none match, it completes without emitting.
   */
  public Observable<PrescriptionCreation> getPrescriptionByMedicationName(final String medicationName) {
    return getPrescriptionPresentationModels().flatMapIterable(prescriptions -> prescriptions)
        .filter(prescription -> medicationNameMatches(medicationName, prescription))
        .map(DataManager::toPrescriptionCreation);
  }

  /**
   * Same as getPrescriptionByMedicationName, but matches on prescription id.
   */
  public Observable<PrescriptionCreation> getPrescriptionCreationById(final int prescriptionId) {
    return getPrescriptionPresentationModels().flatMapIterable(prescriptions -> prescriptions)
        .filter(prescription -> prescription.prescriptionId() == prescriptionId)
        .map(DataManager::toPrescriptionCreationById);
  }

  /**
   * Gives null when the prescription is missing or has no doses pending in the current half of the
   * day. It gives a reminder model when doses are still pending.
   */
  public Single<ReminderNotificationModel> getPrescriptionForReminder(final int prescriptionId) {
    return getPrescriptionPresentationModels().flatMapIterable(prescriptions -> prescriptions)
        .filter(prescription -> prescription.prescriptionId() == prescriptionId)
        .flatMap(prescription -> buildReminderForPrescription(prescriptionId, prescription))
        .defaultIfEmpty(null)
        .toSingle();
  }

  public Observable<List<PrescriptionPresentationModel>> getPrescriptionPresentationModels() {
    // Joins prescriptions active from the start of the last seven days to the end of today with
    // the merged device list. Each pair of emissions yields one list of presentation models.
    return Observable.zip(getRecentPrescriptionData(Util.getStartDateLast7Days()), getDevices(),
        (prescriptions, devices) -> buildPrescriptionPresentationModels(prescriptions, devices));
  }

  public String getRegistrationCode() {
    String code = mPreferencesHelper.getStringSettings("registration_code", "-");
    // A missing setting gives "-" through the default, and an empty stored value is also shown as
    // "-".
    return code.equals("") ? "-" : code;
  }

  public boolean isAdditionalViewActive() {
    // Uses the active flag of the first stored setting whose name matches INSIGHTS, GOODHABITS or
    // INCENTIVISATION, ignoring case. When none matches, the result is false.
    SettingsResponse settings = mPreferencesHelper.getSettingsResponse("settings_response", "");
    try {
      return settings.settingsList.stream()
          .filter(DataManager::isAdditionalViewSettingName)
          .findFirst()
          .map(appSetting -> appSetting.active)
          .orElse(false);
    } catch (Exception ex) {
      // Any exception while reading the settings, such as a missing settings list, is logged, and
      // the view is treated as inactive.
      Timber.w("Error on isAdditionalViewActive -> %s", ex.getMessage());
    }
    return false;
  }

  public Observable<NetworkSyncResult> monitorLogOut() {
    // The same sync bus is split in two: this stream carries only logout results, and
    // monitorWebSync carries all the others.
    return RxSyncEventBus.getInstance().getEvents()
        .filter(result -> result == NetworkSyncResult.LOGGED_OUT);
  }

  public Observable<Integer> monitorNewLogs() {
    return RxLogsSavedEventBus.getInstance().getEvents();
  }

  public Observable<UserSessionResult> monitorUserSession() {
    return RxUserSessionEventBus.getInstance().getEvents();
  }

  public Observable<NetworkSyncResult> monitorWebSync() {
    return RxSyncEventBus.getInstance().getEvents()
        .filter(result -> result != NetworkSyncResult.LOGGED_OUT);
  }

  /**
   * Fetches the additional-view config on the io scheduler. Success stores the raw JSON, rebuilds
   * the config subject and posts SUCCESS to the sync bus.
   */
  public void requestAdditionalConfig(final String username) {
    new CompositeSubscription().add(
        getIncentiveConfig(username).subscribeOn(Schedulers.io()).subscribe(new SingleSubscriber<ResponseBody>() {
          @Override public void onSuccess(ResponseBody responseBody) {
            try {
              // The body is stored under "settings_response" before the use case rebuilds the
              // config. Any exception during these steps resets the subject to the default config.
              saveAdditionalConfig(responseBody.string());
              additionalConfig.onNext(additionalViewConfigUseCase.getAdditionalConfig());
              RxSyncEventBus.getInstance().setResult(NetworkSyncResult.SUCCESS);
            } catch (Exception e) {
              Timber.e("Error while processing incentive config - %s", e.getMessage());
              additionalConfig.onNext(AdditionalViewConfig.Default());
            }
          }

          @Override public void onError(Throwable error) {
            // Only a 404 from the server resets the subject to the default. Any other error only
            // logs a warning and leaves the current config in place.
            if (error instanceof retrofit2.HttpException
                && ((retrofit2.HttpException) error).code() == 404) {
              additionalConfig.onNext(AdditionalViewConfig.Default());
            }
            Timber.w("Error getting incentive config - %s", error.getMessage());
          }
        }));
  }

  /**
   * Sends the forgot-password request. The overload that takes a NewPasswordModel posts the new
   * password instead.
   */
  public Single<ResponseBody> requestForgotPassword(PasswordRequestModel model) {
    return mBaseApi.requestForgotPassword(model);
  }

  /**
   * Copies a server patient record into the local database. It upserts the account, then saves
   * devices, the patient, medications, prescriptions with their device links and dose periods, and
   * peak-flow summaries. A changed prescription hash clears the stored log-update marker.
   */
  public void savePatientPrescription(final Prescription prescription, int patientId,
      String username, String password) {
    NewPatient patient = prescription.patient;

    // The upsert stores an empty password. Subscribing here starts it, and its result is not used.
    createOrUpdateAccount(
        Account.builder()
            .siliveId(patientId)
            .username(patient.userName)
            .email(patient.email)
            .phoneNumber(patient.phoneNumber)
            .password("")
            .name(patient.name)
            .alias(patient.name)
            .build()
    ).subscribe();

    List<Device> devices = new ArrayList<>();
    Map<Object, String> deviceIdToSerial = new HashMap<>();

    // Each server device is stored with its last sync in epoch seconds. Its server id is mapped to
    // its serial, so prescription device links can later be resolved by id.
    if (prescription.devices != null) {
      for (com.garrira.app.feature.device.common.data.network.model.Device device : prescription.devices) {
        Date lastSync = Util.convertRestServiceDateToDate(device.lastSync);
        devices.add(Device.builder()
            .batteryLevel(device.batteryLevel == null
                || device.batteryLevel == 0 ? -1 : device.batteryLevel)
            .lastSync((int) (lastSync.getTime() / 1000L))
            .serial(device.serialNumber)
            .type(device.deviceType)
            .model(device.deviceModel)
            .build());
        deviceIdToSerial.put(device.id, device.serialNumber);
      }
    }

    Patient dbPatient = Patient.builder()
        .email(prescription.patient.email)
        .guid(prescription.patient.patientGuid)
        .id(patientId)
        .name(prescription.patient.name)
        .build();
    mDatabaseHelper.savePatient(dbPatient);

    List<Medication> medication = new ArrayList<>();
    if (prescription.medications != null) {
      for (com.garrira.app.feature.medication.common.data.network.model.Medication m : prescription.medications) {
        medication.add(
            Medication.builder().id(m.id).name(m.name).colour(m.colour).build()
        );
      }
    }
    mDatabaseHelper.saveMedications(medication);

    List<PrescriptionDevice> prescriptionDeviceList = new ArrayList<>();
    List<com.garrira.app.feature.prescription.common.data.model.Prescription> prescriptions
        = new ArrayList<>();
    List<DosagePeriod> periods = new ArrayList<>();
    List<Object> prescriptionEntries = new ArrayList<>();

    if (prescription.patient.prescriptions != null) {
      for (NewPatient.Prescription p : prescription.patient.prescriptions) {
        Date prescriptionStartDate = Util.convertRestServiceShortDateToDate(p.startDate);

        prescriptions.add(
            com.garrira.app.feature.prescription.common.data.model.Prescription.builder()
                .id(p.id)
                .doseUnit(p.doseStrengthUnit == null ? "" : p.doseStrengthUnit)
                .doseStrength(p.doseStrength == null ? "" : p.doseStrength)
                .startDate((int) (Util.convertRestServiceShortDateToDateTime(p.startDate).getMillis() / 1000L))
                .endDate(p.endDate == null ? null
                    : (int) (Util.convertRestServiceShortDateToDateTime(p.endDate).plusDays(1).getMillis() / 1000L))
                .patientId(patientId)
                .medicationId(p.medicationId)
                .asNeeded(p.dosageInstruction.asNeeded)
                .isDailyPrescribed(p.isDailyPrescribed)
                .build()
        );

        // Every prescription gets two placeholder devices, its manual serial and the same serial
        // prefixed with "LOCAL-". Each is linked to the prescription over the prescription's own
        // date range. addDosesToVirtualDevice looks up the "LOCAL" one.
        devices.add(Device.builder()
            .batteryLevel(-1)
            .serial(p.manualSerial)
            .type(VIRTUAL_DEVICE_NAME)
            .build());
        prescriptionDeviceList.add(
            PrescriptionDevice.builder()
                .deviceSerial(p.manualSerial)
                .prescriptionId(p.id)
                .startDateTime((int) (prescriptionStartDate.getTime() / 1000L))
                .endDateTime(p.endDate == null ? null
                    : (int) (Util.convertRestServiceShortDateToDateTime(p.endDate).plusDays(1).getMillis() / 1000L))
                .build());

        String spoofSerial = "LOCAL-" + p.manualSerial;
        devices.add(Device.builder()
            .batteryLevel(-1)
            .serial(spoofSerial)
            .type(VIRTUAL_DEVICE_NAME)
            .build());
        prescriptionDeviceList.add(
            PrescriptionDevice.builder()
                .deviceSerial(spoofSerial)
                .prescriptionId(p.id)
                .startDateTime((int) (prescriptionStartDate.getTime() / 1000L))
                .endDateTime(p.endDate == null ? null
                    : (int) (Util.convertRestServiceShortDateToDateTime(p.endDate).plusDays(1).getMillis() / 1000L))
                .build());

        // Periods are indexed by their position in the server list. A period without an end is
        // stored with 86399 instead of null.
        for (int i = 0; i < p.dosageInstruction.periods.size(); i++) {
          NewPatient.Period period = p.dosageInstruction.periods.get(i);
          periods.add(DosagePeriod.builder()
              .periodIndex(i)
              .dose(period.dose)
              .labelKey(period.label.key)
              .labelValue(period.label.value)
              .prescriptionId(p.id)
              .startTime(Util.getSecondsOfPeriod(period.start))
              .endTime(
                  Util.getSecondsOfPeriod(period.end) == null ? 86399
                      : Util.getSecondsOfPeriod(period.end)
              )
              .build());
        }

        if (p.prescriptionDevices != null) {
          for (NewPatient.PrescriptionDevice prescriptionDevice : p.prescriptionDevices) {
            // Real device links resolve the serial through the id map built above. A device id
            // that is not in the map leaves the serial null.
            String serial = deviceIdToSerial.get(prescriptionDevice.deviceId);
            prescriptionDeviceList.add(
                PrescriptionDevice.builder()
                    .deviceSerial(serial)
                    .prescriptionId(p.id)
                    .startDateTime((int) (Util.convertRestServiceShortDateToDate(
                        prescriptionDevice.startDate).getTime() / 1000L))
                    .endDateTime(prescriptionDevice.endDate == null ? null
                        : (int) (Util.convertRestServiceShortDateToDateTime(prescriptionDevice.endDate)
                            .plusDays(1).getMillis() / 1000L))
                    .build());
          }
        }
      }
    }

    // Devices are saved first, then the prescription-device links, then the prescriptions together
    // with their periods.
    mDatabaseHelper.saveDevices(devices).subscribe();
    mDatabaseHelper.savePrescriptionDevices(prescriptionDeviceList);
    mDatabaseHelper.savePrescriptions(prescriptions, periods);

    List<PeakFlowSummary> peakFlowSummaries = new ArrayList<>();
    // Requires a non-null summary list. Each summary's am and pm minimum and maximum are stored
    // with its day in epoch seconds.
    for (com.garrira.app.feature.peakflow.data.network.model.PeakFlowSummary peakFlowRecord : prescription.peakFlowSummaries) {
      Date measurementTime = Util.convertRestServiceShortDateToDate(peakFlowRecord.dayDateTime);
      peakFlowSummaries.add(
          PeakFlowSummary.builder()
              .amMax(peakFlowRecord.am.max)
              .amMin(peakFlowRecord.am.min)
              .pmMax(peakFlowRecord.pm.max)
              .pmMin(peakFlowRecord.pm.min)
              .entryDate((int) (measurementTime.getTime() / 1000L))
              .build());
    }
    mDatabaseHelper.savePeakFlowSummaries(peakFlowSummaries);

    // Compares the new prescription hash with the stored one. A change stores the new hash and
    // clears the last-log-update value that getLogs sends.
    String hash = Md5Digest.hashPrescriptions(prescription.patient.prescriptions);
    if (!hash.equals(mPreferencesHelper.getPrescriptionsHash())) {
      mPreferencesHelper.setPrescriptionsHash(hash);
      // new hash for prescriptions, need to pull all logs
      mPreferencesHelper.setLastLogUpdated("");
    }
  }

  public Single<com.garrira.app.feature.prescription.common.data.network.model.Patient> updatePrescription(
      PrescriptionCreation prescriptionCreation) {
    Account account = BlockingSingle.from(getActiveAccount()).value();
    // Posts the changed prescription under the active account, which is read with a blocking call.
    // A 200 or 201 reply reloads the patient.
    return mBaseApi.updatePrescription(account.siliveId(), prescriptionCreation.prescriptionId,
        prescriptionCreation)
        .flatMap(response -> buildUpdatePrescriptionResponse(account, response));
  }

  public Single<ResponseBody> requestForgotPassword(NewPasswordModel model) {
    return mBaseApi.postNewPassword(model);
  }

  /**
   * Can be negative when more doses were taken than prescribed, for example 2 prescribed and 3
   * taken gives -1.
   */
  private int getPendingDoses(PrescribedDosesPresentationModel prescription) {
    return prescription.prescribedDoses() - getTakenDoses(prescription);
  }

  public Single<com.garrira.app.feature.prescription.common.data.network.model.Patient> assignDevice(
      final int prescriptionId, final List<String> serialNumbers) {
    Account account = BlockingSingle.from(getActiveAccount()).value();
    // Sends one assignment per serial. flatMap merges the replies, so they arrive in completion
    // order, not list order.
    Observable<Response<ApiResponse>> responses =
        Observable.just(serialNumbers).flatMapIterable(serials -> serials)
            .flatMap(serialNumber -> buildAssignDeviceObservable(account, prescriptionId, serialNumber));

    // Only the last reply to complete decides the outcome. An empty serial list emits no reply, so
    // toSingle fails.
    return responses.takeLast(1).toSingle().flatMap(
        response -> buildAssignDevicePatientResponse(account, response));
  }

  private Integer addDosesToVirtualDevice(int prescriptionId,
      List<DeviceDataModel> virtualDevices, List<UnsyncedManualLog> addedLogs) {
    // A one-element array lets the callback below write the count, because a lambda cannot assign
    // to a local variable. The save waits on the io thread until the manual logs' transaction has
    // ended, so the returned value carries whatever the callback has stored by the time it is read,
    // otherwise 0. The event is posted from the callback, once the logs are stored.
    int[] savedCount = {0};
    String deviceSerial = "";
    // Uses the first virtual device of the prescription whose serial starts with "LOCAL". When
    // none exists, the logs are written with an empty serial.
    for (DeviceDataModel deviceDataModel : virtualDevices) {
      if (deviceDataModel.prescriptionId() == prescriptionId
          && deviceDataModel.serialNumber().startsWith("LOCAL")) {
        deviceSerial = deviceDataModel.serialNumber();
        break;
      }
    }
    getLogDataService().addLogs(convertLogs(deviceSerial, addedLogs), false)
        .subscribeOn(Schedulers.io())
        .subscribe(count -> {
          savedCount[0] = count;
          RxLogsSavedEventBus.getInstance().setResult(count);
        });
    return savedCount[0];
  }

  private Single<PeakFlow> buildPeakFlowForPatient(int peakFlowMeasurement, Patient patient) {
    // The time is the device's local wall clock re-read as UTC and stored in epoch seconds. The
    // entry starts with an upload flag of 0.
    return mDatabaseHelper.addPeakFlow(PeakFlow.builder()
        .patientId(patient.id())
        .peakFlowMeasurement(peakFlowMeasurement)
        .peakFlowTime(new LocalDateTime().toDateTime(DateTimeZone.UTC).getMillis() / 1000L)
        .isUploaded(0)
        .build());
  }

  private Single<com.garrira.app.feature.prescription.common.data.network.model.Patient> buildAssignDeviceResponse(
      Account account, Response<ApiResponse> assignDeviceResponse) {
    // A 200 or 201 reply fetches and stores the patient again, so the local data reflects the
    // change. Any other status fails the Single with an HttpException that carries the reply.
    if (assignDeviceResponse.code() == 201 || assignDeviceResponse.code() == 200) {
      return getPatient(account.username(), account.password(), account.siliveId());
    }

    return Single.error(new HttpException(assignDeviceResponse));
  }

  private Observable<Response<ApiResponse>> buildAssignDeviceObservable(final Account account,
      final int prescriptionId, String serialNumber) {
    // Each serial gets its own assignment request, dated today, under the same account and
    // prescription.
    Single<Response<ApiResponse>> serialNumberAssignedObservable =
        mBaseApi.assignSmartinhaler(account.siliveId(),
            new DeviceAssignment(prescriptionId, new DateTime().toLocalDate().toString(), serialNumber));

    return serialNumberAssignedObservable.toObservable();
  }

  private Single<com.garrira.app.feature.prescription.common.data.network.model.Patient> buildAssignDevicePatientResponse(
      Account account, Response<ApiResponse> assignDeviceResponse) {
    // Same status handling as buildAssignDeviceResponse, applied to the last assignment reply.
    if (assignDeviceResponse.code() == 201 || assignDeviceResponse.code() == 200) {
      return getPatient(account.username(), account.password(), account.siliveId());
    }

    return Single.error(new HttpException(assignDeviceResponse));
  }

  private Single<MedicationLog> buildDeleteManualLogRequest(final int deviceLogId,
      final String deviceSerial, UnsyncedManualLog unsyncedManualLog) {
    // Only the device log id, serial and manual-log id are set. That is all the delete lookup
    // receives.
    MedicationLog medicationLog = MedicationLog.builder()
        .deviceLogId(deviceLogId)
        .deviceSerial(deviceSerial)
        .unsyncedManaualLogId(unsyncedManualLog.id())
        .build();

    return getLogDataService().deleteMedicationLog(medicationLog).toSingle();
  }

  private static Single<Integer> buildDeleteManualLogResult(MedicationLog medicationLog) {
    // Tells log listeners that one log changed before the deleted log's device id is returned.
    RxLogsSavedEventBus.getInstance().setResult(1);
    Integer integer = medicationLog.deviceLogId();
    return ScalarSynchronousSingle.create(integer);
  }

  private Single<com.garrira.app.feature.prescription.common.data.network.model.Patient> buildDeletePrescriptionResponse(
      Account account, Response<ApiResponse> deletePrescriptionResponse1) {
    // Same status handling as buildAssignDeviceResponse, applied to the delete reply.
    if (deletePrescriptionResponse1.code() == 201 || deletePrescriptionResponse1.code() == 200) {
      return getPatient(account.username(), account.password(), account.siliveId());
    }

    return Single.error(new HttpException(deletePrescriptionResponse1));
  }

  /**
   * Mutates and returns the database list. Each paired device is looked up in that same list as it
   * changes, then merged or appended by addDeviceDataModel.
   */
  private List<DeviceDataModel> mergeDevices(List<DeviceDataModel> devicesFromDB,
      List<SmartInhalerDevice> devicesFromCache) {
    for (SmartInhalerDevice device : devicesFromCache) {
      addDeviceDataModel(devicesFromDB, device,
          getRegisteredDeviceDataModel(devicesFromDB, device));
    }

    return devicesFromDB;
  }

  private List<DevicePresentationModel> buildDevices(List<DeviceDataModel> deviceDataModelList,
      List<PrescriptionDataModel> prescriptionDataModels) {
    List<DevicePresentationModel> devices = new ArrayList<>();

    for (DeviceDataModel deviceDataModel : deviceDataModelList) {
      // The reminder is looked up by trimmed serial for every device, even for unregistered ones,
      // which never use it.
      SmartinhalerReminder reminder = getBelreDexDataService().getBelreDex()
          .getReminderForDevice(deviceDataModel.getTrimedSerialNumber());
      // A registered device yields one model for each prescription with its prescription id, so it
      // is dropped when none matches. An unregistered device is always listed, without
      // prescription data.
      if (deviceDataModel.isRegistered()) {
        if (prescriptionDataModels != null && prescriptionDataModels.size() > 0) {
          for (PrescriptionDataModel prescriptionDataModel : prescriptionDataModels) {
            if (deviceDataModel.prescriptionId() == prescriptionDataModel.prescriptionId().intValue()) {
              devices.add(DevicePresentationModel.create(deviceDataModel, prescriptionDataModel,
                  reminder));
            }
          }
        }
      } else {
        devices.add(DevicePresentationModel.create(deviceDataModel));
      }
    }

    return devices;
  }

  /**
   * Strength and unit are joined with a space, so "100" and "u" become "100 u". sensors is the
   * number of devices assigned to the prescription.
   */
  private static Single<InhalerPresentationModel> buildInhalerPresentation(
      PrescriptionDataModel prescriptionDataModel, List<DevicePresentationModel> deviceList) {
    InhalerPresentationModel inhaler = InhalerPresentationModel.builder()
        .medicationName(prescriptionDataModel.medicationName())
        .medicationColour(prescriptionDataModel.medicationColor())
        .medicationStrength(
            prescriptionDataModel.medicationStrength() + " " + prescriptionDataModel.medicationStrengthUnit())
        .startDate(new DateTime(prescriptionDataModel.startDate()))
        .endDate(new DateTime(prescriptionDataModel.endDate()).minusDays(1))
        .sensors(deviceList.size())
        .asNeeded(prescriptionDataModel.asNeeded())
        .prescriptionId(prescriptionDataModel.prescriptionId())
        .prescribedDoses(prescriptionDataModel.prescribedDoses())
        .build();
    return ScalarSynchronousSingle.create(inhaler);
  }

  private Observable<InhalerPresentationModel> buildInhalerHistoryForPrescription(
      final PrescriptionDataModel prescriptionDataModel) {
    // Looks up the prescription's devices through the merged device list, then builds one inhaler
    // entry from the prescription and that list.
    Single<InhalerPresentationModel> inhaler = getDevicesByPrescriptionId(
        prescriptionDataModel.prescriptionId()).flatMap(
        deviceList -> buildInhalerPresentation(prescriptionDataModel, deviceList));
    return inhaler.toObservable();
  }

  /**
   * Keeps only logs whose device log id is below 1000000 before the first and last log ids are
   * worked out.
   */
  private static Observable<List<MedicationLog>> observeListItems(List<MedicationLog> logs) {
    return Observable.from(logs)
        .filter(log -> log.deviceLogId() < 1000000)
        .toList();
  }

  /**
   * The serial passed in is already padded, and the comparison is exact and case-sensitive.
   */
  private static Observable<Device> medicationLogsForDevice(String serialNumber,
      List<Device> devices) {
    return Observable.from(devices)
        .filter(device -> device.serial().equals(serialNumber));
  }

  /**
   * Among the logs of this device, the earliest by logTime gives the minimum id, and the latest
   * gives its id plus one. For example, logs (time 100, id 5) and (time 200, id 9) give min 5 and
   * max 10, and no logs give 0 and 0.
   */
  private static MedicationLogTableInfo buildMedicationLogTableInfo(int userTimeOffset,
      String serialNumber, Device device, final List<MedicationLog> logs) {
    int currentMin = 0, currentMax = 0;
    MedicationLog lastLog = null;
    MedicationLog firstLog = null;

    Iterable<MedicationLog> iterableOfMedicationLog = logs;
    for (MedicationLog log : iterableOfMedicationLog) {
      if (! log.deviceSerial().equals(device.serial())) continue;
      if (lastLog == null) {
        lastLog = log;
      } else if (lastLog.logTime() < log.logTime()) {
        lastLog = log;
      }

      if (firstLog == null) {
        firstLog = log;
      } else if (firstLog.logTime() > log.logTime()) {
        firstLog = log;
      }
    }

    if (lastLog == null) {
      currentMax = 0;
    } else {
      currentMax = lastLog.deviceLogId() + 1;
    }

    if (firstLog == null) {
      currentMin = 0;
    } else {
      currentMin = firstLog.deviceLogId();
    }

    return new MedicationLogTableInfo(currentMin, currentMax, userTimeOffset, serialNumber);
  }

  private Single<String> buildMedicationNameBySerial(String serial,
      DevicePresentationModel devicePresentationModel) {
    // Prefers the presentation model's medication name. Otherwise it uses the paired device's
    // name, and emits null when the serial is not paired.
    if (!TextUtils.isEmpty(devicePresentationModel.medicationName())) {
      String newMedicationName = devicePresentationModel.medicationName();
      return ScalarSynchronousSingle.create(newMedicationName);
    } else {
      SmartInhalerDevice device = this.getSmartinhalerDeviceBySerial(serial);
      String medicationName = null;
      if (device != null) {
        medicationName = device.medicationName;
      }
      return ScalarSynchronousSingle.create(medicationName);
    }
  }

  private Single<com.garrira.app.feature.prescription.common.data.network.model.Patient> buildPatientFromPrescription(
      int patientId, String username, String password, Prescription patient) {
    // Runs in this order: it applies the server's feature flags, stores the registration code,
    // rewrites the local data, then starts the config request. Only after that does it wrap the
    // response.
    mFeatureManager.updateFeatures(patient.patient.features);
    saveRegistrationCode(patient.patient.registrationCode);
    savePatientPrescription(patient, patientId, username, password);
    checkAdditionalConfigs(username);
    com.garrira.app.feature.prescription.common.data.network.model.Patient dbPatient =
        new com.garrira.app.feature.prescription.common.data.network.model.Patient(patient);
    return ScalarSynchronousSingle.create(dbPatient);
  }

  private void checkAdditionalConfigs(String username) {
    // Starts a fresh config request every time a patient record is loaded. The request runs in the
    // background and its result is not awaited.
    requestAdditionalConfig(username);
  }

  private static Boolean medicationNameMatches(String medicationName,
      PrescriptionPresentationModel prescription) {
    // The comparison is exact and case-sensitive. A null medication name on the prescription
    // throws NullPointerException.
    return prescription.medicationName().equals(medicationName);
  }

  /**
   * An "am" entry becomes a period that ends at "12:00:00" with no start, and a "pm" entry one
   * that starts at "12:00:00" with no end. Other labels are skipped, and when there are no dose
   * entries the dosage instruction stays null.
   */
  private static PrescriptionCreation toPrescriptionCreation(
      PrescriptionPresentationModel prescription) {
    PrescriptionCreation prescriptionCreation = new PrescriptionCreation();
    prescriptionCreation.startDate = prescription.startDate();
    prescriptionCreation.medicationName = prescription.medicationName();
    prescriptionCreation.doseStrength = prescription.medicationStrength();
    prescriptionCreation.prescriptionId = prescription.prescriptionId();
    NewPatient.DosageInstruction dosageInstruction = new NewPatient.DosageInstruction();
    dosageInstruction.asNeeded = prescription.asNeeded();
    dosageInstruction.periods = new ArrayList<>();
    if(prescription.prescribedDoses() != null) {
      for(PrescribedDosesPresentationModel entry : prescription.prescribedDoses()) {
        if(entry.timeRangeLabel().equals("am")) {
          dosageInstruction.periods.add(new NewPatient.Period(
              new NewPatient.PeriodLabel("am", "am"),
              null,
              "12:00:00",
              entry.prescribedDoses()
          ));
        } else if(entry.timeRangeLabel().equals("pm")) {
          dosageInstruction.periods.add(new NewPatient.Period(
              new NewPatient.PeriodLabel("pm", "pm"),
              "12:00:00",
              null,
              entry.prescribedDoses()
          ));
        }
      }
      prescriptionCreation.dosageInstruction = dosageInstruction;
    }

    return prescriptionCreation;
  }

  /**
   * Builds the same request as toPrescriptionCreation, field for field. It is used for lookups by
   * prescription id.
   */
  private static PrescriptionCreation toPrescriptionCreationById(
          PrescriptionPresentationModel prescription) {
    PrescriptionCreation prescriptionCreation = new PrescriptionCreation();
    prescriptionCreation.startDate = prescription.startDate();
    prescriptionCreation.medicationName = prescription.medicationName();
    prescriptionCreation.doseStrength = prescription.medicationStrength();
    prescriptionCreation.prescriptionId = prescription.prescriptionId();
    NewPatient.DosageInstruction dosageInstruction = new NewPatient.DosageInstruction();
    dosageInstruction.asNeeded = prescription.asNeeded();
    dosageInstruction.periods = new ArrayList<>();
    if(prescription.prescribedDoses() != null) {
      for(PrescribedDosesPresentationModel entry : prescription.prescribedDoses()) {
        if(entry.timeRangeLabel().equals("am")) {
          dosageInstruction.periods.add(new NewPatient.Period(
                  new NewPatient.PeriodLabel("am", "am"),
                  null,
                  "12:00:00",
                  entry.prescribedDoses()
          ));
        } else if(entry.timeRangeLabel().equals("pm")) {
          dosageInstruction.periods.add(new NewPatient.Period(
                  new NewPatient.PeriodLabel("pm", "pm"),
                  "12:00:00",
                  null,
                  entry.prescribedDoses()
          ));
        }
      }
      prescriptionCreation.dosageInstruction = dosageInstruction;
    }

    return prescriptionCreation;
  }

  @SuppressWarnings("unchecked")
  private Observable<ReminderNotificationModel> buildReminderForPrescription(int prescriptionId,
      PrescriptionPresentationModel prescription) {
    // Only a prescription with doses still pending in the current half of the day produces a
    // reminder. Otherwise the stream is empty, which getPrescriptionForReminder turns into null.
    if (getPendingDoses(prescription) > 0) {
      ReminderNotificationModel reminderNotificationModel =
          ReminderNotificationModel.create(prescriptionId, prescription.medicationName(),
              prescription.medicationStrength(), prescription.lastSyncedTime());
      return Observable.just(reminderNotificationModel);
    }
    return (Observable<ReminderNotificationModel>) (Observable<?>) Observable.empty();
  }

  private List<PrescriptionPresentationModel> buildPrescriptionPresentationModels(
      final List<PrescriptionBusinessModel> prescriptionBusinessModels,
      final List<DevicePresentationModel> devicePresentationModels) {
    List<PrescriptionPresentationModel> prescriptionPresentationModels =
        new ArrayList<>();

    for (PrescriptionBusinessModel prescriptionBusinessModel : prescriptionBusinessModels) {
      // The earliest log time is read from the database synchronously, once per prescription.
      long earliestLogTime = getLogDataService().getFirstLogTime(
          prescriptionBusinessModel.prescriptionId());
      boolean missedLogWarning = false;
      long lastSync = 0;
      // lastSync is the latest sync time in milliseconds over the devices with this prescription
      // id, or 0 when there are none. The warning flag is overwritten for each match, so it
      // reflects the last matching device in list order.
      for (DevicePresentationModel devicePresentationModel : devicePresentationModels) {
        if (prescriptionBusinessModel.prescriptionId() ==
            devicePresentationModel.medicationId()) {
          lastSync = Math.max(lastSync, devicePresentationModel.lastSync().getTime());
          missedLogWarning = devicePresentationModel.warnings().size() > 0;
        }
      }

      prescriptionPresentationModels.add(
          PrescriptionPresentationModel.create(prescriptionBusinessModel,
              lastSync, earliestLogTime, missedLogWarning));
    }

    return prescriptionPresentationModels;
  }

  private Observable<HashMap<Integer, Integer>> buildYAxisScaleObservable(
      List<PrescriptionDataModel> prescriptionList) {
    // The scale is computed synchronously when the prescription list arrives, including the
    // database reads inside yAxisScale.
    final HashMap<Integer, Integer> scale = yAxisScale(prescriptionList);
    return Observable.just(scale);
  }

  /**
   * Matches the three additional-view setting types by name, ignoring case.
   */
  private static boolean isAdditionalViewSettingName(AppSetting setting) {
    return setting.settingName.equalsIgnoreCase(SettingsType.INSIGHTS.name()) ||
        setting.settingName.equalsIgnoreCase(SettingsType.GOODHABITS.name()) ||
        setting.settingName.equalsIgnoreCase(SettingsType.INCENTIVISATION.name());
  }

  /**
   * Saves the logs of the container to the local database and stores its last update time.
   *
   * @param physiologicalContainer - container for the JSON message logs decoded
   */
  private void savePhysiologicalLogsFrom(PhysiologicalContainer physiologicalContainer) {
    List<PhysiologicalLog> physiologicalLogs = new ArrayList<>();
    // Each log keeps its ids and model, gets its serial normalised with Util.paddLeft, and is
    // tagged with the API source. Its time is stored in epoch seconds from the UTC-parsed event
    // time, and its parameters are stored as JSON.
    for (com.garrira.app.feature.sync.data.network.model.PhysiologicalLog log : physiologicalContainer.logs) {
      Date logDateTime = Util.convertStringDateToUTCDateObject(log.eventDateTime);
      physiologicalLogs.add(PhysiologicalLog.builder()
          .deviceLogId(log.deviceLogId)
          .deviceSerial(Util.paddLeft(log.serialNumber, "0", 14))
          .logEventId(log.logEventId)
          .deviceModel(log.deviceModelNumber)
          .logSource(LogSource.API.getValue())
          .logTime((int) (logDateTime.getTime() / 1000L))
          .physiologicalData(new Gson().toJson(log.physioParams))
          .build());
    }

    // Subscribing starts the insert. The last-updated value is stored right afterwards, without
    // waiting for the insert to finish, and the next fetch starts from it.
    getPhysiologicalDataService().addLogs(physiologicalLogs).subscribe();

    mPreferencesHelper.setPhysiologicalLogsLastUpdated(physiologicalContainer.lastUpdated);
    Timber.d("Saved physiological %d logs to local database", physiologicalLogs.size());
  }

  private Single<com.garrira.app.feature.prescription.common.data.network.model.Patient> buildUpdatePrescriptionResponse(
      Account account, Response<ApiResponse> updatePrescriptionResponse) {
    // Same status handling as buildAssignDeviceResponse, applied to the update reply.
    if (updatePrescriptionResponse.code() == 201 || updatePrescriptionResponse.code() == 200) {
      return getPatient(account.username(), account.password(), account.siliveId());
    }

    return Single.error(new HttpException(updatePrescriptionResponse));
  }

  private HashMap<Integer, Integer> yAxisScale(List<PrescriptionDataModel> prescriptionList) {
    // The floor is twice the largest daily prescription plus one, and never below 6. For example,
    // a daily total of 4 gives 10, and a total of 1 gives 4, which is raised to 6.
    int medicationMin = Math.max((findLargestDailyPrescription(prescriptionList) + 1) * 2, 6);
    int largestLastThirty = getLargestDosesOfDay();
    // When the busiest day does not exceed the floor, the floor alone sets the scale and the
    // monthly figures are not read.
    if (largestLastThirty <= medicationMin) {
      return GraphHelper.finalYScale(medicationMin);
    }
    Pair<Integer, Integer> d80d95 = findD95D80(getDosePerMedAndMonth());
    // Takes the larger value of the pair plus one. For example, a floor of 10 and a pair of (8,
    // 12) give 13.
    int largestYScale = d80d95.first > d80d95.second ? d80d95.first : d80d95.second;
    largestYScale = largestYScale + 1;
    // When both monthly figures are 0, the busiest day plus one is used instead, so a busiest day
    // of 15 gives 16. The result is then raised to the floor if it is below it.
    if (d80d95.first == 0 && d80d95.second == 0) {
      largestYScale = largestLastThirty + 1;
    }
    largestYScale = (largestYScale < medicationMin) ? medicationMin : largestYScale;
    return GraphHelper.finalYScale(largestYScale);
  }

  public Map<Integer, List<Integer>> getDosePerMedAndMonth() {
    return mMedicationDataService.getDosePerMedAndMonth();
  }

  public Observable<List<PrescriptionDataModel>> getPrescriptionData() {
    return mMedicationDataService.getPrescriptionData();
  }

  public Observable<List<PrescriptionDevice>> getPrescriptionDeviceByPrescriptionId(int prescriptionId) {
    return mDatabaseHelper.getPrescriptionDeviceByPrescriptionId(prescriptionId);
  }

  public Single<Reminders> getPrescriptionReminders(int prescriptionId) {
    return mDatabaseHelper.getAppReminderDataService().getByPrescriptionId(prescriptionId);
  }

  public Observable<List<PrescriptionBusinessModel>> getRecentPrescriptionData(Date date) {
    // Passes the end of today as the upper bound, so the window runs from the given date up to the
    // end of today.
    return mMedicationDataService.getPrescriptionBusinessModel(date, Util.getEndDateOfToday());
  }

  public String getRegion() {
    return mChangeRegionUseCase.getRegion();
  }

  public Single<Reminders> getSerialNumberReminders(String serialNumber) {
    return mDatabaseHelper.getAppReminderDataService().getBySerialNumber(serialNumber);
  }

  public BelreDexDataService getBelreDexDataService() {
    return mBelreDexDataService;
  }

  public Observable<List<MedicationUsageByTime>> getMedicationUsageByDay(long startTime,
      long endTime) {
    return mMedicationDataService.getMedicationUsageByDay(startTime, endTime);
  }

  public Observable<List<MedicationUsageByTime>> getMedicationUsageByHour(long startTime,
      long endTime) {
    return mMedicationDataService.getMedicationUsageByHour(startTime, endTime);
  }

  public Observable<List<MedicationUsageByTime>> getMedicationUsageByMonth(long startTime,
      long endTime) {
    return mMedicationDataService.getMedicationUsageByMonth(startTime, endTime);
  }

  public Observable<List<MedicationUsageByTime>> getMedicationUsageRecords() {
    return mMedicationDataService.getMedicationUsageRecords();
  }

  /**
   * Counts the devices paired at the time of the call.
   */
  public int getNumPairedDevices() {
    List<SmartInhalerDevice> devices = getBelreDexDataService().getPairedDevices();
    return devices.size();
  }

  public Single<com.garrira.app.feature.prescription.common.data.network.model.Patient> getPatient(
      final String username, final String password, final int patientId) {
    // Every successful patient fetch rewrites local data and restarts the config request through
    // buildPatientFromPrescription.
    return mBaseApi.getPatient()
        .flatMap(prescription -> buildPatientFromPrescription(patientId, username, password,
            prescription));
  }

  public Observable<List<PeakFlow>> getPeakFlow(int startTime, int endTime) {
    return mDatabaseHelper.getPeakFlowDataService().getPeakFlowByDate(startTime, endTime);
  }

  public Observable<List<PeakFlowSummary>> getPeakFlowSummary(int startTime, int endTime) {
    return mDatabaseHelper.getPeakFlowDataService().getLast7DaysSummary(startTime, endTime);
  }

  public PhysiologicalDataService getPhysiologicalDataService() {
    return this.mDatabaseHelper.getPhysiologicalDataService();
  }

  public Single<String> getMedicationNameBySerial(final String serialNumber) {
    return this.getDeviceForSerial(serialNumber)
        .flatMap(device -> buildMedicationNameBySerial(serialNumber, device));
  }

  public boolean isFirstSyncCompleted() {
    return mPreferencesHelper.getAppSettings("pref_first_sync_complete", false);
  }

  public Observable<HashMap<Integer, Integer>> getYAxisScale() {
    // Recomputes the scale whenever the prescription data emits a new list.
    return getPrescriptionData().flatMap(prescriptionList -> buildYAxisScaleObservable(prescriptionList));
  }

  public boolean isLiteApp() {
    return mPreferencesHelper.isLiteApp();
  }

  public boolean isPeakflowEnabled() {
    return mPreferencesHelper.isPeakflowEnabled();
  }

  public boolean isSecondaryConfigEnabled() {
    return mPreferencesHelper.isSecondaryConfigEnabled();
  }

  public Single<Account> createOrUpdateAccount(Account account) {
    return mDatabaseHelper.getAccountService().createOrUpdateAccount(account);
  }

  public Single<Void> deleteNewInactiveAccounts() {
    return mDatabaseHelper.getAccountService().deleteNewInactiveAccounts();
  }

  public Observable<List<Account>> getInactiveAccounts() {
    return mDatabaseHelper.getAccountService().getInactiveAccounts();
  }

  public Single<Account> getActiveAccount() {
    return mDatabaseHelper.getAccountService().getActiveAccount();
  }

  public BehaviorSubject<AdditionalViewConfig> getAdditionalFeatureObservable() {
    return additionalConfig;
  }

  public Observable<List<Reminders>> getAllReminders() {
    return mDatabaseHelper.getAppReminderDataService().getAll();
  }

  public String getCurrency() {
    return additionalConfig.getValue().getCurrency();
  }

  public Observable<List<DevicePresentationModel>> getDevices() {
    // Emits once for each pair of merged device list and prescription list, and builds the
    // presentation models from that pair.
    return Observable.zip(getDeviceData(), getPrescriptionData(),
        (deviceDataModels, prescriptions) -> buildDevices(deviceDataModels, prescriptions));
  }

  public int getDuration() {
    return additionalConfig.getValue().getDuration();
  }

  public int getFeatures() {
    // Lite builds give 0. Otherwise enabled peak flow gives 4, and all other cases give 3.
    // getBottomLayoutId uses this value as a table index.
    return isLiteApp() ? 0 : isPeakflowEnabled() ? 4 : 3;
  }

  public int getLargestDosesOfDay() {
    return mMedicationDataService.getLargestDosesOfDay();
  }

  public LogDataService getLogDataService() {
    return mDatabaseHelper.getLogDataService();
  }

  public Single<LogContainer> getLogs(int patientId) {
    // Sends the stored last-log-update value. savePatientPrescription clears that value when the
    // prescription hash changes.
    return mBaseApi.logs(patientId, "medication", mPreferencesHelper.getLastLogUpdate());
  }

  public Observable<List<UnsyncedManualLog>> getUnsyncedManualLogs() {
    return mDatabaseHelper.getManualLogDataService().getAll();
  }

  public Observable<List<PeakFlow>> getUnsyncedPeakFlow() {
    return mDatabaseHelper.getPeakFlowDataService().getUnsyncedPeakFow();
  }

  public Single<ResponseBody> incentiveInfo() {
    return mBaseApi.getIncentiveInfo();
  }

  public Single<ResponseBody> incentiveTotal() {
    return mBaseApi.getIncentiveTotalizer();
  }

  public Observable<Boolean> monitorPeakflowPreference() {
    return mPreferencesHelper.peakflowPreferenceChanged();
  }

  public Single<ResponseBody> postFCMToken(FCMTokenRequest request) {
    return mBaseApi.postFCMToken(request);
  }

  public Single<Boolean> refreshCredentials() {
    return refreshCredentialsUserCase.refreshCredentials();
  }

  public Single<ResponseBody> postFCMTopic(FCMConfig fcmConfig) {
    return mBaseApi.postFCMTopic(fcmConfig);
  }

  public Single<ResponseBody> postPasswordVerifyCode(PasswordVerifyCodeModel model) {
    return mBaseApi.postPasswordVerifyCode(model);
  }

  public Single<ResponseBody> requestForgotUsername(UserNameRequestModel model) {
    return mBaseApi.requestForgotUsername(model);
  }

  public void saveAdditionalConfig(String response) {
    mPreferencesHelper.updateSettings("settings_response", response);
  }

  public void savePhysiologicalLogs() {
    // Fetches physiological logs starting from the stored last-updated time and saves them when
    // they arrive. Only a success action is supplied.
    getHistoricalPhysiologicalLogs().subscribe(container -> savePhysiologicalLogsFrom(container));
  }

  public Observable<Reminders> savePrescriptionReminders(Reminders reminders) {
    return mDatabaseHelper.saveAppReminders(reminders);
  }

  public void saveRegistrationCode(String registrationCode) {
    mPreferencesHelper.updateSettings("registration_code", registrationCode);
  }

  public Single<ResponseBody> sendDeleteManualLog(int prescriptionId, int deviceLogId,
      int unsyncedManaualLogId) {
    return mBaseApi.deleteMedicationUsage(prescriptionId, deviceLogId, unsyncedManaualLogId);
  }

  public Single<List<MedicationUsageResponseRecord>> sendMedicationUsageRecords(int patientId,
      int numRecords, List<MedicationUsageRecord> updateList) {
    return mBaseApi.addMedicationUsage(patientId, numRecords, updateList);
  }

  public Single<ResponseBody> sendPeakflow(List<PeakFlowLog> peakFlowLogList) {
    return mBaseApi.sendPeakflow(peakFlowLogList);
  }

  public Completable updateDeviceInfo(String serialNumber, String deviceName, int batteryLevel,
      boolean updateNames) {
    return mDeviceDataService.updateDeviceInfo(serialNumber, deviceName, batteryLevel,
        updateNames);
  }

  public Observable<PeakFlow> updatePeakFlowLogSynced(final List<PeakFlow> peakFlowList) {
    return mDatabaseHelper.getPeakFlowDataService().updatePeakFlowSynced(peakFlowList);
  }

  public Single<ResponseBody> uploadTimezone(TimeZoneEntry timeZoneEntry) {
    return mBaseApi.mobile(timeZoneEntry);
  }

  public UnsyncedManualLogDataService getUnsyncedManualLogDataService() {
    return mDatabaseHelper.getManualLogDataService();
  }

  public boolean supportPrescriptionManagement() {
     // Needs the use case's flag and a non-lite build at the same time.
     return additionalViewConfigUseCase.isPrescriptionManagementEnabled() && !isLiteApp();
  }

  public boolean supportManualMedication() {
    return mFeatureManager.supportManualMedication();
  }

  public boolean supportOnlineStore() {
    return mFeatureManager.supportOnlineStore();
  }

  public void setLiteApp(boolean isLite) {
    // Writes the lite flag directly under "pref_is_lite_app", while isLiteApp reads it through the
    // helper.
    mPreferencesHelper.updateSettings("pref_is_lite_app", isLite);
  }

  public void setPeakflowEnabled(boolean peakflowEnabled) {
    mPreferencesHelper.setPeakflowEnabled(peakflowEnabled);
  }

  public void setSecondaryConfigEnabled(boolean secondaryConfig) {
    mPreferencesHelper.setSecondaryConfigEnabled(secondaryConfig);
  }

  public void deleteDeviceBySerialNumber(String serialNumber) {
    // Deletes the stored device row with this serial. The serial is passed through without
    // padding.
    mDatabaseHelper.getDeviceDataService().deleteDeviceBySerial(serialNumber);
  }

  public Single<Account> getAccountBySiliveId(int siliveId) {
    return mDatabaseHelper.getAccountService().getAccountBySiliveId(siliveId);
  }

  public Single<Boolean> anyInactiveAccounts() {
    return mDatabaseHelper.getAccountService().anyInactiveAccounts();
  }
}

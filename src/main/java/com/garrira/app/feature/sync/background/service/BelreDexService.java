/*
 * Runs as a foreground service that takes inhaler sync results from BelreDex and saves them as
 * medication and physiological records. onCreate wires in BelreDex and the DataManager, turns off
 * scheduled scan jobs and goes foreground with a low-priority notification. Each onStartCommand
 * makes BelreDex listen, replaces the sync subscription and starts a background scan. Each
 * sync-complete event carries device info. handleMessage chains fetchMedicationLogInfo,
 * convertDeviceLogs and saveLogs, then reports the saved count on the main thread through an event
 * bus and a toast. onDestroy clears the subscription and disables scan jobs again.
 */
package com.garrira.app.feature.sync.background.service;

import androidx.core.app.NotificationCompat;

import org.joda.time.DateTime;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import org.joda.time.base.BaseDateTime;

import com.ixrovik.belredex.comms.ScanManager;
import com.ixrovik.belredex.comms.BelreDex;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.garrira.R;
import com.garrira.app.SmartinhalerApplicationBase;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.Util;
import com.garrira.app.common.data.sqlite.LogSource;
import com.garrira.app.feature.mainscreen.ui.view.MainActivity;
import com.garrira.app.feature.medication.common.data.model.MedicationLog;
import com.garrira.app.feature.medication.common.data.model.MedicationLogTableInfo;
import com.garrira.app.feature.medication.common.data.model.PhysiologicalLog;
import com.garrira.app.feature.sync.domain.RxLogsSavedEventBus;
import com.garrira.model.SmartInhalerDevice;
import com.garrira.model.SmartInhalerLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Started (not bound) foreground service that listens to BelreDex, saves synced inhaler logs and
 * runs background scans until stopped.
 */
public class BelreDexService extends Service {

    /**
     * Both are read from the application component in onCreate and stay null until then;
     * onStartCommand relies on belreDex being set.
     */
    private DataManager dataManager;
    private BelreDex belreDex;
    /**
     * The same id is passed to both startForeground calls, so one ongoing notification represents
     * the service.
     */
    private final int FG_SERVICE_NOTIFICATION_ID = 935;
    /**
     * Serves as the channel id when the channel is created and as the builder's channel id, so
     * both uses must keep the same value.
     */
    private final String FG_SERVICE_CHANNEL = "BelreDex Foreground Service";
    /**
     * Holds only the sync pipeline subscription; it is cleared on each start and on destroy, so at
     * most one pipeline is active.
     */
    private CompositeSubscription subscription = new CompositeSubscription();

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.d("++++ onCreate +++++");
        // The service context must be handed to BelreDex before the instance is read and used
        // below.
        SmartinhalerApplicationBase.getInstance().getComponent().belredex().setServiceActivityContext(getApplicationContext());
        belreDex = SmartinhalerApplicationBase.getInstance().getComponent().belredex();
        dataManager = SmartinhalerApplicationBase.getInstance().getComponent().dataManager();
        // Scheduled scan jobs stay off while this service runs, because onStartCommand starts its
        // own background scan instead.
        ScanManager.getInstance(this).disableScanJobs();
        Notification notification = createNotification();
        try {
            // From API 29 the service type is passed with startForeground; connected-device is
            // declared here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                this.startForeground(
                        FG_SERVICE_NOTIFICATION_ID,
                        notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
                );
            } else {
                this.startForeground(FG_SERVICE_NOTIFICATION_ID, notification);
            }
        } catch (RuntimeException e) {
            Timber.e("BelreDexService onCreate: %s", e.getMessage());
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        Timber.d("BelreDexService Service is destroying...");
        if (subscription != null) {
            subscription.clear();
        }
        // The background scan that onStartCommand started ends with the service.
        ScanManager.getInstance(this).disableScanJobs();
        Timber.d("BelreDexService Service is destroyed.");
        // Passing true also removes the ongoing notification.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("++++ onStartCommand +++++");
        // belreDex is set in onCreate, so null here means setup did not complete and the service
        // cannot work.
        if (belreDex == null) {
            throw new RuntimeException("BelreDex is not initialized. Couldn't start the BelreDex service");
        }

        belreDex.listen();
        // Earlier subscriptions are cleared before the handler is added, so repeated starts keep
        // a single handler.
        subscription.clear();
        handleMessage();
        // Perform background scan
        ScanManager.getInstance(this).backgroundScan(this);

        // START_STICKY lets the system recreate the service after it is killed and call
        // onStartCommand again; the intent is never read here, so a null intent is harmless.
        return START_STICKY;
    }

    private void handleMessage() {
        // Each emitted device info becomes a list of medication logs and then a saved count. An
        // error reaches logSyncError and ends this subscription until the next onStartCommand
        // subscribes again.
        subscription.add(dataManager.getBelreDexDataService().getSyncCompleteObservable()
                .subscribeOn(Schedulers.io())
                .flatMap(this::fetchMedicationLogInfo)
                .flatMap(this::saveLogs)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BelreDexService::showUploadResult, BelreDexService::logSyncError)
        );
    }

    private static void showUploadResult(Integer count) {
        // A count of zero or less posts no event and shows no toast.
        if (count <= 0) {
            return;
        }
        // One saved log uses the singular string with no argument; a count of 3 instead formats
        // "3" into the plural string.
        if (count == 1) {
            RxLogsSavedEventBus.getInstance().setResult(count);
            Toast.makeText(SmartinhalerApplicationBase.getInstance().getApplicationContext(),
                    String.format(SmartinhalerApplicationBase.getResourcesStatic().getString(R.string.one_log_upload)),
                    Toast.LENGTH_SHORT).show();
        } else {
            RxLogsSavedEventBus.getInstance().setResult(count);
            Toast.makeText(SmartinhalerApplicationBase.getInstance().getApplicationContext(),
                    String.format(SmartinhalerApplicationBase.getResourcesStatic().getString(R.string.more_than_one_log_upload),
                            String.valueOf(count)),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sync errors are logged and sent to Crashlytics.
     */
    public static void logSyncError(Throwable e) {
        Timber.d("onSyncComplete error: " + e.getMessage());
        Crashlytics.logException(e);
    }

    /**
     * Only logs whose event id is 1 or 64 become medication logs; convertDeviceLogs drops the
     * rest.
     */
    public static boolean isSignificantEvent(SmartInhalerLog log) {
        int eventId = log.eventId;
        return eventId == 1 ||
                eventId == 64;
    }

    private List<MedicationLog> convertDeviceLogs(SmartInhalerDevice newDeviceInfo, MedicationLogTableInfo logInfo) {
        // Reads device logs from the start id to the end id given by the stored log info.
        List<SmartInhalerLog> logs =
                belreDex.getLogData(newDeviceInfo.serialNumber, logInfo.getStartLogId(), logInfo.getEndLogId(), false);
        // Physiological logs start from the start log id once physiological data exists; otherwise
        // they start from the initial log id.
        List<SmartInhalerLog> physiologicalLogs =
                belreDex.getPhysioParamLogsForDevice(
                        newDeviceInfo.serialNumber,
                        dataManager.getPhysiologicalDataService().hasData()
                                ? logInfo.getStartLogId()
                                : logInfo.getInitialLogId(),
                        logInfo.getEndLogId(),
                        false);
        // Physiological logs are saved before the event filter, so they are kept whatever their
        // event id, on their own subscription separate from the medication save.
        addPhysiologicalLogs(newDeviceInfo.serialNumber, physiologicalLogs);
        logs = logs.stream()
                .filter(BelreDexService::isSignificantEvent)
                .collect(Collectors.toList());
        // Medication records use the same padded serial as physiological records, so both kinds
        // share one serial form.
        return convertLogs(Util.paddLeft(newDeviceInfo.serialNumber, "0", 14), logs);
    }

    /**
     * Static entry point that delegates to the given service instance.
     */
    public static List<MedicationLog> convertDeviceLogs(BelreDexService service, SmartInhalerDevice newDeviceInfo, MedicationLogTableInfo logInfo) {
        return service.convertDeviceLogs(newDeviceInfo, logInfo);
    }

    private Observable<Integer> saveLogs(List<MedicationLog> logs) {
        // The emitted Integer is the count that showUploadResult reports.
        return dataManager.getLogDataService().addLogs(logs, true);
    }

    private Observable<List<MedicationLog>> fetchMedicationLogInfo(SmartInhalerDevice newDeviceInfo) {
        // The device's serial and end log id select the log info that supplies the start, end and
        // initial ids; the conversion runs in map on whichever thread emits that info.
        return dataManager.getMedicationLogInfo(newDeviceInfo.serialNumber, newDeviceInfo.endLogId)
                .map(logInfo -> convertDeviceLogs(newDeviceInfo, logInfo));
    }

    public List<MedicationLog> convertLogs(String deviceSerial, List<SmartInhalerLog> logs) {
        List<MedicationLog> medicationLogs = new ArrayList<>();
        for (int i = 0; i < logs.size(); i++) {
            SmartInhalerLog log = logs.get(i);

            // Local calendar fields are taken from the time after the UTC offset is applied.
            DateTime dateTime = Util.convertUtcWithOffsetToDateTime(log.logTime, log.utcOffsetInMilliseconds);
            int day = dateTime.getDayOfMonth();
            int month = dateTime.getMonthOfYear();
            int year = dateTime.getYear();
            int hour = dateTime.getHourOfDay();
            int minute = dateTime.getMinuteOfHour();
            int second = dateTime.getSecondOfMinute();

            Object[] params = {log.logType.toString(), log.logId};
            Timber.d("Log Type: %s, Log ID: %d", params);

            medicationLogs.add(MedicationLog.builder()
                    .deviceLogId(log.logId)
                    .deviceSerial(deviceSerial)
                    .logTime((int) (dateTime.getMillis()/1000L))
                    .logYear(year)
                    .logMonth(month)
                    .logDay(day)
                    .logHour(hour)
                    .logMinute(minute)
                    .logSecond(second)
                    .isDeleted(0)
                    .source(LogSource.SDK.getValue())
                    .build());
        }
        return medicationLogs;
    }

    /**
     * Converts every log given, with no event filter, keeping the event id and serializing
     * physioParams to JSON with Gson.
     */
    public List<PhysiologicalLog> convertPhysiologicalLogs(String deviceSerial, List<SmartInhalerLog> logs, String deviceModel) {
        List<PhysiologicalLog> physiologicalLogs = new ArrayList<>();
        for (int i = 0; i < logs.size(); i++) {
            SmartInhalerLog log = logs.get(i);

            BaseDateTime dayKey = Util.convertUtcWithOffsetToDateTime(log.logTime, log.utcOffsetInMilliseconds);

            Object[] params = {log.logType.toString(), log.logId};
            Timber.d("Log Type: %s, Log ID: %d", params);

            physiologicalLogs.add(PhysiologicalLog.builder()
                    .deviceLogId(log.logId)
                    .deviceSerial(deviceSerial)
                    .logEventId(log.eventId)
                    .logTime((int) (dayKey.getMillis()/1000L))
                    .deviceModel(deviceModel.isEmpty() ? null : deviceModel)
                    .logSource(LogSource.SDK.getValue())
                    .physiologicalData((new Gson()).toJson(log.physioParams))
                    .build());
        }
        return physiologicalLogs;
    }

    private void addPhysiologicalLogs(String deviceSerial, List<SmartInhalerLog> logs) {
        List<PhysiologicalLog> physiologicalLogs = convertPhysiologicalLogs(
                Util.paddLeft(deviceSerial, "0", 14),
                logs,
                dataManager.getBelreDexDataService().getSensorModelBySerialNumber(deviceSerial)
        );
        // The saved count is only logged; failures go to Crashlytics and do not affect the
        // medication pipeline.
        dataManager.getPhysiologicalDataService().addLogs(physiologicalLogs)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BelreDexService::logPhysiologicalCount, BelreDexService::logPhysiologicalError);
    }

    private static void logPhysiologicalCount(Integer count) {
        Timber.d("onSyncComplete physiological logs count: " + count);
    }

    public static void logPhysiologicalError(Throwable e) {
        Timber.d("onSyncComplete physiological error: " + e.getMessage());
        Crashlytics.logException(e);
    }

    private Notification createNotification() {
        Resources resources = getApplicationContext().getResources();
        // Notification channels exist only from API 26. Creating a channel that already exists
        // again does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                NotificationChannel channel =
                        new NotificationChannel(
                                FG_SERVICE_CHANNEL,
                                resources.getString(R.string.label_hailie_service_notification),
                                NotificationManager.IMPORTANCE_LOW
                        );
                notificationManager.createNotificationChannel(channel);
            }
        }

        Intent notificationIntent = new Intent(this, MainActivity.class);
        // Tapping the notification opens MainActivity; FLAG_IMMUTABLE keeps the intent fixed.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, FG_SERVICE_CHANNEL);
        builder.setSmallIcon(R.drawable.ic_notification_icon);
        builder.setContentTitle(resources.getString(R.string.data_sync_online_title));
        builder.setContentText(resources.getString(R.string.data_sync_online_text));
        builder.setContentIntent(pendingIntent);
        // Ongoing, so the user cannot swipe it away while the service is in the foreground.
        builder.setOngoing(true);
        builder.setShowWhen(false);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        return builder.build();
    }

}

/*
 * Acts as the SDK's public facade: most device, log, reminder and scan calls are forwarded to the
 * shared static belreDexInterface or to BelreDexInterface.getInstance(), while the class itself,
 * as a java.util.Observable, broadcasts to registered observers. init must run first. It checks
 * the licence's SDK version against this SDK's version, plants a log tree, creates a per-install
 * instance id, wires the shared DataManager2 and command queue into the BLE interface, saves the
 * region, schedules a repeating sync alarm, then stores and checks the licence. Of the methods
 * that use belreDexInterface directly, only cancelListen checks it for null first.
 */
package app.belredex;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import kotlinx.coroutines.flow.FlowKt;

import app.ble.BleScanManager;

import kotlinx.coroutines.flow.Flow;

import com.ixrovik.belredex.BuildConfig;
import com.ixrovik.belredex.comms.CommandQueue;
import com.ixrovik.belredex.comms.BelreDex;
import com.ixrovik.belredex.comms.BelreDexInterface;
import com.ixrovik.belredex.comms.BelreDexInterfaceBle;
import com.ixrovik.belredex.comms.BelreDexUnpairCallback;
import com.ixrovik.belredex.data.ApplicationState;
import com.ixrovik.belredex.exceptions.LicenseVerificationException;
import com.ixrovik.belredex.exceptions.RxJavaPluginsErrorHandlerKt;
import com.ixrovik.belredex.licensing.LicenseChecker;
import com.ixrovik.belredex.logging.ApplicationLogManager;
import com.ixrovik.belredex.receiver.PeriodicAlarmReceiver;
import com.garrira.model.Region;
import com.garrira.model.BelreDexNotificationSafe;
import com.garrira.model.SmartInhalerDevice;
import com.garrira.model.SmartInhalerLog;
import com.garrira.model.SmartinhalerReminder;

import database.DatabaseHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.UUID;

import app.license.LicenseError;
import app.license.LicenseVerifier;
import app.license.SdkVersion;

import logging.ErrorLogTree;
import logging.InfoLogTree;
import logging.WarningLogTree;

import receiver.IdleModeReceiver;

import region.RegionResolver;

import scheduler.SyncScheduler;

import app.sync.DataManager2;

import timber.log.Timber;

public final class BelreDexImpl extends Observable implements BelreDex {
    /**
     * Static, so UnpairTask and every instance reach the same interface object; the first init
     * that finds it null creates and configures it.
     */
    public static BelreDexInterface belreDexInterface;
    @Deprecated
    public static final BelreDexImpl INSTANCE = new BelreDexImpl();
    /**
     * Set by init; getCurrentRegion and setRegion read it, so they depend on init having run.
     */
    public static Context appContext = null;
    /**
     * Keeps only the first context passed to setServiceActivityContext.
     */
    public static Context serviceContext = null;
    /**
     * These eight regions form the fallback list for getAvailableRegions, and defaultRegion is
     * also the answer of verifyCurrentRegion when the current region is not in that list.
     */
    public static final Region defaultRegion = new Region("DEFAULT");
    public static final Region regionAu = new Region("AU");
    public static final Region regionUs = new Region("US");
    public static final Region regionUk = new Region("UK");
    public static final Region regionHk = new Region("HK");
    public static final Region regionSg = new Region("SG");
    public static final Region regionDemo = new Region("DEMO");
    public static final Region region0007 = new Region("0007");
    public DataManager2 dataManager;
    public boolean initialized = false;
    /**
     * Kept alongside Observable's own registry so addObserver and deleteObserver can test
     * membership by reference.
     */
    public final List<Observer> observers = Collections.synchronizedList(new ArrayList<>());
    public final CommandQueue commandQueue = new CommandQueue();
    /**
     * The discovery-scan getters return these lists themselves, not copies, so callers see any
     * later changes.
     */
    public final ArrayList devicesFound = new ArrayList<>();
    public final ArrayList pairedDevicesFound = new ArrayList<>();

    @Override
    public final void cancelListen() {
        if (belreDexInterface != null) {
            belreDexInterface.cancelListen();
        }
    }

    @Override
    public final void cancelPendingReminder(String deviceAddress) {
        BelreDexInterface.getInstance().cancelPendingReminder(deviceAddress);
    }

    @Override
    public final boolean updateReminder(SmartinhalerReminder smartinhalerReminder) {
        return BelreDexInterface.getInstance().updateReminder(smartinhalerReminder);
    }

    /**
     * Membership is tested with ==, not equals, so two distinct but equal observers are both
     * added. Adding the same queue object twice logs a debug message and leaves a single
     * registration.
     */
    @Override
    public final void addObserver(Observer observer) {
        if (this.observers.size() != 0) {
            boolean alreadyAdded = false;
            for (Observer existing : this.observers) {
                if (observer == existing) {
                    alreadyAdded = true;
                    break;
                }
            }
            if (!alreadyAdded) {
                this.observers.add(observer);
                super.addObserver(observer);
            } else {
                ApplicationLogManager.debug("Observer already added, skipping");
            }
        } else {
            super.addObserver(observer);
            this.observers.add(observer);
        }
    }

    @Override
    public final void cancelDiscovery() {
        belreDexInterface.cancelDiscovery();
    }

    /**
     * Observers not found by reference are ignored without any message.
     */
    @Override
    public final void deleteObserver(Observer observer) {
        boolean found = false;
        for (Observer existing : this.observers) {
            if (observer == existing) {
                found = true;
                break;
            }
        }
        if (found) {
            this.observers.remove(observer);
            super.deleteObserver(observer);
        }
    }

    @Override
    public final void discover() {
        // The application state is switched to SCAN before the scan starts on the shared
        // interface.
        BelreDexInterface.getInstance().setApplicationState(ApplicationState.SCAN, "Smart Chat");
        belreDexInterface.startScan();
    }

    @Override
    public final List<SmartInhalerLog> getAllLogsForDevice(String deviceAddress) {
        // Passes start and end as 0 with the all flag set, unlike getLogsForDevice, which passes
        // its range with the flag cleared.
        return belreDexInterface.getLogsWithPhysioParams(deviceAddress, 0, 0, true, SmartInhalerLog.Category.ALL);
    }

    @Override
    public final List<SmartInhalerLog> getAllLogsForDevice(String deviceAddress, SmartInhalerLog.Category category) {
        return belreDexInterface.getLogsWithPhysioParams(deviceAddress, 0, 0, true, category);
    }

    @Override
    public final Region[] getAvailableRegions() {
        // Region codes from the build config take precedence; the eight built-in regions are
        // offered only when those codes are null.
        if (BuildConfig.AVAILABLE_REGION_CODES != null) {
            return Region.arrayFromCodes(BuildConfig.AVAILABLE_REGION_CODES);
        }
        return new Region[]{defaultRegion, regionAu, regionUs, regionUk, regionHk, regionSg, regionDemo, region0007};
    }

    @Override
    public final Region getCurrentRegion() {
        return RegionResolver.resolve(appContext);
    }

    @Override
    @Deprecated
    public final SmartinhalerReminder getCurrentReminder(String deviceAddress) {
        return getReminderForDevice(deviceAddress);
    }

    @Override
    public final List<SmartInhalerLog> getLogsForDevice(String deviceAddress, int start, int end) {
        return belreDexInterface.getLogsWithPhysioParams(deviceAddress, start, end, false, SmartInhalerLog.Category.ALL);
    }

    @Override
    public final List<SmartInhalerLog> getLogsForDevice(String deviceAddress, SmartInhalerLog.Category category, int start, int end) {
        return belreDexInterface.getLogsWithPhysioParams(deviceAddress, start, end, false, category);
    }

    @Override
    @Deprecated
    public final List<SmartInhalerLog> getLogData(String deviceAddress, int start, int end, boolean all) {
        return belreDexInterface.getLogData(deviceAddress, start, end, all);
    }

    @Override
    public final Flow<BelreDexNotificationSafe> getNotificationsFlow() {
        // Each call builds a new callback flow around a fresh NotificationsFlowBlock bound to this
        // instance, so each collector runs its own block.
        NotificationsFlowBlock block = new NotificationsFlowBlock(this, null);
        return FlowKt.callbackFlow(block);
    }

    @Override
    public final List<SmartInhalerDevice> getPairedDevices() {
        return belreDexInterface.getPairedDevices();
    }

    @Override
    @Deprecated
    public final Set<String> getPairedDeviceAddresses() {
        return belreDexInterface.getPairedDeviceAddresses();
    }

    @Override
    public final List<SmartInhalerLog> getPhysioParamLogsForDevice(String deviceAddress, int start, int end, boolean all) {
        return belreDexInterface.getLogsWithPhysioParams(deviceAddress, start, end, all, SmartInhalerLog.Category.PHYSIOLOGICAL);
    }

    @Override
    public final Region getRegion() {
        return getCurrentRegion();
    }

    @Override
    public final SmartinhalerReminder getReminderForDevice(String deviceAddress) {
        return BelreDexInterface.getInstance().getCurrentReminder(deviceAddress);
    }

    @Override
    public final String getVersion() {
        // init parses the same literal for its licence version check, so the two must match.
        return "8.4.6";
    }

    @Override
    public final String[] init(Context context, String licenseFile) throws LicenseVerificationException {
        // LogLevel.NONE matches no case in the three-argument init's switch, so no Timber tree is
        // planted.
        return init(context, licenseFile, LogLevel.NONE);
    }

    @Override
    public final boolean isReminderSupported(String deviceAddress) {
        return BelreDexInterface.getInstance().isReminderSupported(deviceAddress);
    }

    @Override
    public final void listen() {
        belreDexInterface.listen();
    }

    @Override
    @Deprecated
    public final void notifyObservers() {
        // Only marks the observable as changed; no observer's update is called here.
        setChanged();
    }

    @Override
    public final void pair(SmartInhalerDevice smartInhalerDevice) {
        belreDexInterface.pair(smartInhalerDevice);
    }

    @Override
    public final List<SmartInhalerDevice> devicesFoundDuringCurrentDiscoveryScan() {
        return this.devicesFound;
    }

    @Override
    public final List<SmartInhalerDevice> pairedDevicesFoundDuringCurrentDiscoveryScan() {
        return this.pairedDevicesFound;
    }

    @Override
    public final Region setRegion(String s) throws IllegalArgumentException {
        // Codes are matched exactly and case-sensitively; for example, "us" matches none of the
        // built-in codes and throws. A match is saved to the default shared preferences under
        // PREF_REGION_CODE with apply, which writes asynchronously.
        for (Region region : getAvailableRegions()) {
            if (region.getRegionCode().equals(s)) {
                PreferenceManager.getDefaultSharedPreferences(appContext).edit().putString("PREF_REGION_CODE",
                        region.getRegionCode()).apply();
                return region;
            }
        }
        throw new IllegalArgumentException("Invalid region code provided: " + s);
    }

    @Override
    @Deprecated
    public final void setBackgroundMode(boolean z) {
        BelreDexInterface.getInstance().setBackgroundMode(z);
    }

    @Override
    @Deprecated
    public final void setServiceActivityContext(Context context) {
        // Later calls still forward to the interface but leave the stored context unchanged.
        if (serviceContext == null) {
            serviceContext = context;
        }
        BelreDexInterface.getInstance().setServiceActivityContext();
    }

    @Override
    public final void unpair(String deviceAddress, BelreDexUnpairCallback belreDexUnpairCallback) {
        // The unpair call runs inside the task's doInBackground, and its result is delivered to
        // the given callback.
        new UnpairTask(belreDexUnpairCallback, deviceAddress).execute();
    }

    @Override
    @Deprecated
    public final Region verifyCurrentRegion() {
        // For example, if the resolved region is AU but the build-config codes omit AU, DEFAULT is
        // returned.
        Region currentRegion = getCurrentRegion();
        for (Region regionCode : getAvailableRegions()) {
            if (regionCode.getRegionCode().equals(currentRegion.getRegionCode())) {
                return currentRegion;
            }
        }
        return defaultRegion;
    }

    @Override
    public final String[] init(Context context, String licenseFile, LogLevel logLevel) throws LicenseVerificationException {
        // The licensed SDK version is read before any state is changed.
        SdkVersion sdkVersion = (SdkVersion) new LicenseVerifier(licenseFile).config.value;
        // The version splits into three or four numeric parts; when there is no fourth part, the
        // build counts as 0.
        String[] split = "8.4.6".split("\\.");
        int sdkMajor = Integer.parseInt(split[0]);
        int sdkMinor = Integer.parseInt(split[1]);
        int sdkRevision = Integer.parseInt(split[2]);
        int sdkBuild = split.length > 3 ? Integer.parseInt(split[3]) : 0;
        // Compares the licensed SDK version against this SDK's version
        int comparison;
        if (sdkVersion.major > sdkMajor) {
            comparison = 1;
        } else if (sdkVersion.major < sdkMajor) {
            comparison = -1;
        } else if (sdkVersion.minor > sdkMinor) {
            comparison = 1;
        } else if (sdkVersion.minor < sdkMinor) {
            comparison = -1;
        } else if (sdkVersion.revision > sdkRevision) {
            comparison = 1;
        } else if (sdkVersion.revision < sdkRevision) {
            comparison = -1;
        } else if (sdkVersion.build > sdkBuild) {
            comparison = 1;
        } else if (sdkVersion.build < sdkBuild) {
            comparison = -1;
        } else {
            comparison = 0;
        }
        // Only a licence for a newer SDK is rejected. A licence for 8.5.0 against 8.4.6 compares
        // minor 5 > 4, giving 1, so it throws; 8.4.0 gives -1 and an exact match gives 0, and both
        // pass.
        if (comparison > 0) {
            throw new LicenseVerificationException(LicenseError.UNSUPPORTED_SDK_VERSION);
        }
        // Runs on every init call, including repeats that skip the setup below.
        RxJavaPluginsErrorHandlerKt.setUpRxJavaUndeliverableErrorHandling();
        // Levels without a case, such as NONE, plant nothing; each call that reaches a case plants
        // one more tree.
        switch (logLevel) {
            case INFO:
                Timber.plant(new InfoLogTree());
                break;
            case WARNING:
                Timber.plant(new WarningLogTree());
                break;
            case ERROR:
                Timber.plant(new ErrorLogTree());
                break;
        }
        // The setup block runs only the first time on an instance; later calls skip straight to
        // the licence step.
        if (!this.initialized) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("belredex_pref_file", 0);
            String defaultValue = "";
            String instanceId = sharedPreferences.getString("BelredexInstanceId", defaultValue);
            // On the first install, the id is "Android" followed by a random UUID, and the
            // platform android_id is stored beside it as AndroidId. Neither is written again once
            // an id exists.
            if (TextUtils.isEmpty(instanceId)) {
                StringBuilder stringBuilder = new StringBuilder("Android");
                stringBuilder.append(UUID.randomUUID().toString());
                instanceId = stringBuilder.toString();
                sharedPreferences = context.getSharedPreferences("belredex_pref_file", 0);
                sharedPreferences.edit().putString("BelredexInstanceId", instanceId).apply();
                sharedPreferences.edit().putString("AndroidId", Settings.Secure.getString(context.getContentResolver(), "android_id")).apply();
            }
            if (!this.initialized) {
                String tag = "PeriodicSyncTaskManager";
                appContext = context;
                // Creates the shared DataManager2 lazily; the same check is repeated after the
                // licence step so it exists even when this block is skipped.
                if (DataManager2.instance == null) {
                    DataManager2.instance = new DataManager2();
                }
                this.dataManager = DataManager2.instance;
                // The command queue receives the notifications broadcast by INSTANCE.
                INSTANCE.addObserver(this.commandQueue);
                // An interface that already exists only triggers a warning and keeps its earlier
                // data manager and queue.
                if (belreDexInterface != null) {
                    ApplicationLogManager.warn("Smart Chat", "BelreDex already initialized");
                } else {
                    belreDexInterface = BelreDexInterfaceBle.getInstance(this.dataManager);
                    // Listening starts before configure hands the interface the data manager and
                    // command queue.
                    belreDexInterface.listen();
                    belreDexInterface.configure(this.dataManager, this.commandQueue);
                }
                this.initialized = true;
                // The resolved region is saved again through setRegion, so a resolved code missing
                // from the available regions makes init throw IllegalArgumentException.
                String code = getCurrentRegion().getRegionCode();
                setRegion(code);
                new SyncScheduler();
                // A non-null PendingIntent for the same receiver and request code 1 is treated as
                // an alarm already scheduled, so no second repeating alarm is added.
                if (PendingIntent.getBroadcast(appContext, 1, new Intent(appContext, PeriodicAlarmReceiver.class), 603979776) != null) {
                    ApplicationLogManager.debug(tag, "hasPeriodicSyncTaskSchedulerBeenSet: alarm already set.");
                } else {
                    ApplicationLogManager.debug(tag, "scheduledTaskToSyncPeriodically: schedule new alarm.");
                    PendingIntent broadcast = PendingIntent.getBroadcast(appContext, 1, new Intent(appContext, PeriodicAlarmReceiver.class), 201326594);
                    AlarmManager alarmManager = (AlarmManager) appContext.getSystemService("alarm");
                    ApplicationLogManager.debug(tag, "scheduledTaskToAwakeCpu");
                    // The alarm first fires 60,000 ms (one minute) after now on the
                    // elapsed-realtime clock, then repeats every 1,800,000 ms (thirty minutes).
                    alarmManager.setRepeating(2, SystemClock.elapsedRealtime() + 60000, 1800000, broadcast);
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("android.os.action.DEVICE_IDLE_MODE_CHANGED");
                    // The idle-mode receiver is registered only in the branch that schedules a new
                    // alarm.
                    appContext.registerReceiver(new IdleModeReceiver(), intentFilter);
                }
            } else {
                ApplicationLogManager.debug("Warning: Already initialized, this should only be called once.");
            }
        } else {
            ApplicationLogManager.debug("Warning: Already initialized, this should only be called once.");
        }
        // Storing and checking the licence run on every init call. The UPDATE has no WHERE clause,
        // so it overwrites LicenseFile in every row of the License table.
        LicenseChecker licenseChecker = LicenseChecker.create();
        DatabaseHelper dbHelper = licenseChecker.dbProvider;
        dbHelper.database = dbHelper.dbHelper.getDatabase();
        dbHelper.database.execSQL("UPDATE License SET LicenseFile = ?", new Object[]{licenseFile});
        licenseChecker.checkLicense(context);
        if (DataManager2.instance == null) {
            DataManager2.instance = new DataManager2();
        }
        DataManager2 sharedDataManager = DataManager2.instance;
        // The scan manager is built once, with the first context seen; its scan targets become
        // init's return value.
        if (BleScanManager.instance == null) {
            BleScanManager.instance = new BleScanManager(context, sharedDataManager);
        }
        return BleScanManager.instance.getScanTargets();
    }
}

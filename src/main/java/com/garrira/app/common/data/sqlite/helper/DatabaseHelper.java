/*
 * Builds one SqlBrite wrapper over the SQLCipher open helper taken from the injected Database,
 * gives that wrapper to each table service, and exposes those services along with a few shortcut
 * methods. Some save methods start the service's write at once by subscribing and return nothing.
 * Others return the service's stream unsubscribed, so the caller decides when it runs. The two
 * clear methods run the bulk deletes of partialDeleteTables inside one transaction on the shared
 * wrapper, and clearAll also empties the account table.
 */
package com.garrira.app.common.data.sqlite.helper;

import com.garrira.app.common.data.sqlite.Database;
import com.garrira.app.feature.auth.account.data.AccountService;
import com.garrira.app.feature.device.common.data.DeviceDataService;
import com.garrira.app.feature.device.common.data.model.Device;
import com.garrira.app.feature.medication.common.data.MedicationDataService;
import com.garrira.app.feature.medication.common.data.model.Medication;
import com.garrira.app.feature.peakflow.data.PeakFlowDataService;
import com.garrira.app.feature.peakflow.data.model.PeakFlow;
import com.garrira.app.feature.peakflow.data.model.PeakFlowSummary;
import com.garrira.app.feature.prescription.common.data.DosagePeriodDataService;
import com.garrira.app.feature.prescription.common.data.PatientDataService;
import com.garrira.app.feature.prescription.common.data.PrescriptionDataService;
import com.garrira.app.feature.prescription.common.data.PrescriptionDeviceDataService;
import com.garrira.app.feature.prescription.common.data.model.DosagePeriod;
import com.garrira.app.feature.prescription.common.data.model.Patient;
import com.garrira.app.feature.prescription.common.data.model.Prescription;
import com.garrira.app.feature.prescription.common.data.model.PrescriptionDevice;
import com.garrira.app.feature.reminder.data.AppReminderDataService;
import com.garrira.app.feature.reminder.data.model.Reminders;
import com.garrira.app.feature.sync.data.LogDataService;
import com.garrira.app.feature.sync.data.PhysiologicalDataService;
import com.garrira.app.feature.sync.data.UnsyncedManualLogDataService;
import com.garrira.app.feature.sync.data.model.UnsyncedManualLog;

import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import net.zetetic.database.sqlcipher.SQLiteOpenHelper;

import rx.Observable;
import rx.Single;

import io.reactivex.schedulers.Schedulers;

/**
 * Owns one BriteDatabase wrapper over the encrypted open helper and builds every table data service
 * on that same instance, so all services share its connection, scheduler and transactions.
 */
public class DatabaseHelper {

    /**
     * The single wrapper passed to every service below and used directly by the clear methods;
     * getBriteDb and briteDbOf hand out this same instance.
     */
    private final BriteDatabase mBriteDb;
    private final PrescriptionDataService prescriptionDataService;
    private final LogDataService logDataService;
    private final MedicationDataService medicationDataService;
    private final DosagePeriodDataService dosagePeriodDataService;
    private final PrescriptionDeviceDataService prescriptionDeviceDataService;
    private final DeviceDataService deviceDataService;
    private final PatientDataService patientDataService;
    private final PeakFlowDataService peakFlowDataService;
    private final UnsyncedManualLogDataService manualLogDataService;
    private final AccountService accountService;
    private final AppReminderDataService appReminderDataService;
    private final PhysiologicalDataService physiologicalDataService;

    /**
     * Dagger calls this through DatabaseHelper_Factory. All twelve services are built eagerly
     * here, and each is given only the shared wrapper.
     */
    @Inject
    public DatabaseHelper(Database db) {
        SQLiteOpenHelper sqliteOpenHelper = db.getSqliteOpenHelper();
        // Queries built on this wrapper run on the io scheduler.
        mBriteDb = new SqlBrite.Builder().build().wrapDatabaseHelper(sqliteOpenHelper, Schedulers.io());
        // SqlBrite's query logging is switched off for this wrapper.
        mBriteDb.setLoggingEnabled(false);
        prescriptionDataService = new PrescriptionDataService(mBriteDb);
        logDataService = new LogDataService(mBriteDb);
        medicationDataService = new MedicationDataService(mBriteDb);
        dosagePeriodDataService = new DosagePeriodDataService(mBriteDb);
        prescriptionDeviceDataService = new PrescriptionDeviceDataService(mBriteDb);
        deviceDataService = new DeviceDataService(mBriteDb);
        patientDataService = new PatientDataService(mBriteDb);
        peakFlowDataService = new PeakFlowDataService(mBriteDb);
        manualLogDataService = new UnsyncedManualLogDataService(mBriteDb);
        accountService = new AccountService(mBriteDb);
        appReminderDataService = new AppReminderDataService(mBriteDb);
        physiologicalDataService = new PhysiologicalDataService(mBriteDb);
    }

    /**
     * Subscribes at once and drops the result, so the caller gets no signal of when or whether the
     * write finished.
     */
    public void savePeakFlowSummaries(List<PeakFlowSummary> summaries) {
        peakFlowDataService.savePeakFlowSummaries(summaries).subscribe();
    }

    /**
     * Unlike the void save methods, this returns the service's Single unsubscribed; nothing is
     * written until the caller subscribes.
     */
    public Single<PeakFlow> addPeakFlow(PeakFlow peakFlow) {
        return peakFlowDataService.savePeakFlow(peakFlow);
    }

    /**
     * Lazy: fromCallable runs the deletes only when subscribed, and again for each new subscriber.
     * Clears the data tables but leaves the account rows in place.
     */
    public Single<Void> clearForAccountSwitch() {
        return Single.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                BriteDatabase.Transaction transaction = briteDbOf(DatabaseHelper.this).newTransaction();
                try {
                    partialDeleteTablesFor(DatabaseHelper.this);
                    // Reached only if every delete succeeded. If any delete throws, end() in the
                    // finally block closes the transaction without marking it successful, which
                    // rolls back all the deletes, and the exception reaches the Single's error
                    // path.
                    transaction.markSuccessful();
                } finally {
                    transaction.end();
                }
                // The Void result carries no data; a successful emission alone means the clear
                // committed.
                return null;
            }
        });
    }

    /**
     * Same lazy, single-transaction pattern as clearForAccountSwitch, with the account table
     * deleted as well.
     */
    public Single<Void> clearAll() {
        return Single.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                BriteDatabase.Transaction transaction = briteDbOf(DatabaseHelper.this).newTransaction();
                try {
                    partialDeleteTablesFor(DatabaseHelper.this);
                    // Runs after the shared deletes in the same transaction, so the account rows
                    // are removed only if every other table was also cleared.
                    briteDbOf(DatabaseHelper.this).execute("delete from account");
                    transaction.markSuccessful();
                } finally {
                    transaction.end();
                }
                return null;
            }
        });
    }

    /**
     * Fire-and-forget like savePeakFlowSummaries; the caller cannot observe the result.
     */
    public void savePatient(Patient patient) {
        patientDataService.set(patient).subscribe();
    }

    /**
     * Two separate writes, each started by its own subscribe. This method opens no transaction
     * around them, so the second write is started whatever happens to the first.
     */
    public void savePrescriptions(List<Prescription> prescriptions, List<DosagePeriod> dosagePeriods) {
        prescriptionDataService.setAll(prescriptions).subscribe();
        dosagePeriodDataService.setAll(dosagePeriods).subscribe();
    }

    /**
     * Fire-and-forget; the returned stream is subscribed here and then dropped.
     */
    public void saveMedications(List<Medication> medications) {
        medicationDataService.setAll(medications).subscribe();
    }

    public Observable<List<PrescriptionDevice>> getPrescriptionDeviceByPrescriptionId(int prescriptionId) {
        return prescriptionDeviceDataService.getByPrescriptionId(prescriptionId);
    }

    public Observable<List<PrescriptionDevice>> getPrescriptionDeviceBySerial(String serial) {
        return prescriptionDeviceDataService.getPrescriptionByDevice(serial);
    }

    /**
     * Returns the service's stream unsubscribed, as saveAppReminders does below; the caller must
     * subscribe for the devices to be saved.
     */
    public Observable<Device> saveDevices(List<Device> devices) {
        return deviceDataService.setAll(devices);
    }

    /**
     * Fire-and-forget, as with the other void save methods.
     */
    public void savePrescriptionDevices(List<PrescriptionDevice> prescriptionDevices) {
        prescriptionDeviceDataService.setAll(prescriptionDevices).subscribe();
    }

    public Observable<Reminders> saveAppReminders(Reminders reminders) {
        return appReminderDataService.setAllByPrescriptionId(reminders);
    }

    public BriteDatabase getBriteDb() {
        return mBriteDb;
    }

    public PrescriptionDataService getPrescriptionDataService() {
        return prescriptionDataService;
    }

    public LogDataService getLogDataService() {
        return logDataService;
    }

    public MedicationDataService getMedicationDataService() {
        return medicationDataService;
    }

    public DosagePeriodDataService getDosagePeriodDataService() {
        return dosagePeriodDataService;
    }

    public PrescriptionDeviceDataService getPrescriptionDeviceDataService() {
        return prescriptionDeviceDataService;
    }

    public DeviceDataService getDeviceDataService() {
        return deviceDataService;
    }

    public PatientDataService getPatientDataService() {
        return patientDataService;
    }

    public PeakFlowDataService getPeakFlowDataService() {
        return peakFlowDataService;
    }

    /**
     * Delegates to setManualLog and converts its Observable with toSingle. The Single succeeds
     * only if exactly one item is emitted; no item or more than one becomes an error.
     */
    public Single<UnsyncedManualLog> deleteDose(UnsyncedManualLog log) {
        return manualLogDataService.setManualLog(log).toSingle();
    }

    /**
     * Same toSingle conversion, so the service's Observable must emit exactly one list.
     */
    public Single<List<UnsyncedManualLog>> addDoses(List<UnsyncedManualLog> logs) {
        return manualLogDataService.setManualLogs(logs).toSingle();
    }

    public UnsyncedManualLogDataService getManualLogDataService() {
        return manualLogDataService;
    }

    public AccountService getAccountService() {
        return  accountService;
    }

    public AppReminderDataService getAppReminderDataService() {
        return  appReminderDataService;
    }

    public PhysiologicalDataService getPhysiologicalDataService() {
        return physiologicalDataService;
    }

    /**
     * Static entry point the anonymous Callables above use to run this instance's private deletes.
     */
    public static void partialDeleteTablesFor(DatabaseHelper instance) {
        instance.partialDeleteTables();
    }

    /**
     * Static accessor the anonymous Callables use to reach the shared wrapper and open their
     * transactions on it.
     */
    public static BriteDatabase briteDbOf(DatabaseHelper instance) {
        return instance.mBriteDb;
    }

    /**
     * Each statement removes every row of one table, since none has a WHERE clause. The account
     * table is not in this list. Both callers run these deletes inside a transaction. Run outside
     * one, each statement would commit on its own in SQLite, and a failure partway through would
     * leave some tables emptied.
     */
    private void partialDeleteTables() {
        mBriteDb.execute("delete from device");
        mBriteDb.execute("delete from device_log");
        mBriteDb.execute("delete from medication");
        mBriteDb.execute("delete from peak_flow");
        mBriteDb.execute("delete from peak_flow_summary");
        mBriteDb.execute("delete from prescription");
        mBriteDb.execute("delete from prescription_device");
        mBriteDb.execute("delete from dosage_period");
        mBriteDb.execute("delete from patient");
        mBriteDb.execute("delete from TimeZone");
        mBriteDb.execute("delete from unsynced_manual_log");
        mBriteDb.execute("delete from app_reminder");
        mBriteDb.execute("delete from physiological_log");
    }

}

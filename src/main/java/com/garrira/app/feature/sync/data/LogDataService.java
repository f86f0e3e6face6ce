/*
 * Reads and writes the device_log table through a BriteDatabase as MedicationLog objects. Some
 * query methods return live Observables that re-run when device_log changes. Others run their
 * query once at call time and wrap the result. Time filters turn Date milliseconds into whole
 * seconds to compare with log_time, and returned log times are scaled back to milliseconds. Each
 * write method waits for subscription, runs inside one transaction and ends it in finally, so a
 * failure rolls the transaction back. The public static run and parse methods forward to the
 * private workers and cursor mappers.
 */
package com.garrira.app.feature.sync.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.garrira.app.common.data.sqlite.Db;
import com.garrira.app.feature.medication.common.data.model.MedicationLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.BriteDatabase.Transaction;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.internal.operators.EmptyObservableHolder;
import rx.internal.util.ScalarSynchronousObservable;

import timber.log.Timber;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;

public class LogDataService {
    /**
     * Shared by every method; writes made through it notify queries that createQuery registered on
     * device_log.
     */
    private final BriteDatabase mDatabase;

    public LogDataService(BriteDatabase mDatabase) {
        this.mDatabase = mDatabase;
    }

    public Observable<List<MedicationLog>> getAll() {
        // Emits a new list of every row each time device_log changes through this BriteDatabase.
        // The RxJava 2 stream is converted to RxJava 1 with buffering backpressure, so a slow
        // subscriber makes emissions queue up rather than be dropped.
        return RxJavaInterop.toV1Observable(mDatabase.createQuery("device_log", "SELECT * FROM device_log").mapToList(LogDataService::parseAllLog), BackpressureStrategy.BUFFER);
    }

    public Observable<List<MedicationLog>> getByPeriod(Date startDate, Date endDate) {
        // The range is half-open in whole seconds, with start included and end excluded. Integer
        // division truncates: a start of 90,500 ms becomes 90, so a log at 90 s is included, while
        // an end of 90,999 ms also becomes 90 and excludes it.
        return RxJavaInterop.toV1Observable(mDatabase.createQuery("device_log",
                        "SELECT * FROM device_log WHERE log_time < " + ((endDate.getTime() / 1000)
                                + " AND log_time >= " + (startDate.getTime() / 1000)))
                .mapToList(LogDataService::parsePeriodLog), BackpressureStrategy.BUFFER);
    }

    /**
     * Unlike getByPeriod, this queries once when called rather than on subscribe, so the
     * Observable carries a fixed snapshot. Rows must also lie inside the device's
     * prescription_device start/end window and have is_deleted = 0.
     */
    public Observable<List<MedicationLog>> getByPrescriptionIdAndPeriodRaw(int prescriptionId, Date startDate, Date endDate) {
        Cursor cursor = null;
        List<MedicationLog> parsedLogs = new ArrayList<>();
        try {
            cursor = mDatabase.query(
                    "SELECT device_log.* FROM device_log INNER JOIN prescription_device ON prescription_device.device_serial = device_log.device_serial WHERE log_time < "
                    + ((endDate.getTime() / 1000) + " AND log_time >= "
            + (startDate.getTime() / 1000)
            + " AND log_time >= prescription_device.start_date_time AND log_time < prescription_device.end_date_time"
            + " AND is_deleted = 0 AND prescription_device.prescription_id = '"
            + prescriptionId + "'"));
            
            // A null cursor gives an Observable that completes without emitting any list, not one
            // that emits an empty list.
            if (cursor == null) {
                return Observable.empty();
            }

            while (cursor.moveToNext()) {
                parsedLogs.add(Db.DeviceLogTable.parseCursor(cursor));
            }
            
        } finally {
            // Closing in finally releases the cursor even when parsing a row throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return Observable.just(parsedLogs);
    }

    public Observable<Integer> addLogs(List<MedicationLog> logs, boolean isSynced) {
        return Observable.create(subscriber -> {
            if (subscriber.isUnsubscribed()) {
                return;
            }
            // Opened only after the unsubscribe check, so no transaction starts for a caller that
            // has already unsubscribed.
            Transaction transaction = mDatabase.newTransaction();
            int insertedCount = 0;

            try {
                Iterator iterator = logs.iterator();

                while (iterator.hasNext()) {
                    ContentValues databaseValues = Db.DeviceLogTable.toContentValues((MedicationLog) iterator.next());
                    // The second argument of insert is the conflict algorithm, and isSynced picks
                    // one of two values for every row in this batch.
                    int insertedCategoryId =  isSynced ? 4 : 5;
                    // insert returns the new row id, or -1 when no row is written, so only rows
                    // actually stored are counted; three logs with one not written give 2.
                    if ((int) mDatabase.insert("device_log", insertedCategoryId, databaseValues) > 0) {
                        insertedCount++;
                    }
                }

                // Without this call, end() in finally rolls back every insert in the batch.
                transaction.markSuccessful();
            } catch (Exception e) {
                // The method returns here, so no count is emitted; finally still ends the
                // transaction, which rolls it back.
                subscriber.onError(e);
                Timber.e(e.getMessage(), new Object[0]);
                return;
            } finally {
                transaction.end();
            }
            // Emitted only after a successful commit, followed by onCompleted.
            subscriber.onNext(insertedCount);
            subscriber.onCompleted();
        });
    }

    public Observable<MedicationLog> deleteMedicationLog(MedicationLog medicationLog) {
        // The work runs on each subscription, not at call time, so subscribing twice repeats the
        // update.
        return Observable.create(subscriber -> deleteLogInTransaction(medicationLog, subscriber));
    }

    /**
     * Emits the row read back only when the update matched a row; if nothing matched, subscribers
     * see completion with no item.
     */
    private void deleteLogInTransaction(MedicationLog medicationLog, Subscriber<? super MedicationLog> subscriber) {
        if (subscriber.isUnsubscribed()) {
            return;
        }
        Transaction transaction = mDatabase.newTransaction();

        try {
            ContentValues contentValues = Db.DeviceLogTable.toContentValuesForDeleteLog(medicationLog);

            // Matches by device serial plus device log id, and only rows whose source is 1 or 2.
            // The second argument of update is the conflict algorithm.
            if (mDatabase.update("device_log", 2, contentValues, "device_serial =? AND device_log_id =? AND (source = 1 OR source = 2)", new String[]{medicationLog.deviceSerial(), String.valueOf(medicationLog.deviceLogId())}) > 0) {
                String queryString = String.format("SELECT * FROM %s WHERE device_serial =? AND device_log_id =?", "device_log");
                // The row is read back inside the same transaction, so the emitted log holds the
                // values just written.
                Cursor cursor = mDatabase.query(queryString, new String[]{medicationLog.deviceSerial(), String.valueOf(medicationLog.deviceLogId())});

                if (cursor != null && cursor.moveToFirst()) {
                    subscriber.onNext(Db.DeviceLogTable.parseCursor(cursor));
                }
            }
            transaction.markSuccessful();

        } catch (Exception e) {
            subscriber.onError(e);
            Timber.e(e.getMessage(), new Object[0]);
        } finally {
            transaction.end();
            // Completion is signalled only after the transaction has ended.
            subscriber.onCompleted();
        }
    }

    public Observable<List<Integer>> updateManualLogs(List<MedicationLog> logs) {
        // Deferred until subscription like deleteMedicationLog; emits one list of ids, then
        // completes.
        return Observable.create(subscriber -> updateManualLogsInTransaction(logs, subscriber));
    }

    /**
     * Collects the id of each log whose update hit at least one row; ids 7 and 9, where only 7
     * exists in the table, yield [7]. An empty input list emits an empty list.
     */
    private void updateManualLogsInTransaction(List<MedicationLog> logs, Subscriber<? super List<Integer>> subscriber) {
        if (subscriber.isUnsubscribed()) {
            return;
        }
        Transaction transaction = mDatabase.newTransaction();

        try {
            List<Integer> updatedLogIds = new ArrayList<>();

            for (MedicationLog medLog : logs) {
                ContentValues contentValues = Db.DeviceLogTable.toContentValuesForManualLog(medLog);
                String[] whereArgs = {String.valueOf(medLog.unsyncedManaualLogId())};
                // Every row that shares the id is updated, but the id is added once per input log,
                // so a duplicate log in the input adds its id twice.
                int rowsAffected = mDatabase.update("device_log", 5, contentValues, "unsynced_manual_log_id =?", whereArgs);

                if (rowsAffected > 0) {
                    updatedLogIds.add(medLog.unsyncedManaualLogId());
                }
            }
            subscriber.onNext(updatedLogIds);
            transaction.markSuccessful();

        } catch (Exception e) {
            subscriber.onError(e);
            Timber.e(e.getMessage(), new Object[0]);
        } finally {
            transaction.end();
            subscriber.onCompleted();
        }
    }

    public Single<MedicationLog> getDeviceLogByUnsyncedLogId(int i) {
        // Delegates to queryDeviceLogByUnsyncedId. When no row matches, that method signals
        // an error.
        return Single.create(subscriber -> queryDeviceLogByUnsyncedId(i, subscriber));
    }

    /**
     * Only the first matching row is used. A null cursor is treated like an empty one and becomes
     * NoSuchElementException, and any exception from the query or the parse is logged and passed
     * to onError.
     */
    private void queryDeviceLogByUnsyncedId(int unsyncedLogId, SingleSubscriber<? super MedicationLog> subscriber) {
        Cursor cursor;

        try {
            String query = "SELECT * FROM device_log WHERE unsynced_manual_log_id =?";
            cursor = mDatabase.query(query, new String[]{String.valueOf(unsyncedLogId)});

            if (cursor != null && cursor.moveToFirst()) {
                MedicationLog medLog = Db.DeviceLogTable.parseCursor(cursor);
                subscriber.onSuccess(medLog);
            } else {
                subscriber.onError(new NoSuchElementException("No device log for unsynced id " + unsyncedLogId));
            }
        } catch (Exception exception) {
            Timber.e(exception.getMessage(), new Object[0]);
            subscriber.onError(exception);
        }
    }

    /**
     * Returns the earliest log time in milliseconds among non-deleted logs of the given
     * prescription that fall within a prescription_device window, or 0 when none match. LIMIT 1
     * means the loop runs at most once; a log_time of 120 returns 120,000.
     */
    public long getFirstLogTime(long j) {
        Cursor cursor = null;
        long parsedLogTimeSeconds =  0L;

        try {
            cursor = mDatabase.query("SELECT device_log.* FROM device_log INNER JOIN prescription_device ON device_log.device_serial = prescription_device.device_serial INNER JOIN prescription ON prescription.id = prescription_device.prescription_id WHERE log_time >= prescription_device.start_date_time AND log_time < prescription_device.end_date_time AND prescription.id = '" + j + "' AND is_deleted = 0 ORDER BY log_time ASC LIMIT 1");

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Multiplying by 1000L makes the product a long, so 2,000,000 s gives
                    // 2,000,000,000 ms without int overflow.
                    parsedLogTimeSeconds = Db.DeviceLogTable.parseCursor(cursor).logTime().intValue() * 1000L;
                }
            }

            if (cursor != null) {
                cursor.close();
            }

            return parsedLogTimeSeconds;
        } catch (Throwable th2) {
            if (cursor != null) {
                cursor.close();
            }
            throw th2;
        }
    }

    /**
     * Same as getFirstLogTime(long) but in descending order, so it returns the newest matching log
     * time in milliseconds, or 0. It filters on prescription_device.prescription_id, which the
     * join makes equal to prescription.id.
     */
    public long getLatestLogTime(int prescriptionDeviceId) {
        Cursor cursor = null;
        long parsedLogTimeSeconds = 0L;
        try {
            cursor = mDatabase.query("SELECT device_log.* FROM device_log INNER JOIN prescription_device ON device_log.device_serial = prescription_device.device_serial INNER JOIN prescription ON prescription.id = prescription_device.prescription_id WHERE log_time >= prescription_device.start_date_time AND log_time < prescription_device.end_date_time AND prescription_device.prescription_id = '" + prescriptionDeviceId + "' AND is_deleted = 0 ORDER BY log_time DESC LIMIT 1");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    parsedLogTimeSeconds = Db.DeviceLogTable.parseCursor(cursor).logTime().intValue() * 1000L;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            return parsedLogTimeSeconds;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Searches every prescription_device window with no prescription or is_deleted filter. It runs
     * at call time, so the Observable carries a value fixed at that moment, or 0 when no log
     * matches.
     */
    public Observable<Long> getFirstLogTime() {
        Cursor cursor = null;
        long logTime = 0;

        try {
            cursor = mDatabase.query("SELECT device_log.* FROM device_log INNER JOIN prescription_device ON device_log.device_serial = prescription_device.device_serial WHERE device_log.log_time >= prescription_device.start_date_time AND device_log.log_time < prescription_device.end_date_time ORDER BY device_log.log_time ASC LIMIT 1");

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    logTime = Db.DeviceLogTable.parseCursor(cursor).logTime().intValue() * 1000L;
                }
            }

            if (cursor != null) cursor.close();

            return Observable.just(logTime);

        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    // Entry points used by the generated subscribe and mapping callbacks.
    public static void runDeleteMedicationLog(LogDataService service, MedicationLog log, Subscriber subscriber) {
        // Runs the same work as the subscribe lambda of deleteMedicationLog, for an explicitly
        // given service.
        service.deleteLogInTransaction(log, subscriber);
    }

    /**
     * Cursor mapper for getByPeriod; sneakyThrow lets a checked exception from mapPeriodLog escape
     * a method that declares none.
     */
    public static MedicationLog parsePeriodLog(Cursor cursor) {
        try {
            return mapPeriodLog(cursor);
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only tells the compiler that this path
            // ends.
            throw sneakyThrow(thrown);
        }
    }

    public static void runGetDeviceLogByUnsyncedLogId(LogDataService service, int i, SingleSubscriber subscriber) {
        // Runs the same work as the Single of getDeviceLogByUnsyncedLogId, for an explicitly given
        // service.
        service.queryDeviceLogByUnsyncedId(i, subscriber);
    }

    /**
     * Cursor mapper for getAll, using the same rethrow pattern as parsePeriodLog.
     */
    public static MedicationLog parseAllLog(Cursor cursor) {
        try {
            return mapAllLog(cursor);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void runUpdateManualLogs(LogDataService service, List list, Subscriber subscriber) {
        // Runs the same work as the subscribe lambda of updateManualLogs, for an explicitly given
        // service.
        service.updateManualLogsInTransaction(list, subscriber);
    }

    private static MedicationLog mapAllLog(Cursor cursor) throws Exception {
        return Db.DeviceLogTable.parseCursor(cursor);
    }

    private static MedicationLog mapPeriodLog(Cursor cursor) throws Exception {
        return Db.DeviceLogTable.parseCursor(cursor);
    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens at run time. Callers get T inferred as
        // RuntimeException, which lets checked exceptions pass without being declared.
        throw (T) thrown;
    }
}

/*
 * Reads and rewrites rows of the app_reminder table through a BriteDatabase, wrapping each
 * operation in an RxJava 1 Single or Observable. Lookups run their query only on subscription and
 * return the first matching row, or a default Reminders when none matches. The replace methods
 * delete the old rows and insert the new ones inside a single transaction. getAll is the live
 * query, re-emitting the whole table as it changes.
 */
package com.garrira.app.feature.reminder.data;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.garrira.app.common.data.sqlite.Db;
import com.garrira.app.feature.reminder.data.model.Reminders;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;

import java.util.List;

import com.squareup.sqlbrite3.BriteDatabase.Transaction;
import com.squareup.sqlbrite3.BriteDatabase;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;

import timber.log.Timber;

public class AppReminderDataService {

    private final BriteDatabase mDatabase;

    public AppReminderDataService(BriteDatabase database) {
        this.mDatabase = database;
    }

    public Single<Reminders> getByPrescriptionId(int prescriptionId) {
        // Nothing touches the database until something subscribes; each subscription runs the
        // query again.
        return Single.create(subscriber -> queryByPrescriptionId(prescriptionId, subscriber));
    }

    private void queryByPrescriptionId(int prescriptionId, SingleSubscriber<? super Reminders> subscriber){
        Cursor cursor = null;
        try {
            String query = "SELECT * FROM app_reminder WHERE prescription_id = " + prescriptionId;
            cursor = mDatabase.query(query);
            // Only the first row is parsed, so a second row for the same prescription is ignored.
            // An empty result yields Reminders.create() rather than an error.
            subscriber.onSuccess(cursor != null && cursor.moveToFirst() ?
                    Db.AppReminderTable.parseCursor(cursor) : Reminders.create());
        } catch (Exception e) {
            subscriber.onError(e);
        } finally {
            // The cursor is closed whether parsing succeeded or threw, and only if the query
            // actually returned one.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    public Single<Reminders> getBySerialNumber(String serialNumber) {
        return Single.create(subscriber -> queryBySerialNumber(serialNumber, subscriber));
    }

    private void queryBySerialNumber(String serialNumber, SingleSubscriber<? super Reminders> subscriber){
        Cursor cursor = null;
        try {
            // The serial number is quoted as an SQL string literal
            String query = "SELECT * FROM app_reminder WHERE serial_number = "
                    + (serialNumber != null ? DatabaseUtils.sqlEscapeString(serialNumber) : "NULL");
            cursor = mDatabase.query(query);
            subscriber.onSuccess(cursor != null && cursor.moveToFirst() ?
                    Db.AppReminderTable.parseCursor(cursor) : Reminders.create());
        } catch (Exception e) {
            subscriber.onError(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    public Observable<Reminders> setAllByPrescriptionId(String serialNumber, List<Reminders> reminders) {
        // Despite the name, rows are keyed by serial number here; each inserted reminder is
        // emitted, then the stream completes.
        return Observable.create((subscriber) -> replaceAllForSerialNumber(serialNumber, reminders, subscriber));
    }

    private void replaceAllForSerialNumber(String serialNumber, List<Reminders> reminders, Subscriber<? super Reminders> subscriber) {
        Transaction transaction = mDatabase.newTransaction();
        try {
            // Every existing row for this serial is removed first, so the list fully replaces the
            // stored set; an empty list leaves no rows for the serial.
            mDatabase.delete("app_reminder", "serial_number =?", String.valueOf(serialNumber));
            for (Reminders reminder : reminders) {
                long insertedId = mDatabase.insert("app_reminder", SQLiteDatabase.CONFLICT_REPLACE,
                        Db.AppReminderTable.toContentValues(serialNumber, reminder));
                // insert returns -1 when SQLite rejects the row, so only reminders that were
                // actually written are emitted.
                if (insertedId >= 0) {
                    subscriber.onNext(reminder);
                }
            }
            // Marking success before end() makes the delete and inserts commit together; if
            // anything throws first, end() rolls them all back, including rows whose reminders
            // were already emitted.
            transaction.markSuccessful();
            subscriber.onCompleted();
        } catch (Exception e) {
            Timber.e(e.getMessage());
            subscriber.onError(e);
        } finally {
            transaction.end();
        }
    }

    public Observable<List<Reminders>> getAll() {
        String query = "SELECT * FROM app_reminder";
        // sqlbrite re-runs the query and emits a fresh list each time app_reminder changes. The
        // RxJava 2 stream is bridged to RxJava 1 with a buffering backpressure strategy.
        return RxJavaInterop.toV1Observable(mDatabase
                .createQuery("app_reminder", query)
                .mapToList(cursor -> Db.AppReminderTable.parseCursor(cursor)), BackpressureStrategy.BUFFER);
    }

    public Observable<Reminders> setAllByPrescriptionId(Reminders reminder) {
        return Observable.create((subscriber) -> replaceForPrescriptionId(reminder, subscriber));
    }

    private void replaceForPrescriptionId(Reminders reminder, Subscriber<? super Reminders> subscriber) {
        Transaction transaction = mDatabase.newTransaction();
        try {
            // Deletes by prescription id, then inserts the one reminder with a null serial number,
            // all in one transaction.
            mDatabase.delete("app_reminder", "prescription_id =?", String.valueOf(reminder.prescriptionId()));
            mDatabase.insert("app_reminder", SQLiteDatabase.CONFLICT_REPLACE,
                    Db.AppReminderTable.toContentValues(null, reminder));
            transaction.markSuccessful();
            // Emits once and then completes.
            subscriber.onNext(reminder);
            subscriber.onCompleted();
        } catch (Exception e) {
            Timber.e(e);
            subscriber.onError(e);
        } finally {
            transaction.end();
        }
    }
}

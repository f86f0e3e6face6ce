/*
 * Reads and writes the prescription table through a BriteDatabase and returns RxJava 1 Observables
 * and Singles. getAll is a sqlbrite live query that emits a fresh list after every change to the
 * table. getById does a one-off cursor read for each subscription, setAll swaps the whole table
 * and set adds one row. Writes wait until subscription, through the OnSubscribe classes or a
 * lambda that call the private methods here. Rows pass through Db.PrescriptionTable for parsing
 * and for building ContentValues.
 */
package com.garrira.app.feature.prescription.common.data;

import static android.database.sqlite.SQLiteDatabase.CONFLICT_NONE;
import static android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE;

import android.database.Cursor;

import com.garrira.app.common.data.sqlite.Db;
import com.garrira.app.feature.prescription.common.data.model.Prescription;

import java.util.List;

import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.BriteDatabase.Transaction;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;

import timber.log.Timber;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;

public class PrescriptionDataService {

    private final BriteDatabase mDatabase;

    public PrescriptionDataService(BriteDatabase sqLiteOpenHelper) {
        mDatabase = sqLiteOpenHelper;
    }

    /**
     * Reads the row whose id equals presID and passes the parsed first row to the Single. The int
     * parameter keeps the concatenated SQL numeric.
     */
    private void fetchById(int presID, SingleSubscriber<? super Prescription> subscriber) {

        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM prescription WHERE id = " + presID;
            cursor = mDatabase.query(sql);
            if (cursor != null) {
                cursor.moveToFirst();
                subscriber.onSuccess(parsePrescription(cursor));
            }
        } catch (final Exception e) {
            // An exception from the query or from parsing goes to onError, and finally still
            // closes the cursor.
            subscriber.onError(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    public Observable<List<Prescription>> getAll() {
        // The query is bound to the prescription table name, so writes made through mDatabase,
        // including setAll and set, cause a new emission. BUFFER holds lists that a slow RxJava 1
        // consumer has not taken yet.
        return RxJavaInterop.toV1Observable(mDatabase.createQuery(
                "prescription",
                "SELECT * FROM prescription")
                .mapToList(PrescriptionDataService::parsePrescription), BackpressureStrategy.BUFFER);
    }

    public Observable<Prescription> setAll(List<Prescription> prescriptions) {
        return Observable.create(new SetAllPrescriptionOnSubscribe(this, prescriptions));
    }

    public Single<Prescription> set(Prescription prescription) {
        return Single.create(new AddPrescriptionOnSubscribe(this, prescription));
    }

    public Single<Prescription> getById(int presID) {
        // The lambda delays fetchById until subscription, so each subscriber gets its own query.
        return Single.create((SingleSubscriber<? super Prescription> subscriber) -> fetchById(presID, subscriber));
    }

    /****
     *
     * Below are the private implementations
     *
     */

    private static Prescription parsePrescription(Cursor cursor) {
        return Db.PrescriptionTable.parseCursor(cursor);
    }

    /**
     * Clears the table and then inserts each prescription in one transaction. An empty list leaves
     * the table empty and completes with no items.
     */
    private void replaceAllPrescriptions(List<Prescription> prescriptions, Subscriber<? super Prescription> subscriber) {
        final Transaction transaction = mDatabase.newTransaction();
        try {
            // clear the table before inserting the new rows
            mDatabase.delete("prescription", null);
            //noinspection Convert2streamapi PMD
            for (Prescription prescription : prescriptions) {
                long result = mDatabase.insert("prescription", CONFLICT_REPLACE, Db.PrescriptionTable.toContentValues(prescription));
                if (result >= 0) {
                    // Each item is emitted before the commit. If a later insert throws, end()
                    // rolls back those rows even though the subscriber has already received them.
                    subscriber.onNext(prescription);
                }
            }
            transaction.markSuccessful();
            // Completion is sent before end() in finally commits the transaction.
            subscriber.onCompleted();
        } catch (Exception e) {
            Timber.e(e.getMessage());
            subscriber.onError(e);
        } finally {
            transaction.end();
        }
    }

    private static class SetAllPrescriptionOnSubscribe implements Observable.OnSubscribe<Prescription> {

        private final PrescriptionDataService mPrescriptionDataService;
        private final List<Prescription> mPrescriptions;

        SetAllPrescriptionOnSubscribe(PrescriptionDataService prescriptionDataService, List<Prescription> prescriptions) {
            this.mPrescriptionDataService = prescriptionDataService;
            this.mPrescriptions = prescriptions;
        }

        @Override
        public void call(Subscriber<? super Prescription> subscriber) {
            mPrescriptionDataService.replaceAllPrescriptions(mPrescriptions, subscriber);
        }
    }

    private static class AddPrescriptionOnSubscribe implements Single.OnSubscribe<Prescription> {

        private final PrescriptionDataService mPrescriptionDataService;
        private final Prescription mPrescription;

        AddPrescriptionOnSubscribe(PrescriptionDataService prescriptionDataService, Prescription prescription) {
            this.mPrescriptionDataService = prescriptionDataService;
            this.mPrescription = prescription;
        }


        @Override
        public void call(SingleSubscriber<? super Prescription> subscriber) {
            mPrescriptionDataService.insertPrescription(mPrescription, subscriber);
        }
    }

    private void insertPrescription(Prescription prescription, SingleSubscriber<? super Prescription> subscriber) {
        final Transaction transaction = mDatabase.newTransaction();
        try {
            // CONFLICT_NONE leaves an existing row with the same key in place instead of
            // overwriting it, unlike the CONFLICT_REPLACE used by setAll.
            final long result = mDatabase.insert(
                    "prescription",
                    CONFLICT_NONE,
                    Db.PrescriptionTable.toContentValues(prescription)
            );

            transaction.markSuccessful();

            // A negative row id means nothing was written, so onSuccess is skipped.
            if (result >= 0) {
                subscriber.onSuccess(prescription);
            }
        } catch (Exception e) {
            subscriber.onError(e);
        } finally {
            transaction.end();
        }
    }

}

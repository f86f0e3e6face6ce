/*
 * Reads and writes rows of the dosage_period table through a BriteDatabase and returns them as
 * RxJava 1 Observables and Singles. getAll is a live query that emits again whenever the table
 * changes, while getByPrescriptionId reads once with a raw cursor. setAll and set wait until
 * subscription: the OnSubscribe classes only hold the inputs and call replaceAllPeriods or
 * insertPeriod back on this service. Each write runs in its own transaction, and rows are
 * converted both ways through Db.DosagePeriodTable.
 */
package com.garrira.app.feature.prescription.common.data;

import static android.database.sqlite.SQLiteDatabase.CONFLICT_NONE;
import static android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE;

import android.database.Cursor;

import com.garrira.app.common.data.sqlite.Db;
import com.garrira.app.feature.prescription.common.data.model.DosagePeriod;

import java.util.ArrayList;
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

public class DosagePeriodDataService {

    private final BriteDatabase mDatabase;

    public DosagePeriodDataService(BriteDatabase sqLiteOpenHelper) {
        mDatabase = sqLiteOpenHelper;
    }

    /**
     * Because the query is tied to the dosage_period table name, sqlbrite runs it again and emits
     * a new list after each write made to that table through mDatabase. The RxJava 2 stream
     * becomes RxJava 1, and BUFFER holds lists that a slow consumer has not taken yet.
     */
    public Observable<List<DosagePeriod>> getAll() {
        return RxJavaInterop.toV1Observable(mDatabase.createQuery(
                "dosage_period",
                "SELECT * FROM dosage_period")
                .mapToList(DosagePeriodDataService::parsePeriod), BackpressureStrategy.BUFFER);
    }

    /**
     * The query runs when this method is called, not on subscription, so every subscriber gets the
     * same list snapshot. An id with no rows gives an empty list.
     */
    public Observable<List<DosagePeriod>> getByPrescriptionId(int id) {

        List<DosagePeriod> periods = new ArrayList<>();
        Cursor cursor = null;

        try {
            String sql = "SELECT * FROM dosage_period WHERE prescription_id = " + id;
            cursor = mDatabase.query(sql);
            if (cursor != null) {
                // moveToNext starts before the first row, so each row is visited once and an empty
                // result skips the loop.
                while (cursor.moveToNext()) {
                    periods.add(parsePeriod(cursor));
                }
            }
        } catch (final Exception e) {
            // errors are ignored; the periods read so far are returned
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return Observable.just(periods);
    }

    public Observable<DosagePeriod> setAll(List<DosagePeriod> periods) {
        // Nothing is written until subscription, and each new subscriber replaces the table again.
        return Observable.create(new SetDosagePeriodOnSubscribe(this, periods));
    }

    public Single<DosagePeriod> set(DosagePeriod dosagePeriod) {
        return Single.create(new AddDosagePeriodOnSubscribe(this, dosagePeriod));
    }

    /*****
     *
     * Below are the private implementations
     *
     */

    private static DosagePeriod parsePeriod(Cursor cursor) {
        return Db.DosagePeriodTable.parseCursor(cursor);
    }

    private static class SetDosagePeriodOnSubscribe implements Observable.OnSubscribe<DosagePeriod> {

        private final DosagePeriodDataService mPeriodDataService;
        private final List<DosagePeriod> mPeriod;

        SetDosagePeriodOnSubscribe(DosagePeriodDataService periodDataService, List<DosagePeriod> periods) {
            this.mPeriodDataService = periodDataService;
            this.mPeriod = periods;
        }


        @Override
        public void call(Subscriber<? super DosagePeriod> subscriber) {
            mPeriodDataService.replaceAllPeriods(mPeriod, subscriber);
        }
    }

    /**
     * Deletes every row and then inserts the list in one transaction. An empty list leaves the
     * table empty and completes with no items.
     */
    private void replaceAllPeriods(List<DosagePeriod> periods, Subscriber<? super DosagePeriod> subscriber) {
        final Transaction transaction = mDatabase.newTransaction();
        try {
            // clear the table before inserting the new rows
            mDatabase.delete("dosage_period", null);
            //noinspection Convert2streamapi PMD
            for (DosagePeriod period : periods) {
                long result = mDatabase.insert("dosage_period", CONFLICT_REPLACE, Db.DosagePeriodTable.toContentValues(period));
                if (result >= 0) {
                    // Items are emitted while the transaction is still open. If a later insert
                    // throws, end() rolls back the rows already emitted, because markSuccessful is
                    // never reached.
                    subscriber.onNext(period);
                }
            }
            transaction.markSuccessful();
            // onCompleted is sent before end() commits, so the subscriber reacts while the
            // transaction is still open.
            subscriber.onCompleted();
        } catch (Exception e) {
            Timber.e(e.getMessage());
            subscriber.onError(e);
        } finally {
            transaction.end();
        }
    }

    private static class AddDosagePeriodOnSubscribe implements Single.OnSubscribe<DosagePeriod> {

        private final DosagePeriodDataService mPeriodDataService;
        private final DosagePeriod mPeriod;

        AddDosagePeriodOnSubscribe(DosagePeriodDataService periodDataService, DosagePeriod periods) {
            this.mPeriodDataService = periodDataService;
            this.mPeriod = periods;
        }


        @Override
        public void call(SingleSubscriber<? super DosagePeriod> subscriber) {
            mPeriodDataService.insertPeriod(mPeriod, subscriber);
        }
    }

    private void insertPeriod(DosagePeriod period, SingleSubscriber<? super DosagePeriod> subscriber) {
        final Transaction transaction = mDatabase.newTransaction();
        try {
            // With CONFLICT_NONE, a row whose key clashes with an existing one does not replace
            // it, unlike in setAll.
            final long result = mDatabase.insert(
                    "dosage_period",
                    CONFLICT_NONE,
                    Db.DosagePeriodTable.toContentValues(period)
            );
            transaction.markSuccessful();

            // Only a non-negative row id counts as written and reaches onSuccess.
            if (result >= 0) {
                subscriber.onSuccess(period);
            }
        } catch (Exception e) {
            subscriber.onError(e);
        } finally {
            transaction.end();
        }
    }

}

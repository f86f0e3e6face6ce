/*
 * Stores and reads the patient table through a BriteDatabase and wraps each operation in an RxJava
 * 1 source that runs only when subscribed. get opens a cursor over the patient rows, emits the
 * first row parsed by Db.PatientTable and then completes. set inserts or replaces one patient
 * inside a transaction. The two OnSubscribe classes only carry the inputs and call queryPatient or
 * insertPatient back on this service.
 */
package com.garrira.app.feature.prescription.common.data;

import static android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE;

import android.database.Cursor;

import com.garrira.app.common.data.sqlite.Db;
import com.garrira.app.feature.prescription.common.data.model.Patient;

import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.BriteDatabase.Transaction;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;

public class PatientDataService {

    private final BriteDatabase mDatabase;

    public PatientDataService(BriteDatabase sqLiteOpenHelper) {
        mDatabase = sqLiteOpenHelper;
    }

    public Observable<Patient> get() {
        // Each subscription runs a fresh query. Unlike a sqlbrite live query, it does not emit
        // again when the table changes.
        return Observable.create(new QueryPatientOnSubscribe(this));
    }

    public Single<Patient> set(Patient patient) {
        return Single.create(new AddPatientOnSubscribe(this, patient));
    }

    /****
     *
     * Below are the private implementations
     *
     */

    private void queryPatient(Subscriber<? super Patient> subscriber) {
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM patient";
            cursor = mDatabase.query(sql);
            if (cursor != null) {
                // Only the first row is read, so if several patients are stored the others are
                // ignored.
                cursor.moveToFirst();
                subscriber.onNext(parsePatient(cursor));
            }
        } catch (final Exception e) {
            // The early return still lets finally close the cursor before the method exits.
            subscriber.onError(e);
            return;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // Runs only when no error was signalled, so onCompleted never follows onError.
        subscriber.onCompleted();

    }

    private static Patient parsePatient(Cursor cursor) {
        return Db.PatientTable.parseCursor(cursor);
    }

    private static class QueryPatientOnSubscribe implements Observable.OnSubscribe<Patient> {

        private final PatientDataService mPatientDataService;

        QueryPatientOnSubscribe(PatientDataService sqLiteOpenHelper) {
            this.mPatientDataService = sqLiteOpenHelper;
        }

        @Override
        public void call(final Subscriber<? super Patient> subscriber) {
            mPatientDataService.queryPatient(subscriber);
        }

    }

    private static class AddPatientOnSubscribe implements Single.OnSubscribe<Patient> {

        private final PatientDataService mPatientDataService;
        private final Patient mPatient;

        AddPatientOnSubscribe(PatientDataService patientDataService, Patient patient) {
            this.mPatientDataService = patientDataService;
            this.mPatient = patient;
        }

        @Override
        public void call(SingleSubscriber<? super Patient> subscriber) {
            mPatientDataService.insertPatient(mPatient, subscriber);
        }
    }

    private void insertPatient(Patient patient, SingleSubscriber<? super Patient> subscriber) {
        final Transaction transaction = mDatabase.newTransaction();
        try {
            // CONFLICT_REPLACE removes any row with a clashing key before inserting, so saving the
            // same patient again overwrites it instead of failing.
            final long result = mDatabase.insert(
                    "patient",
                    CONFLICT_REPLACE,
                    Db.PatientTable.toContentValues(patient)
            );

            // end() in finally commits the transaction, so the subscriber is told after
            // markSuccessful but before that commit.
            transaction.markSuccessful();

            if (result >= 0) {
                subscriber.onSuccess(patient);
            }
        } catch (Exception e) {
            subscriber.onError(e);
        } finally {
            transaction.end();
        }
    }


}

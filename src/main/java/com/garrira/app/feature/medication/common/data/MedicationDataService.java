/*
 * Reads and writes the medication table through a BriteDatabase and exposes the results as RxJava
 * 1 observables. Queries are built as RxJava 2 streams and bridged with RxJavaInterop using
 * buffering backpressure, and they re-emit when the table changes. Writes run inside
 * Observable.create, so nothing happens until a subscriber arrives, and each subscription repeats
 * the write in its own transaction.
 */
package com.garrira.app.feature.medication.common.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrira.app.common.data.sqlite.Db;
import com.garrira.app.feature.medication.common.data.model.Medication;

import java.util.Collection;
import java.util.List;


import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.QueryObservable;
import com.squareup.sqlbrite3.SqlBrite;

import io.reactivex.ObservableOperator;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;

import rx.Observable;
import rx.Subscriber;

import timber.log.Timber;

public class MedicationDataService {

  private final BriteDatabase mDatabase;

  public MedicationDataService(BriteDatabase database) {
    this.mDatabase = database;
  }


  public Observable<List<Medication>> getAll() {
    return RxJavaInterop.toV1Observable(
        mDatabase.createQuery("medication", "SELECT * FROM medication")
            .mapToList(cursor -> parseMedication(cursor)), BackpressureStrategy.BUFFER);
  }

  public Observable<Medication> setAll(final Collection<Medication> medications) {
    return Observable.create(new Observable.OnSubscribe<Medication>() {
      @Override
      public void call(final Subscriber<? super Medication> subscriber) {
        setAllOnSubscribe(medications, subscriber);
      }
    });
  }

  public Observable<Medication> getById(int id) {
    // The id is an int joined into the SQL, so the text is a plain number; for example, id 7 gives
    // WHERE id = 7.
    String statement = "SELECT * FROM medication WHERE id = " + id;
    QueryObservable sqlQueryMedicationById = mDatabase.createQuery("medication", statement);
    ObservableOperator<Medication, SqlBrite.Query> medicationParser = SqlBrite.Query.mapToOne(cursor -> parseMedicationById(cursor));
    Observable<Medication> observableMedication =
        RxJavaInterop.toV1Observable(sqlQueryMedicationById.lift(medicationParser), BackpressureStrategy.BUFFER);
    // Any error from the query or from parsing ends the stream as empty instead of reaching the
    // subscriber.
    return observableMedication.onErrorResumeNext(Observable.<Medication>empty());
  }

  public Observable<Integer> deleteAll() {
    return Observable.create(new Observable.OnSubscribe<Integer>() {
      @Override
      public void call(final Subscriber<? super Integer> subscriber) {
        deleteAllOnSubscribe(subscriber);
      }
    });
  }

  private void deleteAllOnSubscribe(Subscriber<? super Integer> subscriber) {
    BriteDatabase.Transaction transaction = mDatabase.newTransaction();
    try {
      int deleteCount = mDatabase.delete("medication", null);
      // A null where clause deletes every row and returns the number removed; three rows give
      // onNext(3) followed by onCompleted.
      if (deleteCount >= 0) {
        subscriber.onNext(deleteCount);
      }
      transaction.markSuccessful();
      subscriber.onCompleted();
    } catch (Exception e) {
      Timber.e(e.getMessage(), new Object[0]);
      subscriber.onError(e);
    } finally {
      // If markSuccessful has not run, ending the transaction rolls the delete back, so a failure
      // leaves the table unchanged.
      transaction.end();
    }
  }

  private void setAllOnSubscribe(Collection<Medication> medications,
      Subscriber<? super Medication> subscriber) {
    BriteDatabase.Transaction transaction = mDatabase.newTransaction();
    try {
      // The table is cleared inside the same transaction, so the collection replaces the old
      // contents, and an empty collection leaves the table empty.
      mDatabase.delete("medication", null);
      for (Medication medication : medications) {
        long insertId = mDatabase.insert("medication",
            SQLiteDatabase.CONFLICT_REPLACE, Db.MedicationTable.toContentValues(medication));

        // A negative insert id skips the emission silently, so fewer medications can be emitted
        // than were passed in.
        if (insertId >= 0) {
          subscriber.onNext(medication);
        }
      }
      transaction.markSuccessful();
      subscriber.onCompleted();
    } catch (Exception e) {
      Timber.e(e.getMessage(), new Object[0]);
      // As in deleteAll, the failure is also delivered to the subscriber after logging.
      subscriber.onError(e);
    } finally {
      transaction.end();
    }
  }

  private static Medication parseMedication(Cursor cursor) throws Exception {
    return Db.MedicationTable.parseCursor(cursor);
  }

  private static Medication parseMedicationById(Cursor cursor) throws Exception {
    return Db.MedicationTable.parseCursor(cursor);
  }
}

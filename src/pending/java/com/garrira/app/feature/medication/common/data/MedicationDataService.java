package com.garrira.app.feature.medication.common.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrira.app.common.data.sqlite.Db;
import com.garrira.app.feature.medication.common.data.model.Medication;

import java.util.Collection;
import java.util.List;

import mc.g_2;

import nb.a_2;
import nb.b_2;
import nb.d_2;

import rx.Observable;
import rx.Subscriber;
import rx.internal.operators.OperatorOnErrorResumeNextViaFunction;

import timber.log.Timber;

/**
 * Reads and replaces rows of the medication table through the wrapped database.
 */
public class MedicationDataService {

  private final a_2 mDatabase;

  public MedicationDataService(a_2 database) {
    this.mDatabase = database;
  }


  public Observable<List<Medication>> getAll() {
    // The query is tied to the medication table, so the resulting observable re-emits the parsed
    // list when that table changes.
    return ub.b_2.a(
        mDatabase.i("medication", "SELECT * FROM medication")
            .d(cursor -> parseMedication(cursor)));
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
    // The id is an int, so concatenating it cannot inject SQL text.
    String statement = "SELECT * FROM medication WHERE id = " + id;
    b_2 sqlQueryMedicationById = mDatabase.i("medication", statement);
    d_2<Medication> medicationParser = new d_2<>(cursor -> parseMedicationById(cursor));
    Observable<Medication> observableMedication =
        ub.b_2.a(new g_2<>(sqlQueryMedicationById, medicationParser));
    // Errors from the lookup are handled by the lifted operator instead of being propagated as-is.
    return observableMedication.lift(OperatorOnErrorResumeNextViaFunction.a());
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
    a_2.a transaction = mDatabase.u();
    try {
      int deleteCount = mDatabase.m("medication", null);
      // A negative count is not emitted, but the transaction still commits and the subscriber
      // completes.
      if (deleteCount >= 0) {
        subscriber.onNext(deleteCount);
      }
      transaction.i();
      subscriber.onCompleted();
    } catch (Exception e) {
      Timber.a.b(e.getMessage(), new Object[0]);
    } finally {
      // Ends the transaction in every case; without the earlier commit call its work is rolled
      // back.
      transaction.a();
    }
  }

  private void setAllOnSubscribe(Collection<Medication> medications,
      Subscriber<? super Medication> subscriber) {
    a_2.a transaction = mDatabase.u();
    try {
      // Clears the table first inside the same transaction, so a failure midway leaves the
      // previous rows intact.
      mDatabase.m("medication", null);
      for (Medication medication : medications) {
        long insertId = mDatabase.insert("medication",
            SQLiteDatabase.CONFLICT_REPLACE, Db.MedicationTable.toContentValues(medication));

        // Only rows whose insert returned a non-negative id are emitted, so subscribers see the
        // successfully stored subset.
        if (insertId >= 0) {
          subscriber.onNext(medication);
        }
      }
      transaction.i();
      subscriber.onCompleted();
    } catch (Exception e) {
      Timber.a.b(e.getMessage(), new Object[0]);
      // Unlike deleteAll, the failure is also delivered to the subscriber after logging.
      subscriber.onError(e);
    } finally {
      transaction.a();
    }
  }

  private static Medication parseMedication(Cursor cursor) throws Exception {
    return Db.MedicationTable.parseCursor(cursor);
  }

  private static Medication parseMedicationById(Cursor cursor) throws Exception {
    return Db.MedicationTable.parseCursor(cursor);
  }
}

/*
 * Stores manual logs awaiting sync in the unsynced_manual_log SQLite table through SqlBrite,
 * exposing reads and writes as RxJava 1 streams. Bulk writes and prescription deletes run in a
 * BriteDatabase transaction that commits only if markSuccessful is reached; tx.end in finally
 * rolls it back otherwise. getAll is a live query that re-emits the whole table whenever it
 * changes through this BriteDatabase.
 */
package com.garrira.app.feature.sync.data;

import android.database.Cursor;
import android.text.TextUtils;

import com.garrira.app.common.data.sqlite.Db;
import com.garrira.app.feature.sync.data.model.UnsyncedManualLog;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;

import java.util.ArrayList;
import java.util.List;

import com.squareup.sqlbrite3.BriteDatabase;

import rx.Observable;
import rx.Single;

import timber.log.Timber;

public class UnsyncedManualLogDataService
{
	private final BriteDatabase mDatabase;

	public UnsyncedManualLogDataService(BriteDatabase database)
	{
		mDatabase = database;
	}

	/**
	 * Lazy: runs only when subscribed, and onSuccess fires before tx.end commits the delete.
	 */
	public Single<Void> deleteByPrescriptionId(int prescriptionId)
	{
		return Single.create(subscriber -> {
			BriteDatabase.Transaction tx = mDatabase.newTransaction();
			try
			{
				mDatabase.execute(String.format("DELETE FROM %s WHERE prescription_id = %s", "unsynced_manual_log",
						String.valueOf(prescriptionId)));
				tx.markSuccessful();
				subscriber.onSuccess(null);
			}
			catch (Exception e)
			{
				Timber.e(e.getMessage(), new Object[0]);
				subscriber.onError(e);
			}
			finally
			{
				tx.end();
			}
		});
	}

	public Observable<List<UnsyncedManualLog>> getAll()
	{
		// Converts the RxJava 2 query stream to RxJava 1, buffering list emissions when the
		// subscriber is slower than the table changes.
		return RxJavaInterop.toV1Observable(mDatabase.createQuery("unsynced_manual_log", "SELECT * FROM unsynced_manual_log")
				.mapToList(UnsyncedManualLogDataService::mapCursorToLog), BackpressureStrategy.BUFFER);
	}

	private static UnsyncedManualLog mapCursorToLog(Cursor cursor) throws Exception
	{
		return Db.UnsyncedManualLogTable.parseCursor(cursor);
	}

	public int deleteById(int logId)
	{
		// Runs outside any transaction and returns the number of rows removed, 0 when the id is
		// absent.
		return mDatabase.delete("unsynced_manual_log", "id =?", String.valueOf(logId));
	}

	public Observable<Integer> deleteByIds(List<Integer> logIds)
	{
		return Observable.create(subscriber -> {
			BriteDatabase.Transaction tx = mDatabase.newTransaction();
			try
			{
				// Ids are joined into the IN clause, e.g. [3, 7, 9] gives "DELETE FROM
				// unsynced_manual_log WHERE id IN (3, 7, 9)".
				String formattedIds = TextUtils.join(", ", logIds);

				mDatabase.execute(String.format("DELETE FROM %s WHERE id IN (%s)",
						"unsynced_manual_log", formattedIds));

				// Emits the number of ids requested, not the number of rows actually deleted.
				subscriber.onNext(logIds.size());
				tx.markSuccessful();
				subscriber.onCompleted();
			}
			catch (Exception e)
			{
				Timber.e(e.getMessage(), new Object[0]);
				subscriber.onError(e);
			}
			finally
			{
				tx.end();
			}
		});
	}

	public Observable<UnsyncedManualLog> setManualLog(UnsyncedManualLog unsyncedManualLog)
	{
		return Observable.create(subscriber -> {
			try
			{
				// The row id returned by the insert, narrowed to int, becomes the id of a new log
				// that copies the other fields.
				subscriber.onNext(UnsyncedManualLog.create((int) mDatabase.insert("unsynced_manual_log", 5,
						Db.UnsyncedManualLogTable.toContentValues(unsyncedManualLog)), unsyncedManualLog.prescriptionId(),
						unsyncedManualLog.timeStamp(), unsyncedManualLog.opType()));
			}
			catch (Exception e)
			{
				Timber.e(e.getMessage(), new Object[0]);
				subscriber.onError(e);
			}
			finally
			{
				subscriber.onCompleted();
			}
		});
	}

	public Observable<List<UnsyncedManualLog>> setManualLogs(List<UnsyncedManualLog> manualLogs)
	{
		return Observable.create(subscriber -> {
			BriteDatabase.Transaction tx = mDatabase.newTransaction();
			try
			{
				List<UnsyncedManualLog> insertedLogs = new ArrayList<>();
				// All inserts share one transaction; an exception in any insert skips
				// markSuccessful, so tx.end rolls back every row and the subscriber gets onError
				// instead of a partial list.
				for (UnsyncedManualLog manualLog : manualLogs)
				{
					insertedLogs.add(UnsyncedManualLog.create((int) mDatabase.insert("unsynced_manual_log", 5,
							Db.UnsyncedManualLogTable.toContentValues(manualLog)), manualLog.prescriptionId(),
							manualLog.timeStamp(), manualLog.opType()));
				}
				subscriber.onNext(insertedLogs);
				tx.markSuccessful();
				subscriber.onCompleted();
			}
			catch (Exception e)
			{
				Timber.e(e.getMessage(), new Object[0]);
				subscriber.onError(e);
			}
			finally
			{
				tx.end();
			}
		});
	}
}

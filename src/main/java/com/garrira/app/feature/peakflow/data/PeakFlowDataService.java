/*
 * Reads and writes rows of the SQLite tables peak_flow and peak_flow_summary through a
 * BriteDatabase and exposes the results as RxJava 1 Single and Observable streams. The query
 * methods build SQL text and run it through createQuery, so each stream emits a fresh list
 * whenever its table changes; the RxJava 2 result is then converted to RxJava 1. The write methods
 * do their work only when subscribed. The two batch writers wrap all their rows in one transaction
 * and emit each written row as they go. Db.PeakFlowTable and Db.PeakFlowSummaryTable parse the
 * rows, and any exception passes through rethrow unchanged.
 */
package com.garrira.app.feature.peakflow.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.garrira.app.common.data.sqlite.Db;
import com.garrira.app.feature.peakflow.data.model.PeakFlow;
import com.garrira.app.feature.peakflow.data.model.PeakFlowSummary;

import java.util.List;

import com.squareup.sqlbrite3.BriteDatabase;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;

import timber.log.Timber;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;

public class PeakFlowDataService {
    /**
     * Every method uses this database, and writes made through it notify the live queries opened
     * with createQuery on the same table.
     */
    private final BriteDatabase mDatabase;

    public PeakFlowDataService(BriteDatabase database) {
        this.mDatabase = database;
    }

    /**
     * Nothing is written until the Single is subscribed, and each further subscription inserts
     * another row.
     */
    public Single<PeakFlow> savePeakFlow(PeakFlow newPeakFlow) {
        return Single.create(subscriber -> savePeakFlowOnSubscribe(newPeakFlow, subscriber));
    }

    /**
     * The subscriber receives a rebuilt copy of the input whose id is the new row id. Any
     * exception from the insert or the builder is logged and passed to onError.
     */
    private void savePeakFlowOnSubscribe(PeakFlow newPeakFlow, SingleSubscriber subscriber) {
        try {
            long newId = mDatabase.insert("peak_flow",
                    0,
                    Db.PeakFlowTable.toContentValues(newPeakFlow)
            );

            if (newId >= 0) {
                // The builder needs all four non-id properties, so dropping any of these calls
                // makes build() throw IllegalStateException, which the catch turns into onError.
                PeakFlow peakFlow = PeakFlow.builder()
                        .id((int) newId)
                        .isUploaded(newPeakFlow.isUploaded())
                        .peakFlowMeasurement(
                                newPeakFlow.peakFlowMeasurement())
                        .peakFlowTime(newPeakFlow.peakFlowTime())
                        .patientId(newPeakFlow.patientId())
                        .build();

                subscriber.onSuccess(peakFlow);
            }
        }
        catch (Exception e) {
            Timber.e(e.getMessage(), new Object[0]);
            subscriber.onError(e);
        }
    }

    public Observable<List<PeakFlow>> getPeakFlowByDate(
            int startDate,
            int endDate) {
        // Both bounds are inclusive and compared against peak_flow_time, with the highest
        // measurement first. Example: startDate 100 and endDate 200 select times 100, 150 and 200
        // but not 201.
        String query = "SELECT * FROM peak_flow " +
                "WHERE peak_flow_time >= " + startDate + " " +
                "AND peak_flow_time <= " + endDate + " ORDER BY peak_flow_measurement DESC";

        // The query emits its list when subscribed and again after each change to peak_flow made
        // through mDatabase. BUFFER keeps every list when the RxJava 1 subscriber falls behind.
        return RxJavaInterop.toV1Observable(
                mDatabase.createQuery("peak_flow", query)
                        .mapToList(PeakFlowDataService::parseDatedPeakFlow),
                BackpressureStrategy.BUFFER);
    }

    /**
     * Any parse exception, checked or not, reaches the stream with its original type; the throw
     * keyword only lets the method end without a return value.
     */
    private static PeakFlow parseDatedPeakFlow(Cursor cursor) {
        try {
            return parseDatedRow(cursor);
        }
        catch (Exception e) {
            throw rethrow(e);
        }
    }

    private static PeakFlow parseDatedRow(Cursor cursor) throws Exception {
        return Db.PeakFlowTable.parseCursor(cursor);
    }

    /**
     * Selects every row whose is_uploaded is 0. Because the list re-emits after changes to
     * peak_flow, rows drop out once a committed updatePeakFlowSynced marks them.
     */
    public Observable<List<PeakFlow>> getUnsyncedPeakFow() {
        String query = "SELECT * FROM peak_flow " +
                "WHERE is_uploaded = 0;";

        return RxJavaInterop.toV1Observable(
                mDatabase.createQuery("peak_flow", query)
                        .mapToList(PeakFlowDataService::parseUnsyncedPeakFlow),
                BackpressureStrategy.BUFFER);
    }

    private static PeakFlow parseUnsyncedPeakFlow(Cursor cursor) {
        try {
            return parseUnsyncedRow(cursor);
        }
        catch (Exception e) {
            throw rethrow(e);
        }
    }

    /**
     * Uses the same row parser as parseDatedRow.
     */
    private static PeakFlow parseUnsyncedRow(Cursor cursor) throws Exception {
        return Db.PeakFlowTable.parseCursor(cursor);
    }

    /**
     * Rewrites each listed reading with is_uploaded set to 1 and emits a copy with isUploaded 1.
     * All the updates share one transaction, so an exception on any row rolls back the whole
     * batch, even though some copies may already have been emitted.
     */
    public Observable<PeakFlow> updatePeakFlowSynced(
            List<PeakFlow> updatedPeakFlows) {
        return Observable.create(subscriber -> {
            // Skips opening a transaction when the subscriber has already gone.
            if (subscriber.isUnsubscribed()) {
                return;
            }

            BriteDatabase.Transaction transaction = mDatabase.newTransaction();

            try {
                for (PeakFlow pf : updatedPeakFlows) {
                    ContentValues values = Db.PeakFlowTable.toContentValues(pf);
                    // The other values come from pf as Db.PeakFlowTable maps them; only this
                    // column is forced to 1.
                    values.put("is_uploaded", 1);

                    // The update returns the count of changed rows, matching the id column against
                    // pf.id() passed as text.
                    if (mDatabase.update("peak_flow",
                            0,
                            values,
                            "id = ?",
                            new String[]{String.valueOf(pf.id())}) >= 0) {

                        subscriber.onNext(
                                PeakFlow.builder()
                                        .id(pf.id())
                                        .isUploaded(1)
                                        .peakFlowMeasurement(pf.peakFlowMeasurement())
                                        .peakFlowTime(pf.peakFlowTime())
                                        .patientId(pf.patientId())
                                        .build()
                        );
                    }
                }

                // This call sits after the loop, so it is reached only if every row succeeded.
                // Live queries on peak_flow are notified once the transaction ends.
                transaction.markSuccessful();
                subscriber.onCompleted();

            }
            catch (Exception e) {
                // On this path the transaction is never marked successful, so ending it undoes the
                // updates.
                subscriber.onError(e);
                Timber.e(e.getMessage(), new Object[0]);
            }
            finally {
                // Ends the transaction on every path.
                transaction.end();
            }
        });
    }

    /**
     * In one transaction this deletes the uploaded readings and every summary row, then inserts
     * each given summary and emits it with its new row id. An empty list still clears both tables
     * and completes with no items.
     */
    public Observable<PeakFlowSummary> savePeakFlowSummaries(
            List<PeakFlowSummary> peakFlowSummaries) {
        return Observable.create(subscriber -> {
            BriteDatabase.Transaction transaction = mDatabase.newTransaction();

            try {
                // Only rows with is_uploaded = 1 are removed, so readings not yet marked by
                // updatePeakFlowSynced stay.
                mDatabase.delete("peak_flow",
                        "is_uploaded = ?",
                        "1"
                );

                // A null where clause deletes every row of the table.
                mDatabase.delete("peak_flow_summary",
                        null
                );


                for (PeakFlowSummary s : peakFlowSummaries) {
                    long newId = mDatabase.insert("peak_flow_summary",
                            0,
                            Db.PeakFlowSummaryTable.toContentValues(s));

                    if (newId >= 0) {
                        // The emitted copy keeps the input values and takes the row id assigned by
                        // the insert.
                        PeakFlowSummary builder = PeakFlowSummary.builder()
                                .id((int) newId)
                                .amMax(s.amMax())
                                .amMin(s.amMin())
                                .pmMax(s.pmMax())
                                .pmMin(s.pmMin())
                                .entryDate(s.entryDate())
                                .build();

                        subscriber.onNext(builder);
                    }
                }

                // If any delete or insert throws, this is skipped and end() rolls back the deletes
                // as well, so the old summaries and readings remain.
                transaction.markSuccessful();
                subscriber.onCompleted();
            }
            catch (Exception e) {
                Timber.e(e.getMessage(), new Object[0]);
                subscriber.onError(e);
            }
            finally {
                transaction.end();
            }
        });
    }

    /**
     * The range is half-open: startDate is included, endDate is excluded, and rows are sorted by
     * entry_date ascending. Example: startDate 10 and endDate 17 return entry dates 10 through 16,
     * seven values.
     */
    public Observable<List<PeakFlowSummary>> getLast7DaysSummary(int startDate, int endDate) {
        String query = "SELECT * " +
                " FROM peak_flow_summary " +
                "WHERE " +
                endDate +
                " > entry_date AND " +
                startDate +
                " <= entry_date " +
                "ORDER BY entry_date";

        // Re-emits the list after each change to peak_flow_summary made through mDatabase, such as
        // a committed savePeakFlowSummaries.
        return RxJavaInterop.toV1Observable(
                mDatabase.createQuery("peak_flow_summary", query)
                        .mapToList(PeakFlowDataService::parsePeakFlowSummary),
                BackpressureStrategy.BUFFER);
    }

    private static PeakFlowSummary parsePeakFlowSummary(Cursor cursor) {
        try {
            return parseSummaryRow(cursor);
        }
        catch (Exception e) {
            throw rethrow(e);
        }
    }

    /**
     * Db.PeakFlowSummaryTable reads the columns, and callers wrap this through rethrow.
     */
    private static PeakFlowSummary parseSummaryRow(Cursor cursor) throws Exception {
        return Db.PeakFlowSummaryTable.parseCursor(cursor);
    }

    // Rethrows the given exception unchanged, even when it is checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generics are erased, so this cast checks nothing at run time. Callers infer T as
        // RuntimeException, and the original exception propagates without wrapping; the declared
        // return value is never produced.
        throw (T) thrown;
    }
}

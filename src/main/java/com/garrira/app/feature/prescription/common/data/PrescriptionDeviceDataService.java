/*
 * Manages the prescription_device table through a BriteDatabase and returns RxJava 1 Observables
 * and Singles. The three readers are sqlbrite live queries on that table: one unfiltered, one
 * filtered by prescription id and one by device serial. Each emits a full list again whenever the
 * table is written through mDatabase. setAll swaps the whole table and set inserts or replaces one
 * row. Both wait until subscription, through OnSubscribe classes that call replaceAllDevices or
 * insertDevice, and all rows are converted through Db.PrescriptionDeviceTable.
 */
package com.garrira.app.feature.prescription.common.data;

import static android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.garrira.app.common.data.sqlite.Db;
import com.garrira.app.feature.prescription.common.data.model.PrescriptionDevice;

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

public class PrescriptionDeviceDataService {

    private final BriteDatabase mDatabase;

    public PrescriptionDeviceDataService(BriteDatabase sqLiteOpenHelper) {
        mDatabase = sqLiteOpenHelper;
    }

    public Observable<List<PrescriptionDevice>> getAll() {
        // The mapper runs once per row of each emitted result. BUFFER keeps lists that an RxJava 1
        // consumer has not requested yet.
        return RxJavaInterop.toV1Observable(mDatabase.createQuery(
                "prescription_device",
                "SELECT * FROM prescription_device")
                .mapToList(PrescriptionDeviceDataService::parsePrescriptionDeviceAll), BackpressureStrategy.BUFFER);
    }

    /**
     * The int argument keeps the SQL well formed.
     */
    public Observable<List<PrescriptionDevice>> getByPrescriptionId(int presID) {
        // The query is still tied to the whole prescription_device table, so a write to any
        // prescription's devices runs this filtered query again and emits again.
        return RxJavaInterop.toV1Observable(mDatabase.createQuery(
                "prescription_device",
                "SELECT * FROM prescription_device WHERE prescription_id = " + presID)
                .mapToList(PrescriptionDeviceDataService::parsePrescriptionDeviceById), BackpressureStrategy.BUFFER);
    }

    public Observable<List<PrescriptionDevice>> getPrescriptionByDevice(String serial) {
        // the serial is written as an escaped SQL string literal
        String serialLiteral = serial == null ? "NULL" : DatabaseUtils.sqlEscapeString(serial);
        return RxJavaInterop.toV1Observable(mDatabase.createQuery(
                "prescription_device",
                "SELECT * FROM prescription_device WHERE device_serial = " + serialLiteral)
                .mapToList(PrescriptionDeviceDataService::parsePrescriptionDeviceByDevice), BackpressureStrategy.BUFFER);
    }

    public Observable<PrescriptionDevice> setAll(List<PrescriptionDevice> devices) {
        return Observable.create(new SetPrescriptionDeviceOnSubscribe(this, devices));
    }

    public Single<PrescriptionDevice> set(PrescriptionDevice device) {
        return Single.create(new AddPrescriptionDeviceOnSubscribe(this, device));
    }

    /****
     *
     * Below are private implementations.
     *
     */

    private static PrescriptionDevice parsePrescriptionDeviceAll(Cursor cursor) {
        // The three parsers all call the same Db.PrescriptionDeviceTable.parseCursor, so the three
        // queries differ only in their WHERE clause.
        return Db.PrescriptionDeviceTable.parseCursor(cursor);
    }

    private static PrescriptionDevice parsePrescriptionDeviceById(Cursor cursor) {
        return Db.PrescriptionDeviceTable.parseCursor(cursor);
    }

    private static PrescriptionDevice parsePrescriptionDeviceByDevice(Cursor cursor) {
        return Db.PrescriptionDeviceTable.parseCursor(cursor);
    }

    private static class SetPrescriptionDeviceOnSubscribe implements Observable.OnSubscribe<PrescriptionDevice> {

        private final PrescriptionDeviceDataService mPrescriptionDataService;
        private final List<PrescriptionDevice> mPrescription;

        SetPrescriptionDeviceOnSubscribe(PrescriptionDeviceDataService prescriptionDataService, List<PrescriptionDevice> prescriptions) {
            this.mPrescriptionDataService = prescriptionDataService;
            this.mPrescription = prescriptions;
        }

        @Override
        public void call(Subscriber<? super PrescriptionDevice> subscriber) {
            mPrescriptionDataService.replaceAllDevices(mPrescription, subscriber);
        }
    }

    /**
     * Deletes every device row and then inserts the list inside one transaction. An empty list
     * clears the table and completes with no items.
     */
    private void replaceAllDevices(List<PrescriptionDevice> prescriptionDevices, Subscriber<? super PrescriptionDevice> subscriber) {
        final Transaction transaction = mDatabase.newTransaction();
        try {
            // clear the table before inserting the new rows
            mDatabase.delete("prescription_device", null);
            //noinspection Convert2streamapi
            for (PrescriptionDevice device : prescriptionDevices) {
                // CONFLICT_REPLACE lets a later entry in the same list overwrite an earlier one
                // with a clashing key instead of failing the batch.
                long result = mDatabase.insert("prescription_device", CONFLICT_REPLACE, Db.PrescriptionDeviceTable.toContentValues(device));
                if (result >= 0) {
                    // Each device is emitted before the commit. A later exception rolls back the
                    // rows already emitted, since markSuccessful is then never reached.
                    subscriber.onNext(device);
                }
            }
            transaction.markSuccessful();
            // Completion reaches the subscriber before end() commits, while the live queries above
            // emit only after the commit.
            subscriber.onCompleted();
        } catch (Exception e) {
            Timber.e(e.getMessage());
            subscriber.onError(e);
        } finally {
            transaction.end();
        }
    }

    private static class AddPrescriptionDeviceOnSubscribe implements Single.OnSubscribe<PrescriptionDevice> {

        private final PrescriptionDeviceDataService mPrescriptionDataService;
        private final PrescriptionDevice mDevice;

        AddPrescriptionDeviceOnSubscribe(PrescriptionDeviceDataService prescriptionDataService, PrescriptionDevice device) {
            this.mPrescriptionDataService = prescriptionDataService;
            this.mDevice = device;
        }


        @Override
        public void call(SingleSubscriber<? super PrescriptionDevice> subscriber) {
            mPrescriptionDataService.insertDevice(mDevice, subscriber);
        }
    }

    private void insertDevice(PrescriptionDevice device, SingleSubscriber<? super PrescriptionDevice> subscriber) {
        final Transaction transaction = mDatabase.newTransaction();
        try {
            // CONFLICT_REPLACE means that saving a device whose key already exists overwrites that
            // row instead of failing.
            final long result = mDatabase.insert(
                    "prescription_device",
                    CONFLICT_REPLACE,
                    Db.PrescriptionDeviceTable.toContentValues(device)
            );
            transaction.markSuccessful();

            // Only a non-negative row id leads to onSuccess.
            if (result >= 0) {
                subscriber.onSuccess(device);
            }
        } catch (Exception e) {
            subscriber.onError(e);
        } finally {
            transaction.end();
        }
    }

}

/*
 * Keeps device rows in the "device" SQLite table through one shared BriteDatabase and exposes them
 * as RxJava 1 observables. Every single-row lookup goes through getDevice, which passes the serial
 * through Util.paddLeft before matching. Deletes and model updates act only on rows whose stored
 * model is null, while bulk writes through setAll keep an already stored model.
 */
package com.garrira.app.feature.device.common.data;

import static android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE;

import android.content.ContentValues;
import android.database.Cursor;

import com.garrira.app.common.data.Util;
import com.garrira.app.common.data.sqlite.Db;
import com.garrira.app.feature.device.common.data.model.Device;

import java.util.List;

import javax.annotation.Nullable;

import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.BriteDatabase.Transaction;

import rx.Observable;
import rx.Subscriber;

import timber.log.Timber;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;

public class DeviceDataService {

  private static final int SERIAL_NUMBER_FULL_LENGTH = 14;

  private final BriteDatabase mDatabase;

  public DeviceDataService(BriteDatabase _database) {
    mDatabase = _database;
  }

  /**
   * Removes the row only when its stored model is null, so a device that already has a model is
   * kept. The delete uses the serial read back from the row, not the argument.
   */
  public void deleteDeviceBySerial(String _serial) {
    Device device = getDevice(_serial);

    if (device != null) {
      if (device.model() == null) {
        mDatabase.delete("device", "serial =?", device.serial());
      }
    }
  }

  public Observable<List<Device>> getAll() {
    // createQuery re-runs the SELECT and emits a fresh list whenever this BriteDatabase writes to
    // the device table; BUFFER queues lists the RxJava 1 subscriber has not consumed yet.
    return RxJavaInterop.toV1Observable(mDatabase.createQuery("device", "SELECT * FROM device")
        .mapToList(cursor -> Db.DeviceTable.parseCursor(cursor)), BackpressureStrategy.BUFFER);
  }

  public Observable<Device> setAll(final List<Device> _devices) {
    // Lazy: nothing is written until subscription, and each new subscription writes the whole list
    // again.
    return Observable.create(new Observable.OnSubscribe<Device>() {
      @Override
      public void call(Subscriber<? super Device> _subscriber) {
        insertAllRows(_devices, _subscriber);
      }
    });
  }

  public void updateHardwareModelNumberIfNull
      (String _serialNumber, String _hardwareModel) {
    Device device = getDevice(_serialNumber);
    if (device != null) {
      if (device.model() == null) {
        ContentValues contentValues = Db.DeviceTable.toContentValues(device);
        contentValues.put("device_model", _hardwareModel);
        // CONFLICT_REPLACE writes the full row again with the new model, reusing every other
        // column read back by getDevice.
        mDatabase.insert("device", CONFLICT_REPLACE, contentValues);
      }
    }
  }

  private void insertAllRows(List<Device> _devices,
      Subscriber<? super Device> _subscriber) {
    if (_subscriber.isUnsubscribed()) return;
    // All rows share one transaction; if any insert throws, markSuccessful is skipped and end() in
    // finally rolls back every row written so far.
    Transaction transaction = mDatabase.newTransaction();
    try {
      for (Device device : _devices) {
        ContentValues contentValues = Db.DeviceTable.toContentValues(device);

        // Keep an already stored model when the incoming device has none
        Device existingDevice = getDevice(device.serial());
        if (existingDevice != null
            && existingDevice.model() != null
            && device.model() == null) {
          contentValues.put("device_model", existingDevice.model());
        }

        mDatabase.insert("device",
            CONFLICT_REPLACE, contentValues);
        // The emitted copy carries the incoming model, not one kept from storage, and leaves
        // isRegistered unset, so it is null.
        _subscriber.onNext(Device.builder()
            .type(device.type())
            .serial(device.serial())
            .lastSync(device.lastSync())
            .batteryLevel(device.batteryLevel())
            .model(device.model())
            .build());
      }
      transaction.markSuccessful();
      _subscriber.onCompleted();
    } catch (Exception e) {
      _subscriber.onError(e);
      Timber.e(e.getMessage(), new Object[0]);
    } finally {
      transaction.end();
    }
  }

  @Nullable
  private Device getDevice(String _serialNumber) {
    String paddedSerialNumber = Util.paddLeft(_serialNumber, "0", SERIAL_NUMBER_FULL_LENGTH);
    Cursor query = mDatabase.query("SELECT * FROM device WHERE serial = ?", paddedSerialNumber);

    // An empty result closes the cursor and yields null; with several matches only the first row
    // is parsed.
    if (!query.moveToNext()) {
      query.close();
      return null;
    }
    Device device = Db.DeviceTable.parseCursor(query);
    query.close();
    return device;
  }
}

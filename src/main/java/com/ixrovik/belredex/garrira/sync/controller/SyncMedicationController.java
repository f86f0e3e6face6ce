/*
 * Uploads locally stored records to a remote API in batches and marks the uploaded rows as synced
 * once the server accepts them. Each of the four sync methods queries its table, builds model
 * objects from the cursor, and reports success through SyncCallback without a request when nothing
 * is pending. Otherwise it enqueues a Retrofit call whose callback runs an UPDATE over the id
 * range of the sent batch, then reports the result. A static flag keeps overlapping sync() calls
 * out, and a shared-preference flag decides whether medication sync sends every row or only
 * unsynced ones. After each advertisement response, older synced advertisements are pruned,
 * keeping the newest entry for each paired device.
 */
package com.ixrovik.belredex.garrira.sync.controller;

import android.content.Context;
import android.database.Cursor;

import app.belredex.BelreDexImpl;

import com.ixrovik.belredex.comms.Constants;
import com.ixrovik.belredex.logging.ApplicationLogManager;
import com.ixrovik.belredex.remote.BasicApiService;
import com.garrira.model.Advertisement;
import com.garrira.model.MedicationLog;
import com.garrira.model.PhysiologicalLog;
import com.garrira.model.SmartInhalerDevice;
import com.garrira.model.SmartinhalerInfo;

import region.RegionResolver;

import database.AdvertisementStore;
import database.AdvertisementTable;
import database.DeviceInfoStore;
import database.DeviceInfoTable;
import app.database.LogStore;
import app.database.MedicationLogTable2;
import app.database.PairedDeviceTable;
import app.database.PhysiologicalLogTable;
import app.database.PhysiologicalStore;

import ble.DeviceLogEntry;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.database2.MedicationLogColumns;

import org.joda.time.DateTimeZone;
import org.joda.time.DateTime;


public class SyncMedicationController {

	/**
	 * The store fields are typed as interfaces, but every sync method casts them back to the
	 * concrete table classes set in the constructor, so assigning a different implementation would
	 * break those casts.
	 */
	public LogStore logStore;
	public PhysiologicalStore physiologicalStore;
	public DeviceInfoStore deviceInfoStore;
	public AdvertisementStore advertisementStore;
	public PairedDeviceTable pairedDeviceTable;
	public BasicApiService apiService;

	public SyncCallback syncCallback;
	public final Context context;
	public final String TAG = "SyncMedicationController";
	/**
	 * Static, so it is shared by every instance; it is set and cleared inside sync() itself, so it
	 * covers only the enqueueing of uploads, not their later callbacks.
	 */
	public static boolean syncInProgress = false;
	/**
	 * Computed before apiService is created, because the factory needs it.
	 */
	public final String serverId;

	public SyncMedicationController(Context context) {
		super();
		logStore = new MedicationLogTable2(context);
		physiologicalStore = new PhysiologicalLogTable(context);
		deviceInfoStore = new DeviceInfoTable(context);
		advertisementStore = new AdvertisementTable(context);
		pairedDeviceTable = new PairedDeviceTable(context);
		// resolveServerId runs before this.context is assigned, so it has to use its parameter
		// rather than the field.
		serverId = resolveServerId(context);
		apiService = BasicApiService.Factory.create(serverId, context);
		this.context = context;
	}

	public void setSyncCallback(SyncCallback syncCallback) {
		this.syncCallback = syncCallback;
	}

	/**
	 * Loads the paired devices and gives each a clock taken from its stored device info; a device
	 * with no stored info keeps deviceClock exactly as it was loaded.
	 */
	public List<SmartInhalerDevice> getPairedDevices() {
		// Retrieve the paired devices from the database
		List<SmartInhalerDevice> pairedDevices = pairedDeviceTable.getPairedDevices();

		// Loop through each device and set the device clock from its stored DeviceInfo
		for (SmartInhalerDevice device : pairedDevices) {
			// Retrieve the SmartinhalerInfo for the current device by its serial number
			SmartinhalerInfo latestDeviceInfo = ((DeviceInfoTable) deviceInfoStore).getInfo(device.serialNumber);

			// If a SmartinhalerInfo exists for the current device, set its clock from the rtc
			if (latestDeviceInfo != null) {
				// The value from getRtc() is read as epoch milliseconds by the Date constructor.
				Date deviceClock = new Date(latestDeviceInfo.getRtc());
				device.deviceClock = deviceClock;
			}
		}

		return pairedDevices;
	}

	/**
	 * Runs the selected steps in a fixed order: medication, physiological, device info,
	 * advertisements; passing true for a flag skips that step. A call made while syncInProgress is
	 * true returns at once and fires no callback.
	 */
	public void sync(boolean forceSkipMedSync, boolean forceSkipPhysioSync, boolean forceSkipInfoSync, boolean forceSkipAdvertisement){
		if (syncInProgress) return;
		syncInProgress = true;

		if (!forceSkipMedSync) syncMedicationLogs();
		if (!forceSkipPhysioSync) syncPhysiologicalLogs();
		if (!forceSkipInfoSync) syncDeviceInfo();
		if (!forceSkipAdvertisement) syncAdvertisements();
		// Cleared as soon as the steps have enqueued their calls; the network results arrive later
		// through SyncCallback.
		syncInProgress = false;
	}

	/**
	 * Reads "forceSynced" from private preferences (mode 0) with a default of false, so until a
	 * full medication upload succeeds, each medication sync sends every row.
	 */
	public final boolean isForceSynced() {
		return BelreDexImpl.appContext.getSharedPreferences("belredex_pref_file", 0).getBoolean("forceSynced", false);
	}

	public final void syncAdvertisements() {
		AdvertisementTable advertisementTable = (AdvertisementTable) advertisementStore;
		advertisementTable.openDatabase();
		// Takes at most Constants.DataSize unsynced rows, newest first; the limit argument is a
		// string, hence the concatenation with "".
		Cursor cursor = advertisementTable.database.query("Advertisements", AdvertisementTable.COLUMNS, "is_sync = 0 ",
				null, null, null, "id DESC ", Constants.DataSize + "");
		List<DeviceLogEntry> advertisementList;
		if (cursor == null) {
			cursor.close();
			advertisementList = null;
		} else {
			cursor.moveToFirst();
			ArrayList<DeviceLogEntry> rows = new ArrayList<>();
			advertisementList = rows;
			while (!cursor.isAfterLast()) {
				rows.add(AdvertisementTable.fromCursor(cursor));
				cursor.moveToNext();
			}
			if (!cursor.isClosed()) {
				cursor.close();
			}
		}
		List<Advertisement> advertisements = new ArrayList<>();
		// An empty batch counts as success: the callback still fires with true and no request is
		// made.
		if (advertisementList.size() == 0) {
			if (syncCallback != null) syncCallback.onAdvertisementSynced(true);
			return;
		}

		for (DeviceLogEntry adv: advertisementList) {
			Advertisement advertisement = Advertisement.convertAdvertisement(adv);
			advertisements.add(advertisement);
		}

		apiService.sendAdvertisements(advertisements).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				if (response.isSuccessful()) {
					// The list is ordered by descending id
					int firstId = advertisementList.get(advertisementList.size() - 1).id;
					int lastId = advertisementList.get(0).id;
					AdvertisementTable table = (AdvertisementTable) advertisementStore;
					table.openDatabase();
					table.database.execSQL("UPDATE Advertisements SET is_sync = 1  WHERE id >= " + firstId + " AND id <= " + lastId);
					// LastUploadTime is stored as UTC epoch milliseconds and is written only after
					// a successful advertisement upload.
					context.getSharedPreferences("belredex_pref_file", 0)
							.edit()
							.putLong("LastUploadTime", DateTime.now(DateTimeZone.UTC).getMillis())
							.apply();
				}

				if (syncCallback != null) syncCallback.onAdvertisementSynced(response.isSuccessful());
				// Pruning follows every response, successful or not, but it does not run after a
				// network failure.
				pruneAdvertisements();
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				if (syncCallback != null) syncCallback.onAdvertisementSynced(false);
			}
		});
	}

	public final void syncDeviceInfo() {
		DeviceInfoTable deviceInfoTable = (DeviceInfoTable) deviceInfoStore;
		// The database handle is fetched from dbHelper and stored on the table before the query,
		// instead of going through openDatabase.
		Cursor cursor = (deviceInfoTable.database = deviceInfoTable.dbHelper.getDatabase())
				.query("DeviceInfo", app.database2.DeviceInfoTable.COLUMNS, "IsSync = 0 ", null, null, null, "id ASC ", "" + Constants.DataSize);
		List<SmartinhalerInfo>  deviceInfoList;
		if (cursor == null) {
			cursor.close();
			deviceInfoList = null;
		} else {
			cursor.moveToFirst();
			ArrayList<SmartinhalerInfo> rows = new ArrayList<>();
			deviceInfoList = rows;
			while (!cursor.isAfterLast()) {
				rows.add(DeviceInfoTable.fromCursor(cursor));
				cursor.moveToNext();
			}
			if (!cursor.isClosed()) {
				cursor.close();
			}
		}
		if(deviceInfoList.size() == 0){
			if(syncCallback != null) syncCallback.onDeviceInfoSynced(true);
			return;
		}

		apiService.sendDeviceInfo(deviceInfoList).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				if(response.isSuccessful()){
					// Rows are in ascending id order, so the first element has the lowest id and
					// the last the highest, and the UPDATE covers the whole batch.
					int firstId = deviceInfoList.get(0).getDeviceInfoTableId();
					int lastId = deviceInfoList
							.get(deviceInfoList.size() - 1)
							.getDeviceInfoTableId();
					DeviceInfoTable table = (DeviceInfoTable) deviceInfoStore;
					(table.database = table.dbHelper.getDatabase())
							.execSQL("UPDATE DeviceInfo SET IsSync = 1  WHERE id >= " + firstId + " AND id <= " + lastId);
				}

				if(syncCallback != null) syncCallback.onDeviceInfoSynced(response.isSuccessful());
			}
			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				if(syncCallback != null){
					syncCallback.onDeviceInfoSynced(false);
				}
			}

		});
	}

	/**
	 * Retrieve medication logs from the local database (only the un-submitted ones once a full sync has succeeded,
	 * otherwise all of them) and upload them. If the API reports success, the uploaded logs are marked as synced.
	 */
	public final void syncMedicationLogs() {
		// Read once here so that both callbacks act on the mode the batch was built under.
		boolean isForceSynced = isForceSynced();
		ArrayList<MedicationLog> logList;

		if (isForceSynced) {
			MedicationLogTable2 logTable = (MedicationLogTable2) logStore;
			logTable.openDatabase();
			// Incremental mode: only rows with IsSync = 0, capped at Constants.DataSize, in
			// ascending id order.
			Cursor cursor = logTable.database.query("MedicationLog", MedicationLogColumns.COLUMNS, "IsSync = 0 ", null, null, null,
					"id ASC ", "" + Constants.DataSize);
			logList = new ArrayList<>();
			MedicationLogTable2.localDateFormat();
			MedicationLogTable2.gmtDateFormat();
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					logList.add(MedicationLogTable2.cursorToLog(cursor));
					cursor.moveToNext();
				}
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		} else {
			MedicationLogTable2 logTable = (MedicationLogTable2) logStore;
			logTable.openDatabase();
			// Full mode: every row regardless of IsSync and with no limit, so this upload can be
			// much larger than an incremental batch.
			Cursor cursor = logTable.database.query("MedicationLog", MedicationLogColumns.COLUMNS, null, null, null, null, "id ASC");
			logList = new ArrayList<>();
			MedicationLogTable2.localDateFormat();
			MedicationLogTable2.gmtDateFormat();
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					logList.add(MedicationLogTable2.cursorToLog(cursor));
					cursor.moveToNext();
				}
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		if(logList.size() == 0) {
			if(syncCallback != null) syncCallback.onMedicationLogSynced(true);
			return;
		}
		apiService.sendLogs(logList).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				if(response.isSuccessful()){
					// Both queries order by id ascending, so the first and last elements bound the
					// batch; in full mode that range spans every row that was read.
					int firstId = logList.get(0).getMedicationLogTableId();
					int lastId = logList.get(logList.size()-1).getMedicationLogTableId();
					MedicationLogTable2 table = (MedicationLogTable2) logStore;
					table.openDatabase();
					table.database.execSQL("UPDATE MedicationLog SET IsSync = 1  WHERE id >= " + firstId + " AND id <= " + lastId);
				}

				if(syncCallback != null){
					syncCallback.onMedicationLogSynced(response.isSuccessful());
					// Only a sync started in full mode writes the flag. The first successful full
					// upload switches later syncs to incremental mode, and an error response
					// leaves it false.
					if (!isForceSynced)
						saveForceSynced(response.isSuccessful());
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				ApplicationLogManager.debug("Error", "BasicApiService sendLogs error : " + t.toString());
				// A failed full upload keeps the flag false, so the next sync again sends every
				// row.
				if (!isForceSynced)
					saveForceSynced(false);
				if(syncCallback != null){
					syncCallback.onMedicationLogSynced(false);
				}
			}
		});
	}

	public final void syncPhysiologicalLogs() {
		PhysiologicalLogTable physiologicalTable = (PhysiologicalLogTable) physiologicalStore;
		physiologicalTable.openDatabase();
		// Takes at most Constants.DataSize unsynced rows in ascending id order; each column is
		// then read by name.
		Cursor cursor = physiologicalTable.database.query("PhysiologicalLog", app.database2.PhysiologicalLogTable.COLUMNS, "IsSync = 0 ", null, null,
				null, "id ASC ", "" + Constants.DataSize);
		ArrayList<PhysiologicalLog> physiologicalLogList = new ArrayList<>();
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				PhysiologicalLog log = new PhysiologicalLog();
				// Never true inside the loop, because the loop runs only when the cursor has rows.
				// The row id is kept so that the callback marks these rows synced.
				if (cursor.getCount() < 1) {
					log.setId(-1);
				} else {
					// The table's row id is stored on the model because the success callback uses
					// it to bound the UPDATE range.
					log.setId(cursor.getInt(cursor.getColumnIndex("id")));
					log.setSerialNumber(cursor.getString(cursor.getColumnIndex("DeviceSerialNumber")));
					log.setDecodedLogTime(cursor.getString(cursor.getColumnIndex("DecodedLogTime")));
					log.setFlag(cursor.getInt(cursor.getColumnIndex("Flag")));
					log.setLogEventId(cursor.getInt(cursor.getColumnIndex("LogEventId")));
					log.setDeviceLogId(cursor.getInt(cursor.getColumnIndex("DeviceLogId")));
					log.setValue(cursor.getInt(cursor.getColumnIndex("OptValue")));
					log.setPhysioParams(cursor.getString(cursor.getColumnIndex("PhysioParamsJson")));
				}
				physiologicalLogList.add(log);
				cursor.moveToNext();
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		if (physiologicalLogList.size() == 0) {
			if (syncCallback != null) syncCallback.onPhysiologicalLogSynced(true);
			return;
		}
		apiService.sendPhysiologicalLogs(physiologicalLogList).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				if (response.isSuccessful()) {
					// Ascending order means the first and last ids bound the batch, as in the
					// other uploads.
					int firstId = physiologicalLogList.get(0).getId();
					int lastId = physiologicalLogList.get(physiologicalLogList.size() - 1).getId();
					PhysiologicalLogTable table = (PhysiologicalLogTable) physiologicalStore;
					table.openDatabase();
					table.database.execSQL("UPDATE PhysiologicalLog SET IsSync = 1  WHERE id >= " + firstId + " AND id <= " + lastId);
				}

				if (syncCallback != null) syncCallback.onPhysiologicalLogSynced(response.isSuccessful());
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				ApplicationLogManager.debug("", t.toString());
				if (syncCallback != null) syncCallback.onPhysiologicalLogSynced(false);
			}
		});
	}

	/**
	 * Asks the advertisement table for the latest entry for this device's serial number, passing
	 * its clock in epoch milliseconds; deviceClock must already be set, which getPairedDevices
	 * does when device info exists.
	 */
	public final DeviceLogEntry buildAdvertisement(SmartInhalerDevice pairedDevice) {
		return ((AdvertisementTable) advertisementStore).getLatestEntry(pairedDevice.deviceClock.getTime(), pairedDevice.serialNumber);
	}

	/**
	 * Deletes synced advertisements lying more than 999 ids below the newest synced one, but keeps
	 * the latest entry for each paired device.
	 */
	public final void pruneAdvertisements() {
		ArrayList<DeviceLogEntry> devices = new ArrayList<>();
		for (SmartInhalerDevice device : getPairedDevices()) {
			DeviceLogEntry advertisement = buildAdvertisement(device);
			if (advertisement != null)
				devices.add(advertisement);
		}

		AdvertisementTable advertisementTable = (AdvertisementTable) advertisementStore;
		advertisementTable.openDatabase();
		// The WHERE clause is built as text; the id bound and the excluded ids are appended
		// further down.
		StringBuilder prune = new StringBuilder("is_sync = 1 AND id < ");
		advertisementTable.openDatabase();
		// Newest advertisement that has already been synced
		DeviceLogEntry lastAdvertisement = null;
		Cursor cursor = null;
		try {
			cursor = advertisementTable.database.query("Advertisements", AdvertisementTable.COLUMNS, "is_sync =  1", null,
					null, null, "id DESC ", "1");
			if (cursor != null && cursor.getCount() >= 1 && cursor.moveToFirst()) {
				lastAdvertisement = AdvertisementTable.fromCursor(cursor);
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		// Example: a newest synced id of 1500 gives minCut 501, so synced rows with id below 501
		// are deleted; a newest id of 400 gives -599, which is clamped to 0, making the clause id
		// < 0. With no synced row, minCut stays 0.
		int minCut = 0;
		if (lastAdvertisement != null)
			minCut = lastAdvertisement.id - 999;
		prune.append(minCut >= 0 ? minCut : 0);
		// Each paired device's latest advertisement is excluded by id, so it survives even when it
		// falls below the bound.
		for (DeviceLogEntry advertisement : devices)
			prune.append(" AND id != ").append(advertisement.id);

		advertisementTable.database.delete("Advertisements", prune.toString(), null);
	}

	/**
	 * Chooses the server id from the region's server location; the region is resolved again for
	 * each comparison.
	 */
	public final String resolveServerId(Context context) {
		if (Objects.equals(RegionResolver.resolve(context).getServerLocation(), "0007")) return "YOUR_SERVER_ID";
		if (Objects.equals(RegionResolver.resolve(context).getServerLocation(), "DEMO")) return "YOUR_SERVER_ID";
		return "YOUR_SERVER_ID";
	}

	/**
	 * Each method gets true when its step had nothing to send or the server answered with a
	 * success status, and false on an error status or a failed request. Results from uploads
	 * arrive when Retrofit delivers them, after sync() has returned.
	 */
	public interface SyncCallback {

		void onDeviceInfoSynced(boolean success);

		void onPhysiologicalLogSynced(boolean success);

		void onMedicationLogSynced(boolean success);

		void onAdvertisementSynced(boolean success);

	}

	/**
	 * Saved with apply(), so the write finishes in the background; isForceSynced reads the same
	 * file and key.
	 */
	public final void saveForceSynced(boolean isForceSynced) {
		BelreDexImpl.appContext.getSharedPreferences("belredex_pref_file", 0).edit().putBoolean("forceSynced", isForceSynced).apply();
	}
}

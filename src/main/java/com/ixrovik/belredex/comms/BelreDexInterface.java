package com.ixrovik.belredex.comms;

import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;

import com.ixrovik.belredex.BuildConfig;
import com.ixrovik.belredex.data.ApplicationState;
import com.ixrovik.belredex.exceptions.ReminderUpdateException;
import com.ixrovik.belredex.logging.ApplicationLogManager;
import com.garrira.model.Alarm;
import com.garrira.model.MedicationLog;
import com.garrira.model.PhysiologicalLog;
import com.garrira.model.SmartInhalerDevice;
import com.garrira.model.SmartInhalerLog;
import com.garrira.model.SmartinhalerFeatureState;
import com.garrira.model.SmartinhalerFeatureType;
import com.garrira.model.SmartinhalerInfo;
import com.garrira.model.SmartinhalerReminder;
import com.garrira.model.Util;
import app.database.PhysiologicalLogTable;
import app.database.ReminderTable;
import ble.DeviceLogEntry;
import advertisement.NotificationObserver;
import parser.ParserEvent101;
import parser.ParserEvent102;
import parser.ParserEvent103;
import parser.ParserEvent64;
import parser.PhysioLogParser;
import settings.AppSettings;
import app.belredex.BelreDexImpl;
import app.database.DatabaseHelper2;
import app.sync.DataManager2;
import sync.SmartInhalerDataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class BelreDexInterface implements Observer {

	public static final String TAG = BelreDexInterface.class.getSimpleName();

	public static int BELREDEX_INTERFACE_TYPE_BLUETOOTH_LE_26 = 500;

	public static int BELREDEX_INTERFACE_TYPE_UNDEFINED = 6876;

	public static ApplicationState currentState = ApplicationState.IDLE;

	public static BelreDexInterface instance = null;

	public CommandQueue commandManager;

	public DataManager2 dataManager;

	public NotificationObserver notificationObserver;

	public static BelreDexInterface getInstance() {
		return instance;
	}

	public boolean connectionActive = false;

	public BelreDexInterface() {
		// Touch the shared singletons so that they are initialised.
		AppSettings.INSTANCE.getClass();
		BelreDexInterface current = BelreDexImpl.belreDexInterface;
	}

	public void release() {
	}

	public void prepareDevice() {
	}

	public void startScan() {
	}

	public void cancelDiscovery() {

	}

	public boolean isDevicePaired(SmartInhalerDevice device) {
		return false;
	}

	public boolean isReady() {
		return true;
	}

	public void connect(SmartInhalerDevice deviceInfo) {
		dataManager.device = deviceInfo;
	}

	public void configure(DataManager2 dataManager, CommandQueue commandManager) {
		this.dataManager = dataManager;
		this.commandManager = commandManager;

		this.notificationObserver = new NotificationObserver();
		connectionActive = false;
	}

	public ApplicationState applicationState() {
		return BelreDexInterface.currentState;
	}

	public boolean isConnectionActive() {
		return connectionActive;
	}

	public int getCommandQueueSize() {
		return this.commandManager.pendingCount();
	}

	public void setConnectionActive(boolean active) {
		this.connectionActive = active;
	}

	public void resetConnection() {
	}

	public void pair(SmartInhalerDevice deviceInfo) {
		this.dataManager.device = deviceInfo;
		ApplicationLogManager.appLog("++++++ Pairing start +++++++");
		BelreDexInterface.getInstance()
				.postNotification(BelreDexNotification.create(BelreDexNotification.NotificationType.BTH_PAIR_START));
	}

	public void closeDeviceConnection() {
		// Only the SCAN state drops back to IDLE here; other states are left as they are.
		if (BelreDexInterface.currentState == ApplicationState.SCAN) {
			this.setApplicationState(ApplicationState.IDLE);
		}

		this.dataManager.reset();
	}

	public void listen() {
		ApplicationLogManager.debug("++++++ register network event listener +++++++");
		this.setApplicationState(ApplicationState.LISTEN);
	}

	public void onDestroy() {
	}

	public void cancelListen() {

		ApplicationLogManager.debug("------ deregister network event listener -------");
		this.connectionActive = false;
	}

	public final boolean isBusy() {
		return false;
	}

	public void sendQueuedCommands() {
	}

	public void addCommands(BelreDexCommand... commands) {
		// Pass commands to the command manager queue...
		this.commandManager.enqueue(commands);
	}

	/**
	 * Only marks the data source as ready to send and posts COMMAND_PRE_SEND; the command itself
	 * is not used here.
	 */
	public void sendCommand(BelreDexCommand command) {
		// (re)Set the retry count and sendPending flag in the data source...
		SmartInhalerDataSource ds = this.dataManager.dataSource;
		ds.commandQueue.retryCount = 0;
		ds.sendPending = true;

		BelreDexInterface.getInstance()
				.postNotification(BelreDexNotification.create(BelreDexNotification.NotificationType.COMMAND_PRE_SEND));
	}

	public void clearCommands() {

	}

	@Deprecated
	public SmartInhalerDevice getCurrentDevice() {
		// Returns a copy built from the current device's fields, with feature states taken from
		// getFeatureState.
		SmartInhalerDevice d = dataManager.device;
		return new SmartInhalerDevice(d.serialNumber, d.batteryLevel, d.deviceClock, d.startLogId, d.endLogId, d.firmwareVersion, d.deviceName, d.totalLogs, d.utcOffsetInMilliseconds, d.batteryVoltage, d.medicationName, d.hardwareVersion, dataManager.device.getFeatureState(SmartinhalerFeatureType.REMINDERS), dataManager.device.getFeatureState(SmartinhalerFeatureType.INHALATION_DETECTION), dataManager.device.getFeatureState(SmartinhalerFeatureType.ORIENTATION_DETECTION), d.hardwareModel, d.connectionErrorDetected, d.rawDeviceData, d.type);
	}

	/**
	 * The order matters: the managers are reset before their references are cleared, and the
	 * observer is removed before the state goes IDLE. After this call the fields are null, so any
	 * other method that uses them throws NullPointerException.
	 */
	public void closeInterface() {

		this.commandManager.reset();
		this.dataManager.reset();
		this.cancelListen();
		try {
			// Gives a short pause after cancelling listen before the device and managers are
			// dropped.
			Thread.sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		this.dataManager.device = null;

		this.dataManager = null;
		this.commandManager = null;

		BelreDexImpl.INSTANCE.deleteObserver(this.notificationObserver);

		this.setApplicationState(ApplicationState.IDLE);
		BelreDexInterface.instance = null;
	}

	/**
	 * Returns the paired devices from the table, overlaid with stored device info and the latest
	 * log entry. Each device's battery level and clock come from the newest source.
	 */
	public List<SmartInhalerDevice> getPairedDevices() {
		DataManager2 dataManager = this.dataManager;
		List<SmartInhalerDevice> devices = dataManager.pairedDeviceDb.getPairedDevices();
		for (SmartInhalerDevice device : devices) {
			SmartinhalerInfo info = dataManager.deviceStore.getInfo(device.serialNumber);
			if (info != null) {
				device.deviceName = info.getDeviceName();
				device.batteryLevel = info.getBatteryLevel();
				device.startLogId = info.getStartLogId();
				device.endLogId = info.getEndLogId();
				device.firmwareVersion = info.getFirmwareVersion();
				device.totalLogs = info.getTotalLogs();
				device.batteryVoltage = String.valueOf(info.getBatteryVoltage());
				device.medicationName = info.getMedicationName();
				device.reminderEnabled = info.isReminderSupported();
				// valueOf throws IllegalArgumentException when the stored state string is not a
				// SmartinhalerFeatureState name.
				device.reminderState = SmartinhalerFeatureState.valueOf(info.getRemindersState());
				device.orientationDetectionState = SmartinhalerFeatureState.valueOf(info.getOrientationEnabled());
				device.inhalationDetectionState = SmartinhalerFeatureState.valueOf(info.getInhalationEnabled());
				device.deviceClock = new Date(info.getRtc());
				device.hardwareModel = info.getModelNumber();
				device.hardwareVersion = info.getHardwareIdVersion();
				device.utcOffsetInMilliseconds = info.getUtcOffsetInMilliseconds();
				device.type = info.getDeviceType();
			}
			String serialNumber = device.serialNumber;
			// deviceClock must be non-null here, whether it came from the table or from the stored
			// info.
			long time = device.deviceClock.getTime();
			DeviceLogEntry entry = dataManager.advertisementDb.getLatestEntry(time, serialNumber);
			if (entry != null) {
				device.batteryLevel = entry.batteryLevel;
				// Keep the later of the stored device clock and the log entry time
				Date date = new Date(entry.timeStamp);
				// Keeps whichever is later, so an older log entry never moves the shown device
				// clock backwards.
				if (device.deviceClock.after(date)) {
					date = device.deviceClock;
				}
				device.deviceClock = date;
				ApplicationLogManager.debug("DataManager", "getPairedDevices device.deviceClock: " + device.deviceClock);
			}
		}
		return devices;
	}

	public Set<String> getPairedDeviceAddresses() {
		Set<String> addresses = new HashSet<String>();
		List<SmartInhalerDevice> devices = this.dataManager.pairedDeviceDb.getPairedDevices();
		for (SmartInhalerDevice device : devices) {
			addresses.add(device.address);
		}
		return addresses;
	}

	public void setServiceActivityContext(Intent intent) {

	}

	public void setServiceActivityContext() {

	}

	public void setBackgroundMode(boolean backgroundModeEnable) {

	}

	public boolean removePairedDevices() {

		return false;
	}

	public void setApplicationState(ApplicationState state) {

		this.setApplicationState(state, BelreDexInterface.TAG);
	}

	public boolean unpair(String sn) {

		try {
			Context context = BelreDexImpl.appContext;
			DatabaseHelper2 dbHelper = DatabaseHelper2.getInstance(context);
			SQLiteDatabase db = dbHelper.getDatabase();

			// Deletes the row by serial number. Returns true even when no row matched; only a
			// corrupt database gives false.
			db.delete("PairedDevice", "SerialNumber = ?", new String[]{sn});
			return true;

		} catch (SQLiteDatabaseCorruptException ex) {
			ApplicationLogManager.error("Unpair device failed due to : " + ex.getMessage());
		}

		return false;
	}

	public void dispose() {
	}

	/**
	 * Sets the shared static state, so every instance sees the change; a STATE_CHANGE notification
	 * is posted after every call, even when the state is unchanged.
	 */
	public void setApplicationState(ApplicationState state, String source) {

		ApplicationLogManager.debug("State changed from : " + BelreDexInterface.currentState + " To : " + state + " sent from " + source);
		BelreDexInterface.currentState = state;
		this.postNotification(BelreDexNotification.create(BelreDexNotification.NotificationType.STATE_CHANGE));
	}

	public void postNotification(BelreDexNotification notification) {

		// Notifies first with no argument, then with the notification; observers get both calls,
		// and update() here ignores the argument-less one.
		BelreDexImpl.INSTANCE.notifyObservers();
		BelreDexImpl.INSTANCE.notifyObservers(notification);
	}

	public void postNotificationMessage(String title, String description) {

		this.postNotification(BelreDexNotification.create(BelreDexNotification.NotificationType.MESSAGE, title, description, null));
	}

	public void postNotificationWithTitleAndDescription(BelreDexNotification.NotificationType notificationType, String notificationTitle, String notificationBody) {

		this.postNotification(BelreDexNotification.create(notificationType, notificationTitle, notificationBody, null));
	}

	@Override
	public void update(Observable o, Object arg) {
		if (arg instanceof BelreDexNotification) {
			BelreDexNotification n = (BelreDexNotification) arg;
			BelreDexNotification.NotificationType nt = n.type;
			if (nt == BelreDexNotification.NotificationType.BLUETOOTH_CONNECTED) {
			} else if (nt == BelreDexNotification.NotificationType.DEVICE_DISCONNECTED) {
				ApplicationLogManager.info("Disconnected event received.");

				// If busy retrieving data, don't handle this disconnected event.
				boolean busy = this.isBusy();
				// isBusy() always returns false, so the reset below always runs on a disconnect.
				if (busy) return;

				ApplicationLogManager.info("Resetting dataManager and commandManager");
				// Reset the data manager and command manager.
				this.dataManager.reset();
				this.commandManager.reset();
			}
		}
	}


	public boolean isReminderSupported(String serialNumber) {

		SmartinhalerInfo info = dataManager.deviceStore.getInfo(serialNumber);
		return info == null ? false : info.isReminderSupported();
	}


	/**
	 * Checks, normalizes and saves a reminder for its device. Throws ReminderUpdateException for
	 * an empty serial number, null or empty alarms, more than four alarms, or a repeated alarm
	 * type. The alarm times are converted in place and missing types are added to the caller's
	 * object.
	 */
	public boolean updateReminder(SmartinhalerReminder reminder) {

		// The timestamp is stamped before the support check, so the caller's reminder is changed
		// even when false is returned.
		reminder.setTimestamp(Util.GetCurrentUtcTimeInString());
		DataManager2 dataManager = this.dataManager;
		String serialNumber = reminder.getSerialNumber();
		SmartinhalerInfo info = dataManager.deviceStore.getInfo(serialNumber);
		boolean updated = false;
		boolean supported = info == null ? false : info.isReminderSupported();
		Integer zero = 0;
		// When the device is unknown or reminders are unsupported, nothing is checked or saved and
		// false is returned, even for an invalid reminder.
		if (supported) {
			if (reminder.getSerialNumber() == null || reminder.getSerialNumber().equals("")) {
				throw new ReminderUpdateException(ReminderUpdateException.EMPTY_SERIAL_NUMBER);
			}
			if (reminder.getAlarms() == null) {
				throw new ReminderUpdateException(ReminderUpdateException.NULL_ALARMS);
			}
			if (reminder.getAlarms().size() < 1) {
				throw new ReminderUpdateException(ReminderUpdateException.NO_ALARMS_SET);
			}
			// At most four alarms are accepted, one per AlarmType; with the duplicate check below
			// this means each type appears at most once.
			if (reminder.getAlarms().size() > 4) {
				throw new ReminderUpdateException(ReminderUpdateException.ALARMS_OVERFLOW);
			}

			// Each alarm type may be set at most once
			HashMap<Integer, Integer> alarmCounts = new HashMap<Integer, Integer>();
			alarmCounts.put(Alarm.AlarmType.WeekdayAm.getValue(), zero);
			alarmCounts.put(Alarm.AlarmType.WeekdayPm.getValue(), zero);
			alarmCounts.put(Alarm.AlarmType.WeekendAm.getValue(), zero);
			alarmCounts.put(Alarm.AlarmType.WeekendPm.getValue(), zero);
			for (Alarm alarm : reminder.getAlarms()) {
				// Every AlarmType must have been put in the map above; a type not listed there
				// would give a null count and a NullPointerException here.
				Integer count = alarmCounts.get(alarm.getAlarmType().getValue());
				alarmCounts.put(alarm.getAlarmType().getValue(), count.intValue() + 1);
			}
			for (Integer count : alarmCounts.values()) {
				if (count.intValue() > 1) {
					throw new ReminderUpdateException(ReminderUpdateException.DUPLICATE_ALARMS);
				}
			}

			// Counts each type again so the loop after this can add an unset alarm for every type
			// the caller left out, giving the saved reminder all four slots.
			HashMap<Integer, Integer> presentAlarms = new HashMap<Integer, Integer>();
			presentAlarms.put(Alarm.AlarmType.WeekdayAm.getValue(), zero);
			presentAlarms.put(Alarm.AlarmType.WeekdayPm.getValue(), zero);
			presentAlarms.put(Alarm.AlarmType.WeekendAm.getValue(), zero);
			presentAlarms.put(Alarm.AlarmType.WeekendPm.getValue(), zero);
			for (int i = 0; i < reminder.getAlarms().size(); i++) {
				Alarm alarm = reminder.getAlarms().get(i);
				Integer count = presentAlarms.get(alarm.getAlarmType().getValue());
				presentAlarms.put(alarm.getAlarmType().getValue(), count.intValue() + 1);
				ApplicationLogManager.debug("DataManager",
						"alarm " + alarm.getAlarmType().getValue() + " isEnabled:" + alarm.isEnabled());
				// Only the AM slots pass true to convertTimeOffset; both PM slots pass false.
				if (alarm.getAlarmType().getValue() != Alarm.AlarmType.WeekdayAm.getValue()
						&& alarm.getAlarmType().getValue() != Alarm.AlarmType.WeekendAm.getValue()) {
					alarm.setAlarmTime(DataManager2.convertTimeOffset(alarm.getAlarmTime(), false));
				} else {
					alarm.setAlarmTime(DataManager2.convertTimeOffset(alarm.getAlarmTime(), true));
				}
			}
			// Fill every alarm type that was not given with an unset alarm
			for (Integer alarmType : presentAlarms.keySet()) {
				if (presentAlarms.get(alarmType).intValue() == 0) {
					// Relies on each AlarmType value matching its ordinal in AlarmType.values(); a
					// -1 time and "0000" mark the slot as unset. Adding during iteration is fine
					// here because it walks presentAlarms, not the alarm list.
					reminder.addAlarm(new Alarm(Alarm.AlarmType.values()[alarmType.intValue()], -1, "0000"));
				}
			}
			reminder.enableReminder(reminder.isEnabled());
			updated = dataManager.reminderDb.saveReminder(reminder);
		}
		return updated;
	}

	public SmartinhalerReminder getCurrentReminder(String serialNumber) {

		ReminderTable reminderTable = dataManager.reminderDb;
		List<SmartinhalerReminder> pendingReminders = reminderTable.getReminders(SmartinhalerReminder.ReminderStatus.Pending.getValue(), serialNumber);
		SmartinhalerReminder reminder = null;
		if (pendingReminders.size() > 0) {
			reminder = pendingReminders.get(0);
		} else {
			List<SmartinhalerReminder> appliedReminders = reminderTable.queryReminders(serialNumber,
					new int[]{SmartinhalerReminder.ReminderStatus.Applied.getValue(),
							SmartinhalerReminder.ReminderStatus.Supersede.getValue()});
			if (appliedReminders.size() > 0) {
				reminder = appliedReminders.get(0);
			}
		}

		return reminder;
	}

	public void cancelPendingReminder(String serialNumber) {
		dataManager.reminderDb.discardPendingReminders(serialNumber);
	}

	public SmartInhalerDevice getDeviceByAddress(String address) {
		return null;
	}

	/**
	 * Returns an empty list when the license status is 2. For the PHYSIOLOGICAL category, the
	 * fetched logs are also parsed and written to the physiological table before being returned.
	 */
	public List<SmartInhalerLog> getLogsWithPhysioParams(String serialNumber, int start, int count, boolean ascending, SmartInhalerLog.Category category) {
		// A license status of 2 means the license is inactive
		if (this.dataManager.licenseManager.getStatus() == 2) {
			ApplicationLogManager.warn("DataManager", "Restricting log data access due to inactive license");
			return new ArrayList<SmartInhalerLog>();
		}

		List<MedicationLog> medicationLogs = this.dataManager.fetchLogs(serialNumber, start, count, ascending, category);

		List<SmartInhalerLog> _smartInhalerLogList = new ArrayList<SmartInhalerLog>();

		if (category == SmartInhalerLog.Category.PHYSIOLOGICAL) {
			List<PhysiologicalLog> phy = new ArrayList<PhysiologicalLog>();
			for (MedicationLog medicationLog : medicationLogs) {
				PhysioLogParser parser = null;
				switch (medicationLog.getEventId()) {
					case "64":
						parser = new ParserEvent64();
						break;
					case "101":
						parser = new ParserEvent101();
						break;
					case "102":
						parser = new ParserEvent102();
						break;
					case "103":
						parser = new ParserEvent103();
						break;
					default:
						break;
				}
				if (parser != null)
					parser.parse(medicationLog);
				// The stored row's timestamp is the current time, not the log's time; event id and
				// log id must parse as integers or NumberFormatException aborts the whole call.
				// Logs with an unlisted event id are still stored, just without parsing.
				phy.add(new PhysiologicalLog(0, medicationLog.getSerialNumber(), Util.ConvertDateToUTCString(new Date()), medicationLog.getFlag(), Integer.parseInt(medicationLog.getEventId()), Integer.parseInt(medicationLog.getLogId()), medicationLog.getOptValue(), medicationLog.getPhysioParams(), 0));
			}

			// Store the parsed physiological logs in a single transaction
			PhysiologicalLogTable physioTable = this.dataManager.stateStore;
			try {
				// The table may not be open yet; opening it first keeps the transaction calls from
				// hitting a null database.
				if (physioTable.database == null) {
					physioTable.openDatabase();
				}
				physioTable.database.beginTransaction();
				for (PhysiologicalLog physiologicalLog : phy) {
					physioTable.insertLog(physiologicalLog);
				}
				physioTable.database.setTransactionSuccessful();
			} catch (SQLException e) {
				ApplicationLogManager.error("n", "Add Log to database error : " + e.getMessage());
			} finally {
				// endTransaction runs even when beginTransaction was never reached; without
				// setTransactionSuccessful every added log in this batch is rolled back.
				physioTable.database.endTransaction();
			}
		}

		for (MedicationLog medicationLog : medicationLogs) {
			_smartInhalerLogList.add(new SmartInhalerLog(new Date(medicationLog.getLogTimeInMilli()), Integer.parseInt(medicationLog.getEventId()), Integer.parseInt(medicationLog.getLogId()), 0, medicationLog.getSerialNumber(), 0, medicationLog
					.getOptValue(), medicationLog.getUtcOffsetRaw(), (int) medicationLog.getUtcOffset(), 0L, medicationLog.getFlag(), medicationLog.getPhysioParams()));
		}
		return _smartInhalerLogList;
	}

	@Deprecated
	public List<SmartInhalerLog> getLogData(String serialNumber, int start, int count, boolean ascending) {
		// A license status of 2 means the license is inactive
		if (this.dataManager.licenseManager.getStatus() == 2) {
			ApplicationLogManager.warn("DataManager", "Restricting log data access due to inactive license");
			return new ArrayList<SmartInhalerLog>();
		}

		List<MedicationLog> medicationLogs;
		SmartinhalerInfo info = this.dataManager.deviceStore.getInfo(serialNumber);
		if (info == null) {
			medicationLogs = new ArrayList<MedicationLog>();
		} else {
			String modelNumber = info.getModelNumber();
			String[] allowedModels = BuildConfig.SENSOR_MODEL_ALLOWLIST;
			// When an allowlist is configured, only listed sensor models give logs
			if (allowedModels != null && !Arrays.asList(allowedModels).contains(modelNumber)) {
				medicationLogs = new ArrayList<MedicationLog>();
			} else {
				medicationLogs = this.dataManager.medicationLogDb.queryLogs(start, count, serialNumber, ascending, LogTypeMap.logTypeCodes());
			}
		}

		List<SmartInhalerLog> _smartInhalerLogList = new ArrayList<SmartInhalerLog>();

		for (MedicationLog medicationLog : medicationLogs) {
			_smartInhalerLogList.add(new SmartInhalerLog(new Date(medicationLog.getLogTimeInMilli()), Integer.parseInt(medicationLog.getEventId()), Integer.parseInt(medicationLog.getLogId()), 0, medicationLog.getSerialNumber(), 0, medicationLog
					.getOptValue(), medicationLog.getUtcOffsetRaw(), (int) medicationLog.getUtcOffset(), 0L, medicationLog.getFlag()));
		}
		return _smartInhalerLogList;
	}

}

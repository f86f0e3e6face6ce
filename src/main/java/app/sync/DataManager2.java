/*
 * Turns replies from a connected inhaler device into stored device info, logs and reminders, and
 * queues the next device commands so that one sync session runs from start to end. Raw
 * notification bytes go to the data source, which rebuilds complete XML replies and hands them
 * back through update. update passes each reply to handleResponse, which branches on the XML root
 * name. A usual session runs: address, device info, optional clock setting, reminder exchange,
 * batched log download, a second device-info request with clearDataFlag set, flag clearing,
 * cleanup and disconnect. The session counters are shared mutable fields that reset() must zero
 * before the next device is handled.
 */
package app.sync;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;

import com.ixrovik.belredex.BuildConfig;
import com.ixrovik.belredex.comms.ConnectionTimer;
import com.ixrovik.belredex.comms.Constants;
import com.ixrovik.belredex.comms.LogTypeMap;
import com.ixrovik.belredex.comms.BelreDexCommand;
import com.ixrovik.belredex.comms.BelreDexInterface;
import com.ixrovik.belredex.comms.BelreDexNotification;
import com.ixrovik.belredex.data.ApplicationState;
import com.ixrovik.belredex.logging.ApplicationLogManager;
import com.ixrovik.belredex.sync.SiliveUploadService;
import com.garrira.model.Alarm;
import com.garrira.model.LogType;
import com.garrira.model.MedicationLog;
import com.garrira.model.MedicationLogSyncInfo;
import com.garrira.model.SmartInhalerDevice;
import com.garrira.model.SmartInhalerLog;
import com.garrira.model.SmartinhalerFeatureState;
import com.garrira.model.SmartinhalerFeatureType;
import com.garrira.model.SmartinhalerInfo;
import com.garrira.model.SmartinhalerReminder;
import com.garrira.model.Util;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import addressing.MacAddressFormatter;

import ble.DeviceLogEntry;

import org.joda.time.DateTimeZone;
import org.joda.time.DateTime;

import org.joda.time.base.AbstractDateTime;

import database.AdvertisementTable;
import app.database.DatabaseHelper2;
import database.DatabaseHelper;
import database.DeviceInfoTable;
import app.database.MedicationLogTable2;
import app.database.PairedDeviceTable;
import app.database.PhysiologicalLogTable;
import app.database.ReminderTable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import app.belredex.BelreDexImpl;

import sync.SmartInhalerDataSource;
import sync.SyncThread;

import xmlutil.XmlDocuments;

/**
 * Observer of the data source; every parsed reply string arrives through update and is handled on
 * the caller's thread, so the fields below act as the session's state machine.
 */
public final class DataManager2 implements Observer {
    public static DataManager2 instance;
    /**
     * Maps an upper-cased reported model number to the model number the rest of the app expects;
     * filled once in the static initializer and read-only afterwards.
     */
    public static final Map<String, String> modelAliases;

    /**
     * Rebuilds whole replies from byte chunks and notifies this object; its receive state is reset
     * in reset().
     */
    public final SmartInhalerDataSource dataSource = new SmartInhalerDataSource();

    /**
     * Device of the current session; handleResponse replaces it with a fresh instance on every
     * ALL_DATA reply, and most branches read it without a null check, so it must be set before
     * replies arrive.
     */
    public SmartInhalerDevice device;
    /**
     * Next device log id to request; 0 means no download has started yet, and downloadLogs then
     * begins at the device's startLogId.
     */
    public int nextLogId = 0;
    /**
     * Last log id covered by the batch most recently queued by downloadLogs, at most 200 ids past
     * nextLogId.
     */
    public int batchEndLogId = 0;

    /**
     * Number of logs the session expects to download; computed only while it is 0, so it stays
     * fixed for the whole session until reset().
     */
    public int totalNewLogs = 0;
    /**
     * Logs stored so far this session; used with totalNewLogs to compute the download percentage.
     */
    public int downloadedCount = 0;
    /**
     * Set when the device accepts pushed reminders (REMDRS_SET without an error); only then does
     * the REMDRS_EN reply mark the pending reminder as applied.
     */
    public boolean reminderPending = false;
    /**
     * Set by completeSync so that the next ALL_DATA reply only saves device info and asks the
     * device to clear its data flag; cleared again when ADV_CLRF arrives.
     */
    public boolean clearDataFlag = false;
    /**
     * A device clock whose year is at or below this value makes isClockBeforeCutoff return true,
     * which switches the session to clock syncing and log backdating paths.
     */
    public static final int cutoffYear = 2005;

    //Databases
    public final PairedDeviceTable pairedDeviceDb;
    public final MedicationLogTable2 medicationLogDb;
    public final PhysiologicalLogTable stateStore;
    public final DeviceInfoTable deviceStore;
    public final ReminderTable reminderDb;
    public final AdvertisementTable advertisementDb;
    public final DatabaseHelper2 sessionDb;
    public final DatabaseHelper licenseManager;

    public DataManager2() {
        // Registers before the tables exist, so a reply delivered during construction would reach
        // handleResponse with tables still null.
        this.dataSource.addObserver(this);
        pairedDeviceDb = new PairedDeviceTable(BelreDexImpl.appContext);
        medicationLogDb = new MedicationLogTable2(BelreDexImpl.appContext);
        stateStore = new PhysiologicalLogTable(BelreDexImpl.appContext);
        deviceStore = new DeviceInfoTable(BelreDexImpl.appContext);
        reminderDb = new ReminderTable(BelreDexImpl.appContext);
        advertisementDb = new AdvertisementTable(BelreDexImpl.appContext);
        sessionDb = new DatabaseHelper2(BelreDexImpl.appContext);
        licenseManager = new DatabaseHelper(BelreDexImpl.appContext);
        // Reading the INSTANCE field forces the SyncThread class to be initialized; the local
        // variable itself is not used.
        SyncThread syncThread = SyncThread.INSTANCE;
    }

    /**
     * Returns the text of the first descendant named elementName under the first node of nl, or ""
     * when nl is empty or has no such descendant. For example, for a REM element holding a
     * SUPPORTED child, passing the REM list and "SUPPORTED" returns that child's text.
     */
    public static String getElementText(NodeList nl, String elementName) {
        Node child = nl.item(0);
        if (child == null) {
            return "";
        }

        if (child.getNodeType() == Node.ELEMENT_NODE) {
            Element element = (Element) child;
            if (element.getElementsByTagName(elementName).getLength()<1) {
                return "";
            } else {
                return element.getElementsByTagName(elementName).item(0).getTextContent();
            }
        } else {
            // A first node that is not an element (for example a text node) ends the whole reply
            // handling with an unchecked exception.
            throw new RuntimeException("Child does not exist");
        }
    }

    /**
     * Queues the clock commands for mDevice: a device that reported no UTC offset receives only
     * local phone time, while others first receive the phone's UTC offset and then the current UTC
     * time. The offset command is queued before the RTC command, so the device already holds the
     * offset when its clock changes. The device answers with OFFSET_SET and RTC__SET, and the
     * latter queues the daylight saving command.
     */
    public static void syncDeviceClock(SmartInhalerDevice mDevice) {
        if (mDevice.utcOffsetRaw.equals("")) {
            ApplicationLogManager.info("Device does not support UTC, set local time:");
            BelreDexInterface.getInstance().addCommands(BelreDexCommand.setRtc(Util.GetCurrentTimeInString()));
        } else {
            ApplicationLogManager.info("Device supports UTC, set UTC time:");
            // The UTC time is formatted as yyMMddHHmmss, twelve digits with a two-digit year, the
            // same pattern used for the RTC command below.
            AbstractDateTime ntpServer = new DateTime(System.currentTimeMillis(), DateTimeZone.UTC);
            String utcStr = ntpServer.toString("yyMMddHHmmss");
            ApplicationLogManager.info("UTC: " + utcStr + ", local time: " + Util.GetCurrentTimeInString());
            String localUtcOffset = Util.GetUtcOffset();
            ApplicationLogManager.info("utcOffset: " + localUtcOffset);
            BelreDexInterface.getInstance().addCommands(BelreDexCommand.setUtcOffset(localUtcOffset));
            BelreDexInterface.getInstance().addCommands(BelreDexCommand.setRtc(ntpServer.toString("yyMMddHHmmss")));
        }
    }

    /**
     * Returns true when the incoming reminder carries no timestamp, or when its numeric timestamp
     * is smaller than the pending reminder's. The REMDRS branch then pushes the pending reminder
     * to the device instead of storing the incoming one.
     */
    public static boolean isNewerReminder(SmartinhalerReminder newSir, SmartinhalerReminder pendingSir) {
        return newSir.getTimestamp() == null || newSir.getTimestamp().equals("")
                || newSir.getTimestampInt() < pendingSir.getTimestampInt();
    }

    /**
     * Moves a four-digit hhmm value between the 12-hour and 24-hour halves by adding or
     * subtracting 1200; null or "" is treated as "0". Example: ("1330", true) gives 130, padded to
     * "0130"; ("0930", false) gives 930 + 1200, returned as "2130"; ("0930", true) is already
     * below 1200 and comes back unchanged.
     */
    public static String convertTimeOffset(String originalOffsetTime, boolean convertTo12H) {
        if (originalOffsetTime == null || originalOffsetTime.equals("")) {
            originalOffsetTime = "0";
        }
        int timeOffset = Integer.parseInt(originalOffsetTime);
        String ret = originalOffsetTime;
        if (convertTo12H) {
            // With convertTo12H set, only values at or above 1200 change; in the other direction
            // only values below 1200 change, so calling either way twice does not shift a value
            // twice.
            if (timeOffset >= 1200) {
                ret = Util.padLeft(4,(timeOffset - 1200) + "",'0');
            }
        } else if (timeOffset < 1200) {
            ret = Util.padLeft(4,(timeOffset + 1200) + "",'0');
        }
        return ret;
    }

    /**
     * Sets the log's offset fields from the phone's default time zone at the log's backdated
     * instant, so a log that falls on the other side of a daylight saving change gets that day's
     * offset. Integer division drops partial hours: +5h30m is 19800000 ms, giving 5 * 100 = 500
     * and "0500"; -5h gives "-500" because the sign takes one of the four places.
     */
    public static void applyUtcOffset(SmartInhalerLog log) {
        long time = log.logTime.getTime() + log.backDate;
        int offset = TimeZone.getDefault().getOffset(time);
        // The offset is in milliseconds; it is stored as whole hours in hhmm form
        log.utcOffsetRaw = String.format("%04d", (offset / 1000 / 60 / 60 * 100));
        log.utcOffsetInMilliseconds = offset;
    }

    /**
     * Without an incoming timestamp the two reminders match only when their alarm lists have the
     * same size and equal alarms at every index, so the same alarms in a different order do not
     * match. With a timestamp only the timestamp strings are compared.
     */
    public static boolean isSameReminder(SmartinhalerReminder newSir, SmartinhalerReminder pendingSir) {
        if (newSir.getTimestamp() == null || newSir.getTimestamp().equals("")) {
            if (newSir.getAlarms().size() != pendingSir.getAlarms().size()) {
                return false;
            }
            boolean result = true;
            for (int i = 0; i < newSir.getAlarms().size(); i++) {
                // Stops at the first unequal pair; with two empty alarm lists the loop never runs
                // and the reminders count as the same.
                result = (result && newSir.getAlarms().get(i).equals(pendingSir.getAlarms().get(i))) ? true : false;
                if (!result) {
                    break;
                }
            }
            return result;
        } else {
            return newSir.getTimestamp().equals(pendingSir.getTimestamp());
        }
    }

    /**
     * Completes the pending reminder in place before it is pushed. Each pending alarm with a dose
     * count of -1 or lower takes the dose count and time of the incoming alarm of the same type;
     * when several incoming alarms share a type, the last one wins. Any of the four alarm types
     * still absent is then added with 0 doses at "08:00" for AM and "11:59" for PM, so the pushed
     * reminder always holds all four types.
     */
    public static void mergeAlarms(SmartinhalerReminder newSir, SmartinhalerReminder pendingSir) {

        for (int i = 0; i < pendingSir.getAlarms().size(); i++) {
            if (pendingSir.getAlarms().get(i).getPrescribedMedicationDoses() <= -1) {
                for (int j = 0; j < newSir.getAlarms().size(); j++) {
                    if (newSir.getAlarms().get(j).getAlarmType() == pendingSir.getAlarms().get(i).getAlarmType()) {
                        pendingSir.getAlarms().get(i).setPrescribedMedicationDoses(newSir.getAlarms().get(j).getPrescribedMedicationDoses());
                        pendingSir.getAlarms().get(i).setAlarmTime(newSir.getAlarms().get(j).getAlarmTime());
                    }
                }
            }
        }
        // Re-applies the pending reminder's own enabled state through enableReminder, so any work
        // done by that setter runs again after the alarms changed.
        pendingSir.enableReminder(pendingSir.isEnabled());
        if (pendingSir.getAlarms() != null)
        {
            boolean weekDayAmInRem = false;
            boolean weekDayPmInRem = false;
            boolean weekEndAmInRem = false;
            boolean weekEndPmInRem = false;
            for (Alarm a : pendingSir.getAlarms())
            {
                weekDayAmInRem = a.getAlarmType() == Alarm.AlarmType.WeekdayAm ? true : weekDayAmInRem;
                weekDayPmInRem = a.getAlarmType() == Alarm.AlarmType.WeekdayPm ? true : weekDayPmInRem;
                weekEndAmInRem = a.getAlarmType() == Alarm.AlarmType.WeekendAm ? true : weekEndAmInRem;
                weekEndPmInRem = a.getAlarmType() == Alarm.AlarmType.WeekendPm ? true : weekEndPmInRem;
            }

            // Alarms are added only after the type scan ends, so newly added defaults do not
            // affect the flags.
            if(!weekDayAmInRem){
                pendingSir.addAlarm(new Alarm(Alarm.AlarmType.WeekdayAm,0,"08:00"));
            }
            if(!weekDayPmInRem){
                pendingSir.addAlarm(new Alarm(Alarm.AlarmType.WeekdayPm,0,"11:59"));
            }
            if(!weekEndAmInRem){
                pendingSir.addAlarm(new Alarm(Alarm.AlarmType.WeekendAm,0,"08:00"));
            }
            if(!weekEndPmInRem){
                pendingSir.addAlarm(new Alarm(Alarm.AlarmType.WeekendPm,0,"11:59"));
            }
        }
    }

    //Get logs from local database.
    public final ArrayList<MedicationLog> fetchLogs(String serialNumber,
                                                int startingId,
                                                int endingId,
                                                boolean descendingOrder,
                                                SmartInhalerLog.Category logFilterType) {

        // Returns an empty list when the serial number has no stored device info, so callers never
        // get null.
        SmartinhalerInfo deviceInfo = deviceStore.getInfo(serialNumber);
        if(deviceInfo == null) {
            return new ArrayList<>();
        }

        String command;
        String modelNumber = deviceInfo.getModelNumber();
        String[] validModels = BuildConfig.SENSOR_MODEL_ALLOWLIST;

        // A null allowlist in the build config lets every model through; otherwise a model not on
        // the list gets an empty result even when logs exist.
        if(validModels != null && !Arrays.asList(validModels).contains(modelNumber)) {
            return new ArrayList<>();
        }

        // PHYSIOLOGICAL asks only for sensor codes; every other category asks for the medication
        // log codes and the sensor codes joined by a comma, and the joined string goes to
        // queryLogs as the event filter.
        switch (logFilterType) {
            case PHYSIOLOGICAL:
                command = LogTypeMap.sensorCodes();
                break;
            default:
                command = LogTypeMap.logTypeCodes() + "," + LogTypeMap.sensorCodes();
        }
        return medicationLogDb.queryLogs(startingId, endingId, serialNumber, descendingOrder, command);
    }

    //Request device info again; with the flag set, the reply clears the device's data flag.
    public final void completeSync() {
        // The flag must be set before the device-info request is queued so that the ALL_DATA reply
        // takes the clear-flag path rather than starting another sync.
        clearDataFlag = true;
        BelreDexInterface.getInstance().addCommands(BelreDexCommand.getDeviceInfo());
    }

    //Store advertisements into local database
    public final void saveAdvertisement(DeviceLogEntry deviceLogEntry) {
        // Writes one row per advertisement with the entry's fields as columns; the row id returned
        // by insert is not checked.
        AdvertisementTable table = this.advertisementDb;
        ContentValues values = new ContentValues();
        values.put("battery_level", deviceLogEntry.batteryLevel);
        values.put("last_sync_time", deviceLogEntry.lastSyncTime);
        values.put("rssi", deviceLogEntry.rssi);
        values.put("serial", deviceLogEntry.serial);
        values.put("time_stamp", deviceLogEntry.timeStamp);
        values.put("raw_data", deviceLogEntry.rawData);
        values.put("is_sync", deviceLogEntry.isSync);
        values.put("new_data_available", deviceLogEntry.newDataAvailable);
        // The database is opened before each insert; openDatabase is called every time rather than
        // only once.
        table.openDatabase();
        table.database.insert("Advertisements", null, values);
    }

    /**
     * Returns true only for firmware whose major version is 7, or 8 with minor version below 6,
     * and only while the device clock is at or before the cutoff year. Examples: "8.5.2" with an
     * unset clock gives true; "8.6.0", "9.1" or a version with no dot gives false. A non-numeric
     * part makes Integer.parseInt throw NumberFormatException to the caller.
     */
    public final boolean shouldBackdate() {
        String[] versions = device.firmwareVersion.split("\\.");

        if(versions.length >= 2) {
            int majorVersion = Integer.parseInt(versions[0]);
            int minorVersion = Integer.parseInt(versions[1]);

            ApplicationLogManager.debug(String.format("Backdating: version detected %s.%s.x", majorVersion, minorVersion));

            // Major versions outside 7 to 8 never get backdating, whatever the clock says.
            if(majorVersion < 7 || majorVersion > 8) {
                return false;
            }

            if(majorVersion == 8 && minorVersion>=6) {
                return false;
            }

        } else {
            return false;
        }

        // Version checks pass, so the answer depends only on the clock year.
        return isClockBeforeCutoff();
    }

    //Notify that the clock is set and, for a paired device, that it is connected
    public final void notifyDeviceReady(){
        //Notify clock is set.
        BelreDexInterface.getInstance().postNotification(BelreDexNotification.create(BelreDexNotification.NotificationType.CLOCK_SET));

        //Notify connection if the device is paired.
        if (BelreDexInterface.getInstance().isDevicePaired(device)) {
            BelreDexInterface.getInstance().postNotification(BelreDexNotification.create(BelreDexNotification.NotificationType.DEVICE_CONNECTED));
        }
    }

    /**
     * Queues the next batch of log requests and returns true when this batch reaches the device's
     * last log id. It first works out which ids are already stored, then requests from just past
     * them in groups of 20 ids, with at most 200 ids per call. Example: device ids 1 to 300 and an
     * empty table queue requests 1-20 up to 181-200 and return false; the next call, with 1 to 200
     * stored, queues 201-220 up to 261-280, then 281-300, and returns true.
     */
    public final boolean downloadLogs() {
        // An end log id of 0 counts as finished with nothing requested, so callers go straight on
        // to the next step.
        if (device.endLogId == 0) {
            ApplicationLogManager.debug("Device requesting date and time settings (END_LOGID=0), skipping download of logs.");
            return true;
        }
        // Only the first call of a session takes the device's start id; later calls continue from
        // where the previous batch stopped.
        if (nextLogId == 0){
            nextLogId = device.startLogId;
        }

        MedicationLogSyncInfo mLogEntry = null;
        String serialNumber = device.serialNumber;
        String excludeLogType = "" + LogType.AbnormalLog.getValue();

        MedicationLogTable2 table = this.medicationLogDb;
        table.openDatabase();
        // Groups this device's stored logs, apart from abnormal logs, into one row of minimum id,
        // maximum id and count; no stored logs gives no row.
        Cursor cursor = table.database.rawQuery("SELECT MIN(DeviceLogId), " +
                "MAX(DeviceLogId), " +
                "COUNT(DeviceLogId), " +
                "SerialNumber " +
                "FROM MedicationLog " +
                "WHERE SerialNumber = ? AND EventId NOT IN (" + excludeLogType + ") " +
                "GROUP BY SerialNumber", new String[] {String.valueOf(serialNumber)});
        try {
            if(cursor.moveToNext()) {
                int min = cursor.getInt(0);
                int max = cursor.getInt(1);
                int count = cursor.getInt(2);
                ApplicationLogManager.debug("l", String.format("min %s, max %s count %s", min, max, count));
                // The stored ids are contiguous when min + count - 1 equals max, for example ids 5
                // to 9 with count 5 give 5 + 5 - 1 = 9. Otherwise, as with ids 5, 6 and 8, the gap
                // scan below runs.
                if (min + count - 1 == max) {
                    mLogEntry = new MedicationLogSyncInfo(min, max, cursor.getString(2));
                }
            }
        }catch (Exception e){
            ApplicationLogManager.debug("LogDataSource", e.getMessage());
        }finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }
        if (mLogEntry == null) { // Log entries are not sequential, we may have missed some logs.
            cursor = table.database.rawQuery("SELECT DeviceLogId, " +
                    "SerialNumber " +
                    "FROM MedicationLog " +
                    "WHERE SerialNumber = ? AND EventId NOT IN (" + excludeLogType + ") ",
                    new String[] {String.valueOf(serialNumber)});
            try {
                int current;
                int last;
                // On an empty result getInt throws, and the catch below turns that into a 0-0
                // range, which makes the download start at the device's start id.
                cursor.moveToFirst();
                last = cursor.getInt(0);
                int start = last;
                ApplicationLogManager.debug("l", String.format("start %s, end %s count %s", start, start, cursor.getCount()));
                while(cursor.moveToNext()) {
                    current = cursor.getInt(0);
                    // Ids are read in the order the query returns them, with no ORDER BY; the
                    // first id that does not follow the previous one is passed to deleteLog and
                    // the scan stops, so the range ends at the last id in sequence.
                    if(last+1 != current) {
                        // The first out-of-sequence log is removed and the scan stops there
                        table.deleteLog(current);
                        break;
                    } else {
                        last++;
                    }
                }
                // The range runs from the first id read to the last one in sequence; the id passed
                // to deleteLog and any ids after it fall outside it.
                mLogEntry = new MedicationLogSyncInfo(start, last, serialNumber);
            } catch(Exception e) {
                ApplicationLogManager.debug("LogDataSource", e.getMessage());
                // Any failure here, including an empty table, gives a 0-0 range; totalNewLogs then
                // counts from the device's start id.
                mLogEntry = new MedicationLogSyncInfo(0, 0, serialNumber);
            } finally {
                if(cursor != null && !cursor.isClosed()) {
                    cursor.close();
                    cursor = null;
                }
            }
        }

        // Skips ids already stored: with stored ids up to 200 and nextLogId 150, the next request
        // starts at 201. nextLogId never moves backwards.
        if (nextLogId < mLogEntry.GetEndLogId()) {
            nextLogId = mLogEntry.GetEndLogId() + 1;
        }

        // Each log request covers 20 ids, and one call queues at most ten requests, that is 200
        // ids.
        int downloadSize = 20;
        batchEndLogId = device.endLogId;
        // Example: nextLogId 1 and device end 300 cap the batch at 1 + 200 = 201.
        if (batchEndLogId > nextLogId + downloadSize * 10) {
            batchEndLogId = nextLogId + downloadSize * 10;
        }

        boolean isFinishing = false;
        // This is the last batch once its end reaches the device's end id; the return value and
        // the tail request below depend on it.
        if (batchEndLogId >= device.endLogId){
            isFinishing = true;
        }

        boolean showMsg = false;
        // Set only once per session, from the stored end id when there is one; for example device
        // end 300 with stored end 120 expects 180 new logs. The "new logs found" message is shown
        // only on this first call.
        if (totalNewLogs == 0) {
            if (mLogEntry.GetEndLogId() == 0) {
                totalNewLogs = device.endLogId - device.startLogId;
            } else {
                totalNewLogs = device.endLogId - mLogEntry.GetEndLogId();
            }
            showMsg = true;
        }

        // Requests are queued when more batches follow, or when the last batch still ends beyond
        // the stored end id; a final batch that holds nothing new only posts the "No new Logs
        // found." message.
        if (isFinishing == false || batchEndLogId > mLogEntry.GetEndLogId()) {
            if (showMsg) {
                BelreDexInterface.getInstance().postNotificationMessage("Device Logs", totalNewLogs + " new logs found.  Downloading...");
            }
            // Queues only full 20-id requests whose end stays within the batch: for batch end 201
            // the last start is 181, requesting 181-200, and nextLogId ends at 201.
            for (; nextLogId < batchEndLogId - downloadSize + 1; nextLogId += downloadSize){
                ApplicationLogManager.debug("Adding command for new logs start: " + nextLogId + " end : " + (nextLogId+downloadSize));
                BelreDexInterface.getInstance().addCommands(BelreDexCommand.getLogs(nextLogId, nextLogId + downloadSize - 1));
            }
            // On the last batch, the ids left after the full requests go out as one shorter
            // request, for example 281-300; earlier batches leave them for the next call.
            if (isFinishing && nextLogId <= batchEndLogId) {
                BelreDexInterface.getInstance().addCommands(BelreDexCommand.getLogs(nextLogId, batchEndLogId));
            }
        } else {
            BelreDexInterface.getInstance().postNotificationMessage("Device Logs", "No new Logs found.");
        }

        return isFinishing;
    }

    //Handle response data from device and store the data into database
    public final void handleResponse(String responseString) {
        // Parses the reply once to read its root name, then branches on that name. A parse failure
        // or a missing current device ends handling quietly, and in both cases no COMMAND_READY
        // notification is posted.
        Document doc = null;

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();

            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(responseString));
            doc = builder.parse(is);
        }
        catch (ParserConfigurationException | SAXException | IOException e) {
            ApplicationLogManager.debug("GetDomElement Error: ", e.getMessage());
            return;
        }

        // Normalizing merges adjacent text nodes, so getTextContent returns each value as a single
        // string.
        doc.getDocumentElement().normalize();

        String rootName =  doc.getDocumentElement().getNodeName();

        if (device == null) {
            ApplicationLogManager.warn("Current device is null");
            return;
        }

        // Retrieve Device Address
        if (rootName.equals("IEEE_ADDR")) {
            ApplicationLogManager.debug("Device Address is received.");
            // Reads the address straight from the raw text: everything after the opening tag up to
            // the next '<'.
            Pattern pattern = Pattern.compile("<IEEE_ADDR>(.*?)<");
            Matcher matcher = pattern.matcher(responseString);
            if(matcher.find()) {
                String address = matcher.group(1);
                // A bare 12-character address without colons is passed once to
                // MacAddressFormatter.format; a comma-separated list has each part formatted and
                // is joined again with commas; any other value is stored as received.
                if(address.indexOf(":") < 0 && address.length() == 12) {
                    address = MacAddressFormatter.format(address);
                } else if(address.indexOf(",") > 0) {
                    StringBuilder sb = new StringBuilder();
                    String[] addrs = address.split(",");
                    for(String a : addrs) {
                        sb.append(MacAddressFormatter.format(a));
                        sb.append(",");
                    }
                    sb.deleteCharAt(sb.length() - 1);
                    address = sb.toString();
                }
                device.address = address;
            }
            ApplicationLogManager.debug("Received Device Address is: " + device.address);
            // The device-info request is queued only after the address is stored, so the ALL_DATA
            // branch can copy the address into the new device object.
            BelreDexInterface.getInstance().addCommands(BelreDexCommand.forType(BelreDexCommand.CommandType.GET_DEVICE_INFO));
            BelreDexInterface.getInstance().postNotification(BelreDexNotification.createWithConnectionStatus(BelreDexInterface.TAG, "Received Address", null));

        }

        //Retrieve Device Information & save pairedDevice info into database
        else if (rootName.equals("ALL_DATA")){
            ApplicationLogManager.debug("Device Info is received.");

            ApplicationLogManager.debug("DataManager", responseString);

            SmartInhalerDevice tempDevice = null;

            // The same reply is parsed again into a second document, and the ALL_DATA element is
            // read from that copy.
            if(!responseString.equals("")) {
                DocumentBuilderFactory factory1 = DocumentBuilderFactory.newInstance();
                Document document = null;

                try {
                    DocumentBuilder builder1 = factory1.newDocumentBuilder();

                    InputSource is1 = new InputSource();
                    is1.setCharacterStream(new StringReader(responseString));
                    document = builder1.parse(is1);
                } catch (ParserConfigurationException | SAXException | IOException e) {
                    ApplicationLogManager.debug("GetDomElement Error: ", e.getMessage());
                }

                document.getDocumentElement().normalize();
                NodeList nodeList = document.getElementsByTagName("ALL_DATA");

                ApplicationLogManager.debug("Nodelist created: " + nodeList.getLength());

                if (nodeList.getLength() >= 1) {
                    Node node = nodeList.item(0);
                    if (node.getNodeType() == Node.ELEMENT_NODE) {
                        Element element = (Element) node;

                        String globUID = element.getElementsByTagName("GLOB_UID").item(0).getTextContent();
                        int batteryLevel = Integer.parseInt(element.getElementsByTagName("BATTLEV").item(0).getTextContent());
                        Date rtcTime = Util.ConvertStringToDate(element.getElementsByTagName("RTC_TIME").item(0).getTextContent());
                        int startLogId = Integer.parseInt(element.getElementsByTagName("START_LOGID").item(0).getTextContent());
                        int endLogId = Integer.parseInt(element.getElementsByTagName("END_LOGID").item(0).getTextContent());
                        String softwareVersion = element.getElementsByTagName("SVER").item(0).getTextContent();
                        String name = element.getElementsByTagName("NAME").item(0).getTextContent();
                        int numberOfLog = Integer.parseInt(element.getElementsByTagName("NUM_LOGS").item(0).getTextContent());
                        // UTC_OFFSET, VOLTAGE and DRUG are optional and become "" when absent; an
                        // empty UTC offset later sends syncDeviceClock to local time and makes
                        // LOG_DATA treat logs as non-UTC.
                        String utcOffset = (element.getElementsByTagName("UTC_OFFSET").getLength() > 0) ? element.getElementsByTagName("UTC_OFFSET").item(0).getTextContent() : "";
                        String voltage = (element.getElementsByTagName("VOLTAGE").getLength() > 0 ) ? element.getElementsByTagName("VOLTAGE").item(0).getTextContent() : "";
                        String drugId = (element.getElementsByTagName("DRUG").getLength() > 0) ? element.getElementsByTagName("DRUG").item(0).getTextContent() : "";
                        String hardwareVersion = element.getElementsByTagName("HVER").item(0).getTextContent();

                        // The reminder state takes the number of REM elements plus the SUPPORTED
                        // and EN texts from the first REM element, each "" when missing.
                        SmartinhalerFeatureState reminderState = SmartInhalerDevice.deviceInfoToState(
                                element.getElementsByTagName("REM").getLength(),
                                getElementText(element.getElementsByTagName("REM"), "SUPPORTED"),
                                getElementText(element.getElementsByTagName("REM"), "EN"));

                        // A missing INHALE_EN or ORIEN_EN tag becomes a state built from a count
                        // of 0 and null.
                        SmartinhalerFeatureState inhalerFeatureState = (element.getElementsByTagName("INHALE_EN").getLength() > 0 ) ?
                                SmartInhalerDevice.deviceInfoToState(
                                        element.getElementsByTagName("INHALE_EN").getLength(),
                                        element.getElementsByTagName("INHALE_EN").item(0).getTextContent())
                                : SmartInhalerDevice.deviceInfoToState(0,null);

                        SmartinhalerFeatureState orientationFeatureState = (element.getElementsByTagName("ORIEN_EN").getLength() > 0 ) ?
                                SmartInhalerDevice.deviceInfoToState(
                                        element.getElementsByTagName("ORIEN_EN").getLength(),
                                        element.getElementsByTagName("ORIEN_EN").item(0).getTextContent())
                                : SmartInhalerDevice.deviceInfoToState(0,null);

                        String modelNumber = "";

                        // Some reported model numbers are mapped to an alias so that the model can be identified by the app
                        NodeList modelNodes = element.getElementsByTagName("MODEL_NUM");
                        // The alias lookup uses the upper-cased model number, so a reported
                        // "nf0111" also maps to its alias; models without an alias keep their text
                        // as reported, case included.
                        if(modelNodes.getLength() > 0) {
                            modelNumber = modelNodes.item(0).getTextContent();
                            String normalizedModelNum = modelNumber.toUpperCase();

                            if (modelAliases.containsKey(normalizedModelNum)) {
                                modelNumber = modelAliases.get(normalizedModelNum);
                            }
                        }

                        String type = element.getElementsByTagName("TYPE").item(0).getTextContent();

                        tempDevice = new SmartInhalerDevice(globUID, batteryLevel, rtcTime, startLogId,endLogId,
                                softwareVersion, name, numberOfLog,
                                utcOffset, voltage, drugId, hardwareVersion,
                                reminderState, inhalerFeatureState, orientationFeatureState,
                                modelNumber,false, responseString, type);
                        // The new object comes only from the XML and does not carry the
                        // connection, so the Bluetooth device and address are copied from the old
                        // object before it is replaced.
                        if (device.bluetoothDevice != null) {
                            tempDevice.address = device.bluetoothDevice.getAddress();
                            tempDevice.bluetoothDevice = device.bluetoothDevice;
                        } else {
                            tempDevice.address = device.address;
                        }
                        // Replacing the device also replaces deviceClock, endLogId and the other
                        // values that the later branches and downloadLogs read.
                        device = tempDevice;
                    }
                }
            }

            if (tempDevice != null) {
                // During a normal sync the device is stored as paired and as device info; with
                // clearDataFlag set it is only stored as device info, and the device is asked to
                // clear its flag, which leads to ADV_CLRF.
                if (!clearDataFlag) {
                    pairedDeviceDb.savePairedDevice(tempDevice);
                    deviceStore.saveDevice(tempDevice);
                    ApplicationState applicationState = BelreDexInterface.getInstance().applicationState();
                    // Only in the LISTEN or BUSY states does the reply move the sync on; otherwise
                    // the device counts as ready and the clock-set and connection notifications
                    // are posted.
                    if (applicationState == ApplicationState.LISTEN || applicationState == ApplicationState.BUSY) {
                        if (!isClockBeforeCutoff()) {
                            syncDeviceClock(device);
                        } else {
                            downloadLogs();
                            // Logs are downloaded first while the clock is before the cutoff, and
                            // the clock is set only when downloadLogs queued nothing; otherwise
                            // the LOG_DATA branch sets it after the last batch.
                            if (Integer.valueOf(BelreDexInterface.getInstance().getCommandQueueSize()) == 0) { //Verify if there aren't any commands left before disconnecting
                                syncDeviceClock(device);
                            }
                        }
                    } else {
                        notifyDeviceReady();
                    }
                } else {
                    deviceStore.saveDevice(tempDevice);
                    BelreDexInterface.getInstance().addCommands(BelreDexCommand.forType(BelreDexCommand.CommandType.CLEAR_DATA_FLAG));
                }
            }
            ApplicationLogManager.debug("PARSED DATA : Device info");
            // Posted even when no device info could be read, in which case the notification
            // carries a null device.
            BelreDexInterface.getInstance().postNotification(BelreDexNotification.create(BelreDexNotification.NotificationType.DEVICE_CONNECTED, "", "", tempDevice));
            BelreDexInterface.getInstance().postNotification(BelreDexNotification.createWithConnectionStatus(BelreDexInterface.TAG, "Received Device Info", null));

        }
        // Device UTC offset is updated
        else if (rootName.equals("OFFSET_SET")){
            ApplicationLogManager.debug("Device UTC offset is set.");
            BelreDexInterface.getInstance().postNotification(BelreDexNotification.createWithConnectionStatus(BelreDexInterface.TAG, "Set Offset", null));

        }
        // Device RTC is set
        else if (rootName.equals("RTC__SET")){
            ApplicationLogManager.debug("Device RTC is set.");
            BelreDexInterface.getInstance().postNotification(BelreDexNotification.createWithConnectionStatus(BelreDexInterface.TAG, "Set RTC Clock", null));

            ApplicationLogManager.appLog("Set Daylight Saving");
            // Daylight saving is set only after the device confirms its RTC, so it follows the
            // offset and time commands queued by syncDeviceClock.
            BelreDexInterface.getInstance().addCommands(BelreDexCommand.setDaylightSaving(TimeZone.getDefault()));
        }
        // Retrieve Log data & save logs.
        else if (rootName.equals("LOG_DATA")){
            ApplicationLogManager.debug("Device logs are received.");
            // Whether logs are UTC is fixed from the device's offset before the cutoff check below
            // may overwrite that offset with the phone's.
            int isUTC = device.utcOffsetRaw.isEmpty() ? 0 : 1;

            ArrayList<SmartInhalerLog> entries = null;
            if (responseString != null && !responseString.equalsIgnoreCase("")) {
                Document doc1 = XmlDocuments.parse(responseString);
                doc1.getDocumentElement().normalize();

                NodeList nodeList = XmlDocuments.parse(responseString).getElementsByTagName("L");
                entries = new ArrayList<>();

                if(nodeList.getLength() >= 1){
                    // While the device clock is before the cutoff, the phone's current offset
                    // replaces the device's offset, and the loop below copies it into logs without
                    // an offset and into clock-set logs.
                    if (isClockBeforeCutoff()) {
                        device.utcOffsetRaw = Util.GetUtcOffset();
                    }
                    for (int i = 0; i < nodeList.getLength(); i++){
                        Node node = nodeList.item(i);
                        if (node.getNodeType() == Node.ELEMENT_NODE){
                            Element element = (Element) node;
                            String serialNumber;

                            int eventId = Integer.parseInt(element.getElementsByTagName("I").item(0).getTextContent());
                            int isClockSet = Integer.parseInt(element.getElementsByTagName("F").item(0).getTextContent());
                            int backDate = Integer.parseInt(element.getElementsByTagName("V").item(0).getTextContent());
                            int identifierIdx = Integer.parseInt(element.getElementsByTagName("U").item(0).getTextContent());
                            String utcOffsetRawString = (element.getElementsByTagName("O").getLength() > 0) ? element.getElementsByTagName("O").item(0).getTextContent() : "";

                            Date logTime = Util.ConvertStringToDate(element.getElementsByTagName("T").item(0).getTextContent());
                            serialNumber = device.serialNumber;
                            // Use the device offset when the log has no offset or is a clock set log.
                            if (utcOffsetRawString.isEmpty()) {         // NOT provided offset
                                utcOffsetRawString = device.utcOffsetRaw;
                            } else if (SmartInhalerLog.isClockSet(isClockSet)) {        // clock set log
                                utcOffsetRawString = device.utcOffsetRaw;
                            }

                            // The backdate read from V is stored in the log here and may be
                            // overwritten by the backdating pass below.
                            SmartInhalerLog inhaleEvent = new SmartInhalerLog(logTime, eventId, identifierIdx, isUTC, serialNumber, 0, backDate, utcOffsetRawString,0, isClockSet);
                            entries.add(inhaleEvent);

                        }
                    }
                }
            }

            int totalLogCount = entries.size();
            // The phone time of arrival; the gap between it and the device clock is the amount
            // added to logs being backdated.
            long timestamp = System.currentTimeMillis();

            try {
                String logMessage;
                // shouldBackdate can throw on an unreadable firmware version; the catch below then
                // skips the whole pass, and the logs are still stored with their read values.
                boolean applyBackdate = shouldBackdate();
                String header = "Backdating: ";

                logMessage = header + "Backdating should be applied?: " + applyBackdate;
                ApplicationLogManager.debug(logMessage);

                long sensorTime = device.deviceClock.getTime();
                logMessage = header + "sensorTime: " + device.deviceClock;

                ApplicationLogManager.debug(logMessage);

                // Example: phone time 10:00:00 and device clock 09:58:00 give a backdate of 120000
                // ms. The loop runs from the last entry to the first, so once a clock-stop event
                // is met every entry before it in the reply keeps its read backdate.
                long backdate = timestamp-sensorTime;

                logMessage = header + "Log quantity to process: " + entries.size();
                ApplicationLogManager.debug(logMessage);

                // logs are processed from newest to oldest
                for(int i=entries.size()-1; i>=0;i--) {
                    logMessage = header + "Processing log: " + i;
                    ApplicationLogManager.debug(logMessage);

                    SmartInhalerLog log = entries.get(i);

                    // Clock-set logs are left as read: no backdate and no offset change.
                    if (log.isClockSet == 1) {
                        logMessage = header + "Clock is set";
                        ApplicationLogManager.debug(logMessage);
                    } else {


                        if (applyBackdate) {
                            logMessage = header + "Backdating set in log to: " + backdate;
                            ApplicationLogManager.debug(logMessage);

                            logMessage = header + "Current log time: " + log.logTime;
                            ApplicationLogManager.debug(logMessage);

                            // Computed only for the debug message; the log time itself stays
                            // unchanged and the shift is kept in the backDate field.
                            long newLogTime = log.logTime.getTime() + backdate;

                            logMessage = header + "Log time will be backdated to : " + new Date(newLogTime);
                            ApplicationLogManager.debug(logMessage);

                            // Recorded before applyUtcOffset below, which adds backDate to the log
                            // time when it looks up the phone's offset.
                            log.backDate = backdate;
                        }

                        if (log.isUtc == 1) {
                            logMessage = header + "Log is marked as UTC";
                            ApplicationLogManager.debug(logMessage);

                            // Recomputes the offset from the phone's time zone at the shifted
                            // time, replacing the offset taken from the reply or the device.
                            applyUtcOffset(log);
                            logMessage = header + "Offset set to: " + log.utcOffsetRaw;
                            ApplicationLogManager.debug(logMessage);
                        }

                        // A log with one of these event codes ends backdating for the rest of the
                        // loop; the clock-stop log itself has already been handled with the
                        // current setting.
                        boolean isClockStop = log.eventId==Constants.CommandCodes.primaryCommand ||
                                log.eventId==Constants.CommandCodes.secondaryCommand ||
                                log.eventId==Constants.CommandCodes.ackCode ||
                                log.eventId==Constants.CommandCodes.statusCode ||
                                log.eventId==Constants.CommandCodes.nackCode ;

                        // Clock stop Ack
                        if(isClockStop) {
                            // It is a clock stop event, so do not apply backdating to subsequent logs
                            applyBackdate = false;
                            logMessage = header + "Log is a clock stop event";
                            ApplicationLogManager.debug(logMessage);

                        }
                    }
                }
            } catch (Exception ex) {
                ApplicationLogManager.error("Problem has occurred applying backdating: " + ex.getMessage());
            }

            String serial = device.serialNumber;
            MedicationLogTable2 logTable = this.medicationLogDb;
            if (entries.size() > 0) {
                try {
                    // The database is opened only if it is not open yet; endTransaction in the
                    // finally block needs an open database.
                    if (logTable.database == null) {
                        logTable.openDatabase();
                    }
                    // All entries of one reply go in one transaction, so an SQLException leaves
                    // none of them stored.
                    logTable.database.beginTransaction();
                    for (SmartInhalerLog entry : entries) {
                        logTable.insertLog(entry);
                    }
                    logTable.database.setTransactionSuccessful();
                } catch (SQLException e) {
                    ApplicationLogManager.debug("l", "AddLogToLocalDatabase(List<SmartInhalerLog>) error :" + e.getMessage());
                } finally {
                    logTable.database.endTransaction();
                }
            }

            ApplicationLogManager.debug("PARSED DATA : Log info");

            // downloadLogs runs only once the command queue is empty, so the next batch is
            // requested only after every queued log request has been answered. When it returns
            // true, the clock is set if it is still before the cutoff; otherwise completeSync
            // starts the closing steps.
            if (Integer.valueOf(BelreDexInterface.getInstance().getCommandQueueSize()) == 0 && downloadLogs()) { //Verify if there aren't any commands left before disconnecting

                //If the clock was fixed get date from phone.
                if(isClockBeforeCutoff()) {
                    syncDeviceClock(device);
                } else {
                    completeSync();
                }
            }

            downloadedCount += totalLogCount;
            // Example: 20 logs stored out of 299 expected give 6.69 percent, shown as 6 because
            // the cast truncates.
            float percentage = downloadedCount * 1.0f / totalNewLogs * 100;
            ApplicationLogManager.info("DataManager", "Download progress: " + (int)percentage);
            BelreDexInterface.getInstance().postNotification(BelreDexNotification.createWithConnectionStatus(BelreDexInterface.TAG, BelreDexNotification.StatusType.DOWNLOADING_LOGS.getValue(), (int)percentage));
            BelreDexInterface.getInstance().postNotificationMessage("Device Logs", downloadedCount + " logs downloaded.  Downloading...");

        }
        // Data flag is cleared.
        else if (rootName.equals("ADV_CLRF")) {
            ApplicationLogManager.debug("Data flag is cleared");

            // Clears both the new-data flag and the failed connection counter in the paired device
            // row that matches the current address.
            String deviceAddress = device.address;
            pairedDeviceDb.openDatabase();
            String query = "UPDATE PairedDevice " +
                    "SET HasNewData = 0 " +
                    "WHERE Address = ?";

            pairedDeviceDb.database.execSQL(query, new Object[] {String.valueOf(deviceAddress)});
            deviceAddress = device.address;
            pairedDeviceDb.openDatabase();
            query = "UPDATE PairedDevice " +
                    "SET FailedConnectionAttempt = 0 " +
                    " WHERE Address = ?";

            pairedDeviceDb.database.execSQL(query, new Object[] {String.valueOf(deviceAddress)});

            // Remove duplicate logs, keeping the first row of each DeviceLogId
            String serial = device.serialNumber;
            // For each device log id only the row with the smallest id is kept, so logs stored
            // twice during download are left once.
            String clearDuplicatesQuery = "DELETE FROM MedicationLog WHERE SerialNumber = ?" +
                    " AND id NOT IN (SELECT MIN(id) FROM MedicationLog WHERE SerialNumber = ?" +
                    "  GROUP BY SerialNumber, DeviceLogId)";
            medicationLogDb.database.execSQL(clearDuplicatesQuery,
                    new Object[] {String.valueOf(serial), String.valueOf(serial)});

            // Reset the backdate for the logs of the last session
            String serialNumber = device.serialNumber;
            int totalNewLogs = this.totalNewLogs;
            int currentDeviceEndLogId = device.endLogId;
            /*
            Workflow
            1. Recompute device log id from previous sync using recently downloaded logs
            2. Get maxEventEntry max deviceLogId of last inhale event
            3. Get maxClockSetEntry max deviceLogId of clock set event
            4. Reset the backdate for logs between
             */

            int startDeviceLogId = currentDeviceEndLogId - totalNewLogs;
            // Example: device end id 300 after downloading 299 new logs puts the start at 1, the
            // id just before this session's logs; the reset below covers ids above it.
            ApplicationLogManager.debug("removeBackDateOffset","startDeviceLogId: " + startDeviceLogId);

            // Highest stored log id among these three event ids; it sets the upper bound of the
            // backdate reset unless the last clock-set log is higher.
            String maxEventEntryQuery = "SELECT MAX(DeviceLogId) FROM MedicationLog WHERE SerialNumber = ?" +
                    " AND EventId IN (24572,4112,4113)";

            String maxClockSetEntryQuery = "SELECT MAX(DeviceLogId) FROM MedicationLog " +
                    "WHERE SerialNumber = ?" +
                    " AND IsClockSet = 1 ";

            String[] serialArgs = {String.valueOf(serialNumber)};

            MedicationLogTable2 medicationLogTable = this.medicationLogDb;

            medicationLogTable.database.beginTransaction();
            try {
                // The device end id is the bound only when a cursor returns no row.
                int maxEventId = currentDeviceEndLogId;
                int maxClockSetId = currentDeviceEndLogId;

                Cursor maxEventEntryCursor = medicationLogDb.database.rawQuery(maxEventEntryQuery, serialArgs);

                if (maxEventEntryCursor != null) {
                    if(maxEventEntryCursor.moveToNext()) {
                        maxEventId = maxEventEntryCursor.getInt(0);
                    }
                    maxEventEntryCursor.close();
                }

                Cursor maxClockSetEntryCursor = medicationLogDb.database.rawQuery(maxClockSetEntryQuery, serialArgs);
                if (maxClockSetEntryCursor != null) {
                    if(maxClockSetEntryCursor.moveToNext()) {
                        maxClockSetId = maxClockSetEntryCursor.getInt(0);
                    }
                    maxClockSetEntryCursor.close();
                }

                // Take the greater of the two
                maxEventId = maxClockSetId > maxEventId ? maxClockSetId + 1 : maxEventId;

                // Example: start 1, last event log 250 and last clock-set log 280 give a bound of
                // 281, so logs 2 to 280 get BackDate 0; with the event log higher, say 290, logs 2
                // to 289 are reset. Both bounds are exclusive.
                String updateBackDateQuery = "Update MedicationLog SET BackDate = 0 " +
                        " WHERE SerialNumber = ? AND DeviceLogId > " + startDeviceLogId + " AND DeviceLogId < " + maxEventId;
                medicationLogDb.database.execSQL(updateBackDateQuery, new Object[] {String.valueOf(serialNumber)});

                medicationLogDb.database.setTransactionSuccessful();
            } finally {
                medicationLogDb.database.endTransaction();
            }

            BelreDexInterface.getInstance().postNotification(
                    BelreDexNotification.create(
                            BelreDexNotification.NotificationType.SYNCH_COMPLETE, "", "",
                            BelreDexInterface.getInstance().getCurrentDevice()));
            // The upload service starts only when the app context is set; the connection is closed
            // either way.
            if(BelreDexImpl.appContext != null) {
                Context context = BelreDexImpl.appContext;
                Intent i = new Intent(context, SiliveUploadService.class);
                BelreDexImpl.appContext.startService(i);
            }
            // Cleared before the connection closes, so the next device-info reply takes the normal
            // path again.
            clearDataFlag = false;
            BelreDexInterface.getInstance().closeDeviceConnection();
        }
        // Reminder is prescribed.
        else if (rootName.equals("REMDRS_SET")) {
            // A reply containing ERROR means the device rejected the reminder: pending reminders
            // are discarded, and the failure notification carries the first of them, read before
            // the discard.
            if (responseString.contains("ERROR")) {
                ArrayList<SmartinhalerReminder> reminders = reminderDb.getReminders(SmartinhalerReminder.ReminderStatus.Pending.getValue(), device.serialNumber);
                reminderDb.discardPendingReminders(device.serialNumber);
                BelreDexInterface.getInstance().postNotification(BelreDexNotification.create(
                        BelreDexNotification.NotificationType.REMINDER_SET_FAIL, "",
                        "BelreDex has failed to push the new reminder settings to the Smartinhaler device, the reminder has been discarded.",
                        reminders.get(0)));
                ApplicationLogManager.error("An error has occurred. " + responseString);
            } else {
                // Success is only noted here; the reminder becomes applied when the REMDRS_EN
                // reply arrives.
                reminderPending = true;
            }
        }
        //Retrieve the status of reminders: enabled or disabled
        else if (rootName.equals("REMDRS_EN")) {
            ApplicationLogManager.info("Reminder has been enable. " + responseString);
            // Without a pending push, the enable reply does not change the stored device or
            // reminders and only moves the sync on.
            if (reminderPending) {

                SmartinhalerFeatureState reminderState = null;
                if(responseString != null && responseString.length() != 0) {
                    // Strips all tags, so only the text content is left; its length and text then
                    // set the reminder feature state.
                    String remind = responseString.replaceAll("<[^>]+>","");
                    reminderState = SmartInhalerDevice.deviceInfoToState(remind.length(), remind);
                }
                if (reminderState != null) {
                    device.reminderState = reminderState;
                } //Update reminder enable state
                deviceStore.saveDevice(device);
                // Pending reminders are marked applied before they are read back, so the
                // notification carries the first applied reminder.
                reminderDb.markPendingApplied(device.serialNumber);
                ArrayList<SmartinhalerReminder> reminders = reminderDb.getReminders(SmartinhalerReminder.ReminderStatus.Applied.getValue(), device.serialNumber);
                BelreDexInterface.getInstance().postNotification(
                        BelreDexNotification.create(BelreDexNotification.NotificationType.REMINDER_SET, "", "", reminders.get(0)));
            }
            //More Commands
            if (isClockBeforeCutoff()) {
                // With the clock before the cutoff the logs are not downloaded here and the
                // closing steps begin at once; otherwise logs are downloaded, and completeSync
                // runs only when no requests were queued.
                completeSync();
            } else {
                downloadLogs();
                if (Integer.valueOf(BelreDexInterface.getInstance().getCommandQueueSize()) == 0){
                    completeSync();
                }
            }
        }
        // Retrieve device supports or doesn't supports remdinder alarm
        else if (rootName.equals("DSBLOCK")) {
            // Device reminder already enabled or allowing reminder to be set by current device, get REMIDERS status
            if(device.getFeatureState(SmartinhalerFeatureType.REMINDERS) == SmartinhalerFeatureState.ENABLED ||
                    device.getFeatureState(SmartinhalerFeatureType.REMINDERS) == SmartinhalerFeatureState.AVAILABLE) {
                // The reminder request leads to the REMDRS branch, which later calls downloadLogs
                // or completeSync; any other feature state skips reminders.
                BelreDexInterface.getInstance().addCommands(BelreDexCommand.forType(BelreDexCommand.CommandType.GET_REMINDER));
                ApplicationLogManager.appLog("Get current reminder");
            } else {
                ApplicationLogManager.appLog("Reminder not supported");
                if (isClockBeforeCutoff()) {
                    completeSync();
                } else {
                    downloadLogs();
                    if (Integer.valueOf(BelreDexInterface.getInstance().getCommandQueueSize()) == 0){
                        completeSync();
                    }
                }
            }
        } else if (rootName.equals("REMDRS")) {
            //Request received reminder. Compare: if new reminder, replace the old one; if same reminder, discard pending one; Otherwise, set reminder and mark it pending.
            SmartinhalerReminder reminder = new SmartinhalerReminder();
            // Parses the device's current reminder for this serial number, using the device's
            // reminder-enabled state.
            reminder.parseXml(responseString, device.serialNumber, device.isReminderEnabled());
            boolean isNewReminder = true;
            ArrayList<SmartinhalerReminder> reminders = reminderDb.getReminders(SmartinhalerReminder.ReminderStatus.Pending.getValue(), device.serialNumber);
            ApplicationLogManager.debug("DataManager", "pending reminders: " + reminders.size());
            // When a pending reminder exists and isNewerReminder holds, the pending one is
            // completed with mergeAlarms, stored and pushed with its enabled state; REMDRS_SET and
            // REMDRS_EN then continue the sync. Otherwise the device's reminder decides what is
            // stored.
            if (reminders.size() > 0 && isNewerReminder(reminder, reminders.get(0))) {
                SmartinhalerReminder pendingSir = reminders.get(0);
                mergeAlarms(reminder, pendingSir);
                // When the device reports no timestamp, the pushed reminder's timestamp is cleared
                // as well.
                if (reminder.getTimestamp() == null)
                    pendingSir.setTimestamp(null);

                reminderDb.saveReminder(pendingSir);
                BelreDexInterface.getInstance().addCommands(BelreDexCommand.updateReminder(pendingSir));
                BelreDexInterface.getInstance().addCommands(BelreDexCommand.setReminderEnabled(pendingSir.isEnabled()));
                ApplicationLogManager.appLog("Setting new reminder");
            } // Current pending reminder.
            else {
                // From here on the device's reminder counts, so any pending one is discarded
                // before the applied reminders are read.
                if (reminders.size() > 0) reminderDb.discardPendingReminders(device.serialNumber);
                ArrayList<SmartinhalerReminder> appliedReminders = reminderDb.getReminders(SmartinhalerReminder.ReminderStatus.Applied.getValue(), device.serialNumber);
                // When the device holds the same reminder as the applied one,
                // markSupersededApplied is called and nothing new is stored; otherwise the
                // device's reminder is saved.
                if (appliedReminders.size() > 0 && isSameReminder(reminder, appliedReminders.get(0))) {
                    reminderDb.markSupersededApplied(device.serialNumber);
                    isNewReminder = false;
                    ApplicationLogManager.appLog("The alarm is the same");
                }
                if (isNewReminder) {
                    ApplicationLogManager.appLog("Current alarm is saved.");
                    reminderDb.saveReminder(reminder);
                    // With an earlier pending reminder the saved one is passed to
                    // supersedePendingReminders, otherwise to markPendingApplied.
                    if (reminders.size() > 0) {
                        reminderDb.supersedePendingReminders(reminder.getSerialNumber());
                    }  else {
                        reminderDb.markPendingApplied(reminder.getSerialNumber());
                    }
                }
                //More Commands
                if (isClockBeforeCutoff()) {
                    completeSync();
                } else {
                    downloadLogs();
                    if (Integer.valueOf(BelreDexInterface.getInstance().getCommandQueueSize()) == 0){
                        completeSync();
                    }
                }
            }
        }
        // Posted after every handled reply, including unknown root names, so waiting code knows
        // the next queued command may be sent.
        if(device != null) {
            BelreDexInterface.getInstance().postNotification(BelreDexNotification.create(BelreDexNotification.NotificationType.COMMAND_READY));
        }
    }

    /**
     * Reads the year in the phone's default time zone; for example any clock set in 2005 or
     * earlier gives true.
     */
    public final Boolean isClockBeforeCutoff() {
        Date deviceClock = device.deviceClock;
        Calendar cal = Calendar.getInstance();
        cal.setTime(device.deviceClock);
        if (cal.get(Calendar.YEAR) <= cutoffYear) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Must be called before a new session: otherwise nextLogId continues from the old device's ids
     * and totalNewLogs is never computed again. clearDataFlag, device and the tables are left
     * unchanged.
     */
    public final void reset() {
        nextLogId = 0;
        batchEndLogId = 0;

        totalNewLogs = 0;
        downloadedCount = 0;
        reminderPending = false;
        // Drops any partly received reply, so the data source waits for the start of a new one
        // before building a reply.
        this.dataSource.receiveState.count = 0;
        this.dataSource.awaitingStart = true;
    }

    //Bytes notified by the sensor, put together into replies by the data source
    public final void handleInhalerData(byte[] bytes, ApplicationState state) {
        // Only the bytes are used; whole replies come back through update once the data source has
        // put them together.
        dataSource.receive(bytes);
    }

    //Handle parsed data
    @Override
    public final void update(Observable observable, Object parsedData) {
        // Every notification from the data source is expected to be a reply string; any other
        // object makes this cast throw ClassCastException.
        String parsedStr = (String) parsedData;

        ApplicationLogManager.debug("DataManager", "Parsed Data Received: " + parsedStr);
        // The connection timeout stops as soon as a whole reply arrives, before the reply is
        // handled.
        ConnectionTimer.getInstance().stop();
        //Handle data
        handleResponse(parsedStr);
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }

    static {Map<String, String> aliases = new HashMap<>();
        // Keys are upper case because handleResponse upper-cases the reported model before looking
        // it up.
        aliases.put("NF0111", "NF0109XL");
        modelAliases = Collections.unmodifiableMap(aliases);
    }
}

/*
 * Defines each local SQLite table as a nested holder class that keeps the table name, its column
 * names, a CREATE and a DROP statement, and two converters: parseCursor builds a model from the
 * cursor's current row by looking columns up by name, and toContentValues flattens a model into
 * column/value pairs for an insert or update. Child tables name their parents' TABLE_NAME and key
 * columns in their FOREIGN KEY clauses, so a parent column rename carries through the DDL.
 * Prescriptions and prescription devices share END_DATE_VALUE as the stored form of an open end,
 * on both the write and the read path. The physiological log table also carries four statements
 * that rebuild it in place.
 */
package com.garrira.app.common.data.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.garrira.app.feature.device.common.data.model.Device;
import com.garrira.app.feature.medication.common.data.model.Medication;
import com.garrira.app.feature.medication.common.data.model.MedicationLog;
import com.garrira.app.feature.medication.common.data.model.PhysiologicalLog;
import com.garrira.app.feature.peakflow.data.model.PeakFlow;
import com.garrira.app.feature.peakflow.data.model.PeakFlowSummary;
import com.garrira.app.feature.prescription.common.data.model.DosagePeriod;
import com.garrira.app.feature.prescription.common.data.model.Patient;
import com.garrira.app.feature.prescription.common.data.model.Prescription;
import com.garrira.app.feature.prescription.common.data.model.PrescriptionDevice;
import com.garrira.app.feature.reminder.data.model.Reminders;
import com.garrira.app.feature.reminder.data.util.TimeFormatter;
import com.garrira.app.feature.sync.data.model.UnsyncedManualLog;

import javax.annotation.Nullable;

/**
 * Defines the SQLite schema for the App, including the tables used for SDK logs.
 */
public class Db {
  /**
   * A query, not a command: it returns one row per table in sqlite_master, each holding the text
   * of a DROP TABLE statement for that table, and nothing is dropped until a caller runs each
   * returned string.
   */
  public static final String DELETE_ALL = "select 'drop table ' || name || ';' from sqlite_master\n"
      + " where type = 'table';";

  //Value used as the end date when none is stored, meaning "no end".
  private static final int END_DATE_VALUE = 2145916800;

  /**
   * Holds patient rows, keyed by an integer id that prescription rows point to through their
   * patient_id column.
   */
  public static abstract class PatientTable {
    public static final String TABLE_NAME = "patient";

    /**
     * Private, yet PrescriptionTable can still read COLUMN_ID and TABLE_NAME for its foreign key,
     * because nested classes share access within the enclosing Db class.
     */
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_GUID = "guid";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_EMAIL = "email";

    /**
     * Id is declared INTEGER PRIMARY KEY, so it is the rowid: an insert that supplies an id uses
     * it, and one without an id gets the next free rowid.
     */
    public static final String CREATE =
        "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + COLUMN_ID + " INTEGER PRIMARY KEY, "
            + COLUMN_GUID + " TEXT, "
            + COLUMN_NAME + " TEXT, "
            + COLUMN_EMAIL + " TEXT"
            + ");";

    /**
     * Drops only this table, and IF EXISTS makes it a no-op when the table is absent.
     */
    public static final String DELETE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Reads the row the cursor is already positioned on, so the caller must have moved it onto a
     * row; a missing column makes getColumnIndexOrThrow throw rather than yield a partly filled
     * patient.
     */
    public static Patient parseCursor(Cursor cursor) {
      // Patient is the only parser here that accepts a null cursor, returning null for it; every
      // other parseCursor calls the cursor straight away.
      if (cursor == null) {
        return null;
      }
      // Columns are found by name, not position, so the query may select them in any order or add
      // extra columns.
      return Patient.builder()
          .id(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID)))
          .name(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME)))
          .guid(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_GUID)))
          .email(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_EMAIL)))
          .build();
    }

    /**
     * Includes the id, so inserting these values keeps the patient's own id, which existing
     * prescriptions may reference.
     */
    public static ContentValues toContentValues(Patient patient) {
      ContentValues cv = new ContentValues();
      cv.put(COLUMN_ID, patient.id());
      cv.put(COLUMN_NAME, patient.name());
      cv.put(COLUMN_GUID, patient.guid());
      cv.put(COLUMN_EMAIL, patient.email());

      return cv;
    }
  }

  /**
   * Holds medications; its column constants are public because PhysiologicalLogTable reads a
   * joined medication through them.
   */
  public static abstract class MedicationTable {
    public static final String TABLE_NAME = "medication";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_COLOUR = "colour";

    /**
     * Id is an explicit INTEGER PRIMARY KEY without AUTOINCREMENT, and toContentValues always
     * supplies it, so rows keep the ids their models carry.
     */
    public static final String CREATE =
        "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + COLUMN_ID + " INTEGER PRIMARY KEY, "
            + COLUMN_NAME + " TEXT, "
            + COLUMN_COLOUR + " TEXT"
            + ");";

    public static final String DELETE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Expects the cursor on a row that has all three medication columns; a missing one throws.
     */
    public static Medication parseCursor(Cursor cursor) {
      return Medication.builder()
          .id(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID)))
          .name(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME)))
          .colour(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_COLOUR)))
          .build();
    }

    /**
     * Writes id, name and colour, which are the three columns parseCursor reads back.
     */
    public static ContentValues toContentValues(Medication medication) {
      ContentValues cv = new ContentValues();
      cv.put(COLUMN_ID, medication.id());
      cv.put(COLUMN_NAME, medication.name());
      cv.put(COLUMN_COLOUR, medication.colour());

      return cv;
    }
  }

  /**
   * Holds prescriptions, each linking one medication to one patient with a date range, an
   * as-needed flag, a dose strength and unit, and a daily flag.
   */
  public static abstract class PrescriptionTable {
    public static final String TABLE_NAME = "prescription";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_MEDICATION_ID = "medication_id";
    public static final String COLUMN_PATIENT_ID = "patient_id";
    public static final String COLUMN_START_DATE = "start_date";
    public static final String COLUMN_END_DATE = "end_date";
    public static final String COLUMN_AS_NEEDED = "as_needed";
    public static final String COLUMN_DOSE_STRENGTH = "dose_strength";
    public static final String COLUMN_DOSE_UNIT = "dose_unit";
    public static final String COLUMN_IS_DAILY_PRESCRIBED = "is_daily_prescribed";


    /**
     * AUTOINCREMENT makes SQLite generate an id when none is given, and never reuse the id of a
     * deleted row for a new one.
     */
    public static final String CREATE =
        "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_MEDICATION_ID + " INTEGER, "
            + COLUMN_PATIENT_ID + " INTEGER, "
            + COLUMN_START_DATE + " INTEGER, "
            + COLUMN_END_DATE + " INTEGER, "
            + COLUMN_AS_NEEDED + " INTEGER, "
            + COLUMN_DOSE_STRENGTH + " TEXT, "
            + COLUMN_DOSE_UNIT + " TEXT, "
            + COLUMN_IS_DAILY_PRESCRIBED + " INTEGER, "
            + "FOREIGN KEY(" + COLUMN_MEDICATION_ID + ") REFERENCES "
            + MedicationTable.TABLE_NAME + "(" + MedicationTable.COLUMN_ID + ")"
            + ", FOREIGN KEY(" + COLUMN_PATIENT_ID + ") REFERENCES "
            + PatientTable.TABLE_NAME + "(" + PatientTable.COLUMN_ID + ")"
            + ");";

    public static final String DELETE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Rebuilds a prescription from the current row, turning the stored 0/1 flags back into
     * booleans and replacing a NULL end date with END_DATE_VALUE.
     */
    public static Prescription parseCursor(Cursor cursor) {

      // The NULL check has to come before reading the value, because getInt cannot tell a NULL
      // apart from a number; with it, a row that holds NULL and a row written with an open end
      // (both shown as END_DATE_VALUE) look the same to callers.
      Integer endDate = cursor.isNull(cursor.getColumnIndexOrThrow(COLUMN_END_DATE))
          ? END_DATE_VALUE
          : cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_END_DATE));

      return Prescription.builder().id(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID)))
          .medicationId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_MEDICATION_ID)))
          .patientId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_PATIENT_ID)))
          .startDate(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_START_DATE)))
          .endDate(endDate)
          .asNeeded(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_AS_NEEDED)) == 1)
          .doseStrength(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DOSE_STRENGTH)))
          .doseUnit(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DOSE_UNIT)))
          .isDailyPrescribed(
              cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_IS_DAILY_PRESCRIBED)) == 1)
          .build();
    }

    /**
     * Pairs with parseCursor: every column read there is written here, so a prescription can be
     * stored and read back.
     */
    public static ContentValues toContentValues(Prescription prescription) {
      ContentValues cv = new ContentValues();

      // When id() holds a value, that value becomes the row id instead of a generated one.
      cv.put(COLUMN_ID, prescription.id());
      cv.put(COLUMN_MEDICATION_ID, prescription.medicationId());
      cv.put(COLUMN_PATIENT_ID, prescription.patientId());
      cv.put(COLUMN_START_DATE, prescription.startDate());
      // An open end is stored as END_DATE_VALUE, which the queries' BETWEEN compares with.
      cv.put(COLUMN_END_DATE, prescription.endDate() == null ? END_DATE_VALUE : prescription.endDate());
      // parseCursor turns both boolean columns back by comparing with 1, so only a stored 1 reads
      // back as true.
      cv.put(COLUMN_AS_NEEDED, prescription.asNeeded());
      cv.put(COLUMN_DOSE_STRENGTH, prescription.doseStrength());
      cv.put(COLUMN_DOSE_UNIT, prescription.doseUnit());
      cv.put(COLUMN_IS_DAILY_PRESCRIBED, prescription.isDailyPrescribed());

      return cv;
    }

  }

  /**
   * Holds the dose periods of a prescription; the composite key prescription_id plus period_index
   * lets each prescription have at most one row per index.
   */
  public static abstract class DosagePeriodTable {
    public static final String TABLE_NAME = "dosage_period";
    public static final String COLUMN_PRESCRIPTION_ID = "prescription_id";
    public static final String COLUMN_LABEL_KEY = "label_key";
    public static final String COLUMN_LABEL_VALUE = "label_value";
    public static final String COLUMN_START_TIME = "start_time";
    public static final String COLUMN_END_TIME = "end_time";
    public static final String COLUMN_DOSE = "dose";
    public static final String COLUMN_PERIOD_INDEX = "period_index";

    /**
     * Period rows reference prescription.id, so a period should be written only after its
     * prescription row exists when foreign keys are enforced.
     */
    public static final String CREATE =
        "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + COLUMN_PRESCRIPTION_ID + " INTEGER, "
            + COLUMN_LABEL_KEY + " INTEGER, "
            + COLUMN_LABEL_VALUE + " INTEGER, "
            + COLUMN_START_TIME + " INTEGER, "
            + COLUMN_END_TIME + " INTEGER, "
            + COLUMN_DOSE + " INTEGER, "
            + COLUMN_PERIOD_INDEX + " INTEGER, "
            + "PRIMARY KEY(" + COLUMN_PRESCRIPTION_ID + ", " + COLUMN_PERIOD_INDEX + ")"
            + ", FOREIGN KEY(" + COLUMN_PRESCRIPTION_ID + ") REFERENCES "
            + PrescriptionTable.TABLE_NAME + "(" + PrescriptionTable.COLUMN_ID + ")"
            + ");";

    public static final String DELETE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Reads label key and label value as strings although the DDL declares them INTEGER, so
     * whatever text or number SQLite kept comes back through getString.
     */
    public static DosagePeriod parseCursor(Cursor cursor) {
      return DosagePeriod.builder()
          .prescriptionId(
              cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_PRESCRIPTION_ID)))
          .labelKey(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LABEL_KEY)))
          .labelValue(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LABEL_VALUE)))
          .startTime(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_START_TIME)))
          .endTime(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_END_TIME)))
          .dose(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_DOSE)))
          .periodIndex(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_PERIOD_INDEX)))
          .build();
    }

    /**
     * Includes period_index, which with prescription_id forms the key, so inserting a second
     * period with the same pair conflicts with the first.
     */
    public static ContentValues toContentValues(DosagePeriod period) {
      ContentValues cv = new ContentValues();

      cv.put(COLUMN_PRESCRIPTION_ID, period.prescriptionId());
      cv.put(COLUMN_LABEL_KEY, period.labelKey());
      cv.put(COLUMN_LABEL_VALUE, period.labelValue());
      cv.put(COLUMN_START_TIME, period.startTime());
      cv.put(COLUMN_END_TIME, period.endTime());
      cv.put(COLUMN_DOSE, period.dose());
      cv.put(COLUMN_PERIOD_INDEX, period.periodIndex());

      return cv;
    }
  }

  /**
   * Links a device serial to a prescription for a time span; the composite key allows a given
   * serial to be linked to a given prescription once.
   */
  public static abstract class PrescriptionDeviceTable {
    public static final String TABLE_NAME = "prescription_device";
    public static final String COLUMN_PRESCRIPTION_ID = "prescription_id";
    public static final String COLUMN_DEVICE_SERIAL = "device_serial";
    public static final String COLUMN_START_DATE_TIME = "start_date_time";
    public static final String COLUMN_END_DATE_TIME = "end_date_time";

    /**
     * Two foreign keys tie each link row to prescription.id and to device.serial.
     */
    public static final String CREATE =
        "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + COLUMN_PRESCRIPTION_ID + " INTEGER, "
            + COLUMN_DEVICE_SERIAL + " TEXT, "
            + COLUMN_START_DATE_TIME + " INTEGER, "
            + COLUMN_END_DATE_TIME + " INTEGER, "
            + "PRIMARY KEY(" + COLUMN_PRESCRIPTION_ID + ", " + COLUMN_DEVICE_SERIAL + ")"
            + ", FOREIGN KEY(" + COLUMN_PRESCRIPTION_ID + ") REFERENCES "
            + PrescriptionTable.TABLE_NAME + "(" + PrescriptionTable.COLUMN_ID + ")"
            + ", FOREIGN KEY(" + COLUMN_DEVICE_SERIAL + ") REFERENCES "
            + DeviceTable.TABLE_NAME + "(" + DeviceTable.COLUMN_SERIAL + ")"
            + ");";

    public static final String DELETE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Treats a NULL end time just as PrescriptionTable treats a NULL end date: the model receives
     * END_DATE_VALUE, never null.
     */
    public static PrescriptionDevice parseCursor(Cursor cursor) {
      // isNull is checked before getInt so that a NULL end cannot be read as a number.
      Integer endTime = cursor.isNull(cursor.getColumnIndexOrThrow(COLUMN_END_DATE_TIME))
          ? END_DATE_VALUE
          : cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_END_DATE_TIME));

      return PrescriptionDevice.builder()
          .prescriptionId(
              cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_PRESCRIPTION_ID)))
          .deviceSerial(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DEVICE_SERIAL)))
          .startDateTime(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_START_DATE_TIME)))
          .endDateTime(endTime)
          .build();
    }

    /**
     * Writes all four columns read by parseCursor.
     */
    public static ContentValues toContentValues(PrescriptionDevice prescriptionDevice) {
      ContentValues cv = new ContentValues();

      cv.put(COLUMN_PRESCRIPTION_ID, prescriptionDevice.prescriptionId());
      cv.put(COLUMN_DEVICE_SERIAL, prescriptionDevice.deviceSerial());
      cv.put(COLUMN_START_DATE_TIME, prescriptionDevice.startDateTime());
      // A null end time is stored as END_DATE_VALUE, so open links and stored ones compare against
      // the same bound.
      cv.put(COLUMN_END_DATE_TIME, prescriptionDevice.endDateTime() == null ? END_DATE_VALUE : prescriptionDevice.endDateTime());

      return cv;
    }
  }

  /**
   * Holds one row per known device, keyed by serial, which device_log and prescription_device rows
   * reference.
   */
  public static abstract class DeviceTable {
    public static final String TABLE_NAME = "device";

    public static final String COLUMN_SERIAL = "serial";
    public static final String COLUMN_DEVICE_TYPE = "device_type";
    public static final String COLUMN_LAST_SYNC = "last_sync";
    public static final String COLUMN_BATTERY_LEVEL = "battery_level";
    public static final String COLUMN_DEVICE_MODEL = "device_model";

    /**
     * The string holds two statements, the table definition followed by a unique index on serial.
     */
    public static final String CREATE = "" +
        "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
        COLUMN_SERIAL + " TEXT PRIMARY KEY, " +
        COLUMN_DEVICE_TYPE + " TEXT, " +
        COLUMN_LAST_SYNC + " INTEGER, " +
        COLUMN_BATTERY_LEVEL + " INTEGER, " +
        COLUMN_DEVICE_MODEL + " TEXT);" +
        "CREATE UNIQUE INDEX IF NOT EXISTS device_index " +
        "ON device (serial);";

    public static final String DELETE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * lastSync and batteryLevel come through getInt; serial, type and model come back as strings.
     */
    public static Device parseCursor(Cursor cursor) {
      return Device.builder()
          .serial(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SERIAL)))
          .type(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DEVICE_TYPE)))
          .lastSync(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_LAST_SYNC)))
          .batteryLevel(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_BATTERY_LEVEL)))
          .model(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DEVICE_MODEL)))
          .build();
    }

    /**
     * Writes every column, including the serial key, for a full insert or replace.
     */
    public static ContentValues toContentValues(Device device) {
      ContentValues cv = new ContentValues();

      cv.put(COLUMN_SERIAL, device.serial());
      cv.put(COLUMN_DEVICE_TYPE, device.type());
      cv.put(COLUMN_LAST_SYNC, device.lastSync());
      cv.put(COLUMN_BATTERY_LEVEL, device.batteryLevel());
      cv.put(COLUMN_DEVICE_MODEL, device.model());

      return cv;
    }

    /**
     * Holds only the model column, so an update made with it changes device_model and leaves the
     * serial, type, last sync and battery level as they are.
     */
    public static ContentValues toDeviceNumberContentValues(Device device) {
      ContentValues cv = new ContentValues();

      cv.put(COLUMN_DEVICE_MODEL, device.model());

      return cv;
    }

  }

  /**
   * Holds physiological readings taken from devices, one row per device serial, device log id and
   * log source.
   */
  public static abstract class PhysiologicalLogTable {
    public static final String TABLE_NAME = "physiological_log";

    public static final String COLUMN_DEVICE_SERIAL = "device_serial";
    public static final String COLUMN_LOG_ID = "device_log_id";
    public static final String COLUMN_EVENT_ID = "device_event_id";
    public static final String COLUMN_TIME = "log_time";
    public static final String COLUMN_DEVICE_MODEL = "device_model";
    public static final String COLUMN_LOG_SOURCE = "log_source";
    public static final String COLUMN_PHYSIOLOGICAL_DATA = "physiological_data";

    /**
     * log_source is part of the primary key and defaults to LogSource.SDK's value, so the same
     * serial and log id can be stored once per source, and a row inserted without a source counts
     * as SDK.
     */
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS "
        + TABLE_NAME
        + " ("
        + COLUMN_DEVICE_SERIAL
        + " TEXT, "
        + COLUMN_LOG_ID
        + " INTEGER, "
        + COLUMN_EVENT_ID
        + " INTEGER, "
        + COLUMN_TIME
        + " INTEGER, "
        + COLUMN_DEVICE_MODEL
        + " TEXT, "
        + COLUMN_LOG_SOURCE
        + " INTEGER DEFAULT "
        + LogSource.SDK.getValue()
        + ", "
        + COLUMN_PHYSIOLOGICAL_DATA
        + " TEXT, "
        + "PRIMARY KEY ("
        + COLUMN_DEVICE_SERIAL
        + ","
        + COLUMN_LOG_ID
        + ","
        + COLUMN_LOG_SOURCE
        + ")"
        + ");";

    public static final String DELETE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * First rebuild step, creating TEMP_TABLE with NOT NULL serial, log id, event id and time, a
     * NULL default for device_model, and a key of serial and log id alone; it has no IF NOT
     * EXISTS, so it fails if a TEMP_TABLE is already present.
     */
    public static final String MIGRATION_TO_ADD_NEW_TABLE_STRUCTURE = "CREATE " + "TABLE TEMP_TABLE ("
        + COLUMN_DEVICE_SERIAL
        + " TEXT NOT NULL,"
        + COLUMN_LOG_ID
        + " INTEGER NOT NULL,"
        + COLUMN_EVENT_ID
        + " INTEGER NOT NULL,"
        + COLUMN_TIME
        + " NOT NULL,"
        + COLUMN_DEVICE_MODEL
        + " TEXT DEFAULT NULL,"
        + COLUMN_LOG_SOURCE
        + " INTEGER DEFAULT "
        + LogSource.SDK.getValue()
        + ","
        + COLUMN_PHYSIOLOGICAL_DATA
        + " TEXT, "
        + "PRIMARY KEY ("
        + COLUMN_DEVICE_SERIAL
        + ","
        + COLUMN_LOG_ID
        + ")"
        + ")";

    /**
     * Second step, copying the distinct rows from the old table; device_model and log_source are
     * not in the column list, so every copied row gets NULL and LogSource.SDK's value from the
     * column defaults.
     */
    public static final String MIGRATION_TO_ADD_NEW_TABLE_DATA = "INSERT INTO TEMP_TABLE ("
        + COLUMN_DEVICE_SERIAL
        + ","
        + COLUMN_LOG_ID
        + ","
        + COLUMN_EVENT_ID
        + ","
        + COLUMN_TIME
        + ","
        + COLUMN_PHYSIOLOGICAL_DATA
        + ") SELECT DISTINCT "
        + COLUMN_DEVICE_SERIAL
        + ","
        + COLUMN_LOG_ID
        + ","
        + COLUMN_EVENT_ID
        + ","
        + COLUMN_TIME
        + ","
        + COLUMN_PHYSIOLOGICAL_DATA
        + " FROM " + TABLE_NAME;

    /**
     * Third step, which must follow the copy, since it discards the old table and its rows.
     */
    public static final String MIGRATION_TO_DROP_OLD_TABLE = "DROP TABLE " + TABLE_NAME;
    /**
     * Last step, giving TEMP_TABLE the live name, so the four rebuild statements must run in the
     * order they are declared here.
     */
    public static final String MIGRATION_TO_ALTER_TABLE_NAME = "ALTER TABLE TEMP_TABLE RENAME TO " + TABLE_NAME;

    /**
     * Builds the log from the current row and also attaches a medication when the query joined one
     * in; log_source is written by toContentValues but not read back here.
     */
    public static PhysiologicalLog parseCursor(Cursor cursor) {
      PhysiologicalLog.Builder builder = PhysiologicalLog.builder()
          .deviceSerial(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DEVICE_SERIAL)))
          .deviceLogId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_LOG_ID)))
          .logEventId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_EVENT_ID)))
          .logTime(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_TIME)))
          .deviceModel(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DEVICE_MODEL)))
          .physiologicalData(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PHYSIOLOGICAL_DATA)));

      // Medication columns are only present when the query joined the medication table
      int medication_id = cursor.getColumnIndex(MedicationTable.COLUMN_ID);
      // getColumnIndex returns -1 when the column is absent, and this table has no id column of
      // its own, so an "id" column is present only when the query brought in medication columns; a
      // plain select of this table therefore yields a log without a medication.
      if (medication_id > -1) {
        builder.medication(Medication.builder()
            .id(cursor.getInt(cursor.getColumnIndexOrThrow(MedicationTable.COLUMN_ID)))
            .name(cursor.getString(cursor.getColumnIndexOrThrow(MedicationTable.COLUMN_NAME)))
            .colour(cursor.getString(cursor.getColumnIndexOrThrow(MedicationTable.COLUMN_COLOUR)))
            .build());
      }

      return builder.build();
    }

    /**
     * Writes every column of the table, including log_source, which the composite key depends on.
     */
    public static ContentValues toContentValues(PhysiologicalLog log) {
      ContentValues cv = new ContentValues();

      cv.put(COLUMN_DEVICE_SERIAL, log.deviceSerial());
      cv.put(COLUMN_LOG_ID, log.deviceLogId());
      cv.put(COLUMN_EVENT_ID, log.logEventId());
      cv.put(COLUMN_TIME, log.logTime());
      cv.put(COLUMN_DEVICE_MODEL, log.deviceModel());
      // Writing the source explicitly overrides the column default, so rows from different sources
      // with the same serial and log id stay separate rows.
      cv.put(COLUMN_LOG_SOURCE, log.logSource());
      cv.put(COLUMN_PHYSIOLOGICAL_DATA, log.physiologicalData());

      return cv;
    }
  }

  /**
   * Holds the medication log entries recorded by a device, keyed by serial and device log id, with
   * the time also split into year through second fields and a soft-delete flag.
   */
  public static abstract class DeviceLogTable {
    public static final String TABLE_NAME = "device_log";
    public static final String COLUMN_DEVICE_SERIAL = "device_serial";
    public static final String COLUMN_LOG_ID = "device_log_id";
    public static final String COLUMN_TIME = "log_time";
    public static final String COLUMN_YEAR = "log_year";
    public static final String COLUMN_MONTH = "log_month";
    public static final String COLUMN_DAY = "log_day";
    public static final String COLUMN_HOUR = "log_hour";
    public static final String COLUMN_MINUTE = "log_minute";
    public static final String COLUMN_SECOND = "log_second";
    public static final String COLUMN_IS_DELETED = "is_deleted";
    public static final String COLUMN_UNSYNCED_MANUAL_LOG_ID = "unsynced_manual_log_id";
    public static final String COLUMN_SOURCE= "source";

    /**
     * Besides the table, the string declares a unique index on serial and log id, an index on
     * log_time, and one on log_year with log_month; rows reference device.serial and, through
     * unsynced_manual_log_id, unsynced_manual_log.id.
     */
    public static final String CREATE =
        "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + COLUMN_DEVICE_SERIAL + " TEXT, "
            + COLUMN_LOG_ID + " INTEGER, "
            + COLUMN_TIME + " INTEGER, "
            + COLUMN_YEAR + " INTEGER, "
            + COLUMN_MONTH + " INTEGER, "
            + COLUMN_DAY + " INTEGER, "
            + COLUMN_HOUR + " INTEGER,"
            + COLUMN_MINUTE + " INTEGER, "
            + COLUMN_SECOND + " INTEGER, "
            + COLUMN_IS_DELETED + " INTEGER, "
            + COLUMN_UNSYNCED_MANUAL_LOG_ID + " INTEGER, "
            + COLUMN_SOURCE + " INTEGER, "
            + "FOREIGN KEY(" + COLUMN_DEVICE_SERIAL + ") REFERENCES "
            + DeviceTable.TABLE_NAME + "(" + DeviceTable.COLUMN_SERIAL + ")"
            +",FOREIGN KEY("+ COLUMN_UNSYNCED_MANUAL_LOG_ID +") REFERENCES "
            +UnsyncedManualLogTable.TABLE_NAME+"("+ UnsyncedManualLogTable.COLUMN_ID + ")"
            + ","+ "PRIMARY KEY (" + COLUMN_DEVICE_SERIAL + "," + COLUMN_LOG_ID + ")" +
            "); " +
            "CREATE UNIQUE INDEX IF NOT EXISTS device_index ON device_log " +
            "(device_serial , device_log_id);" +
            "CREATE INDEX IF NOT EXISTS log_time_index ON device_log " +
            "(log_time);" +
            "CREATE INDEX IF NOT EXISTS year_month_index ON device_log " +
            "(log_year, log_month);";

    public static final String DELETE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Reads every column as a number except the serial; isDeleted is kept as an int rather than a
     * boolean.
     */
    public static MedicationLog parseCursor(Cursor cursor) {
      return MedicationLog.builder()
          .deviceLogId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_LOG_ID)))
          .deviceSerial(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DEVICE_SERIAL)))
          .logTime(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_TIME)))
          .logYear(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_YEAR)))
          .logMonth(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_MONTH)))
          .logDay(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_DAY)))
          .logHour(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_HOUR)))
          .logMinute(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_MINUTE)))
          .logSecond(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_SECOND)))
          .isDeleted(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_IS_DELETED)))
          .unsyncedManaualLogId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_UNSYNCED_MANUAL_LOG_ID)))
          .source(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_SOURCE)))
          .build();
    }

    /**
     * Writes all twelve columns, including the serial and log id that make up the key.
     */
    public static ContentValues toContentValues(MedicationLog log) {
      ContentValues cv = new ContentValues();

      cv.put(COLUMN_DEVICE_SERIAL, log.deviceSerial());
      cv.put(COLUMN_LOG_ID, log.deviceLogId());
      cv.put(COLUMN_TIME, log.logTime());
      cv.put(COLUMN_YEAR, log.logYear());
      cv.put(COLUMN_MONTH, log.logMonth());
      cv.put(COLUMN_DAY, log.logDay());
      cv.put(COLUMN_HOUR, log.logHour());
      cv.put(COLUMN_MINUTE, log.logMinute());
      cv.put(COLUMN_SECOND, log.logSecond());
      cv.put(COLUMN_IS_DELETED, log.isDeleted());
      cv.put(COLUMN_UNSYNCED_MANUAL_LOG_ID, log.unsyncedManaualLogId());
      cv.put(COLUMN_SOURCE, log.source());

      return cv;
    }

    /**
     * Values for a soft delete: applied as an update, they mark the row deleted and record which
     * unsynced manual log entry did it, while leaving the row and its other columns in place.
     */
    public static ContentValues toContentValuesForDeleteLog(MedicationLog log) {
      ContentValues cv = new ContentValues();

      // The flag is set to 1 whatever the model's own isDeleted holds.
      cv.put(COLUMN_IS_DELETED, 1);
      cv.put(COLUMN_UNSYNCED_MANUAL_LOG_ID, log.unsyncedManaualLogId());

      return cv;
    }

    /**
     * Holds just the key pair, serial and log id, for writing the key columns of a manually logged
     * entry.
     */
    public static ContentValues toContentValuesForManualLog(MedicationLog log) {
      ContentValues cv = new ContentValues();

      cv.put(COLUMN_DEVICE_SERIAL, log.deviceSerial());
      cv.put(COLUMN_LOG_ID, log.deviceLogId());

      return cv;
    }

  }

  /**
   * Holds peak flow measurements per patient, with a time and an upload flag.
   */
  public static abstract class PeakFlowTable {
    public static final String TABLE_NAME = "peak_flow";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_PATIENT_ID = "patient_id";
    public static final String COLUMN_MEASUREMENT = "peak_flow_measurement";
    public static final String COLUMN_TIME = "peak_flow_time";
    public static final String COLUMN_IS_UPLOADED = "is_uploaded";

    /**
     * The id is generated by AUTOINCREMENT; no other column is declared with a key or constraint.
     */
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS "
        + TABLE_NAME
        + " ("
        + COLUMN_ID
        + " INTEGER PRIMARY KEY AUTOINCREMENT,"
        + COLUMN_PATIENT_ID
        + " INTEGER,"
        + COLUMN_MEASUREMENT
        + " INTEGER,"
        + COLUMN_TIME
        + " INTEGER,"
        + COLUMN_IS_UPLOADED
        + " INTEGER);";

    public static final String DELETE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Returns the generated id as well, so a model read from here can identify its row for a later
     * update or delete.
     */
    public static PeakFlow parseCursor(Cursor cursor) {
      return PeakFlow.builder()
          .id(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID)))
          .patientId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_PATIENT_ID)))
          .peakFlowMeasurement(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_MEASUREMENT)))
          .peakFlowTime(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_TIME)))
          .isUploaded(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_IS_UPLOADED)))
          .build();
    }

    /**
     * Leaves the id out, so each insert gets a new generated id and an update made with these
     * values never changes the row id.
     */
    public static ContentValues toContentValues(PeakFlow peakFlow) {
      ContentValues values = new ContentValues();
      values.put(COLUMN_PATIENT_ID, peakFlow.patientId());
      values.put(COLUMN_MEASUREMENT, peakFlow.peakFlowMeasurement());
      values.put(COLUMN_TIME, peakFlow.peakFlowTime());
      values.put(COLUMN_IS_UPLOADED, peakFlow.isUploaded());

      return values;
    }
  }

  /**
   * Holds per-entry-date summaries of morning and evening peak flow maxima and minima.
   */
  public static abstract class PeakFlowSummaryTable {
    public static final String TABLE_NAME = "peak_flow_summary";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_AM_MAX = "am_max";
    public static final String COLUMN_AM_MIN = "am_min";
    public static final String COLUMN_PM_MAX = "pm_max";
    public static final String COLUMN_PM_MIN = "pm_min";
    public static final String COLUMN_ENTRY_DATE = "entry_date";

    /**
     * Like peak_flow, the id comes from AUTOINCREMENT and the remaining five columns are plain
     * integers.
     */
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS "
        + TABLE_NAME
        + " ("
        + COLUMN_ID
        + " INTEGER PRIMARY KEY AUTOINCREMENT,"
        + COLUMN_AM_MAX
        + " INTEGER,"
        + COLUMN_AM_MIN
        + " INTEGER,"
        + COLUMN_PM_MAX
        + " INTEGER,"
        + COLUMN_PM_MIN
        + " INTEGER,"
        + COLUMN_ENTRY_DATE
        + " INTEGER);";

    public static final String DELETE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Reads the generated id along with the four bounds and the entry date.
     */
    public static PeakFlowSummary parseCursor(Cursor cursor) {
      return PeakFlowSummary.builder()
          .id(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID)))
          .amMax(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_AM_MAX)))
          .amMin(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_AM_MIN)))
          .pmMax(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_PM_MAX)))
          .pmMin(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_PM_MIN)))
          .entryDate(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ENTRY_DATE)))
          .build();
    }

    /**
     * The id is omitted here too, so inserts get a fresh id; nothing in this table stops two rows
     * sharing one entry date.
     */
    public static ContentValues toContentValues(PeakFlowSummary peakFlowSummary) {
      ContentValues values = new ContentValues();
      values.put(COLUMN_AM_MAX, peakFlowSummary.amMax());
      values.put(COLUMN_AM_MIN, peakFlowSummary.amMin());
      values.put(COLUMN_PM_MAX, peakFlowSummary.pmMax());
      values.put(COLUMN_PM_MIN, peakFlowSummary.pmMin());
      values.put(COLUMN_ENTRY_DATE, peakFlowSummary.entryDate());

      return values;
    }
  }

  /**
   * Holds the reminder settings per prescription: weekday and weekend morning and evening times, a
   * status for each, and app and device enable flags.
   */
  public static abstract class AppReminderTable {
    public static final String TABLE_NAME = "app_reminder";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_SERIAL_NUMBER = "serial_number";
    public static final String COLUMN_MEDICATION_ID = "prescription_id";
    public static final String COLUMN_WEEK_AM = "weekdays_am";
    public static final String COLUMN_WEEK_AM_STATUS = "weekdays_am_status";
    public static final String COLUMN_WEEK_PM = "weekdays_pm";
    public static final String COLUMN_WEEK_PM_STATUS = "weekdays_pm_status";
    public static final String COLUMN_WEEKEND_AM = "weekend_am";
    public static final String COLUMN_WEEKEND_AM_STATUS = "weekend_am_status";
    public static final String COLUMN_WEEKEND_PM = "weekend_pm";
    public static final String COLUMN_WEEKEND_PM_STATUS = "weekend_pm_status";
    public static final String COLUMN_APP_ENABLE = "app_enable";
    public static final String COLUMN_DEVICE_ENABLE = "device_enable";

    /**
     * COLUMN_MEDICATION_ID resolves to "prescription_id" and is the foreign key to
     * prescription.id.
     */
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS "
        + TABLE_NAME
        + " ("
        + COLUMN_ID
        + " INTEGER PRIMARY KEY, "
        + COLUMN_SERIAL_NUMBER
        + " TEXT, "
        + COLUMN_MEDICATION_ID
        + " INTEGER, "
        + COLUMN_WEEK_AM
        + " INTEGER,"
        + COLUMN_WEEK_AM_STATUS
        + " INTEGER,"
        + COLUMN_WEEK_PM
        + " INTEGER, "
        + COLUMN_WEEK_PM_STATUS
        + " INTEGER, "
        + COLUMN_WEEKEND_AM
        + " INTEGER,"
        + COLUMN_WEEKEND_AM_STATUS
        + " INTEGER,"
        + COLUMN_WEEKEND_PM
        + " INTEGER, "
        + COLUMN_WEEKEND_PM_STATUS
        + " INTEGER, "
        + COLUMN_APP_ENABLE
        + " INTEGER, "
        + COLUMN_DEVICE_ENABLE
        + " INTEGER, "
        + "FOREIGN KEY("
        + COLUMN_MEDICATION_ID
        + ") REFERENCES "
        + PrescriptionTable.TABLE_NAME
        + "("
        + PrescriptionTable.COLUMN_ID
        + ")"
        + ");";

    public static final String DELETE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Reads neither id nor serial_number, so the model carries only the prescription id, the four
     * times with their statuses, and the two enable flags.
     */
    public static Reminders parseCursor(Cursor cursor) {
      return Reminders.builder()
          .prescriptionId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_MEDICATION_ID)))
          .weekAm(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_WEEK_AM)))
          .weekAmStatus(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_WEEK_AM_STATUS)))
          .weekPm(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_WEEK_PM)))
          .weekPmStatus(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_WEEK_PM_STATUS)))
          .weekendAm(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_WEEKEND_AM)))
          .weekEndAmStatus(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_WEEKEND_AM_STATUS)))
          .weekendPm(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_WEEKEND_PM)))
          .weekEndPmStatus(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_WEEKEND_PM_STATUS)))
          .enable(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_APP_ENABLE)))
          .deviceEnable(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_DEVICE_ENABLE)))
          .build();
    }

    /**
     * Takes the serial separately because the Reminders model read back by parseCursor does not
     * carry one.
     */
    public static ContentValues toContentValues(@Nullable String serialNumber, Reminders reminders) {
      ContentValues values = new ContentValues();
      // A null serial is stored as an empty string, so this column is never NULL for rows written
      // here.
      values.put(COLUMN_SERIAL_NUMBER, serialNumber == null ? "" : serialNumber);
      values.put(COLUMN_MEDICATION_ID, reminders.prescriptionId());
      // Each of the four times is passed through TimeFormatter.convertTo12Format before being
      // stored, while parseCursor returns the stored strings as they are.
      values.put(COLUMN_WEEK_AM, TimeFormatter.convertTo12Format(reminders.weekAm()));
      values.put(COLUMN_WEEK_AM_STATUS, reminders.weekAmStatus());
      values.put(COLUMN_WEEK_PM, TimeFormatter.convertTo12Format(reminders.weekPm()));
      values.put(COLUMN_WEEK_PM_STATUS, reminders.weekPmStatus());
      values.put(COLUMN_WEEKEND_AM, TimeFormatter.convertTo12Format(reminders.weekendAm()));
      values.put(COLUMN_WEEKEND_AM_STATUS, reminders.weekEndAmStatus());
      values.put(COLUMN_WEEKEND_PM, TimeFormatter.convertTo12Format(reminders.weekendPm()));
      values.put(COLUMN_WEEKEND_PM_STATUS, reminders.weekEndPmStatus());
      values.put(COLUMN_APP_ENABLE, reminders.enable());
      values.put(COLUMN_DEVICE_ENABLE, reminders.deviceEnable());

      return values;
    }
  }

  /**
   * Holds manual log operations not yet synced, each with a prescription id, a text time stamp and
   * an operation type; its generated id is what device_log.unsynced_manual_log_id points to.
   */
  public static abstract class UnsyncedManualLogTable {
    public static final String TABLE_NAME = "unsynced_manual_log";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_PRESCRIPTION_ID = "prescription_id";
    public static final String COLUMN_TIME_STAMP = "time_stamp";
    public static final String COLUMN_OP_TYPE = "op_type";

    /**
     * AUTOINCREMENT gives each queued operation a new id that is never reused, even after earlier
     * rows are deleted.
     */
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS "
        + TABLE_NAME
        + " ("
        + COLUMN_ID
        + " INTEGER PRIMARY KEY AUTOINCREMENT,"
        + COLUMN_PRESCRIPTION_ID
        + " INTEGER,"
        + COLUMN_TIME_STAMP
        + " TEXT,"
        + COLUMN_OP_TYPE
        + " INTEGER);";

    public static final String DELETE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * The time stamp comes back as the stored text, with no parsing into a time value.
     */
    public static UnsyncedManualLog parseCursor(Cursor cursor) {
      return UnsyncedManualLog.builder()
          .id(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID)))
          .prescriptionId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_PRESCRIPTION_ID)))
          .timeStamp(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TIME_STAMP)))
          .opType(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_OP_TYPE)))
          .build();
    }

    /**
     * Leaves out the id so the insert generates it; the new id must then be read back from the
     * insert before device_log rows can reference it.
     */
    public static ContentValues toContentValues(UnsyncedManualLog unsyncedManualLog) {
      ContentValues values = new ContentValues();
      values.put(COLUMN_PRESCRIPTION_ID, unsyncedManualLog.prescriptionId());
      values.put(COLUMN_TIME_STAMP, unsyncedManualLog.timeStamp());
      values.put(COLUMN_OP_TYPE, unsyncedManualLog.opType());

      return values;
    }
  }
}

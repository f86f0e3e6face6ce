/*
 * Owns the app's SQLCipher-encrypted SQLite database: it builds the full schema on a fresh install
 * and moves older schema versions forward one step at a time. On construction it loads the native
 * library, exports any plain database file into the encrypted file, copies the old schema version
 * across, and only then builds the open helper. The helper's onCreate and onUpgrade calls come
 * back into createDb and upgrade through the static createSchema and upgradeSchema. Callers take
 * connections from the getters, and close releases the helper. The encrypted file's key comes from
 * EncryptionService.getOrCreateDatabaseEncryptionKey each time it is attached or opened.
 */
package com.garrira.app.common.data.sqlite;

import android.content.Context;

import com.garrira.app.common.data.sqlite.table.TimeZoneTable;
import com.garrira.app.feature.medication.common.data.sqlite.MedicationLogTable;
import com.garrira.app.feature.prescription.common.data.sqlite.PrescriptionTable;
import com.garrira.app.injection.ApplicationContext;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteOpenHelper;

import timber.log.Timber;

@Singleton
public class Database {

  /**
   * The plain file is only read during migration and then deleted. The helper opens only the
   * encrypted name.
   */
  public static final String DATABASE_NAME = "garrira.db";
  public static final String ENCRYPTED_DATABASE_NAME = "garrira-encrypted.db";
  /**
   * The helper compares this with the stored version to choose between onCreate and onUpgrade.
   * Raising it needs a new block in upgrade and the same change in createDb, so that fresh and
   * upgraded databases end up alike.
   */
  private static final int DATABASE_VERSION = 111;
  /**
   * Equal to DATABASE_VERSION, so its block runs for every database older than 111, for example
   * one at 110.
   */
  private static final int VERSION_ADDED_IS_DAILY_PRESCRIBED = 111;

  /**
   * Set once in the constructor. The helper creates or upgrades the file only when a connection is
   * first requested.
   */
  private SQLiteOpenHelper sqliteOpenHelper;

  /**
   * Static bridge that lets the anonymous helper reach the private createDb of this instance.
   */
  public static void createSchema(Database database, SQLiteDatabase db) {
    database.createDb(db);
  }

  /**
   * Static bridge passing the helper's version pair straight through to the private upgrade.
   */
  public static void upgradeSchema(Database database, SQLiteDatabase db, int oldVersion, int newVersion) {
    database.upgrade(db, oldVersion, newVersion);
  }

  /**
   * Every statement uses IF NOT EXISTS, so a rerun leaves existing tables alone. The column
   * layouts must match what upgrade produces at DATABASE_VERSION; for example, prescription
   * already has is_daily_prescribed here, so the version-111 ALTER runs only on upgraded
   * databases.
   */
  private void createDb(SQLiteDatabase db) {

    db.execSQL(TimeZoneTable.DATABASE_TABLE_CREATE);
    db.execSQL("CREATE TABLE IF NOT EXISTS patient (id INTEGER PRIMARY KEY, guid TEXT, " + "name TEXT, email TEXT);");

    db.execSQL("CREATE TABLE IF NOT EXISTS medication (id INTEGER PRIMARY KEY, " + "name TEXT, colour TEXT);");

    db.execSQL("CREATE TABLE IF NOT EXISTS prescription (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
      "medication_id INTEGER, patient_id INTEGER, start_date INTEGER, end_date INTEGER, " +
            "as_needed INTEGER, dose_strength TEXT, dose_unit TEXT, is_daily_prescribed INTEGER, FOREIGN KEY(medication_id) REFERENCES medication(id), FOREIGN KEY(patient_id) REFERENCES patient(id));");

    db.execSQL("CREATE TABLE IF NOT EXISTS device (serial TEXT PRIMARY KEY, device_type TEXT, last_sync INTEGER, " +
            "battery_level INTEGER, device_model TEXT);" +
            "CREATE UNIQUE INDEX IF NOT EXISTS device_index ON device (serial);");

    // The composite primary key keeps each device_log_id unique per device serial, so inserting
    // the same pair twice breaks the constraint. unsynced_manual_log is created further down,
    // which SQLite permits because foreign key targets are checked when rows are written, not when
    // the table is created.
    db.execSQL("CREATE TABLE IF NOT EXISTS device_log (device_serial TEXT, " +
            "device_log_id INTEGER, log_time INTEGER, log_year INTEGER, log_month INTEGER, log_day INTEGER, log_hour INTEGER," +
            "log_minute INTEGER, log_second INTEGER, is_deleted INTEGER, unsynced_manual_log_id INTEGER, source INTEGER, " +
            "FOREIGN KEY(device_serial) REFERENCES device(serial)," +
            "FOREIGN KEY(unsynced_manual_log_id) REFERENCES unsynced_manual_log(id)," +
            "PRIMARY KEY (device_serial,device_log_id)); " +
            "CREATE UNIQUE INDEX IF NOT EXISTS device_index ON device_log (device_serial , device_log_id);" +
            "CREATE INDEX IF NOT EXISTS log_time_index ON device_log (log_time);" +
            "CREATE INDEX IF NOT EXISTS year_month_index ON device_log (log_year, log_month);");

    db.execSQL("CREATE TABLE IF NOT EXISTS prescription_device (prescription_id INTEGER, " +
            "device_serial TEXT, start_date_time INTEGER, end_date_time INTEGER, " +
            "PRIMARY KEY(prescription_id, device_serial), FOREIGN KEY(prescription_id) REFERENCES prescription(id), " +
            "FOREIGN KEY(device_serial) REFERENCES device(serial));");

    db.execSQL("CREATE TABLE IF NOT EXISTS dosage_period (prescription_id INTEGER, " +
            "label_key INTEGER, label_value INTEGER, " +
            "start_time INTEGER, end_time INTEGER, dose INTEGER, period_index INTEGER, " +
            "PRIMARY KEY(prescription_id, period_index), FOREIGN KEY(prescription_id) REFERENCES prescription(id));");


    db.execSQL("CREATE TABLE IF NOT EXISTS peak_flow (id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "patient_id INTEGER," +
            "peak_flow_measurement INTEGER," +
            "peak_flow_time INTEGER," +
            "is_uploaded INTEGER);");


    db.execSQL("CREATE TABLE IF NOT EXISTS peak_flow_summary (id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "am_max INTEGER," +
            "am_min INTEGER," +
            "pm_max INTEGER," +
            "pm_min INTEGER," +
            "entry_date INTEGER);");

    db.execSQL("CREATE TABLE IF NOT EXISTS unsynced_manual_log (id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "prescription_id INTEGER," +
            "time_stamp TEXT," +
            "op_type INTEGER);");

    db.execSQL("CREATE TABLE IF NOT EXISTS app_reminder (id INTEGER PRIMARY KEY, serial_number TEXT, prescription_id INTEGER, " +
            "weekdays_am INTEGER," +
            "weekdays_am_status INTEGER," +
            "weekdays_pm INTEGER, " +
            "weekdays_pm_status INTEGER, " +
            "weekend_am INTEGER," +
            "weekend_am_status INTEGER," +
            "weekend_pm INTEGER, " +
            "weekend_pm_status INTEGER, " +
            "app_enable INTEGER, " +
            "device_enable INTEGER, " +
            "FOREIGN KEY(prescription_id) REFERENCES prescription(id));");

    db.execSQL("CREATE TABLE IF NOT EXISTS account (id INTEGER PRIMARY KEY AUTOINCREMENT,created_at INTEGER," +
            "silive_id INTEGER UNIQUE,active INTEGER,active_at INTEGER,username TEXT NOT NULL UNIQUE,email TEXT," +
            "phone_number TEXT,password TEXT NOT NULL,name TEXT,alias TEXT,token TEXT,last_sync INTEGER," +
            "eula_version TEXT);");
    // Same physiological log DDL constant that upgrade runs for databases below 107.
    db.execSQL(Db.PhysiologicalLogTable.CREATE);

  }

  /**
   * SQLite table names are case-insensitive, so these drops also remove lowercase tables of the
   * same names before the current layouts are recreated empty. The method creates no
   * unsynced_manual_log, account or app_reminder table; for versions below 100, the blocks for
   * 103, 104 and 105 in upgrade add them.
   */
  private void migrate4xTo100New(SQLiteDatabase db) {

    db.execSQL("drop table if exists Medication");
    db.execSQL("drop table if exists Prescription");
    db.execSQL("drop table if exists Device");
    db.execSQL("drop table if exists MedicationLog");
    db.execSQL("drop table if exists PeakFlowSummary");
    db.execSQL("drop table if exists PeakFlowLog");
    db.execSQL("drop table if exists Medication");
    db.execSQL("CREATE TABLE IF NOT EXISTS patient (id INTEGER PRIMARY KEY, guid TEXT, " + "name TEXT, email TEXT);");
    db.execSQL("CREATE TABLE IF NOT EXISTS medication (id INTEGER PRIMARY KEY, " + "name TEXT, colour TEXT);");

    db.execSQL("CREATE TABLE IF NOT EXISTS prescription (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "medication_id INTEGER, patient_id INTEGER, start_date INTEGER, end_date INTEGER, " +
            "as_needed INTEGER, dose_strength TEXT, dose_unit TEXT, is_daily_prescribed INTEGER, FOREIGN KEY(medication_id) REFERENCES medication(id), FOREIGN KEY(patient_id) REFERENCES patient(id));");

    db.execSQL("CREATE TABLE IF NOT EXISTS dosage_period (prescription_id INTEGER, " +
            "label_key INTEGER, label_value INTEGER, " +
            "start_time INTEGER, end_time INTEGER, dose INTEGER, period_index INTEGER, " +
            "PRIMARY KEY(prescription_id, period_index), FOREIGN KEY(prescription_id) REFERENCES prescription(id));");

    db.execSQL("CREATE TABLE IF NOT EXISTS device (serial TEXT PRIMARY KEY, device_type TEXT, last_sync INTEGER, " +
            "battery_level INTEGER, device_model TEXT);" +
            "CREATE UNIQUE INDEX IF NOT EXISTS device_index ON device (serial);");


    db.execSQL("CREATE TABLE IF NOT EXISTS prescription_device (prescription_id INTEGER, " +
            "device_serial TEXT, start_date_time INTEGER, end_date_time INTEGER, " +
            "PRIMARY KEY(prescription_id, device_serial), FOREIGN KEY(prescription_id) REFERENCES prescription(id), " +
            "FOREIGN KEY(device_serial) REFERENCES device(serial));");

    db.execSQL("CREATE TABLE IF NOT EXISTS device_log (device_serial TEXT, " +
            "device_log_id INTEGER, log_time INTEGER, log_year INTEGER, log_month INTEGER, log_day INTEGER, log_hour INTEGER," +
            "log_minute INTEGER, log_second INTEGER, is_deleted INTEGER, unsynced_manual_log_id INTEGER, source INTEGER, " +
            "FOREIGN KEY(device_serial) REFERENCES device(serial)," +
            "FOREIGN KEY(unsynced_manual_log_id) REFERENCES unsynced_manual_log(id)," +
            "PRIMARY KEY (device_serial,device_log_id)); " +
            "CREATE UNIQUE INDEX IF NOT EXISTS device_index ON device_log (device_serial , device_log_id);" +
            "CREATE INDEX IF NOT EXISTS log_time_index ON device_log (log_time);" +
            "CREATE INDEX IF NOT EXISTS year_month_index ON device_log (log_year, log_month);");


    db.execSQL("CREATE TABLE IF NOT EXISTS peak_flow_summary (id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "am_max INTEGER," +
            "am_min INTEGER," +
            "pm_max INTEGER," +
            "pm_min INTEGER," +
            "entry_date INTEGER);");

    db.execSQL("CREATE TABLE IF NOT EXISTS peak_flow (id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "patient_id INTEGER," +
            "peak_flow_measurement INTEGER," +
            "peak_flow_time INTEGER," +
            "is_uploaded INTEGER);");

  }

  @Inject
  public Database(@ApplicationContext Context context, EncryptionService encryptionService) {

    // The native SQLCipher library must be loaded before any SQLCipher class opens a database,
    // including the migration below.
    System.loadLibrary("sqlcipher");

    // Migration runs before the helper exists, so the helper's first open already finds the
    // encrypted file carrying the old version.
    migrateToSqlCipherIfNecessary(context, encryptionService);
    sqliteOpenHelper = createEncryptedSqliteOpenHelper(context, encryptionService);
  }

  /**
   * Builds the helper on ENCRYPTED_DATABASE_NAME with the key from EncryptionService and
   * DATABASE_VERSION. Its two callbacks only forward to the static bridges, so all schema logic
   * stays in createDb and upgrade.
   */
  private SQLiteOpenHelper createEncryptedSqliteOpenHelper(Context context, EncryptionService encryptionService) {
    return new SQLiteOpenHelper(
      context,
      ENCRYPTED_DATABASE_NAME,
            encryptionService.getOrCreateDatabaseEncryptionKey(),
      null,
      DATABASE_VERSION,
      0,
      null,
      null,
      true) {
      // Called by the helper when the stored version is 0, that is, for a brand-new encrypted
      // file.
      @Override
      public void onCreate(SQLiteDatabase db) {
        createSchema(Database.this, db);
      }

      // Called when the stored version is below DATABASE_VERSION, with that stored version as
      // oldVersion.
      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        upgradeSchema(Database.this, db, oldVersion, newVersion);
      }

    };
  }

  // Exports an existing plain database into the encrypted one, then deletes the plain file.
  private void migrateToSqlCipherIfNecessary(Context context, EncryptionService encryptionService) {
    // Both paths resolve inside the app's own database directory.
    File nonEncryptedDatabasePath = context.getDatabasePath(DATABASE_NAME);
    File encryptedDatabasePath = context.getDatabasePath(ENCRYPTED_DATABASE_NAME);

        // Runs only while the plain file is present. Once it has been deleted, later launches skip
        // straight to opening the helper.
        if (nonEncryptedDatabasePath.exists()) {
            SQLiteDatabase databaseInstance = SQLiteDatabase.openOrCreateDatabase(nonEncryptedDatabasePath, "", null, null, null);
      // The version is read now, before the plain file is closed and deleted, so it can be stamped
      // on the encrypted file below.
      int version = databaseInstance.getVersion();
      try {
            // Attaching a file that does not yet exist makes SQLite create it. The file opens
            // under the alias encrypted with the SQLCipher key.
            databaseInstance.rawExecSQL("ATTACH DATABASE '" + encryptedDatabasePath.getAbsolutePath() + "'" + " AS encrypted " + "KEY '" + encryptionService.getOrCreateDatabaseEncryptionKey() + "'");
        // sqlcipher_export copies the schema and rows of the main database into the attached
        // encrypted one.
        databaseInstance.rawExecSQL("SELECT sqlcipher_export('encrypted')");
        databaseInstance.rawExecSQL("DETACH DATABASE encrypted");
        databaseInstance.close();
      } catch (Exception e) {
        Timber.e(e);
      } finally {
        if (nonEncryptedDatabasePath.delete()) {
          Timber.d(DATABASE_NAME +" is deleted", new Object[0]);
        }
      }
            // Stamps the plain file's version on the encrypted file. For example, a plain database
            // at 107 leaves the encrypted one at 107, so the helper calls onUpgrade(db, 107, 111)
            // rather than onCreate.
            SQLiteDatabase encryptedDatabaseInstance = SQLiteDatabase.openOrCreateDatabase(encryptedDatabasePath, encryptionService.getOrCreateDatabaseEncryptionKey(), null, null, null);
      encryptedDatabaseInstance.setVersion(version);
      encryptedDatabaseInstance.close();
    }
  }

  /**
   * Every block is a separate if with no else, so each step whose threshold is above oldVersion
   * runs, in ascending order. For example, oldVersion 106 runs the blocks for 107, 108, 109, 110
   * and 111. This order matters: the 108 step copies from the physiological_log table that the 107
   * step creates.
   */
  private void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    // An equal or higher stored version leaves the schema untouched.
    if (oldVersion >= newVersion) {
      return;
    }

    // Matches version 32 exactly; other versions below 40 skip this block.
    if (oldVersion == 32) {
      db.execSQL(TimeZoneTable.DATABASE_TABLE_CREATE);

      db.execSQL("DROP TABLE IF EXISTS Prescription");
      db.execSQL(PrescriptionTable.DATABASE_TABLE_CREATE);
    }

    // Any database below 40 loses its MedicationLog table and gets the new table and its three
    // indexes.
    if (oldVersion < 40) {
      db.execSQL("DROP TABLE IF EXISTS usage");

      db.execSQL("DROP TABLE IF EXISTS MedicationLog");
      db.execSQL(MedicationLogTable.DATABASE_TABLE_CREATE);
      db.execSQL(MedicationLogTable.DATA_BASE_CREATE_DEVICE_INDEX);
      db.execSQL(MedicationLogTable.DATA_BASE_CREATE_LOG_TIME_INDEX);
      db.execSQL(MedicationLogTable.DATA_BASE_CREATE_YEAR_MONTH_INDEX);
    }

    // Below 100, the old tables are replaced wholesale by migrate4xTo100New.
    if (oldVersion < 100) {
      migrate4xTo100New(db);
    }

    // Drops and recreates five tables, so their rows are lost. The device and peak-flow tables
    // keep their rows.
    if (oldVersion < 101) {
      db.execSQL("DROP TABLE IF EXISTS patient");
      db.execSQL("DROP TABLE IF EXISTS medication");
      db.execSQL("DROP TABLE IF EXISTS prescription");
      db.execSQL("DROP TABLE IF EXISTS dosage_period");
      db.execSQL("DROP TABLE IF EXISTS device_log");

      db.execSQL("CREATE TABLE IF NOT EXISTS patient (id INTEGER PRIMARY KEY, guid TEXT, " + "name TEXT, email TEXT);");

      db.execSQL("CREATE TABLE IF NOT EXISTS medication (id INTEGER PRIMARY KEY, " + "name TEXT, colour TEXT);");

      db.execSQL("CREATE TABLE IF NOT EXISTS prescription (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
        "medication_id INTEGER, patient_id INTEGER, start_date INTEGER, end_date INTEGER, " +
              "as_needed INTEGER, dose_strength TEXT, dose_unit TEXT, is_daily_prescribed INTEGER, FOREIGN KEY(medication_id) REFERENCES medication(id), FOREIGN KEY(patient_id) REFERENCES patient(id));");

      db.execSQL("CREATE TABLE IF NOT EXISTS dosage_period (prescription_id INTEGER, " +
        "label_key INTEGER, label_value INTEGER, " +
        "start_time INTEGER, end_time INTEGER, dose INTEGER, period_index INTEGER, " +
        "PRIMARY KEY(prescription_id, period_index), FOREIGN KEY(prescription_id) REFERENCES prescription(id));");


      db.execSQL("CREATE TABLE IF NOT EXISTS device_log (device_serial TEXT, " +
              "device_log_id INTEGER, log_time INTEGER, log_year INTEGER, log_month INTEGER, log_day INTEGER, log_hour INTEGER," +
              "log_minute INTEGER, log_second INTEGER, is_deleted INTEGER, unsynced_manual_log_id INTEGER, source INTEGER, " +
              "FOREIGN KEY(device_serial) REFERENCES device(serial)," +
              "FOREIGN KEY(unsynced_manual_log_id) REFERENCES unsynced_manual_log(id)," +
              "PRIMARY KEY (device_serial,device_log_id)); " +
              "CREATE UNIQUE INDEX IF NOT EXISTS device_index ON device_log (device_serial , device_log_id);" +
              "CREATE INDEX IF NOT EXISTS log_time_index ON device_log (log_time);" +
              "CREATE INDEX IF NOT EXISTS year_month_index ON device_log (log_year, log_month);");

    }

    // The device table is rebuilt empty.
    if (oldVersion < 102) {
      db.execSQL("DROP TABLE IF EXISTS device");
      db.execSQL("CREATE TABLE IF NOT EXISTS device (serial TEXT PRIMARY KEY, device_type TEXT, last_sync INTEGER, " +
              "battery_level INTEGER, device_model TEXT);" +
              "CREATE UNIQUE INDEX IF NOT EXISTS device_index ON device (serial);");

    }

    // device_log is rebuilt empty and unsynced_manual_log is created, since device_log's foreign
    // key points at it.
    if (oldVersion < 103) {

      db.execSQL("DROP TABLE IF EXISTS device_log");

      db.execSQL("CREATE TABLE IF NOT EXISTS device_log (device_serial TEXT, " +
              "device_log_id INTEGER, log_time INTEGER, log_year INTEGER, log_month INTEGER, log_day INTEGER, log_hour INTEGER," +
              "log_minute INTEGER, log_second INTEGER, is_deleted INTEGER, unsynced_manual_log_id INTEGER, source INTEGER, " +
              "FOREIGN KEY(device_serial) REFERENCES device(serial)," +
              "FOREIGN KEY(unsynced_manual_log_id) REFERENCES unsynced_manual_log(id)," +
              "PRIMARY KEY (device_serial,device_log_id)); " +
              "CREATE UNIQUE INDEX IF NOT EXISTS device_index ON device_log (device_serial , device_log_id);" +
              "CREATE INDEX IF NOT EXISTS log_time_index ON device_log (log_time);" +
              "CREATE INDEX IF NOT EXISTS year_month_index ON device_log (log_year, log_month);");

      db.execSQL("CREATE TABLE IF NOT EXISTS unsynced_manual_log (id INTEGER PRIMARY KEY AUTOINCREMENT," +
              "prescription_id INTEGER," +
              "time_stamp TEXT," +
              "op_type INTEGER);");
    }

    if (oldVersion < 104) {
      db.execSQL("CREATE TABLE IF NOT EXISTS account (id INTEGER PRIMARY KEY AUTOINCREMENT,created_at INTEGER," +
              "silive_id INTEGER UNIQUE,active INTEGER,active_at INTEGER,username TEXT NOT NULL UNIQUE,email TEXT," +
              "phone_number TEXT,password TEXT NOT NULL,name TEXT,alias TEXT,token TEXT,last_sync INTEGER," +
              "eula_version TEXT);");
    }

    if (oldVersion < 105) {
      db.execSQL("CREATE TABLE IF NOT EXISTS app_reminder (id INTEGER PRIMARY KEY, serial_number TEXT, prescription_id INTEGER, " +
              "weekdays_am INTEGER," +
              "weekdays_am_status INTEGER," +
              "weekdays_pm INTEGER, " +
              "weekdays_pm_status INTEGER, " +
              "weekend_am INTEGER," +
              "weekend_am_status INTEGER," +
              "weekend_pm INTEGER, " +
              "weekend_pm_status INTEGER, " +
              "app_enable INTEGER, " +
              "device_enable INTEGER, " +
              "FOREIGN KEY(prescription_id) REFERENCES prescription(id));");
    }

    if (oldVersion < 106) {
      db.execSQL("DROP TABLE IF EXISTS UserProfile");
    }

    // Creates the physiological log table from the same constant that createDb uses.
    if (oldVersion < 107) {

      db.execSQL(Db.PhysiologicalLogTable.CREATE);

    }

    if (oldVersion < 108) {
      // The INSERT below relies on this statement having created TEMP_TABLE with the five listed
      // columns.
      db.execSQL(Db.PhysiologicalLogTable.MIGRATION_TO_ADD_NEW_TABLE_STRUCTURE);
      // DISTINCT keeps one copy of rows that match in all five columns. The old table is then
      // dropped and TEMP_TABLE takes its name.
      db.execSQL("INSERT INTO TEMP_TABLE (device_serial,device_log_id,device_event_id,log_time,physiological_data) " +
              "SELECT DISTINCT device_serial,device_log_id,device_event_id,log_time,physiological_data FROM physiological_log");
      db.execSQL("DROP TABLE physiological_log");
      db.execSQL("ALTER TABLE TEMP_TABLE RENAME TO physiological_log");

    }

    if(oldVersion<109){
      db.execSQL("ALTER TABLE app_reminder ADD COLUMN serial_number text");
    }

    if (oldVersion < 110){
       db.execSQL("ALTER TABLE account ADD COLUMN email text");
       db.execSQL("ALTER TABLE account ADD COLUMN phone_number text");
    }

    if (oldVersion < VERSION_ADDED_IS_DAILY_PRESCRIBED){
      db.execSQL("ALTER TABLE prescription ADD COLUMN is_daily_prescribed INTEGER");
    }

  }

  /**
   * Closes the helper's open connections. A later getter call reopens through the same helper.
   */
  public void close() {
    this.sqliteOpenHelper.close();
  }


  /**
   * Exposes the helper for callers that need it directly rather than a connection.
   */
  public SQLiteOpenHelper getSqliteOpenHelper() {
    return sqliteOpenHelper;
  }


  /**
   * The first call opens the encrypted file and may trigger onCreate or onUpgrade.
   */
  public SQLiteDatabase getWritableDatabase() {
    return this.sqliteOpenHelper.getWritableDatabase();
  }

  public SQLiteDatabase getReadableDatabase() {
    return this.sqliteOpenHelper.getWritableDatabase();
  }

}

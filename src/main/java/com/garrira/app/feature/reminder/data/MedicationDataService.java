/*
 * Reads medication, prescription and device-log data from the SQLite database behind the helper
 * and returns most of it as RxJava observables. The usage queries join device logs to devices,
 * prescription-device links, prescriptions and medications. They keep only non-deleted logs whose
 * log_time lies inside both the link's and the prescription's date range, and map each cursor row
 * to a MedicationUsageByTime. The prescription path loads every prescription and zips each with
 * its medication and dosage periods into a sorted list of PrescriptionDataModel. It then pairs the
 * prescriptions active today with their logs as business models. Two synchronous methods run
 * aggregate dose-count queries directly and return plain values.
 */
package com.garrira.app.feature.reminder.data;

import android.database.Cursor;

import org.joda.time.base.BaseDateTime;

import com.garrira.app.common.data.Util;
import com.garrira.app.common.data.sqlite.helper.DatabaseHelper;
import com.garrira.app.feature.medication.common.data.model.Medication;
import com.garrira.app.feature.medication.common.data.model.MedicationUsageByTime;
import com.garrira.app.feature.prescription.common.data.model.DosagePeriod;
import com.garrira.app.feature.prescription.common.data.model.PrescribedDosesDataModel;
import com.garrira.app.feature.prescription.common.data.model.Prescription;
import com.garrira.app.feature.prescription.common.data.model.PrescriptionDataModel;
import com.garrira.app.feature.prescription.common.domain.model.PrescriptionBusinessModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/** Service for retrieving prescription-medication data from database. */
public class MedicationDataService {

    /**
     * The only dependency: its raw database runs the SQL in this class, and its sub-services
     * supply prescriptions, medications, dosage periods and logs.
     */
    private final DatabaseHelper mDatabaseHelper;

    public MedicationDataService(DatabaseHelper databaseHelper) {
        mDatabaseHelper = databaseHelper;
    }

    public Observable<List<PrescriptionBusinessModel>> getPrescriptionBusinessModel(Date startDate, Date endDate) {
        // Each emitted prescription list is expanded item by item, and inactive prescriptions add
        // nothing. flatMap merges the inner results as they arrive, so the output list follows
        // emission order rather than the sorted input order. toList emits only after every inner
        // observable has completed.
        return getPrescriptionData()
                .flatMap(list -> Observable.from(list)
                        .flatMap(x -> {
                            return buildFetchActivePrescriptionLogsObservable(startDate, endDate, x);
                        })
                        .toList()
                );
    }

    /** Get the most recent medication usage records (at most 1000), newest first.
     *
     * @return Usage records, one per device log.
     */
    public Observable<List<MedicationUsageByTime>> getMedicationUsageRecords() {
        // The query runs inside create, so nothing touches the database until subscription, and
        // each new subscription runs the query again on the subscribing thread.
        return Observable.create(observer -> {
            // Unsubscription is checked only once, before the query; the loop below runs to the
            // end regardless.
            if (observer.isUnsubscribed()) return;

            List<MedicationUsageByTime> usageRecords = new ArrayList<MedicationUsageByTime>();

            // All log_time and range columns are compared as raw numbers, and between includes
            // both ends. Ordering happens before the limit, so the 1000 rows kept are the newest
            // matching logs.
            String sql =
                    "select " +
                            "medication.id medication_id, " +
                            "medication.name, " +
                            "medication.colour, " +
                            "prescription.dose_strength, " +
                            "prescription.dose_unit, " +
                            "log_time, " +
                            "device.device_type, " +
                            "device.device_model, " +
                            "device_log.device_serial, " +
                            "device_log.device_log_id, " +
                            "device_log.source, " +
                            "prescription.id from device_log " +
                            "inner join device on device.serial = device_log.device_serial " +
                            "inner join prescription_device on prescription_device.device_serial = device.serial " +
                            "inner join prescription on prescription.id = prescription_device.prescription_id " +
                            "inner join medication on medication.id = prescription.medication_id " +
                            "where device_log.is_deleted = 0 " +
                            "and log_time between prescription_device.start_date_time and prescription_device.end_date_time " +
                            "and log_time between prescription.start_date and prescription.end_date " +
                            "order by log_time desc limit 1000";

            Cursor cursor = null;
            try {
                cursor = mDatabaseHelper.getBriteDb().query(sql);
                while (cursor.moveToNext()) {
                    int medicationId = cursor.getInt(0);
                    String name = cursor.getString(1);
                    String colour = cursor.getString(2);
                    String strength = cursor.getString(3);
                    String strengthUnit = cursor.getString(4);
                    // log_time is read as seconds and scaled to milliseconds; the cast to long
                    // comes before the multiplication so the product cannot overflow int, e.g.
                    // 2,000,000 s becomes 2,000,000,000 ms.
                    long timestamp = (long) cursor.getInt(5) * 1000;
                    String deviceType = cursor.getString(6);
                    String deviceModel = cursor.getString(7);
                    String deviceSerial = cursor.getString(8);
                    int logId = cursor.getInt(9);
                    int source = cursor.getInt(10);
                    int prescriptionId = cursor.getInt(11);

                    // A device row always exists because of the inner join, but its type and model
                    // columns may be null; they are replaced with empty strings before the record
                    // is built.
                    deviceType = deviceType == null ? "" : deviceType;
                    deviceModel = deviceModel == null ? "" : deviceModel;

                    // The count is fixed at 1 because each row here is one individual log, not an
                    // aggregate.
                    final MedicationUsageByTime usage = MedicationUsageByTime.create(medicationId,
                            name, colour, strength, strengthUnit, timestamp, 1,
                            deviceType, deviceModel, deviceSerial, logId, source, prescriptionId);
                    usageRecords.add(usage);
                }
            } finally {
                // The cursor is closed in finally, so it is released even when reading or building
                // a record throws partway through the loop.
                if (cursor != null) cursor.close();
            }

            // The list is emitted whether or not any rows matched, and completion follows, so
            // subscribers receive exactly one list per subscription.
            if (usageRecords.size() >= 0) {
                observer.onNext(usageRecords);
            }
            observer.onCompleted();
        });
    }

    /** Get medication usage grouped by medication, prescription and month.
     *
     * @param startTime Start of the interval to query from, in milliseconds.
     * @param endTime End of the interval to query to, in milliseconds.
     *
     * @return Usage grouped by month.
     */
    public Observable<List<MedicationUsageByTime>> getMedicationUsageByMonth(long startTime, long endTime) {
        return Observable.create(observer -> {
            if (observer.isUnsubscribed()) return;

            List<MedicationUsageByTime> usageRecords = new ArrayList<MedicationUsageByTime>();

            // Grouping includes prescription_id, so one medication under two prescriptions in the
            // same month gives two rows with separate counts.
            String sql =
                    "select " +
                            "medication.id medication_id, " +
                            "medication.name, " +
                            "medication.colour, " +
                            "prescription_device.prescription_id prescription_id, " +
                            "log_year, " +
                            "log_month, " +
                            "count(*) taken " +
                            "from device_log " +
                            "inner join device on device.serial = " +
                            "device_log.device_serial " +
                            "inner join prescription_device on prescription_device.device_serial = " +
                            "device.serial " +
                            "inner join prescription on prescription.id = prescription_device.prescription_id " +
                            "inner join medication on medication.id = " +
                            "prescription.medication_id " +
                            "where device_log.is_deleted = 0 " +
                            "and log_time between prescription_device.start_date_time and " +
                            "prescription_device.end_date_time " +
                            "and log_time between prescription.start_date and prescription.end_date " +
                            "and log_time between ? and ? " +
                            "group by medication_id, prescription_id, log_year, log_month";

            Cursor cursor = null;
            try {
                // Millisecond bounds are turned into seconds by integer division, which truncates,
                // e.g. 1,999 ms becomes 1 s. Because of between, logs at either bound are counted.
                cursor = mDatabaseHelper.getBriteDb().query(sql, String.valueOf(startTime / 1000), String.valueOf(endTime / 1000));
                while (cursor.moveToNext()) {
                    int medicationId = cursor.getInt(0);
                    String name = cursor.getString(1);
                    String colour = cursor.getString(2);
                    int prescriptionId = cursor.getInt(3);
                    int year = cursor.getInt(4);
                    int month = cursor.getInt(5);
                    int taken = cursor.getInt(6);

                    // The row's year and month are written onto the start-of-today value and the
                    // day is set to 1, so other fields keep that value's time of day. Month is set
                    // before day: if today's day number does not exist in the target month, Joda
                    // clamps it, and withDayOfMonth(1) then replaces it.
                    final MedicationUsageByTime usage = MedicationUsageByTime.create(medicationId, name, colour, Util.getStartDateTimeOfToday().withYear(year).withMonthOfYear(month).withDayOfMonth(1).getMillis(), taken, prescriptionId);
                    usageRecords.add(usage);
                }
            } finally {
                if (cursor != null) cursor.close();
            }

            if (usageRecords.size() >= 0) {
                observer.onNext(usageRecords);
            }
            observer.onCompleted();
        });
    }

    /** Get medication usage grouped by medication and day.
     *
     * @param startTime Start of the interval to query from (inclusive), in milliseconds.
     * @param endTime End of the interval to query to (exclusive), in milliseconds.
     *
     * @return Usage grouped by day.
     */
    public Observable<List<MedicationUsageByTime>> getMedicationUsageByDay(long startTime, long endTime) {
        return Observable.create(observer -> {
            if (observer.isUnsubscribed()) return;

            List<MedicationUsageByTime> usageRecords = new ArrayList<MedicationUsageByTime>();

            // Unlike the month query, the range is half-open (log_time >= start and < end), so
            // back-to-back day windows never count a log twice. There is no prescription_id in the
            // grouping, so a medication's logs under several prescriptions are summed into one row
            // per day.
            String sql =
                    "select " +
                            "medication.id medication_id, " +
                            "medication.name, " +
                            "medication.colour, " +
                            "log_year, " +
                            "log_month, " +
                            "log_day, " +
                            "count(*) taken " +
                            "from device_log " +
                            "inner join device on device.serial = " +
                            "device_log.device_serial " +
                            "inner join prescription_device on prescription_device.device_serial = " +
                            "device.serial " +
                            "inner join prescription on prescription.id = prescription_device.prescription_id " +
                            "inner join medication on medication.id = " +
                            "prescription.medication_id " +
                            "where device_log.is_deleted = 0 " +
                            "and log_time between prescription_device.start_date_time and " +
                            "prescription_device.end_date_time " +
                            "and log_time between prescription.start_date and prescription.end_date " +
                            "and log_time >= ? and log_time < ? " +
                            "group by medication_id, log_year, log_month, log_day";


            Cursor cursor = null;
            try {
                // Bounds are converted to seconds by truncating division; e.g. a start of
                // 86,400,500 ms becomes 86,400 s.
                cursor = mDatabaseHelper.getBriteDb().query(sql, String.valueOf(startTime / 1000), String.valueOf(endTime / 1000));
                while (cursor.moveToNext()) {
                    int medicationId = cursor.getInt(0);
                    String name = cursor.getString(1);
                    String colour = cursor.getString(2);
                    int year = cursor.getInt(3);
                    int month = cursor.getInt(4);
                    int day = cursor.getInt(5);
                    int taken = cursor.getInt(6);

                    // Same year, month and day substitution as the month query. The month is set
                    // before the day, so a day such as 31 is checked against the queried month
                    // rather than the current one. This overload takes no prescription id.
                    final MedicationUsageByTime usage = MedicationUsageByTime.create(medicationId, name, colour, Util.getStartDateTimeOfToday().withYear(year).withMonthOfYear(month).withDayOfMonth(day).getMillis(), taken);
                    usageRecords.add(usage);
                }
            } finally {
                if (cursor != null) cursor.close();
            }

            if (usageRecords.size() >= 0) {
                observer.onNext(usageRecords);
            }
            observer.onCompleted();
        });
    }

    /** Get medication usage grouped by medication and hour.
     *
     * @param startTime Start timestamp to query from, in milliseconds.
     * @param endTime End timestamp to query to, in milliseconds.
     *
     * @return Usage grouped by hour.
     */
    public Observable<List<MedicationUsageByTime>> getMedicationUsageByHour(long startTime, long endTime) {
        return Observable.create(observer -> {
            if (observer.isUnsubscribed()) return;

            List<MedicationUsageByTime> usageRecords = new ArrayList<MedicationUsageByTime>();

            // Grouping adds log_hour, giving one row per medication per clock hour. The range uses
            // between, so both bounds are inclusive.
            String sql =
                    "select " +
                            "medication.id medication_id, " +
                            "medication.name, " +
                            "medication.colour, " +
                            "log_year, " +
                            "log_month, " +
                            "log_day, " +
                            "log_hour, " +
                            "count(*) taken " +
                            "from device_log " +
                            "inner join device on device.serial = " +
                            "device_log.device_serial " +
                            "inner join prescription_device on prescription_device.device_serial = " +
                            "device.serial " +
                            "inner join prescription on prescription.id = prescription_device.prescription_id " +
                            "inner join medication on medication.id = " +
                            "prescription.medication_id " +
                            "where device_log.is_deleted = 0 " +
                            "and log_time between prescription_device.start_date_time and " +
                            "prescription_device.end_date_time " +
                            "and log_time between prescription.start_date and prescription.end_date " +
                            "and log_time between ? and ? " +
                            "group by medication_id, log_year, log_month, log_day, log_hour";


            Cursor cursor = null;
            try {
                // Millisecond bounds become whole seconds by truncating division before binding.
                cursor = mDatabaseHelper.getBriteDb().query(sql, String.valueOf(startTime / 1000), String.valueOf(endTime / 1000));
                while (cursor.moveToNext()) {
                    int medicationId = cursor.getInt(0);
                    String name = cursor.getString(1);
                    String colour = cursor.getString(2);
                    int year = cursor.getInt(3);
                    int month = cursor.getInt(4);
                    int day = cursor.getInt(5);
                    int hour = cursor.getInt(6);
                    int taken = cursor.getInt(7);

                    // The hour is set after the date fields; minutes and smaller fields stay as in
                    // the start-of-today value.
                    final MedicationUsageByTime usage = MedicationUsageByTime.create(medicationId, name, colour, Util.getStartDateTimeOfToday().withYear(year).withMonthOfYear(month).withDayOfMonth(day).withHourOfDay(hour).getMillis(), taken);
                    usageRecords.add(usage);
                }
            } finally {
                if (cursor != null) cursor.close();
            }

            if (usageRecords.size() >= 0) {
                observer.onNext(usageRecords);
            }
            observer.onCompleted();
        });
    }

    /** Combine prescription data model with logs from applicable prescriptions.
     *
     * @param startDate Start date to query from.
     * @param endDate End date to query from.
     * @param prescription Prescription model, to be combined with logs.
     *
     * @return Business model of the prescription and its logs, or nothing if the prescription
     * is not active today.
     */
    private Observable<PrescriptionBusinessModel>
    buildFetchActivePrescriptionLogsObservable(Date startDate,
                                               Date endDate,
                                               PrescriptionDataModel prescription) {

        // Activity is judged against the start of today, not the current instant.
        BaseDateTime now = Util.getStartDateTimeOfToday();

        Observable<PrescriptionBusinessModel> fetch = null;
        // The start is inclusive and the end exclusive: a prescription ending exactly at today's
        // start is already inactive. The dates compared are the millisecond dates built in
        // getPrescriptionDataModel.
        if (prescription.startDate().getTime() <= now.getMillis() &&
                prescription.endDate().getTime() > now.getMillis()) {

            // Each emission from the log service becomes its own business model, so a log source
            // that emits several times yields several models for the same prescription.
            fetch = mDatabaseHelper.getLogDataService().
                    getByPrescriptionIdAndPeriodRaw(
                            prescription.prescriptionId(), startDate, endDate)
                    .flatMap(p -> {
                        return Observable.just(PrescriptionBusinessModel.create(prescription, p));
                    });
        } else {
            // An empty observable lets the caller's flatMap skip this prescription without
            // emitting a placeholder.
            fetch = Observable.empty();
        }

        return fetch;
    }

    /** Get prescriptions available on device.
     *
     * @return Data consisting of prescription model and medication data model.
     */
    public Observable<List<PrescriptionDataModel>> getPrescriptionData() {
        // Every list emitted by getAll is loaded and sorted separately, so each emission there
        // produces one sorted list here.
        return mDatabaseHelper.getPrescriptionDataService().getAll()
                .flatMap(prescriptions -> {
                    return buildSortPrescriptionDataModelsObservable(prescriptions);
                });
    }

    /** Combine prescription, medication and dosage periods into a prescription data model.
     *
     * @param prescription Prescription model.
     * @return Prescription data model.
     */
    private Observable<PrescriptionDataModel> buildLoadPrescriptionDataObservable(
            Prescription prescription) {

        // just emits once and completes, which limits zip to at most one combined model per
        // prescription.
        Observable<Prescription> prescription_ = Observable.just(prescription);
        Observable<Medication> medication_ = mDatabaseHelper.getMedicationDataService()
                .getById(prescription.medicationId());
        Observable<List<DosagePeriod>> dosagePeriods_ = mDatabaseHelper.getDosagePeriodDataService()
                .getByPrescriptionId(prescription.id());

        // zip waits for one item from each source. If the medication or dosage-period source
        // completes without emitting, no model is produced for this prescription. Only the first
        // item of each source is used.
        return Observable.zip(
                prescription_,
                medication_,
                dosagePeriods_,
                (pres, med, periods) -> getPrescriptionDataModel(pres, med, periods)
        );
    }

    /** Load the data models of the prescriptions, sorted with the prescription comparator.
     *
     * @param prescription List of prescriptions.
     * @return List of sorted prescription data models.
     */
    private Observable<List<PrescriptionDataModel>> buildSortPrescriptionDataModelsObservable(
            List<Prescription> prescription) {

        // Loading runs concurrently through flatMap and may finish in any order; toSortedList
        // restores a fixed order after all loads complete. A new comparator instance is created
        // for every comparison.
        return Observable.from(prescription)
                .flatMap(x -> buildLoadPrescriptionDataObservable(x))
                .toSortedList((first, second) ->
                        new PrescriptionDataModel.PrescriptionComparator().compare(first, second));
    }

    /** Create prescription data model from raw prescription, medication and dosage period data.
     *
     * @param prescription Prescription model.
     * @param medication Medication model.
     * @param dosagePeriodList Dosage period model list.
     *
     * @return Prescription data model containing data from given models.
     */
    private PrescriptionDataModel getPrescriptionDataModel(Prescription prescription,
                                                           Medication medication,
                                                           List<DosagePeriod> dosagePeriodList) {

        // Each dose model is inserted at its period's index, not appended.
        List<PrescribedDosesDataModel> prescribedDoses = new ArrayList<PrescribedDosesDataModel>();
        for (DosagePeriod dosagePeriod : dosagePeriodList) {
            // ArrayList.add(index, element) requires 0 <= index <= current size, so periods must
            // arrive in an order that makes each index reachable. Indexes 0, 1, 2 in that order
            // fill slots 0, 1, 2. Indexes arriving as 1 then 0 throw IndexOutOfBoundsException on
            // the first insert. A repeated index shifts the earlier entry right.
            prescribedDoses.add(dosagePeriod.periodIndex(),
                    PrescribedDosesDataModel.builder()
                            .setTimeRangeLabel(dosagePeriod.labelValue())
                            .setPrescribedDoses(dosagePeriod.dose())
                            .setStartTime(dosagePeriod.startTime())
                            .setEndTime(dosagePeriod.endTime())
                            .build());
        }

        // Prescription dates are stored in seconds and are converted to milliseconds here. The end
        // date is read as a long first.
        return PrescriptionDataModel.builder()
                .setMedicationId(medication.id())
                .setPrescriptionId(prescription.id())
                .setMedicationName(medication.name())
                .setMedicationColor(medication.colour())
                .setMedicationStrength(prescription.doseStrength())
                .setMedicationStrengthUnit(prescription.doseUnit())
                .setStartDate(new Date(
                        prescription.startDate() * 1000L))
                .setEndDate(new Date(
                        prescription.endDate().longValue() * 1000L))
                .setAsNeeded(Boolean.TRUE.equals(prescription.asNeeded()) ? true : false)
                .setIsDailyPrescribed(
                        Boolean.TRUE.equals(prescription.isDailyPrescribed()) ? true : false)
                .setPrescribedDoses(prescribedDoses)
                .build();
    }

    /** Get map of medication doses taken per day per month.
     *
     * @return Map of Year-month to a list of doses taken per day.
     */
    public Map<Integer, List<Integer>> getDosePerMedAndMonth() {
        // Keys come from the yearMonth column and values are the per-day dose counts in query
        // order.
        HashMap<Integer, List<Integer>> dosesPerMedAndMonth = new HashMap<>();

        // yearMonth joins the year with the month padded to two digits: for month 3, '00'||3 gives
        // '003' and substr(..., -2, 2) keeps '03'. Unlike the other queries, the end bounds are
        // exclusive here, and the medication table is not joined.
        String sqlDoseMed2 = "select pd.prescription_id, dl.log_year, dl.log_month, dl.log_day, count(*) " +
                "doses, dl.log_year||substr('00'||dl.log_month, -2, 2) yearMonth FROM " +
                "device_log dl INNER JOIN prescription_device pd ON dl.device_serial = pd.device_serial " +
                "INNER JOIN prescription p ON p.id = pd.prescription_id WHERE " +
                "dl.log_time >= pd.start_date_time AND dl.log_time < pd.end_date_time AND " +
                "dl.log_time >= p.start_date AND dl.log_time < p.end_date AND dl.is_deleted = 0 " +
                "GROUP BY pd.prescription_id, dl.log_year, dl.log_month, dl.log_day " +
                "ORDER BY log_year, log_month, doses DESC;";

        Cursor cursor = null;
        try {
            cursor = mDatabaseHelper.getBriteDb().query(sqlDoseMed2);
            while (cursor.moveToNext()) {
                // Column 4 is the per-day dose count, despite the variable name.
                final int presLogId = cursor.getInt(4);
                // Column 5 is the yearMonth text read as an int, so year Y and month 3 give the
                // number Y followed by 03.
                final int stripLogCount = cursor.getInt(5);

                // Counts for the same key are appended in cursor order, which is by year, month
                // and then doses descending. Each key therefore gets one list with its largest day
                // first.
                if (dosesPerMedAndMonth.containsKey(stripLogCount)) {
                    dosesPerMedAndMonth.get(stripLogCount).add(presLogId);
                } else {
                    List<Integer> temp = new ArrayList<>();
                    temp.add(presLogId);
                    dosesPerMedAndMonth.put(stripLogCount, temp);
                }
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return dosesPerMedAndMonth;
    }


    /** Returns the most number of doses taken in a day.
     *
     * @return The most number of doses taken in a day.
     */
    public int getLargestDosesOfDay() {
        // Logs are grouped per prescription per calendar day and sorted by count descending with
        // limit 1. The single row is the busiest prescription-day. Both bounds use between and are
        // inclusive.
        String sqlDoseMed = "select d.prescription_id, l.log_year, l.log_month, l.log_day, " +
                "count(*) doses from device_log as l, prescription_device as d, prescription as p where " +
                "l.device_serial = d.device_serial and p.id = d.prescription_id and l.is_deleted = 0 " +
                "and l.log_time between d.start_date_time and d.end_date_time " +
                "and l.log_time between p.start_date and p.end_date group by d.prescription_id, l.log_year, " +
                "l.log_month, l.log_day order by doses desc limit 1";

        // Stays 0 when no logs match, so an empty database returns 0 rather than failing.
        int max = 0;
        Cursor cursor = null;
        try {
            cursor = mDatabaseHelper.getBriteDb().query(sqlDoseMed);
            // Column 4 is the doses count; the early return still closes the cursor through
            // finally.
            if (cursor.moveToFirst()) {
                return cursor.getInt(4);
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return max;
    }
}

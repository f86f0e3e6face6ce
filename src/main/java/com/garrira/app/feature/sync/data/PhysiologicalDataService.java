/*
 * Reads, filters and stores physiological sensor logs in a local SQLite database through SQLBrite,
 * and exposes the results as RxJava 1 observables. The query methods build on one shared join that
 * keeps only logs recorded while their device and prescription were active. They re-run whenever
 * an observed table changes. The filtering methods parse each log's JSON parameter array with Gson
 * and keep only logs whose flow, timing or orientation flags pass the validity checks, up to a
 * count. addLogs writes a batch in one transaction and reports how many rows were new.
 */
package com.garrira.app.feature.sync.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.garrira.app.common.data.sqlite.Db;
import com.garrira.app.feature.medication.common.data.model.PhysiologicalLog;
import com.garrira.model.PhysioParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import com.squareup.sqlbrite3.BriteDatabase;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;

import rx.Observable;
import rx.Subscriber;
import rx.internal.util.ScalarSynchronousObservable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class PhysiologicalDataService {
    /**
     * Default limit for the filtered lists and the LIMIT of the shake-detect query. With
     * logType.BOTH it also counts timing slots, so 6 yields at most three flow logs.
     */
    private static final int PHYSIOLOGICAL_LOG_COUNT = 6;
    /**
     * Tables that SQLBrite watches for the joined queries; a change to any of them makes the query
     * run again and emit a fresh list.
     */
    List<String> tableList = Arrays.asList("physiological_log", "device", "prescription_device", "prescription");
    /**
     * A log appears only if its device is linked to a prescription, and once for every link whose
     * two date ranges both contain log_time (BETWEEN is inclusive at both ends). Newest log comes
     * first.
     */
    String activeSensorLogQuery = "select physiological_log.*, medication.* from physiological_log"
            + " inner join device on device.serial = physiological_log.device_serial"
            + " inner join prescription_device on prescription_device.device_serial = device.serial"
            + " inner join prescription on prescription.id = prescription_device.prescription_id"
            + " inner join medication on medication.id = prescription.medication_id"
            // Only logs recorded within the active periods of the device-prescription link and the prescription
            + " where log_time between prescription_device.start_date_time and prescription_device.end_date_time"
            + " and log_time between prescription.start_date and prescription.end_date"
            + " order by log_time desc";
    private final BriteDatabase mDatabase;

    public PhysiologicalDataService(BriteDatabase database) {
        mDatabase = database;
    }

    // Convert the value received by the API into what is used in the application
    private void convertApiValueToLocalType(PhysioParams param) {
        // Only the exact strings "1", "0", "true" and "false" are rewritten; any other value, such
        // as "TRUE", is left as is. The later equalsIgnoreCase checks still read "TRUE" as true.
        // The param is a freshly parsed copy, so the stored JSON of the log is not changed.
        if (Objects.equals(param.getValue(), "1") || Objects.equals(param.getValue(), Boolean.TRUE.toString())) {
            param.setValue(Boolean.TRUE.toString());
        } else if (Objects.equals(param.getValue(), "0") || Objects.equals(param.getValue(), Boolean.FALSE.toString())) {
            param.setValue(Boolean.FALSE.toString());
        }
    }

    // Valid when neither a flow detection error nor an exhalation is flagged
    private boolean validRespirationFlow(PhysiologicalLog log) {
        // A null log counts as invalid. A log that carries neither flag counts as valid, because a
        // missing param is treated as not flagged.
        boolean isValid = false;
        if (log != null) {
            Gson gson = new Gson();
            // physiologicalData is parsed anew on every call. Callers that check many logs
            // therefore parse each one again.
            PhysioParams[] params = gson.fromJson(log.physiologicalData(), PhysioParams[].class);
            List<PhysioParams> mList = new ArrayList<>(Arrays.asList(params));
            PhysioParams flowDetectionError = mList.stream()
                    .filter(param -> Objects.equals(param.getName(), PhysiologicalLog.PHYSIO_PARAM_FLOW_DETECTION_ERROR))
                    .findFirst().orElse(null);
            if (flowDetectionError != null) {
                convertApiValueToLocalType(flowDetectionError);
            }
            PhysioParams exhalationDetection = mList.stream()
                    .filter(param -> Objects.equals(param.getName(), PhysiologicalLog.PHYSIO_PARAM_EXHALATION_DETECTION))
                    .findFirst().orElse(null);
            if (exhalationDetection != null) {
                convertApiValueToLocalType(exhalationDetection);
            }
            // Example: flow error "0" becomes "false" and exhalation is absent, so both flags are
            // false and the log is valid; a flow error of "1" alone makes it invalid.
            boolean isFlowErrorPresent = flowDetectionError != null && flowDetectionError.getValue().equalsIgnoreCase(Boolean.TRUE.toString());
            boolean isExhalationPresent = exhalationDetection != null && exhalationDetection.getValue().equalsIgnoreCase(Boolean.TRUE.toString());
            if (!isFlowErrorPresent && !isExhalationPresent) {
                isValid = true;
            }
        }
        return isValid;
    }

    // Valid when the inhalation volume parameter holds a valid value
    private boolean validateRespirationTiming(PhysiologicalLog log) {
        boolean isValid = false;
        if (log != null) {
            Gson gson = new Gson();
            PhysioParams[] params = gson.fromJson(log.physiologicalData(), PhysioParams[].class);
            List<PhysioParams> mList = new ArrayList<>(Arrays.asList(params));
            PhysioParams timingParam = mList.stream()
                    .filter(param -> Objects.equals(param.getName(), PhysiologicalLog.PHYSIOLOGICAL_TYPE_INHALATION_VOLUME))
                    .findFirst().orElse(null);
            // Unlike the flag checks, a missing inhalation volume param makes the log invalid.
            // Only a value other than INVALID_VALUE passes.
            if (timingParam != null && !Objects.equals(timingParam.getValue(), PhysiologicalLog.INVALID_VALUE)) {
                isValid = true;
            }
        }
        return isValid;
    }

    // Valid when the orientation was both detected and stored
    public boolean validOrientation(PhysiologicalLog log) {
        // Both params must be present and true after normalisation. A log that lacks either one,
        // or a null log, is invalid.
        boolean isValid = false;
        if (log != null) {
            Gson gson = new Gson();
            PhysioParams[] params = gson.fromJson(log.physiologicalData(), PhysioParams[].class);
            List<PhysioParams> mList = new ArrayList<>(Arrays.asList(params));
            PhysioParams orientationDetection = mList.stream()
                    .filter(param -> Objects.equals(param.getName(), PhysiologicalLog.PHYSIO_PARAM_ORIENTATION_DETECTION))
                    .findFirst().orElse(null);
            if (orientationDetection != null) {
                convertApiValueToLocalType(orientationDetection);
            }
            PhysioParams orientationStored = mList.stream()
                    .filter(param -> Objects.equals(param.getName(), PhysiologicalLog.PHYSIO_PARAM_ORIENTATION_STORED))
                    .findFirst().orElse(null);
            if (orientationStored != null) {
                convertApiValueToLocalType(orientationStored);
            }
            boolean isDetected = orientationDetection != null && orientationDetection.getValue().equalsIgnoreCase(Boolean.TRUE.toString());
            boolean isStored = orientationStored != null && orientationStored.getValue().equalsIgnoreCase(Boolean.TRUE.toString());
            if (isDetected && isStored) {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * Emits every stored row, including those outside any active prescription, and emits again
     * each time physiological_log changes. BUFFER keeps every emission if the v1 subscriber is
     * slow.
     */
    public Observable<List<PhysiologicalLog>> getAll() {
        return RxJavaInterop.toV1Observable(mDatabase.createQuery("physiological_log",
                        "SELECT * FROM physiological_log")
                .mapToList(Db.PhysiologicalLogTable::parseCursor), BackpressureStrategy.BUFFER);
    }

    public Observable<List<PhysiologicalLog>> getAllMedicationData() {
        // Keeps only device event 64 from the active logs. The GROUP BY turns the several rows
        // that one log gets from several matching links into a single row per device log id and
        // serial, ordered newest first.
        return RxJavaInterop.toV1Observable(
                mDatabase.createQuery(tableList, "SELECT * FROM (" + activeSensorLogQuery + ") t1 "
                        + "WHERE t1.device_event_id = 64 "
                        + "GROUP BY t1.device_log_id, t1.device_serial "
                        + "ORDER BY t1.log_time DESC, t1.device_log_id DESC;")
                .mapToList(Db.PhysiologicalLogTable::parseCursor), BackpressureStrategy.BUFFER);
    }

    public Observable<List<PhysiologicalLog>> getAllRespirationFlowData() {
        // Same as getAllMedicationData, but for events 101 and 102. The list holds both flow and
        // timing logs, so getNextValidRespirationFlowLog can pair each flow log with its timing
        // log.
        return RxJavaInterop.toV1Observable(
                mDatabase.createQuery(tableList, "SELECT * FROM (" + activeSensorLogQuery + ") t1 "
                        + "WHERE t1.device_event_id = 101 "
                        + "OR t1.device_event_id = 102 "
                        + "GROUP BY t1.device_log_id, t1.device_serial "
                        + "ORDER BY t1.log_time DESC, t1.device_log_id DESC;")
                .mapToList(Db.PhysiologicalLogTable::parseCursor), BackpressureStrategy.BUFFER);
    }

    public Observable<List<PhysiologicalLog>> getFilteredLatestLogs(int device_log_id) {
        // Each emission of the newest-per-event list is processed on the io scheduler. The result
        // is built in order: shake detect, then respiration flow (and its timing), then
        // orientation.
        return getLatestPhysiologicalDetails().observeOn(Schedulers.io()).doOnEach(logs -> {
        }).map(logs -> {
            // findFirst takes whichever matching row comes first in the latest-details list. That
            // query has no ORDER BY, so the order follows SQLite's result order.
            List<PhysiologicalLog> onsetLogs = new ArrayList<>();
            // collect the latest shake detect log
            logs.stream().filter(log -> log.logEventId().intValue() == Integer.parseInt(PhysiologicalLog.PHYSIOLOGICAL_PARAMETER_LOG_TYPE_SHAKE_DETECT))
                    .findFirst().ifPresent(onsetLogs::add);

            // Validate respiration flow
            Optional<PhysiologicalLog> respirationFlow = logs.stream()
                    .filter(log -> Objects.equals(log.logEventId(), Integer.valueOf(Integer.parseInt(PhysiologicalLog.PHYSIOLOGICAL_PARAMETER_LOG_TYPE_RESPIRATION_FLOW))))
                    .findFirst();
            // Check if there is valid Respiration flow
            if (respirationFlow.isPresent()) {
                // Validate
                if (validRespirationFlow(respirationFlow.orElse(null))) {
                    // The timing log added here is the newest timing log. It is not matched to
                    // this flow log by device log id.
                    respirationFlow.ifPresent(onsetLogs::add);
                    // Additionally, collect the latest Respiration Timing
                    logs.stream().filter(log -> log.logEventId().intValue() == Integer.parseInt(PhysiologicalLog.PHYSIOLOGICAL_PARAMETER_LOG_TYPE_RESPIRATION_TIMING))
                            .findFirst().ifPresent(onsetLogs::add);
                } else {
                    // When the newest flow log fails validation, valid flow and timing logs from
                    // the history are used instead. take(1) limits this to the first list the
                    // query emits, and its items are appended to onsetLogs.
                    getNextValidRespirationFlowLog(device_log_id, PhysiologicalDataService.logType.BOTH)
                            .take(1).subscribe(onsetLogs::addAll);
                }
            } else {
                getNextValidRespirationFlowLog(device_log_id, PhysiologicalDataService.logType.BOTH)
                        .take(1).subscribe(onsetLogs::addAll);
            }

            // validate orientation
            Optional<PhysiologicalLog> orientation = logs.stream()
                    .filter(log -> Objects.equals(log.logEventId(), Integer.valueOf(Integer.parseInt(PhysiologicalLog.PHYSIOLOGICAL_PARAMETER_LOG_TYPE_MEDICATION))))
                    .findFirst();
            // check if there is orientation present
            if (orientation.isPresent()) {
                // A log of the medication event type serves as the orientation candidate and is
                // checked with validOrientation.
                if (validOrientation(orientation.orElse(null))) {
                    orientation.ifPresent(onsetLogs::add);
                } else {
                    // Same fallback as for flow: the first emitted list of valid medication logs
                    // from the history is appended.
                    getNextValidMedicationLog(device_log_id).take(1).subscribe(onsetLogs::addAll);
                }
            } else {
                getNextValidMedicationLog(device_log_id).take(1).subscribe(onsetLogs::addAll);
            }
            // The list may be empty if no log of any type passes and the fallbacks add nothing.
            return onsetLogs;
        });
    }


    public Observable<List<PhysiologicalLog>> getFilteredMedication() {
        // Emits up to six medication logs with valid orientation, newest first, each time the
        // underlying query re-emits.
        return getNextValidMedicationLog(PHYSIOLOGICAL_LOG_COUNT);
    }

    private Observable<List<PhysiologicalLog>> getNextValidMedicationLog(int count) {
        // concatMap turns each database emission into one filtered list, so a table change yields
        // a new filtered result. A count of 0 ends the loop at once and gives an empty list.
        return getAllMedicationData().concatMap(logs -> {
            List<PhysiologicalLog> mLogs = new ArrayList<>();
            int validCount = 0;
            for (PhysiologicalLog log : logs) {
                // a count of -1 means no limit
                if (count != -1 && validCount == count) {
                    break;
                }
                // Logs that fail orientation are skipped without using up the count. The result
                // can hold fewer than count logs only when the history runs out.
                if (validOrientation(log)) {
                    mLogs.add(log);
                    validCount++;
                }
            }
            return Observable.just(mLogs);
        });
    }


    public Observable<List<PhysiologicalLog>> getFilteredRespirationFlow() {
        // Only flow logs that pass validRespirationFlow are kept, up to six, newest first.
        return getNextValidRespirationFlowLog(PHYSIOLOGICAL_LOG_COUNT, logType.RESPIRATORY_FLOW);
    }

    public Observable<List<PhysiologicalLog>> getFilteredRespirationTiming() {
        // Keeps up to six valid timing logs. Each one must directly follow a valid flow log by
        // device log id.
        return getNextValidRespirationFlowLog(PHYSIOLOGICAL_LOG_COUNT, logType.RESPIRATORY_TIMING);
    }


    public Observable<List<PhysiologicalLog>> getNextValidRespirationTiming()
    {
        // Emits a list that holds at most the newest valid timing log paired with a valid flow
        // log.
        return getNextValidRespirationFlowLog(1, logType.RESPIRATORY_TIMING);
    }


    private Observable<List<PhysiologicalLog>> getNextValidRespirationFlowLog(int count, logType type) {
        // Walks the combined flow/timing list newest first. Only valid flow logs drive the loop,
        // and type decides what is added for each one.
        return getAllRespirationFlowData().concatMap(logs -> {
            List<PhysiologicalLog> mLogs = new ArrayList<>();
            int validCount = 0;
            for (PhysiologicalLog log : logs) {
                // a count of -1 means no limit
                if (count != -1 && validCount == count) {
                    break;
                }
                // check valid respiration flow event measurement
                if (log.logEventId().intValue() == Integer.parseInt(PhysiologicalLog.PHYSIOLOGICAL_PARAMETER_LOG_TYPE_RESPIRATION_FLOW) && validRespirationFlow(log)) {
                    // RESPIRATORY_FLOW adds the flow log itself and uses up one slot.
                    if (type == logType.RESPIRATORY_FLOW) {
                        mLogs.add(log);
                    } else if (type == logType.RESPIRATORY_TIMING) {
                        // Take the timing measurement whose device log id directly follows the flow measurement
                        Optional<PhysiologicalLog> timing = logs.stream()
                                .filter(filterLog -> filterLog.logEventId().intValue() == Integer.parseInt(PhysiologicalLog.PHYSIOLOGICAL_PARAMETER_LOG_TYPE_RESPIRATION_TIMING)
                                        && filterLog.deviceLogId() == log.deviceLogId() + 1)
                                .findFirst();
                        // In timing mode the flow log is skipped entirely when its paired timing
                        // log is missing or invalid, and no slot is used up. Example: flow id 40
                        // pairs only with a timing log whose device log id is 41.
                        if (!validateRespirationTiming(timing.orElse(null))) {
                            continue;
                        }
                        timing.ifPresent(mLogs::add);
                    } else if (type == logType.BOTH) {
                        mLogs.add(log);
                        // Additionally, validate Respiration Timing
                        Optional<PhysiologicalLog> timing = logs.stream()
                                .filter(filterLog -> filterLog.logEventId().intValue() == Integer.parseInt(PhysiologicalLog.PHYSIOLOGICAL_PARAMETER_LOG_TYPE_RESPIRATION_TIMING)
                                        && filterLog.deviceLogId() == log.deviceLogId() + 1)
                                .findFirst();
                        // In BOTH mode the flow log is always added. Its timing partner is added
                        // only if valid, yet two slots are used up either way.
                        if (validateRespirationTiming(timing.orElse(null))) {
                            timing.ifPresent(mLogs::add);
                        }
                        validCount += 2;
                        continue;
                    } else {
                        continue;
                    }
                    // Reached only in the flow and timing modes, after a log has been added.
                    validCount++;
                }
            }
            return Observable.just(mLogs);
        });
    }

    public Observable<List<PhysiologicalLog>> getLatestPhysiologicalDetails() {
        // Picks, for each device event id, the active logs whose log_time equals the newest
        // log_time of that event across the whole table. If the newest log of an event lies
        // outside any active period, that event is left out of the result.
        return RxJavaInterop.toV1Observable(
                mDatabase.createQuery(tableList, "SELECT t1.* FROM (" + activeSensorLogQuery + ") t1 "
                        + " JOIN (SELECT device_event_id, MAX(log_time) log_time"
                        + " FROM physiological_log"
                        + " GROUP BY device_event_id) t2 "
                        + "   ON t1.device_event_id = t2.device_event_id AND t1.log_time = t2.log_time;")
                .mapToList(Db.PhysiologicalLogTable::parseCursor), BackpressureStrategy.BUFFER);
    }

    public Observable<List<PhysiologicalLog>> getShakeDetectData() {
        // Unlike the other filtered lists, the limit is applied in SQL here. No validity check
        // runs on event 103.
        return RxJavaInterop.toV1Observable(
                mDatabase.createQuery(tableList, "SELECT * FROM (" + activeSensorLogQuery + ") t1"
                        + " WHERE t1.device_event_id = 103"
                        + " GROUP BY t1.device_log_id, t1.device_serial"
                        + " ORDER BY t1.log_time DESC, t1.device_log_id DESC"
                        + " LIMIT " + PHYSIOLOGICAL_LOG_COUNT + ';')
                .mapToList(Db.PhysiologicalLogTable::parseCursor), BackpressureStrategy.BUFFER);
    }

    /**
     * Chooses what getNextValidRespirationFlowLog collects for each valid flow log: the flow log,
     * its timing partner, or both.
     */
    public enum logType {
        BOTH, RESPIRATORY_FLOW, RESPIRATORY_TIMING
    }

    public Observable<List<PhysiologicalLog>> getFirstPhysioLogWhereDeviceModelNotNull() {
        // Emits every distinct physiological_log row whose device_model is set; device_model is
        // selected a second time after the star.
        return RxJavaInterop.toV1Observable(
                mDatabase.createQuery(tableList, "SELECT DISTINCT *,"
                        + "device_model"
                        + " FROM physiological_log"
                        + " WHERE device_model not null;")
                .mapToList(Db.PhysiologicalLogTable::parseCursor), BackpressureStrategy.BUFFER);
    }
    public boolean hasData()
    {
        // Runs synchronously on the calling thread and reads the full table just to count rows.
        // The finally block closes the cursor even if getCount throws.
        Cursor cursor = mDatabase.query("SELECT * FROM physiological_log");
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    public Observable<Integer> addLogs(List<PhysiologicalLog> logList)
    {
        // Nothing is inserted until subscription, and every new subscription inserts the list
        // again.
        return Observable.create(subscriber -> insertLogs(logList, subscriber));
    }

    // Inserts the logs in one transaction and emits how many rows were inserted
    private void insertLogs(List<PhysiologicalLog> logList, Subscriber<? super Integer> subscriber) {
        // An already unsubscribed subscriber gets no emission, and no transaction is opened.
        if (subscriber.isUnsubscribed()) {
            return;
        }
        // All inserts share one transaction. end() commits them only if markSuccessful ran before
        // it; otherwise it rolls them back.
        BriteDatabase.Transaction transaction = mDatabase.newTransaction();
        try {
            int insertedCount = 0;
            for (PhysiologicalLog log : logList) {
                ContentValues values = Db.PhysiologicalLogTable.toContentValues(log);
                // With CONFLICT_IGNORE, a row that clashes with an existing one yields -1 instead
                // of an error, so duplicates are skipped and not counted. Example: 5 logs, of
                // which 2 are already stored, emits 3.
                if ((int) mDatabase.insert("physiological_log", SQLiteDatabase.CONFLICT_IGNORE, values) > 0) {
                    insertedCount++;
                }
            }
            // An empty list emits 0 and completes normally.
            subscriber.onNext(insertedCount);
            transaction.markSuccessful();
            subscriber.onCompleted();
        } catch (Exception e) {
            // Any failure, including one from toContentValues, is passed to the subscriber and
            // logged, and the finally block then ends the transaction without committing.
            subscriber.onError(e);
            Timber.e(e);
        } finally {
            transaction.end();
        }
    }
}

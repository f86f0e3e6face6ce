package com.garrira.model;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Abnormal event detector.
 */
public class AbnormalEventDetector {
    /**
     * The constant ABNORMAL_LOG_ID_PREFIX.
     */
    public static int ABNORMAL_LOG_ID_PREFIX = 1000000;
    // two medication logs within this threshold would be considered as overuse
    private static int MEDICATION_OVERUSE_THREADSHOLD = 3000;

    /**
     * Tag for log output; no statement in this class uses it.
     */
    private static final String TAG = "AbnormalEventDetector";

    /**
     * Builds an abnormal-log entry that copies time, device, sync, offset, back-date and flag from
     * the source log, sets the event to AbnormalLog and the value to 0.
     */
    private static SmartInhalerLog ConvertLogToAbnormalLog(SmartInhalerLog rotationEvent,
                                                           DateTimeFormatter dateTimeFormatter) {
        // The id is offset so it stays apart from device log ids, e.g. log 42 becomes 1000042; ids
        // above about 2146483647 overflow int and wrap negative.
        int id = ABNORMAL_LOG_ID_PREFIX + rotationEvent.logId;
        // The formatter argument is passed through but not used in building the entry.
        SmartInhalerLog abnormalLog = new SmartInhalerLog(rotationEvent.logTime,
                LogType.AbnormalLog.getValue(),
                id,
                rotationEvent.isUtc,
                rotationEvent.deviceSerialNumber,
                rotationEvent.isSync,
                0,
                rotationEvent.utcOffsetRaw,
                rotationEvent.backDate,
                rotationEvent.flag
        );
        return abnormalLog;
    }

    // find the index of the next log after index with the specified event id.
    // Return -1 if no event found
    private static int IndexOfNextLogEvent(List<SmartInhalerLog> allLogs, int eventId, int index) {
        // Pre-increment means the search starts after index; passing -1 searches from the first
        // element.
        while (++index < allLogs.size()) {
            if (allLogs.get(index).eventId == eventId)
                return index;
        }
        return -1;
    }

    /**
     * Insert abnormal events list.
     *
     * @param allLogs the all logs
     * @return the list
     */
    public static List<SmartInhalerLog> InsertAbnormalEvents(List<SmartInhalerLog> allLogs) {
        // Result holds only the generated abnormal entries, in scan order; the input list is never
        // modified.
        List<SmartInhalerLog> abnormalLogs = new ArrayList<>();
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyMMddHHmmss");

        // extract only the rotation logs and medication logs
        int index = 0;
        // Only rotation and medication events take part, so other event types between them do not
        // break up a sequence.
        List<SmartInhalerLog> logs = new ArrayList<>();
        for (int i = 0; i < allLogs.size(); i++) {
            if (allLogs.get(i).eventId == LogType.RotateAnticlockwise.getValue() ||
                    allLogs.get(i).eventId == LogType.RotateClockwise.getValue() ||
                    allLogs.get(i).eventId == LogType.Medication.getValue()) {
                logs.add(allLogs.get(i));
            }
        }
        // Looping through the logs
        while (index < logs.size()) {
            // Each step looks at up to three logs ahead, so the last two logs never start a check
            // and fewer than three filtered logs yield an empty result.
            if (index + 2 >= logs.size())
                break;

            // A sequence can only begin on a rotation; a lone medication is passed over here.
            if (!IsRotationEvent(logs.get(index))) {
                ++index;
                continue;
            }

            // A rotation followed straight by a medication is flagged as abnormal in the outer
            // else.
            if (IsRotationEvent(logs.get(index + 1))){
                // make sure times are within 60 seconds
                if ((int)((logs.get(index + 1).logTime.getTime() - logs.get(index).logTime.getTime()) / 1000) <= 60) {
                    // Taken when neither of the next two logs is a medication, so a rotation pair
                    // with no dose in between is examined for abnormal patterns.
                    if (!IsMedicationEvent(logs.get(index + 2)) &&  !(logs.size() > index+3 && IsMedicationEvent(logs.get(index+3)))) {

                        // check abnormal logs
                        if (logs.get(index).eventId == LogType.RotateAnticlockwise.getValue() && logs.get(index + 1).eventId == LogType.RotateClockwise.getValue()
                                || (logs.get(index).eventId == LogType.RotateClockwise.getValue() && logs.get(index + 1).eventId == LogType.RotateClockwise.getValue()
                                && logs.get(index + 2).eventId == LogType.RotateAnticlockwise.getValue()
                                && (index > 1 && logs.get(index - 1).eventId == LogType.RotateAnticlockwise.getValue() || index > 2 && logs.get(index - 2).eventId == LogType.RotateAnticlockwise.getValue())
                                && IsWithin60Seconds(logs.get(index + 1), logs.get(index + 2)))
                                || (logs.get(index).eventId == LogType.RotateClockwise.getValue() && logs.get(index + 1).eventId == LogType.RotateAnticlockwise.getValue()
                                && logs.get(index + 2).eventId == LogType.RotateClockwise.getValue()
                                && IsWithin60Seconds(logs.get(index + 1), logs.get(index + 2)))
                                || (logs.get(index).eventId == LogType.RotateAnticlockwise.getValue() && logs.get(index + 1).eventId == LogType.RotateAnticlockwise.getValue()
                                && logs.get(index + 2).eventId == LogType.RotateClockwise.getValue()
                                && IsWithin60Seconds(logs.get(index + 1), logs.get(index + 2)))) {

                            // anticlockwise followed by clockwise: log the clockwise rotation
                            if (logs.get(index).eventId == LogType.RotateAnticlockwise.getValue() &&
                                    logs.get(index + 1).eventId == LogType.RotateClockwise.getValue()) {
                                // Consumes the pair, so the clockwise log is not looked at again
                                // as a new start.
                                LogAbnormalLog(abnormalLogs, logs.get(index + 1), dateTimeFormatter);
                                index = index + 2;
                            } else {
                                // The three-log patterns flag the third rotation and consume all
                                // three.
                                LogAbnormalLog(abnormalLogs, logs.get(index + 2), dateTimeFormatter);
                                index = index + 3;
                            }

                        } else {
                            // Any other pair without a medication flags its second rotation and
                            // skips the trailing-rotation check below.
                            LogAbnormalLog(abnormalLogs, logs.get(index + 1), dateTimeFormatter);
                            index = index + 2;
                            continue;
                        }
                    } else {
                        // medication event between rotations
                        if (IsOveruse(logs, index + 2)) {
                            if (logs.size() > index + 3 && IsMedicationEvent(logs.get(index + 3)))
                                LogAbnormalLog(abnormalLogs, logs.get(index + 3), dateTimeFormatter);
                            else
                                LogAbnormalLog(abnormalLogs, logs.get(index + 2), dateTimeFormatter);
                        }

                        // also skip a medication event at index + 3
                        if (logs.size() > index + 3 && IsMedicationEvent(logs.get(index + 3)))
                            index = index + 1;
                        // Consumes rotation, rotation and medication, plus one more when a second
                        // medication follows.
                        index = index + 3;
                    }

                    // skip a rotation within 60 seconds of the previous log, unless it starts
                    // a new pair of opposite rotations within 60 seconds
                    if (logs.size() > index && IsRotationEvent(logs.get(index)) &&
                            (int) ((logs.get(index).logTime.getTime() - logs.get(index - 1).logTime.getTime()) / 1000) <= 60 &&
                            (logs.size() <= index + 1 || !IsRotationEvent(logs.get(index + 1)) ||
                                    (logs.get(index).eventId == logs.get(index+1).eventId ||
                                    (int) ((logs.get(index + 1).logTime.getTime() - logs.get(index).logTime.getTime()) / 1000) > 60)
                                    )) {
                        // index is at least 2 here, so index - 1 always refers to the last
                        // consumed log.
                        ++index;
                    }
                } else {
                    // Second rotation came more than 60 seconds after the first, so the first is
                    // flagged alone.
                    LogAbnormalLog(abnormalLogs, logs.get(index), dateTimeFormatter);
                    ++index;
                }
            } else {
                // Rotation not followed by another rotation is flagged and scanning moves on by
                // one.
                LogAbnormalLog(abnormalLogs, logs.get(index), dateTimeFormatter);
                ++index;
            }
        }
        return abnormalLogs;
    }

    // return true if another medication event occurs within the overuse threshold before the log at index
    private static boolean IsOveruse(List<SmartInhalerLog> logs, int index) {
        // Scans backwards but stops before position 0, so the first filtered log is never
        // compared; the threshold is in milliseconds, 3000 being 3 seconds.
        for (int i = index - 1; i > 0; --i) {
            // stop once the log is further away than the threshold
            if (logs.get(index).logTime.getTime() - logs.get(i).logTime.getTime() > MEDICATION_OVERUSE_THREADSHOLD)
                return false;
            // Rotations inside the window are stepped over; only an earlier medication counts.
            if (IsMedicationEvent(logs.get(i)))
                return true;
        }
        return false;
    }

    // return true if the specified log is a rotation event, either clockwise or anticlockwise
    private static boolean IsRotationEvent(SmartInhalerLog log) {
        // Both directions count; other event ids never match.
        return (log.eventId == LogType.RotateAnticlockwise.getValue() || log.eventId == LogType.RotateClockwise.getValue());
    }

    // return true if the specified log is a Medication event
    private static boolean IsMedicationEvent(SmartInhalerLog log) {
        return (log.eventId == LogType.Medication.getValue());
    }

    // return true if the log2 occurs within 60 seconds after log1
    private static boolean IsWithin60Seconds(SmartInhalerLog log1, SmartInhalerLog log2) {
        // Integer division truncates, so 60.9 seconds counts as 60 and passes; a negative gap,
        // from out-of-order logs, also passes.
        return ((int) ((log2.logTime.getTime() - log1.logTime.getTime()) / 1000) <= 60);
    }

    /**
     * Returns the same list it was given, so callers may ignore the result.
     */
    private static List<SmartInhalerLog> LogAbnormalLog(List<SmartInhalerLog> abnormalLogs, SmartInhalerLog log, DateTimeFormatter dateTimeFormatter) {
        abnormalLogs.add(ConvertLogToAbnormalLog(log, dateTimeFormatter));
        return abnormalLogs;
    }
}

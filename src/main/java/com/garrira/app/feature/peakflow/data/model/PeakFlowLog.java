/*
 * Holds a mutable log entry of a database id, a patient id, a measurement and the measurement time
 * as text. Its setters can format an epoch-millisecond time through Joda-Time in a long or a short
 * pattern.
 */
package com.garrira.app.feature.peakflow.data.model;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class PeakFlowLog {

    /**
     * Neither constructor sets it, so it reads 0 until setDatabaseId is called.
     */
    private int databaseId;

    // Patient Id
    private int PatientId;

    // Peak Flow Measurement
    private int PFMeasurement;

    // Peak Flow Measurement Date & Time
    private String PFMeasurementTime;

    public PeakFlowLog() {
    }


    public PeakFlowLog(int PatientId, int PFMeasurement, String PFMeasurementTime) {
        this.PatientId = PatientId;
        this.PFMeasurement = PFMeasurement;
        this.PFMeasurementTime = PFMeasurementTime;
    }


    public int getDatabaseId() {
        return databaseId;
    }

    public void setDatabaseId(int databaseId) {
        this.databaseId = databaseId;
    }

    public int getPatientId() {
        return PatientId;
    }

    public void setPatientId(int patientId) {
        PatientId = patientId;
    }

    public int getPFMeasurement() {
        return PFMeasurement;
    }

    public void setPFMeasurement(int PFMeasurement) {
        this.PFMeasurement = PFMeasurement;
    }

    public String getPFMeasurementTime() {
        return PFMeasurementTime;
    }

    public void setLongDatePFMeasurementTime(long time) {
        // Formats in the default time zone, since DateTime(long) uses it, and ZZ writes the offset
        // with a colon. Example: 0 in a UTC zone gives "1970-01-01 00:00:00+00:00".
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ssZZ");

        org.joda.time.DateTime date = new org.joda.time.DateTime(time);

        this.PFMeasurementTime = date.toString(formatter);
    }

    /**
     * Two-digit year and HH, a 24-hour field, so morning and evening times at the same clock hour
     * format differently.
     */
    public void setShortDatePFMeasurementTime(long time){
        // No offset is written, so the text cannot be mapped back to an instant without knowing
        // the zone. Example: 0 in a UTC zone gives "700101000000".
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyMMddHHmmss");

        org.joda.time.DateTime date = new org.joda.time.DateTime(time);

        this.PFMeasurementTime = date.toString(formatter);
    }

    /**
     * The string is stored as given, with no check against either pattern.
     */
    public void setPFMeasurementTime(String PFMeasurementTime) {
        this.PFMeasurementTime = PFMeasurementTime;
    }
}

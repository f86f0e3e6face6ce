package com.garrira.app.feature.peakflow.data.model;

import fi.a_2;
import fi.b_2;

/**
 * Mutable measurement holder whose time is kept as a formatted string instead of a number.
 */
public class PeakFlowLog {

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

    /**
     * Formats with a four-digit year, seconds and a zone offset, so the output includes the time
     * zone.
     */
    public void setLongDatePFMeasurementTime(long time) {
        b_2 formatter = a_2.b("yyyy-MM-dd HH:mm:ssZZ");

        ai.b_2 date = new ai.b_2(time);

        this.PFMeasurementTime = date.u(formatter);
    }

    /**
     * Two-digit year and hh, a 12-hour field with no am/pm marker, so morning and evening times at
     * the same clock hour format identically.
     */
    public void setShortDatePFMeasurementTime(long time){
        b_2 formatter = a_2.b("yyMMddhhmmss");

        ai.b_2 date = new ai.b_2(time);

        this.PFMeasurementTime = date.u(formatter);
    }

    public void setPFMeasurementTime(String PFMeasurementTime) {
        this.PFMeasurementTime = PFMeasurementTime;
    }
}

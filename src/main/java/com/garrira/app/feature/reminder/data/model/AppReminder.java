/*
 * Mutable holder that pairs a prescription id and a dose-time int with a medication name and
 * strength. Fields are filled through either constructor or the setters and are printed by
 * toString.
 */
package com.garrira.app.feature.reminder.data.model;

public class AppReminder {
    private String medication;
    private String medicationStrength;
    private int medicationDoesTime;
    private int prescriptionId;

    /**
     * Leaves medication and medicationStrength null until their setters are called, so toString
     * prints them as null.
     */
    public AppReminder(int prescriptionId, int medicationDoesTime) {
        this.prescriptionId = prescriptionId;
        this.medicationDoesTime = medicationDoesTime;
    }

    @Override
    public String toString() {
        return "AppReminder{" +
                "medication='" + medication + '\'' +
                ", medicationStrength='" + medicationStrength + '\'' +
                ", medicationDoesTime=" + medicationDoesTime +
                ", prescriptionId=" + prescriptionId +
                '}';
    }

    /**
     * No-argument form leaves both ints at 0 and both strings null, for callers that fill every
     * field through the setters.
     */
    public AppReminder() {
    }

    public String getMedication() {
        return medication;
    }

    public int getMedicationDoesTime() {
        return medicationDoesTime;
    }

    public String getMedicationStrength() {
        return medicationStrength;
    }

    public int getPrescriptionId() {
        return prescriptionId;
    }

    public void setMedication(String medication) {
        this.medication = medication;
    }

    public void setMedicationDoesTime(int medicationDoesTime) {
        this.medicationDoesTime = medicationDoesTime;
    }

    public void setMedicationStrength(String medicationStrength) {
        this.medicationStrength = medicationStrength;
    }

    public void setPrescriptionId(int prescriptionId) {
        this.prescriptionId = prescriptionId;
    }
}

/*
 * Mutable per-day record for one medication, with prescribed and taken dose counts split into am
 * and pm, plus a total. No setter checks or derives any field, so totalDoses is whatever the
 * caller stores, not a sum of amDoses and pmDoses.
 */
package com.garrira.app.feature.usage.common.domain.model;

public class DailyUsage {
    /**
     * date is a long with no unit fixed here; Usage keeps its start, end and update times in the
     * same type.
     */
    long date;
    int medicationId;
    int amPrescribed;
    int pmPrescribed;
    int amDoses;
    int pmDoses;
    int totalDoses;

    public long getDate() {
        return date;
    }

    public int getMedicationId() {
        return medicationId;
    }

    public int getAmPrescribed() {
        return amPrescribed;
    }

    public int getPmPrescribed() {
        return pmPrescribed;
    }

    public int getAmDoses() {
        return amDoses;
    }

    public int getPmDoses() {
        return pmDoses;
    }

    public int getTotalDoses() {
        return totalDoses;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setMedicationId(int medicationId) {
        this.medicationId = medicationId;
    }

    public void setAmPrescribed(int amPrescribed) {
        this.amPrescribed = amPrescribed;
    }

    public void setPmPrescribed(int pmPrescribed) {
        this.pmPrescribed = pmPrescribed;
    }

    public void setAmDoses(int amDoses) {
        this.amDoses = amDoses;
    }

    public void setPmDoses(int pmDoses) {
        this.pmDoses = pmDoses;
    }

    public void setTotalDoses(int totalDoses) {
        this.totalDoses = totalDoses;
    }
}

/*
 * Serializable holder for the summary of one prescribed medication: name, strength, prescription
 * id, start date and an as-needed flag. Every field can be read and replaced after construction.
 */
package com.garrira.app.feature.medication.common.domain.model;

import java.io.Serializable;

public class MedicationSummaryModel implements Serializable {
    private String medicationName;
    private String medicationStrength;
    private int prescriptionId;
    private String startDate;
    /**
     * Public unlike the other fields, so it can be changed directly as well as through
     * setAsNeeded.
     */
    public boolean asNeeded;

    /**
     * asNeeded comes before startDate here, unlike the field order, so check argument order when
     * calling.
     */
    public MedicationSummaryModel(String medicationName, String medicationStrength,
                                  int prescriptionId, boolean asNeeded, String startDate) {
        this.medicationName = medicationName;
        this.medicationStrength = medicationStrength;
        this.prescriptionId = prescriptionId;
        this.asNeeded = asNeeded;
        this.startDate = startDate;
    }

    public String getMedicationName() {
        return medicationName;
    }

    public String getMedicationStrength() {
        return medicationStrength;
    }

    public int getPrescriptionId() {
        return prescriptionId;
    }

    public String getStartDate() {
        return startDate;
    }

    public boolean isAsNeeded() {
        return asNeeded;
    }

    public void setAsNeeded(boolean asNeeded) {
        this.asNeeded = asNeeded;
    }

    public void setMedicationName(String medicationName) {
        this.medicationName = medicationName;
    }

    public void setMedicationStrength(String medicationStrength) {
        this.medicationStrength = medicationStrength;
    }

    public void setPrescriptionId(int prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}

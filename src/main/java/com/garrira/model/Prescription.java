package com.garrira.model;

/**
 * The type Prescription.
 */
public class Prescription {

    /**
     * Public fields can also be written directly, bypassing the setters.
     */
    public int Id;
    public int PatientId;
    public int MedicationId;
    public String PrescriptionStartDate;
    public String PrescriptionEndDate;
    /**
     * Morning and evening puff counts; getAmDose and getPmDose return these same values.
     */
    public int AmPuffs;
    public int PmPuffs;
    public String DoseStrength;
    public String DoseStrengthUnit;

    /**
     * Instantiates a new Prescription.
     *
     * @param id               the id
     * @param patientId        the patient id
     * @param medicationId     the medication id
     * @param prescriptionStartDate the prescription start date
     * @param prescriptionEndDate   the prescription end date
     * @param amPuffs             the am puffs
     * @param pmPuffs             the pm puffs
     * @param doseStrength     the dose strength
     * @param doseStrengthUnit the dose strength unit
     */
    public Prescription(int id, int patientId, int medicationId, String prescriptionStartDate, String prescriptionEndDate, int amPuffs, int pmPuffs, String doseStrength, String doseStrengthUnit) {
        // Values are stored as given; dates stay strings and are not parsed or checked.
        Id = id;
        PatientId = patientId;
        MedicationId = medicationId;
        PrescriptionStartDate = prescriptionStartDate;
        PrescriptionEndDate = prescriptionEndDate;
        AmPuffs = amPuffs;
        PmPuffs = pmPuffs;
        DoseStrength = doseStrength;
        DoseStrengthUnit = doseStrengthUnit;
    }

    /**
     * Gets am dose.
     *
     * @return the am dose
     */
    public int getAmDose() {
        // Named dose but returns the morning puff count.
        return AmPuffs;
    }

    /**
     * Gets dose strength.
     *
     * @return the dose strength
     */
    public String getDoseStrength() {
        return DoseStrength;
    }

    /**
     * Gets dose strength unit.
     *
     * @return the dose strength unit
     */
    public String getDoseStrengthUnit() {
        return DoseStrengthUnit;
    }

    /**
     * Gets end date.
     *
     * @return the end date
     */
    public String getEndDate() {
        return PrescriptionEndDate;
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public int getID() {
        return Id;
    }

    /**
     * Gets medication id.
     *
     * @return the medication id
     */
    public int getMedicationId() {
        return MedicationId;
    }

    /**
     * Gets patient id.
     *
     * @return the patient id
     */
    public int getPatientId() {
        return PatientId;
    }

    /**
     * Gets pm dose.
     *
     * @return the pm dose
     */
    public int getPmDose() {
        // Named dose but returns the evening puff count.
        return PmPuffs;
    }

    /**
     * Gets start date.
     *
     * @return the start date
     */
    public String getStartDate() {
        return PrescriptionStartDate;
    }

    /**
     * Sets am dose.
     *
     * @param amDose the am dose
     */
    public void setAmDose(int amDose) {
        this.AmPuffs = amDose;
    }

    /**
     * Sets dose strength.
     *
     * @param doseStrength the dose strength
     */
    public void setDoseStrength(String doseStrength) {
        this.DoseStrength = doseStrength;
    }

    /**
     * Sets dose strength unit.
     *
     * @param doseStrengthUnit the dose strength unit
     */
    public void setDoseStrengthUnit(String doseStrengthUnit) {
        this.DoseStrengthUnit = doseStrengthUnit;
    }

    /**
     * Sets end date.
     *
     * @param endDate the end date
     */
    public void setEndDate(String endDate) {
        this.PrescriptionEndDate = endDate;
    }

    /**
     * Sets id.
     *
     * @param id the id
     */
    public void setID(int id) {
        this.Id = id;
    }

    /**
     * Sets medication id.
     *
     * @param medicationId the medication id
     */
    public void setMedicationId(int medicationId) {
        this.MedicationId = medicationId;
    }

    /**
     * Sets patient id.
     *
     * @param patientId the patient id
     */
    public void setPatientId(int patientId) {
        this.PatientId = patientId;
    }

    /**
     * Sets pm dose.
     *
     * @param pmDose the pm dose
     */
    public void setPmDose(int pmDose) {
        this.PmPuffs = pmDose;
    }

    /**
     * Sets start date.
     *
     * @param startDate the start date
     */
    public void setStartDate(String startDate) {
        this.PrescriptionStartDate = startDate;
    }
}

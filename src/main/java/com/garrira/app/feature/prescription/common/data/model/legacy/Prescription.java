/*
 * Holds one prescription row in memory. PrescriptionTable.parseCursor creates it, fills it through
 * the setters and converts the stored epoch-millisecond dates to Date; callers then read it
 * through the getters. It keeps no rules of its own beyond the positive-dose getters.
 */
package com.garrira.app.feature.prescription.common.data.model.legacy;

import java.util.Date;

public class Prescription {

	private int ID;
	private int MedicationId;
	private Date StartDate;
	private Date EndDate;
	private int AmDose;
	private int PmDose;
	private String DoseStrength;
	private String DoseStrengthUnit;
	/**
	 * parseCursor never sets the colour or the name, so both stay null until another caller sets
	 * them.
	 */
	private String MedicationColor;
	private String MedicationName;


	public int getAmDose() {
		return AmDose;
	}

	public String getDoseStrength() {
		return DoseStrength;
	}

	public String getDoseStrengthUnit() {
		return DoseStrengthUnit;
	}

	public Date getEndDate() {
		return EndDate;
	}

	public int getID() {
		return ID;
	}

	public String getMedicationColor() {
		return MedicationColor;
	}

	public int getMedicationId() {
		return MedicationId;
	}

	public String getMedicationName() {
		return MedicationName;
	}

	public int getPmDose() {
		return PmDose;
	}

	/**
	 * Clamps a zero or negative morning dose to 0, so an AmDose of -1 yields 0 and 2 yields 2.
	 * getAmDose still returns the raw value.
	 */
	public int getPositiveAmDose() {
		return AmDose <= 0 ? 0 : AmDose;
	}

	public int getPositivePmDose() {
		return PmDose <= 0 ? 0 : PmDose;
	}

	public Date getStartDate() {
		return StartDate;
	}

	public void setAmDose(int amDose) {
		this.AmDose = amDose;
	}

	public void setDoseStrength(String doseStrength) {
		DoseStrength = doseStrength;
	}

	public void setDoseStrengthUnit(String doseStrengthUnit) {
		DoseStrengthUnit = doseStrengthUnit;
	}

	public void setEndDate(Date endDate) {
		this.EndDate = endDate;
	}

	public void setID(int id) {
		this.ID = id;
	}

	public void setMedicationColor(String medicationColor) {
		MedicationColor = medicationColor;
	}

	public void setMedicationId(int medicationId) {
		this.MedicationId = medicationId;
	}

	public void setMedicationName(String medicationName) {
		MedicationName = medicationName;
	}

	public void setPmDose(int pmDose) {
		PmDose = pmDose;
	}

	public void setStartDate(Date startDate) {
		this.StartDate = startDate;
	}
}

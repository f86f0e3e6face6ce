/*
 * Mutable bean holding one day's AM and PM counts of prescribed doses and doses taken, labelled by
 * a date string, with one getter and setter per field.
 */
package com.garrira.app.feature.medication.common.data.model;

public class DailyAdherence {
	/**
	 * The date is kept as a plain String, and no format is enforced on it.
	 */
	private String  Date;
	private int AMPrescribed;
	private int PMPrescribed;
	private int AMDosesTaken;
	private int PMDosesTaken;

	public int getAMDosesTaken() {
		return AMDosesTaken;
	}

	public int getAMPrescribed() {
		return AMPrescribed;
	}

	public String getDate() {
		return Date;
	}

	public int getPMDosesTaken() {
		return PMDosesTaken;
	}

	public int getPMPrescribed() {
		return PMPrescribed;
	}

	public void setAMDosesTaken(int AMDosesTaken) {
		this.AMDosesTaken = AMDosesTaken;
	}

	public void setAMPrescribed(int AMPrescribed) {
		this.AMPrescribed = AMPrescribed;
	}

	public void setDate(String date) {
		Date = date;
	}

	public void setPMDosesTaken(int PMDosesTaken) {
		this.PMDosesTaken = PMDosesTaken;
	}

	public void setPMPrescribed(int PMPrescribed) {
		this.PMPrescribed = PMPrescribed;
	}
}

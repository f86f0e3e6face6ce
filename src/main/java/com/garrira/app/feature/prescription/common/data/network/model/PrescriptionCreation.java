/*
 * Carries a new prescription's medication name, dates, strength and dosage instruction under Moshi
 * key names. prescriptionId has no @Json, so Moshi uses its field name. The two-argument
 * constructor leaves everything else null or zero.
 */
package com.garrira.app.feature.prescription.common.data.network.model;

import com.squareup.moshi.Json;

public class PrescriptionCreation {


	@Json(name = "MedicationName")
	public String medicationName;

	@Json(name = "StartDate")
	public String startDate;

	@Json(name = "EndDate")
	public String endDate;

	@Json(name = "DoseStrength")
	public String doseStrength;

	@Json(name = "DosageInstruction")
	public NewPatient.DosageInstruction dosageInstruction;

	public int prescriptionId;

	public PrescriptionCreation() {
	}

	public PrescriptionCreation(String medicationName, String startDate) {
		this.medicationName = medicationName;
		this.startDate = startDate;
	}

}

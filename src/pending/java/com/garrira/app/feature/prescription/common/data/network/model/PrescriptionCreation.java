package com.garrira.app.feature.prescription.common.data.network.model;

import kb.k_2;

/**
 * Request body for creating a prescription.
 */
public class PrescriptionCreation {


	@k_2(name = "MedicationName")
	public String medicationName;

	@k_2(name = "StartDate")
	public String startDate;

	@k_2(name = "EndDate")
	public String endDate;

	@k_2(name = "DoseStrength")
	public String doseStrength;

	@k_2(name = "DosageInstruction")
	public NewPatient.DosageInstruction dosageInstruction;

	/**
	 * Has no annotation, so it is serialized under the field name itself rather than a mapped key,
	 * unlike the other fields.
	 */
	public int prescriptionId;

	public PrescriptionCreation() {
	}

	/**
	 * Leaves endDate, doseStrength and dosageInstruction null, and prescriptionId zero.
	 */
	public PrescriptionCreation(String medicationName, String startDate) {
		this.medicationName = medicationName;
		this.startDate = startDate;
	}

}

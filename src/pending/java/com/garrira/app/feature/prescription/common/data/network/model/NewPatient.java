package com.garrira.app.feature.prescription.common.data.network.model;

import java.util.List;

import kb.k_2;

/**
 * Patient payload as sent inside a Prescription response; field names map to the JSON keys given
 * in each annotation.
 */
public class NewPatient {

	@k_2(name = "PatientGuid")
	public	String patientGuid;

	@k_2(name = "Name")
	public	String name;

	@k_2(name = "Prescriptions")
	public	List<NewPatient.Prescription> prescriptions;

	@k_2(name = "PatientId")
	public	int patientId;

	@k_2(name = "Email")
	public	String email;

	@k_2(name = "Phone")
	public	String phoneNumber;

	@k_2(name = "RegistrationCode")
	public	String registrationCode;

	@k_2(name = "UserName")
	public	String userName;

	@k_2(name = "UserGroupId")
	public	int userGroupId;

	/**
	 * Feature flags that Patient's constructor passes to Util to decide lite-app mode and
	 * prescription management.
	 */
	@k_2(name = "Features")
	public	List<String> features;

	/**
	 * Dates stay as raw strings here; any parsing is left to the caller.
	 */
	public static class Prescription {

		@k_2(name = "Id")
		public int id;

		@k_2(name = "MedicationId")
		public	int medicationId;

		@k_2(name = "StartDate")
		public	String startDate;

		@k_2(name = "EndDate")
		public	String endDate;

		@k_2(name = "IsDailyPrescribed")
		public	boolean isDailyPrescribed;

		@k_2(name = "DoseStrength")
		public	String doseStrength;

		@k_2(name = "DoseStrengthUnit")
		public	String doseStrengthUnit;

		@k_2(name = "DeviceAssignments")
		public	List<NewPatient.PrescriptionDevice> prescriptionDevices;

		@k_2(name = "DosageInstruction")
		public	NewPatient.DosageInstruction dosageInstruction;

		@k_2(name = "ManualSerial")
		public	String manualSerial;
	}

	public static class PrescriptionDevice {

		@k_2(name = "DeviceId")
		public	int deviceId;

		@k_2(name = "StartDate")
		public	String startDate;

		@k_2(name = "EndDate")
		public	String endDate;

	}

	public static class DosageInstruction {

		@k_2(name = "AsNeeded")
		public	Boolean asNeeded;

		@k_2(name = "PeriodsOfDay")
		public	List<NewPatient.Period> periods;

	}

	/**
	 * One dosing window of the day, with a structured key/value label, unlike Patient.Period whose
	 * label is a plain string.
	 */
	public static class Period {

		@k_2(name = "Label")
		public	NewPatient.PeriodLabel label;

		@k_2(name = "Start")
		public	String start;

		@k_2(name = "End")
		public	String end;

		@k_2(name = "Dose")
		public	int dose;

		public Period(NewPatient.PeriodLabel label, String start, String end, int dose) {

			this.label = label;
			this.start = start;
			this.end = end;
			this.dose = dose;

		}

	}

	public static class PeriodLabel {

		@k_2(name = "Key")
		public	String key;

		@k_2(name = "Value")
		public	String value;

		public PeriodLabel(String key, String value) {

			this.key = key;
			this.value = value;

		}

	}
}

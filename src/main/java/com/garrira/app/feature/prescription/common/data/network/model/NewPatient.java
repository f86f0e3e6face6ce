/*
 * Maps the patient object of the server's JSON onto public fields, with Moshi @Json names giving
 * the capitalised keys. Each patient carries prescriptions, each prescription carries its device
 * assignments and a dosage instruction, and each instruction carries a list of day periods whose
 * label is a key-value pair. The Patient constructor later reads the guid, name, email and
 * features from here.
 */
package com.garrira.app.feature.prescription.common.data.network.model;

import java.util.List;

import com.squareup.moshi.Json;

public class NewPatient {

	@Json(name = "PatientGuid")
	public	String patientGuid;

	@Json(name = "Name")
	public	String name;

	@Json(name = "Prescriptions")
	public	List<NewPatient.Prescription> prescriptions;

	@Json(name = "PatientId")
	public	int patientId;

	@Json(name = "Email")
	public	String email;

	@Json(name = "Phone")
	public	String phoneNumber;

	@Json(name = "RegistrationCode")
	public	String registrationCode;

	@Json(name = "UserName")
	public	String userName;

	@Json(name = "UserGroupId")
	public	int userGroupId;

	/**
	 * Patient passes this list to Util to derive its lite-app and prescription-management flags.
	 */
	@Json(name = "Features")
	public	List<String> features;

	public static class Prescription {

		@Json(name = "Id")
		public int id;

		@Json(name = "MedicationId")
		public	int medicationId;

		/**
		 * Dates stay as raw strings; nothing in this class parses them.
		 */
		@Json(name = "StartDate")
		public	String startDate;

		@Json(name = "EndDate")
		public	String endDate;

		@Json(name = "IsDailyPrescribed")
		public	boolean isDailyPrescribed;

		@Json(name = "DoseStrength")
		public	String doseStrength;

		@Json(name = "DoseStrengthUnit")
		public	String doseStrengthUnit;

		/**
		 * Keyed DeviceAssignments on the wire; each entry holds a device id with its own start and
		 * end strings.
		 */
		@Json(name = "DeviceAssignments")
		public	List<NewPatient.PrescriptionDevice> prescriptionDevices;

		@Json(name = "DosageInstruction")
		public	NewPatient.DosageInstruction dosageInstruction;

		@Json(name = "ManualSerial")
		public	String manualSerial;
	}

	public static class PrescriptionDevice {

		@Json(name = "DeviceId")
		public	int deviceId;

		@Json(name = "StartDate")
		public	String startDate;

		@Json(name = "EndDate")
		public	String endDate;

	}

	public static class DosageInstruction {

		/**
		 * Boxed, so it holds null rather than false when never set.
		 */
		@Json(name = "AsNeeded")
		public	Boolean asNeeded;

		@Json(name = "PeriodsOfDay")
		public	List<NewPatient.Period> periods;

	}

	public static class Period {

		@Json(name = "Label")
		public	NewPatient.PeriodLabel label;

		@Json(name = "Start")
		public	String start;

		@Json(name = "End")
		public	String end;

		@Json(name = "Dose")
		public	int dose;

		public Period(NewPatient.PeriodLabel label, String start, String end, int dose) {

			this.label = label;
			this.start = start;
			this.end = end;
			this.dose = dose;

		}

	}

	public static class PeriodLabel {

		@Json(name = "Key")
		public	String key;

		@Json(name = "Value")
		public	String value;

		public PeriodLabel(String key, String value) {

			this.key = key;
			this.value = value;

		}

	}
}

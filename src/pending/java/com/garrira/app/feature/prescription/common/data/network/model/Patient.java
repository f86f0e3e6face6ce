package com.garrira.app.feature.prescription.common.data.network.model;

import com.garrira.app.common.data.Util;

import java.util.List;

import kb.k_2;

/**
 * Patient view built either from JSON or from a Prescription response; the constructor fills only
 * identity and flag fields, leaving all lists null.
 */
public class Patient {

	@k_2(name = "Name")
	public String name;

	@k_2(name = "Alias")
	public	String alias;

	@k_2(name = "PatientGuid")
	public	String patientGuid;

	@k_2(name = "LiteAppEnabled")
	public	boolean liteAppEnabled;

	@k_2(name = "AppLoginEnabled")
	public	boolean appLoginEnabled;

	@k_2(name = "Prescriptions")
	public	List<Patient.Prescription> prescriptions;

	@k_2(name = "Devices")
	public	List<Patient.Device> devices;

	@k_2(name = "DailyAdherence")
	public	List<Patient.DailyAdherence> dailyAdherence;

	@k_2(name = "PeakFlowMeters")
	public	List<Patient.PeakFlowMeter> PeakFlowMeters;

	@k_2(name = "PeakFlowDailySummaries")
	public	List<Patient.PeakFlowDailySummary> peakFlowDailySummaries;

	@k_2(name = "Email")
	public	String email;

	@k_2(name = "ServerTime")
	public	int serverTime;

	/**
	 * Transient, so it is left out of serialization and only ever set by the constructor.
	 */
	public transient boolean prescriptionManagementEnabled;


	/**
	 * Needs prescription.patient to be non-null, or this throws a NullPointerException.
	 */
	public Patient( com.garrira.app.feature.prescription.common.data.network.model.Prescription prescription) {

		this.patientGuid = prescription.patient.patientGuid;
		// Alias and name both take the patient name, because NewPatient carries no separate alias.
		this.alias = this.name = prescription.patient.name;
		this.liteAppEnabled = com.garrira.app.common.data.Util.isLiteApp(prescription.patient.features);
		this.prescriptionManagementEnabled = Util.canManagePrecription(prescription.patient.features);
		this.email = prescription.patient.email;

	}

	public static class Device {

		@k_2(name = "Id")
		public	int id;

		@k_2(name = "DeviceType")
		public	String deviceType;

		@k_2(name = "SerialNumber")
		public	String serialNumber;

		@k_2(name = "BatteryLevel")
		public	int batteryLevel;

		@k_2(name = "LastSync")
		public	String lastSync;

		@k_2(name = "MedicationId")
		public	int medicationId;

		@k_2(name = "StartDate")
		public	String startDate;

		@k_2(name = "EndDate")
		public	String endDate;

	}

	public static class DailyAdherence {

		@k_2(name = "Date")
		public String date;

		@k_2(name = "PMPrescribed")
		public	int pmPrescribed;

		@k_2(name = "PMDosesTaken")
		public	int pmDosesTaken;

		@k_2(name = "AMPrescribed")
		public	int amPrescribed;

		@k_2(name = "AMDosesTaken")
		public	int amDosesTaken;
	}

	/**
	 * Has no fields, so any meter data in the payload is dropped on parsing.
	 */
	public static class PeakFlowMeter {

	}

	/**
	 * AM and PM are separate classes with identical Min/Max fields; each holds that half-day's
	 * range.
	 */
	public static class PeakFlowDailySummary {

		@k_2(name = "Day")
		public	String day;

		@k_2(name = "AM")
		public	Patient.AM am;

		@k_2(name = "PM")
		public	Patient.PM pm;

	}

	public static class AM {

		@k_2(name = "Min")
		public	int min;

		@k_2(name = "Max")
		public	int max;

	}


	public static class PM {

		@k_2(name = "Min")
		public	int min;

		@k_2(name = "Max")
		public	int max;

	}


	public static class Prescription {

		@k_2(name = "Id")
		public	int id;

		@k_2(name = "StartDate")
		public	String startDate;

		@k_2(name = "EndDate")
		public	String endDate;

		@k_2(name = "AsNeeded")
		public	boolean asNeeded;

		@k_2(name = "DisplayInfo")
		public Patient.DisplayInfo displayInfo;

		@k_2(name = "Periods")
		public	List<Patient.Period> periods;

	}


	public static class DisplayInfo {

		@k_2(name = "Name")
		public String name;

		@k_2(name = "Colour")
		public	String colour;

		@k_2(name = "DoseStrength")
		public	String doseStrength;

		@k_2(name = "DoseStrengthUnit")
		public	String doseStrengthUnit;

		public DisplayInfo(String name, String colour, String doseStrength, String doseStrengthUnit) {

			this.name = name;
			this.colour = colour;
			this.doseStrength = doseStrength;
			this.doseStrengthUnit = doseStrengthUnit;

		}
	}

	/**
	 * Label is a plain string here; NewPatient.Period uses a key/value PeriodLabel instead.
	 */
	public static class Period {

		@k_2(name = "Label")
		public	String label;

		@k_2(name = "Start")
		public	String start;

		@k_2(name = "End")
		public	String end;

		@k_2(name = "Dose")
		public	int dose;

		public Period(String label, String start, String end, int dose) {

			this.label = label;
			this.start = start;
			this.end = end;
			this.dose = dose;

		}

	}
}

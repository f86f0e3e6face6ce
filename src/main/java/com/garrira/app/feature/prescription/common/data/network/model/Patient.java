/*
 * Describes a patient in two ways: Moshi fills the annotated fields from JSON with capitalised
 * keys, and the constructor builds a reduced patient from a network Prescription response. The
 * constructor copies only the guid, name and email from its NewPatient and derives two flags from
 * its feature list, leaving every list field null. Nested types mirror the JSON for devices, daily
 * adherence, peak-flow summaries and prescriptions, whose periods carry a plain string label
 * rather than the key-value label of NewPatient.
 */
package com.garrira.app.feature.prescription.common.data.network.model;

import com.garrira.app.common.data.Util;

import java.util.List;

import com.squareup.moshi.Json;

public class Patient {

	@Json(name = "Name")
	public String name;

	@Json(name = "Alias")
	public	String alias;

	@Json(name = "PatientGuid")
	public	String patientGuid;

	@Json(name = "LiteAppEnabled")
	public	boolean liteAppEnabled;

	@Json(name = "AppLoginEnabled")
	public	boolean appLoginEnabled;

	@Json(name = "Prescriptions")
	public	List<Patient.Prescription> prescriptions;

	@Json(name = "Devices")
	public	List<Patient.Device> devices;

	@Json(name = "DailyAdherence")
	public	List<Patient.DailyAdherence> dailyAdherence;

	@Json(name = "PeakFlowMeters")
	public	List<Patient.PeakFlowMeter> PeakFlowMeters;

	@Json(name = "PeakFlowDailySummaries")
	public	List<Patient.PeakFlowDailySummary> peakFlowDailySummaries;

	@Json(name = "Email")
	public	String email;

	@Json(name = "ServerTime")
	public	int serverTime;

	/**
	 * Transient, so Moshi neither reads nor writes it; only the constructor sets it.
	 */
	public transient boolean prescriptionManagementEnabled;


	public Patient( com.garrira.app.feature.prescription.common.data.network.model.Prescription prescription) {

		// Assumes prescription.patient is set; a null patient throws a NullPointerException here.
		this.patientGuid = prescription.patient.patientGuid;
		// NewPatient has no separate alias, so alias takes the same name.
		this.alias = this.name = prescription.patient.name;
		// Both flags are computed by Util from the same features list.
		this.liteAppEnabled = com.garrira.app.common.data.Util.isLiteApp(prescription.patient.features);
		this.prescriptionManagementEnabled = Util.canManagePrecription(prescription.patient.features);
		this.email = prescription.patient.email;

	}

	public static class Device {

		@Json(name = "Id")
		public	int id;

		@Json(name = "DeviceType")
		public	String deviceType;

		@Json(name = "SerialNumber")
		public	String serialNumber;

		@Json(name = "BatteryLevel")
		public	int batteryLevel;

		@Json(name = "LastSync")
		public	String lastSync;

		@Json(name = "MedicationId")
		public	int medicationId;

		@Json(name = "StartDate")
		public	String startDate;

		@Json(name = "EndDate")
		public	String endDate;

	}

	public static class DailyAdherence {

		@Json(name = "Date")
		public String date;

		/**
		 * Per-day counts split into evening and morning, prescribed against taken; for example,
		 * AMPrescribed 2 with AMDosesTaken 1 shows one fewer taken than prescribed.
		 */
		@Json(name = "PMPrescribed")
		public	int pmPrescribed;

		@Json(name = "PMDosesTaken")
		public	int pmDosesTaken;

		@Json(name = "AMPrescribed")
		public	int amPrescribed;

		@Json(name = "AMDosesTaken")
		public	int amDosesTaken;
	}

	public static class PeakFlowMeter {

	}

	public static class PeakFlowDailySummary {

		@Json(name = "Day")
		public	String day;

		/**
		 * Morning and evening readings each keep a min and a max, in separate AM and PM types with
		 * identical fields.
		 */
		@Json(name = "AM")
		public	Patient.AM am;

		@Json(name = "PM")
		public	Patient.PM pm;

	}

	public static class AM {

		@Json(name = "Min")
		public	int min;

		@Json(name = "Max")
		public	int max;

	}


	public static class PM {

		@Json(name = "Min")
		public	int min;

		@Json(name = "Max")
		public	int max;

	}


	public static class Prescription {

		@Json(name = "Id")
		public	int id;

		@Json(name = "StartDate")
		public	String startDate;

		@Json(name = "EndDate")
		public	String endDate;

		@Json(name = "AsNeeded")
		public	boolean asNeeded;

		@Json(name = "DisplayInfo")
		public Patient.DisplayInfo displayInfo;

		@Json(name = "Periods")
		public	List<Patient.Period> periods;

	}


	public static class DisplayInfo {

		@Json(name = "Name")
		public String name;

		@Json(name = "Colour")
		public	String colour;

		@Json(name = "DoseStrength")
		public	String doseStrength;

		@Json(name = "DoseStrengthUnit")
		public	String doseStrengthUnit;

		/**
		 * The constructors on DisplayInfo and Period let code build entries directly rather than
		 * only through Moshi.
		 */
		public DisplayInfo(String name, String colour, String doseStrength, String doseStrengthUnit) {

			this.name = name;
			this.colour = colour;
			this.doseStrength = doseStrength;
			this.doseStrengthUnit = doseStrengthUnit;

		}
	}

	public static class Period {

		@Json(name = "Label")
		public	String label;

		@Json(name = "Start")
		public	String start;

		@Json(name = "End")
		public	String end;

		@Json(name = "Dose")
		public	int dose;

		public Period(String label, String start, String end, int dose) {

			this.label = label;
			this.start = start;
			this.end = end;
			this.dose = dose;

		}

	}
}

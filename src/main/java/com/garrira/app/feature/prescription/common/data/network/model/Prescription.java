/*
 * Top-level shape of the prescription response: Moshi reads the Patient key into a NewPatient,
 * plus lists of devices, peak-flow summaries and medications, and the Patient model is then built
 * from it.
 */
package com.garrira.app.feature.prescription.common.data.network.model;

import com.garrira.app.feature.device.common.data.network.model.Device;
import com.garrira.app.feature.medication.common.data.network.model.Medication;
import com.garrira.app.feature.peakflow.data.network.model.PeakFlowSummary;

import java.util.List;

import com.squareup.moshi.Json;

public class Prescription {

	@Json(name = "Patient")
	public	NewPatient patient;

	@Json(name = "Devices")
	public	List<Device> devices;

	@Json(name = "PeakFlowDailySummaries")
	public	List<PeakFlowSummary> peakFlowSummaries;

	@Json(name = "Medications")
	public List<Medication> medications;

}

package com.garrira.app.feature.prescription.common.data.network.model;

import com.garrira.app.feature.device.common.data.network.model.Device;
import com.garrira.app.feature.medication.common.data.network.model.Medication;
import com.garrira.app.feature.peakflow.data.network.model.PeakFlowSummary;

import java.util.List;

import kb.k_2;

/**
 * Top-level response that bundles the patient with their devices, peak flow summaries and
 * medications.
 */
public class Prescription {

	@k_2(name = "Patient")
	public	NewPatient patient;

	@k_2(name = "Devices")
	public	List<Device> devices;

	@k_2(name = "PeakFlowDailySummaries")
	public	List<PeakFlowSummary> peakFlowSummaries;

	@k_2(name = "Medications")
	public List<Medication> medications;

}

/*
 * Immutable holder for a device serial number plus initial, start and end log ids. The values are
 * fixed in the constructor and read only through getters.
 */
package com.garrira.app.feature.medication.common.data.model;

public class MedicationLogTableInfo {

	private int InitialLogId;
	private int StartLogId;
	private int EndLogId;
	private String SerialNumber;

	public MedicationLogTableInfo(int initialLogId, int startLogId, int endLogId, String serialNumber) {
		InitialLogId = initialLogId;
		StartLogId = startLogId;
		EndLogId = endLogId;
		SerialNumber = serialNumber;
	}

	public int getEndLogId() {
		return EndLogId;
	}

	public int getInitialLogId() {
		return InitialLogId;
	}

	public String getSerialNumber() {
		return SerialNumber;
	}

	public int getStartLogId() {
		return StartLogId;
	}
}

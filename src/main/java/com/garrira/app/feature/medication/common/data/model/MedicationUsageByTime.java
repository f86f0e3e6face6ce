/*
 * Value type for doses of one medication recorded at a timestamp, together with optional device,
 * source and prescription details. All three create overloads build through builder() and set
 * medicationId, name, colour, timeStamp and doses. They differ in which of the remaining
 * properties they fill. The wrapper-typed accessors (source, deviceLogId, prescriptionId) can hold
 * null, while medicationId, timeStamp and doses are primitives.
 */
package com.garrira.app.feature.medication.common.data.model;

public abstract class MedicationUsageByTime {

    /**
     * Sets only the five core properties and leaves strength, unit, source, device and
     * prescription details unset.
     */
    public static MedicationUsageByTime create(int medicationId,
                                               String medicationName, String medicationColor,
                                               long timeStamp, int doses) {
        return MedicationUsageByTime.builder().medicationId(medicationId)
                .medicationName(medicationName).medicationColor(medicationColor)
                .timeStamp(timeStamp).doses(doses).build();
    }

    /**
     * Fills every property. The int arguments for deviceLogId, source and prescriptionId are boxed
     * into Integer, so none of them is null on this path.
     */
    public static MedicationUsageByTime create(int medicationId,
											   String medicationName, String medicationColor, String medicationStrength,
											   String medicationUnit, long timeStamp, int doses, String deviceType,
											   String hardwareModel, String deviceSerial, int deviceLogId,
											   int source, int prescriptionId) {
		return MedicationUsageByTime.builder().medicationId(medicationId)
				.medicationName(medicationName).medicationColor(medicationColor).medicationStrength(medicationStrength)
				.medicationUnit(medicationUnit)
				.timeStamp(timeStamp).doses(doses).deviceType(deviceType)
				.hardwareModel(hardwareModel).deviceSerial(deviceSerial)
				.deviceLogId(deviceLogId).source(source)
				.prescriptionId(prescriptionId).build();
	}

    /**
     * Same as the five-property overload but also sets prescriptionId. Because it takes an
     * Integer, the caller may pass null for it.
     */
    public static MedicationUsageByTime create(int medicationId,
                                               String medicationName, String medicationColor,
                                               long timeStamp, int doses,
                                               Integer prescriptionId) {
        return MedicationUsageByTime.builder().medicationId(medicationId)
                .medicationName(medicationName).medicationColor(medicationColor)
                .timeStamp(timeStamp).doses(doses)
                .prescriptionId(prescriptionId).build();
    }

    public static Builder builder() {
        return new AutoValue_MedicationUsageByTime.Builder();
    }

    public abstract int medicationId();

    public abstract String medicationName();

    public abstract String medicationColor();

    public abstract String medicationStrength();

    public abstract String medicationUnit();

    public abstract long timeStamp();

    public abstract Integer source();

    public abstract int doses();

    public abstract String deviceType();

    public abstract String hardwareModel();

    public abstract Integer deviceLogId();

    public abstract String deviceSerial();

    public abstract Integer prescriptionId();

    public abstract static class Builder {

        public abstract Builder medicationId(int medicationId);

        public abstract Builder medicationName(String medicationName);

        public abstract Builder medicationColor(String medicationColour);

        public abstract Builder medicationStrength(String medicationStrength);

        public abstract Builder medicationUnit(String medicationUnit);

        public abstract Builder timeStamp(long timeStamp);

        public abstract Builder source(Integer source);

        public abstract Builder doses(int doses);

        public abstract Builder deviceType(String deviceType);

        public abstract Builder hardwareModel(String hardwareModel);

        public abstract Builder deviceLogId(Integer deviceLogId);

        public abstract Builder deviceSerial(String deviceSerial);

        public abstract Builder prescriptionId(Integer prescriptionId);

        public abstract MedicationUsageByTime build();
    }

}

/*
 * Declares the value type for one reading: a nullable id, a patient id, a measurement, a time as a
 * long and an int upload marker. builder() hands out the AutoValue_PeakFlow builder.
 */
package com.garrira.app.feature.peakflow.data.model;

public abstract class PeakFlow {

    public abstract Integer id();

    public abstract int patientId();

    public abstract int isUploaded();

    public abstract int peakFlowMeasurement();

    public abstract long peakFlowTime();

    /**
     * build() throws IllegalStateException unless patientId, isUploaded, peakFlowMeasurement and
     * peakFlowTime were all set; id may be omitted.
     */
    public static Builder builder() {
        return new AutoValue_PeakFlow.Builder();
    }

    public static abstract class Builder {
        public abstract Builder id(Integer id);

        public abstract Builder patientId(int patientId);

        public abstract Builder isUploaded(int isUploaded);

        public abstract Builder peakFlowMeasurement(int peakFlowMeasurement);

        public abstract Builder peakFlowTime(long peakFlowTime);

        public abstract PeakFlow build();
    }
}

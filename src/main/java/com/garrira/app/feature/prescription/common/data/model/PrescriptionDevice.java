/*
 * Abstract value type tying a prescription id to a device serial, with optional start and end
 * times held as Integer. builder() returns a fresh Builder whose build needs both prescriptionId
 * and deviceSerial.
 */
package com.garrira.app.feature.prescription.common.data.model;

public abstract class PrescriptionDevice {

  public static Builder builder() {
    return new AutoValue_PrescriptionDevice.Builder();
  }

  public abstract int prescriptionId();

  public abstract String deviceSerial();

  public abstract Integer startDateTime();

  public abstract Integer endDateTime();

  public abstract static class Builder {

    public abstract Builder prescriptionId(int prescriptionId);

    public abstract Builder deviceSerial(String deviceSerial);

    public abstract Builder startDateTime(Integer startDateTime);

    public abstract Builder endDateTime(Integer endDateTime);

    public abstract PrescriptionDevice build();
  }
}

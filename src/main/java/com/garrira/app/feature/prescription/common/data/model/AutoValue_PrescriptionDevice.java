/*
 * Immutable value linking a prescription number to a device serial, with two optional Integer
 * times. The nested Builder gathers the four values, and build creates the instance only when
 * prescriptionId was set and deviceSerial is non-null. equals, hashCode and toString read all four
 * fields.
 */
package com.garrira.app.feature.prescription.common.data.model;

final class AutoValue_PrescriptionDevice extends PrescriptionDevice {

  private final int prescriptionId;

  private final String deviceSerial;

  private final Integer startDateTime;

  private final Integer endDateTime;

  private AutoValue_PrescriptionDevice(
      int prescriptionId,
      String deviceSerial,
      Integer startDateTime,
      Integer endDateTime) {
    this.prescriptionId = prescriptionId;
    this.deviceSerial = deviceSerial;
    this.startDateTime = startDateTime;
    this.endDateTime = endDateTime;
  }

  @Override
  public int prescriptionId() {
    return prescriptionId;
  }

  @Override
  public String deviceSerial() {
    return deviceSerial;
  }

  @Override
  public Integer startDateTime() {
    return startDateTime;
  }

  @Override
  public Integer endDateTime() {
    return endDateTime;
  }

  @Override
  public String toString() {
    return "PrescriptionDevice{"
        + "prescriptionId=" + prescriptionId + ", "
        + "deviceSerial=" + deviceSerial + ", "
        + "startDateTime=" + startDateTime + ", "
        + "endDateTime=" + endDateTime
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PrescriptionDevice) {
      PrescriptionDevice that = (PrescriptionDevice) o;
      // Accepts any PrescriptionDevice. deviceSerial is compared directly because build never lets
      // it be null, while the two times are compared null-aware.
      return (this.prescriptionId == that.prescriptionId())
          && (this.deviceSerial.equals(that.deviceSerial()))
          && ((this.startDateTime == null) ? (that.startDateTime() == null) : this.startDateTime.equals(that.startDateTime()))
          && ((this.endDateTime == null) ? (that.endDateTime() == null) : this.endDateTime.equals(that.endDateTime()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the fields in order by multiplying by 1000003 and XORing in each hash; a null time
    // contributes 0, matching equals, and int overflow just wraps.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= prescriptionId;
    h$ *= 1000003;
    h$ ^= deviceSerial.hashCode();
    h$ *= 1000003;
    h$ ^= (startDateTime == null) ? 0 : startDateTime.hashCode();
    h$ *= 1000003;
    h$ ^= (endDateTime == null) ? 0 : endDateTime.hashCode();
    return h$;
  }

  public static final class Builder extends PrescriptionDevice.Builder {
    private int prescriptionId;
    private String deviceSerial;
    private Integer startDateTime;
    private Integer endDateTime;
    /**
     * Only bit 1 is used; it marks that the primitive prescriptionId was set, since a value of 0
     * alone could not show that.
     */
    private byte setFlags;
    public Builder() {
    }
    @Override
    public PrescriptionDevice.Builder prescriptionId(int prescriptionId) {
      this.prescriptionId = prescriptionId;
      setFlags |= 1;
      return this;
    }
    @Override
    public PrescriptionDevice.Builder deviceSerial(String deviceSerial) {
      if (deviceSerial == null) {
        throw new NullPointerException("Null deviceSerial");
      }
      this.deviceSerial = deviceSerial;
      return this;
    }
    @Override
    public PrescriptionDevice.Builder startDateTime(Integer startDateTime) {
      // No null check, because both times are optional.
      this.startDateTime = startDateTime;
      return this;
    }
    @Override
    public PrescriptionDevice.Builder endDateTime(Integer endDateTime) {
      this.endDateTime = endDateTime;
      return this;
    }
    @Override
    public PrescriptionDevice build() {
      // setFlags == 1 means prescriptionId was supplied, while the times may stay null. Example:
      // builder().deviceSerial(s).build() fails with "Missing required properties:
      // prescriptionId".
      if (setFlags == 1
          && deviceSerial != null) {
        return new AutoValue_PrescriptionDevice(
            this.prescriptionId,
            this.deviceSerial,
            this.startDateTime,
            this.endDateTime);
      }
      StringBuilder missing = new StringBuilder();
      if ((setFlags & 1) == 0) {
        missing.append(" prescriptionId");
      }
      if (deviceSerial == null) {
        missing.append(" deviceSerial");
      }
      throw new IllegalStateException("Missing required properties:" + missing);
    }
  }

}

/*
 * Holds one physiological log record as an immutable value, and the nested Builder is the only
 * caller of the private constructor. The Builder collects fields in any order, and build() rejects
 * a missing deviceLogId or logEventId. As a result, every instance holds non-null values for those
 * two fields, while the other six may be null. equals and hashCode both cover all eight fields in
 * the same order, so equal records always produce equal hashes.
 */
package com.garrira.app.feature.medication.common.data.model;

final class AutoValue_PhysiologicalLog extends PhysiologicalLog {

  private final String deviceSerial;

  private final Integer deviceLogId;

  private final Integer logEventId;

  private final Integer logTime;

  private final String deviceModel;

  private final Integer logSource;

  private final String physiologicalData;

  private final Medication medication;

  /**
   * Stores the references without any checks, because Builder.build() has already made sure
   * deviceLogId and logEventId are set.
   */
  private AutoValue_PhysiologicalLog(
      String deviceSerial,
      Integer deviceLogId,
      Integer logEventId,
      Integer logTime,
      String deviceModel,
      Integer logSource,
      String physiologicalData,
      Medication medication) {
    this.deviceSerial = deviceSerial;
    this.deviceLogId = deviceLogId;
    this.logEventId = logEventId;
    this.logTime = logTime;
    this.deviceModel = deviceModel;
    this.logSource = logSource;
    this.physiologicalData = physiologicalData;
    this.medication = medication;
  }

  @Override
  public String deviceSerial() {
    return deviceSerial;
  }

  @Override
  public Integer deviceLogId() {
    return deviceLogId;
  }

  @Override
  public Integer logEventId() {
    return logEventId;
  }

  @Override
  public Integer logTime() {
    return logTime;
  }

  @Override
  public String deviceModel() {
    return deviceModel;
  }

  @Override
  public Integer logSource() {
    return logSource;
  }

  @Override
  public String physiologicalData() {
    return physiologicalData;
  }

  @Override
  public Medication medication() {
    return medication;
  }

  @Override
  public String toString() {
    return "PhysiologicalLog{"
        + "deviceSerial=" + deviceSerial + ", "
        + "deviceLogId=" + deviceLogId + ", "
        + "logEventId=" + logEventId + ", "
        + "logTime=" + logTime + ", "
        + "deviceModel=" + deviceModel + ", "
        + "logSource=" + logSource + ", "
        + "physiologicalData=" + physiologicalData + ", "
        + "medication=" + medication
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any PhysiologicalLog, not just this class, and reads the other side through its
    // accessors rather than its fields.
    if (o instanceof PhysiologicalLog) {
      PhysiologicalLog that = (PhysiologicalLog) o;
      // Nullable fields treat two nulls as equal, while deviceLogId and logEventId call equals
      // directly because build() never lets them be null.
      return ((this.deviceSerial == null) ? (that.deviceSerial() == null) : this.deviceSerial.equals(that.deviceSerial()))
           && (this.deviceLogId.equals(that.deviceLogId()))
           && (this.logEventId.equals(that.logEventId()))
           && ((this.logTime == null) ? (that.logTime() == null) : this.logTime.equals(that.logTime()))
           && ((this.deviceModel == null) ? (that.deviceModel() == null) : this.deviceModel.equals(that.deviceModel()))
           && ((this.logSource == null) ? (that.logSource() == null) : this.logSource.equals(that.logSource()))
           && ((this.physiologicalData == null) ? (that.physiologicalData() == null) : this.physiologicalData.equals(that.physiologicalData()))
           && ((this.medication == null) ? (that.medication() == null) : this.medication.equals(that.medication()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash, using
    // 0 for a null field. For example, a null deviceSerial leaves h$ at 1000003 after the first
    // pair of steps. Int overflow wraps silently, and the field order must stay the same as in
    // equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (deviceSerial == null) ? 0 : this.deviceSerial.hashCode();
    h$ *= 1000003;
    h$ ^= this.deviceLogId.hashCode();
    h$ *= 1000003;
    h$ ^= this.logEventId.hashCode();
    h$ *= 1000003;
    h$ ^= (logTime == null) ? 0 : this.logTime.hashCode();
    h$ *= 1000003;
    h$ ^= (deviceModel == null) ? 0 : this.deviceModel.hashCode();
    h$ *= 1000003;
    h$ ^= (logSource == null) ? 0 : this.logSource.hashCode();
    h$ *= 1000003;
    h$ ^= (physiologicalData == null) ? 0 : this.physiologicalData.hashCode();
    h$ *= 1000003;
    h$ ^= (medication == null) ? 0 : this.medication.hashCode();
    return h$;
  }

  /**
   * Keeps mutable copies of every property until build(), so calling build() twice without changes
   * returns two separate but equal instances.
   */
  public static final class Builder extends PhysiologicalLog.Builder {
    private String deviceSerial;
    private Integer deviceLogId;
    private Integer logEventId;
    private Integer logTime;
    private String deviceModel;
    private Integer logSource;
    private String physiologicalData;
    private Medication medication;
    @Override
    public PhysiologicalLog.Builder deviceSerial(String deviceSerial) {
      this.deviceSerial = deviceSerial;
      return this;
    }
    @Override
    public PhysiologicalLog.Builder deviceLogId(Integer deviceLogId) {
      // Rejects null at the setter, so the failure shows up where the bad value is passed rather
      // than later in build().
      if (deviceLogId == null) {
        throw new NullPointerException("Null deviceLogId");
      }
      this.deviceLogId = deviceLogId;
      return this;
    }
    @Override
    public PhysiologicalLog.Builder logEventId(Integer logEventId) {
      if (logEventId == null) {
        throw new NullPointerException("Null logEventId");
      }
      this.logEventId = logEventId;
      return this;
    }
    @Override
    public PhysiologicalLog.Builder logTime(Integer logTime) {
      this.logTime = logTime;
      return this;
    }
    @Override
    public PhysiologicalLog.Builder deviceModel(String deviceModel) {
      this.deviceModel = deviceModel;
      return this;
    }
    @Override
    public PhysiologicalLog.Builder logSource(Integer logSource) {
      this.logSource = logSource;
      return this;
    }
    @Override
    public PhysiologicalLog.Builder physiologicalData(String physiologicalData) {
      this.physiologicalData = physiologicalData;
      return this;
    }
    @Override
    public PhysiologicalLog.Builder medication(Medication medication) {
      this.medication = medication;
      return this;
    }
    @Override
    public PhysiologicalLog build() {
      // Checks both required fields before throwing, so one message names every missing one, for
      // example " deviceLogId logEventId" when neither was set.
      if (this.deviceLogId == null
          || this.logEventId == null) {
        StringBuilder missing = new StringBuilder();
        if (this.deviceLogId == null) {
          missing.append(" deviceLogId");
        }
        if (this.logEventId == null) {
          missing.append(" logEventId");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PhysiologicalLog(
          this.deviceSerial,
          this.deviceLogId,
          this.logEventId,
          this.logTime,
          this.deviceModel,
          this.logSource,
          this.physiologicalData,
          this.medication);
    }
  }

}

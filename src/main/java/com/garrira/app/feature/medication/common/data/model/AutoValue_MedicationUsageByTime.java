/*
 * Immutable row describing medication taken at one point in time. It holds medication details (id,
 * name, colour, strength, unit), a timestamp, a dose count, an optional prescription id, and
 * optional device and source details. The nested Builder enforces that medicationId,
 * medicationName, medicationColor, timeStamp and doses are present, rejecting a null name or
 * colour as soon as it is set. Equality and hashing rely on that rule by using name and colour
 * without null checks.
 */
package com.garrira.app.feature.medication.common.data.model;

 final class AutoValue_MedicationUsageByTime extends MedicationUsageByTime {

  private final int medicationId;

  /**
   * medicationName and medicationColor are never null in a built instance. The setters throw on
   * null and build() refuses an unset value, so equals and hashCode call their methods directly.
   */
  private final String medicationName;

  private final String medicationColor;

  private final String medicationStrength;

  private final String medicationUnit;

  /**
   * timeStamp and doses are required primitives. Their builder bits exist because a long or int
   * cannot show "unset" by being null.
   */
  private final long timeStamp;

  private final int doses;

  /**
   * The remaining boxed and String fields are optional and may be null.
   */
  private final Integer prescriptionId;

  private final String deviceType;

  private final String hardwareModel;

  private final String deviceSerial;

  private final Integer deviceLogId;

  private final Integer source;

  private AutoValue_MedicationUsageByTime(
      int medicationId,
      String medicationName,
      String medicationColor,
      String medicationStrength,
      String medicationUnit,
      long timeStamp,
      int doses,
      Integer prescriptionId,
      String deviceType,
      String hardwareModel,
      String deviceSerial,
      Integer deviceLogId,
      Integer source) {
    this.medicationId = medicationId;
    this.medicationName = medicationName;
    this.medicationColor = medicationColor;
    this.medicationStrength = medicationStrength;
    this.medicationUnit = medicationUnit;
    this.timeStamp = timeStamp;
    this.doses = doses;
    this.prescriptionId = prescriptionId;
    this.deviceType = deviceType;
    this.hardwareModel = hardwareModel;
    this.deviceSerial = deviceSerial;
    this.deviceLogId = deviceLogId;
    this.source = source;
  }

  @Override
  public int medicationId() {
    return medicationId;
  }

  @Override
  public String medicationName() {
    return medicationName;
  }

  @Override
  public String medicationColor() {
    return medicationColor;
  }

  @Override
  public String medicationStrength() {
    return medicationStrength;
  }

  @Override
  public String medicationUnit() {
    return medicationUnit;
  }

  @Override
  public long timeStamp() {
    return timeStamp;
  }

  @Override
  public int doses() {
    return doses;
  }

  @Override
  public Integer prescriptionId() {
    return prescriptionId;
  }

  @Override
  public String deviceType() {
    return deviceType;
  }

  @Override
  public String hardwareModel() {
    return hardwareModel;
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
  public Integer source() {
    return source;
  }

  @Override
  public String toString() {
    // Optional fields that are null appear as "null" in the text.
    return "MedicationUsageByTime{"
        + "medicationId=" + medicationId
        + ", medicationName=" + medicationName
        + ", medicationColor=" + medicationColor
        + ", medicationStrength=" + medicationStrength
        + ", medicationUnit=" + medicationUnit
        + ", timeStamp=" + timeStamp
        + ", doses=" + doses
        + ", prescriptionId=" + prescriptionId
        + ", deviceType=" + deviceType
        + ", hardwareModel=" + hardwareModel
        + ", deviceSerial=" + deviceSerial
        + ", deviceLogId=" + deviceLogId
        + ", source=" + source
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any MedicationUsageByTime is accepted and read through its accessors. Name and colour use
    // plain equals because this object's values are never null, while the optional fields match
    // null only to null.
    if (o instanceof MedicationUsageByTime) {
      MedicationUsageByTime that = (MedicationUsageByTime) o;
      return (this.medicationId == that.medicationId())
          && (this.medicationName.equals(that.medicationName()))
          && (this.medicationColor.equals(that.medicationColor()))
          && ((this.medicationStrength == null) ? (that.medicationStrength() == null) : this.medicationStrength.equals(that.medicationStrength()))
          && ((this.medicationUnit == null) ? (that.medicationUnit() == null) : this.medicationUnit.equals(that.medicationUnit()))
          && (this.timeStamp == that.timeStamp())
          && (this.doses == that.doses())
          && ((this.prescriptionId == null) ? (that.prescriptionId() == null) : this.prescriptionId.equals(that.prescriptionId()))
          && ((this.deviceType == null) ? (that.deviceType() == null) : this.deviceType.equals(that.deviceType()))
          && ((this.hardwareModel == null) ? (that.hardwareModel() == null) : this.hardwareModel.equals(that.hardwareModel()))
          && ((this.deviceSerial == null) ? (that.deviceSerial() == null) : this.deviceSerial.equals(that.deviceSerial()))
          && ((this.deviceLogId == null) ? (that.deviceLogId() == null) : this.deviceLogId.equals(that.deviceLogId()))
          && ((this.source == null) ? (that.source() == null) : this.source.equals(that.source()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Fields are mixed by "multiply by 1000003, then XOR" in declaration order. Name and colour
    // are hashed without a null check because the builder guarantees they are set.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= medicationId;
    h$ *= 1000003;
    h$ ^= medicationName.hashCode();
    h$ *= 1000003;
    h$ ^= medicationColor.hashCode();
    h$ *= 1000003;
    h$ ^= (medicationStrength == null) ? 0 : medicationStrength.hashCode();
    h$ *= 1000003;
    h$ ^= (medicationUnit == null) ? 0 : medicationUnit.hashCode();
    h$ *= 1000003;
    // The long is folded into an int by XORing its high and low 32 bits. For example, 0x100000001
    // gives high 1 and low 1, so 1 ^ 0x100000001 = 0x100000000, which casts to 0.
    h$ ^= (int) ((timeStamp >>> 32) ^ timeStamp);
    h$ *= 1000003;
    h$ ^= doses;
    h$ *= 1000003;
    h$ ^= (prescriptionId == null) ? 0 : prescriptionId.hashCode();
    h$ *= 1000003;
    h$ ^= (deviceType == null) ? 0 : deviceType.hashCode();
    h$ *= 1000003;
    h$ ^= (hardwareModel == null) ? 0 : hardwareModel.hashCode();
    h$ *= 1000003;
    h$ ^= (deviceSerial == null) ? 0 : deviceSerial.hashCode();
    h$ *= 1000003;
    h$ ^= (deviceLogId == null) ? 0 : deviceLogId.hashCode();
    h$ *= 1000003;
    h$ ^= (source == null) ? 0 : source.hashCode();
    return h$;
  }

  public static final class Builder extends MedicationUsageByTime.Builder {
    /**
     * setBits uses bit 1 for medicationId, 2 for timeStamp and 4 for doses. All three together
     * give 7, the value build() checks for.
     */
    private byte setBits;
    private int medicationId;
    private String medicationName;
    private String medicationColor;
    private String medicationStrength;
    private String medicationUnit;
    private long timeStamp;
    private int doses;
    private Integer prescriptionId;
    private String deviceType;
    private String hardwareModel;
    private String deviceSerial;
    private Integer deviceLogId;
    private Integer source;
    @Override
    public MedicationUsageByTime.Builder medicationId(int medicationId) {
      this.medicationId = medicationId;
      setBits |= (byte) 1;
      return this;
    }
    @Override
    public MedicationUsageByTime.Builder medicationName(String medicationName) {
      // A null name fails here, at the call site, with NullPointerException rather than later in
      // build(). The same applies to medicationColor below.
      if (medicationName == null) {
        throw new NullPointerException("Null medicationName");
      }
      this.medicationName = medicationName;
      return this;
    }
    @Override
    public MedicationUsageByTime.Builder medicationColor(String medicationColor) {
      if (medicationColor == null) {
        throw new NullPointerException("Null medicationColor");
      }
      this.medicationColor = medicationColor;
      return this;
    }
    @Override
    public MedicationUsageByTime.Builder medicationStrength(String medicationStrength) {
      this.medicationStrength = medicationStrength;
      return this;
    }
    @Override
    public MedicationUsageByTime.Builder medicationUnit(String medicationUnit) {
      this.medicationUnit = medicationUnit;
      return this;
    }
    @Override
    public MedicationUsageByTime.Builder timeStamp(long timeStamp) {
      this.timeStamp = timeStamp;
      setBits |= (byte) 2;
      return this;
    }
    @Override
    public MedicationUsageByTime.Builder doses(int doses) {
      this.doses = doses;
      setBits |= (byte) 4;
      return this;
    }
    @Override
    public MedicationUsageByTime.Builder prescriptionId(Integer prescriptionId) {
      this.prescriptionId = prescriptionId;
      return this;
    }
    @Override
    public MedicationUsageByTime.Builder deviceType(String deviceType) {
      this.deviceType = deviceType;
      return this;
    }
    @Override
    public MedicationUsageByTime.Builder hardwareModel(String hardwareModel) {
      this.hardwareModel = hardwareModel;
      return this;
    }
    @Override
    public MedicationUsageByTime.Builder deviceSerial(String deviceSerial) {
      this.deviceSerial = deviceSerial;
      return this;
    }
    @Override
    public MedicationUsageByTime.Builder deviceLogId(Integer deviceLogId) {
      this.deviceLogId = deviceLogId;
      return this;
    }
    @Override
    public MedicationUsageByTime.Builder source(Integer source) {
      this.source = source;
      return this;
    }
    @Override
    public MedicationUsageByTime build() {
      // The name and colour null checks are still needed because their setters may never have been
      // called. Each missing property is appended in the order medicationId, name, colour,
      // timeStamp, doses. For example, a builder given only medicationId, medicationName and doses
      // has setBits 1|4 = 5, and build() throws "Missing required properties: medicationColor
      // timeStamp".
      if (setBits != 7
          || medicationName == null
          || medicationColor == null) {
        StringBuilder missing = new StringBuilder();
        if ((setBits & 1) == 0) {
          missing.append(" medicationId");
        }
        if (medicationName == null) {
          missing.append(" medicationName");
        }
        if (medicationColor == null) {
          missing.append(" medicationColor");
        }
        if ((setBits & 2) == 0) {
          missing.append(" timeStamp");
        }
        if ((setBits & 4) == 0) {
          missing.append(" doses");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Values are passed in the constructor's parameter order. The builder keeps its state, so it
      // can be changed and built again without affecting this instance, since String and Integer
      // are immutable.
      return new AutoValue_MedicationUsageByTime(
          this.medicationId,
          this.medicationName,
          this.medicationColor,
          this.medicationStrength,
          this.medicationUnit,
          this.timeStamp,
          this.doses,
          this.prescriptionId,
          this.deviceType,
          this.hardwareModel,
          this.deviceSerial,
          this.deviceLogId,
          this.source);
    }
  }

}

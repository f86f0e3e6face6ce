/*
 * Holds one immutable dosage period record: a required prescription id plus a label key and value,
 * start and end times, a dose and a period index, each of which except the id may be null.
 * Instances are made through the nested Builder, whose build() checks that prescriptionId was
 * supplied and then passes every collected value to the private constructor. Equality and hashing
 * cover all seven properties and read the other side through the DosagePeriod accessors.
 */
package com.garrira.app.feature.prescription.common.data.model;

final class AutoValue_DosagePeriod extends DosagePeriod {

  /**
   * The only primitive property, so it can never be null, and the only one the builder insists on.
   */
  private final int prescriptionId;
  private final String labelKey;
  private final String labelValue;
  private final Integer startTime;
  private final Integer endTime;
  private final Integer dose;
  private final Integer periodIndex;

  /**
   * Private, so instances are made through the Builder; it stores the arguments as given, with no
   * null or range checks.
   */
  private AutoValue_DosagePeriod(
      int prescriptionId,
      String labelKey,
      String labelValue,
      Integer startTime,
      Integer endTime,
      Integer dose,
      Integer periodIndex) {
    this.prescriptionId = prescriptionId;
    this.labelKey = labelKey;
    this.labelValue = labelValue;
    this.startTime = startTime;
    this.endTime = endTime;
    this.dose = dose;
    this.periodIndex = periodIndex;
  }

  @Override
  public int prescriptionId() {
    return prescriptionId;
  }

  @Override
  public String labelKey() {
    return labelKey;
  }

  @Override
  public String labelValue() {
    return labelValue;
  }

  @Override
  public Integer startTime() {
    return startTime;
  }

  @Override
  public Integer endTime() {
    return endTime;
  }

  @Override
  public Integer dose() {
    return dose;
  }

  @Override
  public Integer periodIndex() {
    return periodIndex;
  }

  @Override
  public String toString() {
    return "DosagePeriod{"
        + "prescriptionId=" + prescriptionId + ", "
        + "labelKey=" + labelKey + ", "
        + "labelValue=" + labelValue + ", "
        + "startTime=" + startTime + ", "
        + "endTime=" + endTime + ", "
        + "dose=" + dose + ", "
        + "periodIndex=" + periodIndex
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the other object's accessors rather than its fields, so another
    // DosagePeriod subclass with the same values is equal; a nullable property matches only when
    // both sides are null or both are equal.
    if (o instanceof DosagePeriod) {
      DosagePeriod that = (DosagePeriod) o;
      return this.prescriptionId == that.prescriptionId()
          && (this.labelKey == null ? that.labelKey() == null : this.labelKey.equals(that.labelKey()))
          && (this.labelValue == null ? that.labelValue() == null : this.labelValue.equals(that.labelValue()))
          && (this.startTime == null ? that.startTime() == null : this.startTime.equals(that.startTime()))
          && (this.endTime == null ? that.endTime() == null : this.endTime.equals(that.endTime()))
          && (this.dose == null ? that.dose() == null : this.dose.equals(that.dose()))
          && (this.periodIndex == null ? that.periodIndex() == null : this.periodIndex.equals(that.periodIndex()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies the running value by 1000003 and XORs in the next property, with null
    // adding 0; starting from 1 with a prescriptionId of 5, the first step gives 1000003 ^ 5 =
    // 1000006, and later multiplies may overflow and wrap.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.prescriptionId;
    h$ *= 1000003;
    h$ ^= (labelKey == null) ? 0 : this.labelKey.hashCode();
    h$ *= 1000003;
    h$ ^= (labelValue == null) ? 0 : this.labelValue.hashCode();
    h$ *= 1000003;
    h$ ^= (startTime == null) ? 0 : this.startTime.hashCode();
    h$ *= 1000003;
    h$ ^= (endTime == null) ? 0 : this.endTime.hashCode();
    h$ *= 1000003;
    h$ ^= (dose == null) ? 0 : this.dose.hashCode();
    h$ *= 1000003;
    h$ ^= (periodIndex == null) ? 0 : this.periodIndex.hashCode();
    return h$;
  }

  public static final class Builder extends DosagePeriod.Builder {
    private Integer startTime;

    private Integer endTime;

    private String labelKey;

    private String labelValue;

    private Integer dose;

    private Integer periodIndex;

    private int prescriptionId;

    /**
     * Bit 0 records that prescriptionId was called, since the int field's default of 0 cannot tell
     * an unset id from an explicit 0.
     */
    private byte set$0;

    Builder() {
    }

    @Override
    public DosagePeriod.Builder prescriptionId(int prescriptionId) {
      this.prescriptionId = prescriptionId;
      set$0 |= (byte) 1;
      return this;
    }

    @Override
    public DosagePeriod.Builder labelKey(String labelKey) {
      this.labelKey = labelKey;
      return this;
    }

    @Override
    public DosagePeriod.Builder labelValue(String labelValue) {
      this.labelValue = labelValue;
      return this;
    }

    @Override
    public DosagePeriod.Builder startTime(Integer startTime) {
      this.startTime = startTime;
      return this;
    }

    @Override
    public DosagePeriod.Builder endTime(Integer endTime) {
      this.endTime = endTime;
      return this;
    }

    @Override
    public DosagePeriod.Builder dose(Integer dose) {
      this.dose = dose;
      return this;
    }

    @Override
    public DosagePeriod.Builder periodIndex(Integer periodIndex) {
      this.periodIndex = periodIndex;
      return this;
    }

    @Override
    public DosagePeriod build() {
      // Only bit 0 is ever used, so the mask equals 1 exactly when prescriptionId was called;
      // every other property may stay null, and calling build again yields another equal instance.
      if (set$0 != 1) {
        throw new IllegalStateException("Missing required properties: prescriptionId");
      }
      return new AutoValue_DosagePeriod(
          this.prescriptionId,
          this.labelKey,
          this.labelValue,
          this.startTime,
          this.endTime,
          this.dose,
          this.periodIndex);
    }

  }

}

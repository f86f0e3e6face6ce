/*
 * Immutable value for one dose entry: a time range label, start and end times, prescribed and
 * taken counts, and a day offset, all read by AdherenceCalculator through the accessors. Instances
 * are made by the nested Builder, because the constructor is private. Its setters reject null
 * references at once and record each primitive setter in a bit of initBits. build() returns an
 * instance only when every property was given and otherwise throws, naming the missing ones.
 * equals and hashCode use all six properties.
 */
package com.garrira.app.feature.prescription.common.domain.model;

final class AutoValue_PrescribedDosesBusinessModel extends PrescribedDosesBusinessModel {

  private final String timeRangeLabel;

  /**
   * Boxed, but the builder refuses null, so equals and hashCode call methods on it without checks.
   */
  private final Integer startTime;

  private final Integer endTime;

  private final int prescribedDoses;

  private final int taken;

  private final int numberOfDaysUntilToday;

  private AutoValue_PrescribedDosesBusinessModel(
      String timeRangeLabel,
      Integer startTime,
      Integer endTime,
      int prescribedDoses,
      int taken,
      int numberOfDaysUntilToday) {
    this.timeRangeLabel = timeRangeLabel;
    this.startTime = startTime;
    this.endTime = endTime;
    this.prescribedDoses = prescribedDoses;
    this.taken = taken;
    this.numberOfDaysUntilToday = numberOfDaysUntilToday;
  }

  @Override
  public String timeRangeLabel() {
    return timeRangeLabel;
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
  public int prescribedDoses() {
    return prescribedDoses;
  }

  @Override
  public int taken() {
    return taken;
  }

  @Override
  public int numberOfDaysUntilToday() {
    return numberOfDaysUntilToday;
  }

  @Override
  public String toString() {
    return "PrescribedDosesBusinessModel{"
        + "timeRangeLabel=" + timeRangeLabel + ", "
        + "startTime=" + startTime + ", "
        + "endTime=" + endTime + ", "
        + "prescribedDoses=" + prescribedDoses + ", "
        + "taken=" + taken + ", "
        + "numberOfDaysUntilToday=" + numberOfDaysUntilToday
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PrescribedDosesBusinessModel) {
      PrescribedDosesBusinessModel that = (PrescribedDosesBusinessModel) o;
      // Compares against any PrescribedDosesBusinessModel through its accessors. The boxed times
      // use equals, which compares values rather than identity.
      return (this.timeRangeLabel.equals(that.timeRangeLabel()))
           && (this.startTime.equals(that.startTime()))
           && (this.endTime.equals(that.endTime()))
           && (this.prescribedDoses == that.prescribedDoses())
           && (this.taken == that.taken())
           && (this.numberOfDaysUntilToday == that.numberOfDaysUntilToday());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each property is folded in by multiplying the running hash by 1000003 and XORing its hash,
    // so the order of properties changes the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= timeRangeLabel.hashCode();
    h$ *= 1000003;
    h$ ^= startTime.hashCode();
    h$ *= 1000003;
    h$ ^= endTime.hashCode();
    h$ *= 1000003;
    h$ ^= prescribedDoses;
    h$ *= 1000003;
    h$ ^= taken;
    h$ *= 1000003;
    h$ ^= numberOfDaysUntilToday;
    return h$;
  }

  public static final class Builder extends PrescribedDosesBusinessModel.Builder {
    private String timeRangeLabel;
    private Integer startTime;
    private Integer endTime;
    private int prescribedDoses;
    private int taken;
    private int numberOfDaysUntilToday;
    /**
     * Bit 0x1 marks prescribedDoses, 0x2 marks taken and 0x4 marks numberOfDaysUntilToday. These
     * int fields cannot show absence as null, and an explicitly set 0 still counts as set.
     */
    private byte initBits;
    @Override
    public PrescribedDosesBusinessModel.Builder timeRangeLabel(String timeRangeLabel) {
      if (timeRangeLabel == null) {
        throw new NullPointerException("Null timeRangeLabel");
      }
      this.timeRangeLabel = timeRangeLabel;
      return this;
    }
    @Override
    public PrescribedDosesBusinessModel.Builder startTime(Integer startTime) {
      if (startTime == null) {
        throw new NullPointerException("Null startTime");
      }
      this.startTime = startTime;
      return this;
    }
    @Override
    public PrescribedDosesBusinessModel.Builder endTime(Integer endTime) {
      if (endTime == null) {
        throw new NullPointerException("Null endTime");
      }
      this.endTime = endTime;
      return this;
    }
    @Override
    public PrescribedDosesBusinessModel.Builder prescribedDoses(int prescribedDoses) {
      this.prescribedDoses = prescribedDoses;
      initBits |= (byte) 0x1;
      return this;
    }
    @Override
    public PrescribedDosesBusinessModel.Builder taken(int taken) {
      this.taken = taken;
      initBits |= (byte) 0x2;
      return this;
    }
    @Override
    public PrescribedDosesBusinessModel.Builder numberOfDaysUntilToday(int numberOfDaysUntilToday) {
      this.numberOfDaysUntilToday = numberOfDaysUntilToday;
      initBits |= (byte) 0x4;
      return this;
    }
    @Override
    public PrescribedDosesBusinessModel build() {
      // All three bits give 0x7. For example, after only prescribedDoses and taken, initBits is
      // 0x3 and the build fails.
      if (initBits == 0x7
          && timeRangeLabel != null
          && startTime != null
          && endTime != null) {
        return new AutoValue_PrescribedDosesBusinessModel(
            this.timeRangeLabel,
            this.startTime,
            this.endTime,
            this.prescribedDoses,
            this.taken,
            this.numberOfDaysUntilToday);
      }
      // Lists missing properties in declaration order. For example, with only timeRangeLabel and
      // taken set, the message ends " startTime endTime prescribedDoses numberOfDaysUntilToday".
      StringBuilder missing = new StringBuilder();
      if (timeRangeLabel == null) {
        missing.append(" timeRangeLabel");
      }
      if (startTime == null) {
        missing.append(" startTime");
      }
      if (endTime == null) {
        missing.append(" endTime");
      }
      if ((initBits & 0x1) == 0) {
        missing.append(" prescribedDoses");
      }
      if ((initBits & 0x2) == 0) {
        missing.append(" taken");
      }
      if ((initBits & 0x4) == 0) {
        missing.append(" numberOfDaysUntilToday");
      }
      throw new IllegalStateException("Missing required properties:" + missing);
    }
  }

}

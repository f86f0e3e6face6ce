/*
 * Holds an immutable record of a time range label, a prescribed dose count and start and end
 * times, all required and non-null. The nested Builder rejects null as each setter is called, and
 * build() reports every property still unset in one exception, which is what lets equals and
 * hashCode call methods on the fields without null guards.
 */
package com.garrira.app.feature.prescription.common.data.model;

final class AutoValue_PrescribedDosesDataModel extends PrescribedDosesDataModel {

  private final String timeRangeLabel;
  private final int prescribedDoses;
  private final Integer startTime;
  private final Integer endTime;

  private AutoValue_PrescribedDosesDataModel(
      String timeRangeLabel,
      int prescribedDoses,
      Integer startTime,
      Integer endTime) {
    this.timeRangeLabel = timeRangeLabel;
    this.prescribedDoses = prescribedDoses;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  @Override
  public String timeRangeLabel() {
    return timeRangeLabel;
  }

  @Override
  public int prescribedDoses() {
    return prescribedDoses;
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
  public String toString() {
    return "PrescribedDosesDataModel{"
        + "timeRangeLabel=" + timeRangeLabel + ", "
        + "prescribedDoses=" + prescribedDoses + ", "
        + "startTime=" + startTime + ", "
        + "endTime=" + endTime
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PrescribedDosesDataModel) {
      PrescribedDosesDataModel that = (PrescribedDosesDataModel) o;
      // No null checks on this side because build() guarantees non-null fields; a different
      // subclass returning null from an accessor just makes the equals call return false.
      return this.timeRangeLabel.equals(that.timeRangeLabel())
          && this.prescribedDoses == that.prescribedDoses()
          && this.startTime.equals(that.startTime())
          && this.endTime.equals(that.endTime());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Uses the fields directly for the same reason, multiplying by 1000003 and XORing in each
    // property in turn.
    h$ ^= timeRangeLabel.hashCode();
    h$ *= 1000003;
    h$ ^= prescribedDoses;
    h$ *= 1000003;
    h$ ^= startTime.hashCode();
    h$ *= 1000003;
    h$ ^= endTime.hashCode();
    return h$;
  }

  public static final class Builder extends PrescribedDosesDataModel.Builder {
    private String timeRangeLabel;

    private int prescribedDoses;

    private Integer startTime;

    private Integer endTime;

    /**
     * Bit 0 marks that setPrescribedDoses was called, since 0 is both the int default and a
     * storable count.
     */
    private byte set$0;

    Builder() {
    }

    @Override
    public PrescribedDosesDataModel.Builder setTimeRangeLabel(String timeRangeLabel) {
      // Failing here raises the error at the call that passed null instead of deferring it to
      // build().
      if (timeRangeLabel == null) {
        throw new NullPointerException("Null timeRangeLabel");
      }
      this.timeRangeLabel = timeRangeLabel;
      return this;
    }

    @Override
    public PrescribedDosesDataModel.Builder setPrescribedDoses(int prescribedDoses) {
      this.prescribedDoses = prescribedDoses;
      set$0 |= (byte) 1;
      return this;
    }

    @Override
    public PrescribedDosesDataModel.Builder setStartTime(Integer startTime) {
      if (startTime == null) {
        throw new NullPointerException("Null startTime");
      }
      this.startTime = startTime;
      return this;
    }

    @Override
    public PrescribedDosesDataModel.Builder setEndTime(Integer endTime) {
      if (endTime == null) {
        throw new NullPointerException("Null endTime");
      }
      this.endTime = endTime;
      return this;
    }

    @Override
    public PrescribedDosesDataModel build() {
      // The object fields are still checked because a setter that was never called leaves its
      // field null; calling only setPrescribedDoses(2) yields the message "Missing required
      // properties: timeRangeLabel startTime endTime", each name prefixed by a space.
      if (set$0 != 1
          || this.timeRangeLabel == null
          || this.startTime == null
          || this.endTime == null) {
        StringBuilder missing = new StringBuilder();
        if (this.timeRangeLabel == null) {
          missing.append(" timeRangeLabel");
        }
        if ((set$0 & 1) == 0) {
          missing.append(" prescribedDoses");
        }
        if (this.startTime == null) {
          missing.append(" startTime");
        }
        if (this.endTime == null) {
          missing.append(" endTime");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PrescribedDosesDataModel(
          this.timeRangeLabel,
          this.prescribedDoses,
          this.startTime,
          this.endTime);
    }

  }

}

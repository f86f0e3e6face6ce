/*
 * Immutable value for showing one dose entry: a time range label, an int prescribed count and the
 * taken doses as text. Its nested Builder rejects null strings in the setters and tracks the
 * single primitive property in initBits. build() either returns a new instance or throws
 * IllegalStateException naming what was not set. equals and hashCode use all three properties.
 */
package com.garrira.app.feature.prescription.common.domain.model;

final class AutoValue_PrescribedDosesPresentationModel extends PrescribedDosesPresentationModel {

  private final String timeRangeLabel;

  private final int prescribedDoses;

  /**
   * Held as text, so equals compares strings. For example, "1" and "01" are different values.
   */
  private final String takenDoses;

  private AutoValue_PrescribedDosesPresentationModel(
      String timeRangeLabel,
      int prescribedDoses,
      String takenDoses) {
    this.timeRangeLabel = timeRangeLabel;
    this.prescribedDoses = prescribedDoses;
    this.takenDoses = takenDoses;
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
  public String takenDoses() {
    return takenDoses;
  }

  @Override
  public String toString() {
    return "PrescribedDosesPresentationModel{"
        + "timeRangeLabel=" + timeRangeLabel + ", "
        + "prescribedDoses=" + prescribedDoses + ", "
        + "takenDoses=" + takenDoses
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PrescribedDosesPresentationModel) {
      PrescribedDosesPresentationModel that = (PrescribedDosesPresentationModel) o;
      // Compares against any PrescribedDosesPresentationModel through its accessors, so another
      // implementation with the same values is equal.
      return (this.timeRangeLabel.equals(that.timeRangeLabel()))
           && (this.prescribedDoses == that.prescribedDoses())
           && (this.takenDoses.equals(that.takenDoses()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Same fold as the other models: multiply by 1000003, then XOR in each property's hash in
    // declaration order.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= timeRangeLabel.hashCode();
    h$ *= 1000003;
    h$ ^= prescribedDoses;
    h$ *= 1000003;
    h$ ^= takenDoses.hashCode();
    return h$;
  }

  public static final class Builder extends PrescribedDosesPresentationModel.Builder {
    private String timeRangeLabel;
    private int prescribedDoses;
    private String takenDoses;
    /**
     * Only prescribedDoses needs a bit (0x1), because the two strings show absence as null.
     */
    private byte initBits;
    @Override
    public PrescribedDosesPresentationModel.Builder timeRangeLabel(String timeRangeLabel) {
      if (timeRangeLabel == null) {
        throw new NullPointerException("Null timeRangeLabel");
      }
      this.timeRangeLabel = timeRangeLabel;
      return this;
    }
    @Override
    public PrescribedDosesPresentationModel.Builder prescribedDoses(int prescribedDoses) {
      this.prescribedDoses = prescribedDoses;
      initBits |= (byte) 0x1;
      return this;
    }
    @Override
    public PrescribedDosesPresentationModel.Builder takenDoses(String takenDoses) {
      if (takenDoses == null) {
        throw new NullPointerException("Null takenDoses");
      }
      this.takenDoses = takenDoses;
      return this;
    }
    @Override
    public PrescribedDosesPresentationModel build() {
      // Succeeds only when prescribedDoses was set and both strings are non-null.
      if (initBits == 0x1
          && timeRangeLabel != null
          && takenDoses != null) {
        return new AutoValue_PrescribedDosesPresentationModel(
            this.timeRangeLabel,
            this.prescribedDoses,
            this.takenDoses);
      }
      // For example, a builder given only timeRangeLabel throws "Missing required properties:
      // prescribedDoses takenDoses".
      StringBuilder missing = new StringBuilder();
      if (timeRangeLabel == null) {
        missing.append(" timeRangeLabel");
      }
      if ((initBits & 0x1) == 0) {
        missing.append(" prescribedDoses");
      }
      if (takenDoses == null) {
        missing.append(" takenDoses");
      }
      throw new IllegalStateException("Missing required properties:" + missing);
    }
  }

}

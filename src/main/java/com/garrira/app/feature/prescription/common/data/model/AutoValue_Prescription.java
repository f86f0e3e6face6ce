/*
 * Holds an immutable prescription record with four required int properties, id, medicationId,
 * patientId and startDate, and five optional properties that may be null. The nested Builder sets
 * one bit per required property as its setter runs, and build() constructs an instance only when
 * all four bits are present, otherwise naming each absent one in an IllegalStateException.
 * Equality and hashing cover all nine properties, reading the other object through its
 * Prescription accessors.
 */
package com.garrira.app.feature.prescription.common.data.model;

final class AutoValue_Prescription extends Prescription {

  private final int id;
  private final int medicationId;
  private final int patientId;
  /**
   * startDate is a primitive and so always has a value, while endDate is an Integer and can be
   * absent.
   */
  private final int startDate;
  private final Integer endDate;
  /**
   * A boxed Boolean, so besides true and false it may be null, which equals and hashCode treat as
   * a distinct value.
   */
  private final Boolean asNeeded;
  private final String doseStrength;
  private final String doseUnit;
  private final Boolean isDailyPrescribed;

  private AutoValue_Prescription(
      int id,
      int medicationId,
      int patientId,
      int startDate,
      Integer endDate,
      Boolean asNeeded,
      String doseStrength,
      String doseUnit,
      Boolean isDailyPrescribed) {
    this.id = id;
    this.medicationId = medicationId;
    this.patientId = patientId;
    this.startDate = startDate;
    this.endDate = endDate;
    this.asNeeded = asNeeded;
    this.doseStrength = doseStrength;
    this.doseUnit = doseUnit;
    this.isDailyPrescribed = isDailyPrescribed;
  }

  @Override
  public int id() {
    return id;
  }

  @Override
  public int medicationId() {
    return medicationId;
  }

  @Override
  public int patientId() {
    return patientId;
  }

  @Override
  public int startDate() {
    return startDate;
  }

  @Override
  public Integer endDate() {
    return endDate;
  }

  @Override
  public Boolean asNeeded() {
    return asNeeded;
  }

  @Override
  public String doseStrength() {
    return doseStrength;
  }

  @Override
  public String doseUnit() {
    return doseUnit;
  }

  @Override
  public Boolean isDailyPrescribed() {
    return isDailyPrescribed;
  }

  @Override
  public String toString() {
    return "Prescription{"
        + "id=" + id + ", "
        + "medicationId=" + medicationId + ", "
        + "patientId=" + patientId + ", "
        + "startDate=" + startDate + ", "
        + "endDate=" + endDate + ", "
        + "asNeeded=" + asNeeded + ", "
        + "doseStrength=" + doseStrength + ", "
        + "doseUnit=" + doseUnit + ", "
        + "isDailyPrescribed=" + isDailyPrescribed
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Prescription) {
      Prescription that = (Prescription) o;
      // Required ints compare with ==; each nullable property matches only when both sides are
      // null or equal, so a Prescription with asNeeded null is not equal to one with asNeeded
      // false.
      return this.id == that.id()
          && this.medicationId == that.medicationId()
          && this.patientId == that.patientId()
          && this.startDate == that.startDate()
          && (this.endDate == null ? that.endDate() == null : this.endDate.equals(that.endDate()))
          && (this.asNeeded == null ? that.asNeeded() == null : this.asNeeded.equals(that.asNeeded()))
          && (this.doseStrength == null ? that.doseStrength() == null : this.doseStrength.equals(that.doseStrength()))
          && (this.doseUnit == null ? that.doseUnit() == null : this.doseUnit.equals(that.doseUnit()))
          && (this.isDailyPrescribed == null ? that.isDailyPrescribed() == null : this.isDailyPrescribed.equals(that.isDailyPrescribed()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the nine properties in declaration order, multiplying by 1000003 before each XOR; null
    // adds 0, and intermediate products overflow and wrap as plain int arithmetic.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.id;
    h$ *= 1000003;
    h$ ^= this.medicationId;
    h$ *= 1000003;
    h$ ^= this.patientId;
    h$ *= 1000003;
    h$ ^= this.startDate;
    h$ *= 1000003;
    h$ ^= (endDate == null) ? 0 : this.endDate.hashCode();
    h$ *= 1000003;
    h$ ^= (asNeeded == null) ? 0 : this.asNeeded.hashCode();
    h$ *= 1000003;
    h$ ^= (doseStrength == null) ? 0 : this.doseStrength.hashCode();
    h$ *= 1000003;
    h$ ^= (doseUnit == null) ? 0 : this.doseUnit.hashCode();
    h$ *= 1000003;
    h$ ^= (isDailyPrescribed == null) ? 0 : this.isDailyPrescribed.hashCode();
    return h$;
  }

  public static final class Builder extends Prescription.Builder {
    private int id;

    private int medicationId;

    private int patientId;

    private int startDate;

    private Integer endDate;

    private Boolean asNeeded;

    private String doseStrength;

    private String doseUnit;

    private Boolean isDailyPrescribed;

    /**
     * Bits 0 to 3 record id, medicationId, patientId and startDate respectively; each setter sets
     * its bit even for the value 0.
     */
    private byte set$0;

    Builder() {
    }

    @Override
    public Prescription.Builder id(int id) {
      this.id = id;
      set$0 |= (byte) 1;
      return this;
    }

    @Override
    public Prescription.Builder medicationId(int medicationId) {
      this.medicationId = medicationId;
      // Each required setter ORs in its own shifted bit, so calling it twice leaves the mask
      // unchanged.
      set$0 |= (byte) (1 << 1);
      return this;
    }

    @Override
    public Prescription.Builder patientId(int patientId) {
      this.patientId = patientId;
      set$0 |= (byte) (1 << 2);
      return this;
    }

    @Override
    public Prescription.Builder startDate(int startDate) {
      this.startDate = startDate;
      set$0 |= (byte) (1 << 3);
      return this;
    }

    /**
     * Optional setters touch no bit, and passing null is accepted and leaves the property absent.
     */
    @Override
    public Prescription.Builder endDate(Integer endDate) {
      this.endDate = endDate;
      return this;
    }

    @Override
    public Prescription.Builder asNeeded(Boolean asNeeded) {
      this.asNeeded = asNeeded;
      return this;
    }

    @Override
    public Prescription.Builder doseStrength(String doseStrength) {
      this.doseStrength = doseStrength;
      return this;
    }

    @Override
    public Prescription.Builder doseUnit(String doseUnit) {
      this.doseUnit = doseUnit;
      return this;
    }

    @Override
    public Prescription.Builder isDailyPrescribed(Boolean isDailyPrescribed) {
      this.isDailyPrescribed = isDailyPrescribed;
      return this;
    }

    @Override
    public Prescription build() {
      // 0x0f is all four required bits; setting only id and patientId gives 1 | 4 = 5, so the
      // checks below add medicationId and startDate and the message reads "Missing required
      // properties: medicationId startDate".
      if (set$0 != 0x0f) {
        StringBuilder missing = new StringBuilder();
        if ((set$0 & 1) == 0) {
          missing.append(" id");
        }
        if ((set$0 & (1 << 1)) == 0) {
          missing.append(" medicationId");
        }
        if ((set$0 & (1 << 2)) == 0) {
          missing.append(" patientId");
        }
        if ((set$0 & (1 << 3)) == 0) {
          missing.append(" startDate");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The builder keeps its values after this call, so a later setter change affects only
      // instances built afterwards.
      return new AutoValue_Prescription(
          this.id,
          this.medicationId,
          this.patientId,
          this.startDate,
          this.endDate,
          this.asNeeded,
          this.doseStrength,
          this.doseUnit,
          this.isDailyPrescribed);
    }

  }

}

/*
 * Immutable value for one prescription: id, medication name, colour, optional strength and unit, a
 * start date as a string, the as-needed and daily flags, and the dose entries that
 * AdherenceCalculator iterates. The nested Builder rejects null at each required reference setter,
 * accepts null for strength and unit, and marks the three primitive properties in initBits.
 * build() creates an instance only when every required property is present; otherwise it throws
 * IllegalStateException naming those missing. equals and hashCode cover all nine properties and
 * treat the two optional strings null-safely.
 */
package com.garrira.app.feature.prescription.common.domain.model;

import java.util.List;

final class AutoValue_PrescriptionBusinessModel extends PrescriptionBusinessModel {

  private final int prescriptionId;

  private final String medicationName;

  private final String medicationColour;

  /**
   * May be null, as may medicationStrengthUnit. These are the only properties whose setters accept
   * null.
   */
  private final String medicationStrength;

  private final String medicationStrengthUnit;

  private final String startDate;

  private final boolean asNeeded;

  private final boolean isDailyPrescribed;

  /**
   * Holds the exact list reference the builder received; nothing in this class copies or wraps it.
   */
  private final List<PrescribedDosesBusinessModel> prescribedDoses;

  private AutoValue_PrescriptionBusinessModel(
      int prescriptionId,
      String medicationName,
      String medicationColour,
      String medicationStrength,
      String medicationStrengthUnit,
      String startDate,
      boolean asNeeded,
      boolean isDailyPrescribed,
      List<PrescribedDosesBusinessModel> prescribedDoses) {
    this.prescriptionId = prescriptionId;
    this.medicationName = medicationName;
    this.medicationColour = medicationColour;
    this.medicationStrength = medicationStrength;
    this.medicationStrengthUnit = medicationStrengthUnit;
    this.startDate = startDate;
    this.asNeeded = asNeeded;
    this.isDailyPrescribed = isDailyPrescribed;
    this.prescribedDoses = prescribedDoses;
  }

  @Override
  public int prescriptionId() {
    return prescriptionId;
  }

  @Override
  public String medicationName() {
    return medicationName;
  }

  @Override
  public String medicationColour() {
    return medicationColour;
  }

  @Override
  public String medicationStrength() {
    return medicationStrength;
  }

  @Override
  public String medicationStrengthUnit() {
    return medicationStrengthUnit;
  }

  @Override
  public String startDate() {
    return startDate;
  }

  @Override
  public boolean asNeeded() {
    return asNeeded;
  }

  @Override
  public boolean isDailyPrescribed() {
    return isDailyPrescribed;
  }

  @Override
  public List<PrescribedDosesBusinessModel> prescribedDoses() {
    return prescribedDoses;
  }

  @Override
  public String toString() {
    return "PrescriptionBusinessModel{"
        + "prescriptionId=" + prescriptionId + ", "
        + "medicationName=" + medicationName + ", "
        + "medicationColour=" + medicationColour + ", "
        + "medicationStrength=" + medicationStrength + ", "
        + "medicationStrengthUnit=" + medicationStrengthUnit + ", "
        + "startDate=" + startDate + ", "
        + "asNeeded=" + asNeeded + ", "
        + "isDailyPrescribed=" + isDailyPrescribed + ", "
        + "prescribedDoses=" + prescribedDoses
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PrescriptionBusinessModel) {
      PrescriptionBusinessModel that = (PrescriptionBusinessModel) o;
      // The optional strings match when both are null. The dose lists compare with List.equals,
      // element by element and in order.
      return (this.prescriptionId == that.prescriptionId())
           && (this.medicationName.equals(that.medicationName()))
           && (this.medicationColour.equals(that.medicationColour()))
           && ((this.medicationStrength == null) ? (that.medicationStrength() == null) : this.medicationStrength.equals(that.medicationStrength()))
           && ((this.medicationStrengthUnit == null) ? (that.medicationStrengthUnit() == null) : this.medicationStrengthUnit.equals(that.medicationStrengthUnit()))
           && (this.startDate.equals(that.startDate()))
           && (this.asNeeded == that.asNeeded())
           && (this.isDailyPrescribed == that.isDailyPrescribed())
           && (this.prescribedDoses.equals(that.prescribedDoses()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiply-by-1000003-and-XOR fold over all nine properties. A null optional string
    // contributes 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= prescriptionId;
    h$ *= 1000003;
    h$ ^= medicationName.hashCode();
    h$ *= 1000003;
    h$ ^= medicationColour.hashCode();
    h$ *= 1000003;
    h$ ^= (medicationStrength == null) ? 0 : medicationStrength.hashCode();
    h$ *= 1000003;
    h$ ^= (medicationStrengthUnit == null) ? 0 : medicationStrengthUnit.hashCode();
    h$ *= 1000003;
    h$ ^= startDate.hashCode();
    h$ *= 1000003;
    // Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
    h$ ^= asNeeded ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= isDailyPrescribed ? 1231 : 1237;
    h$ *= 1000003;
    // The list's hashCode takes in each dose entry's own hashCode, so a change to any entry
    // changes this hash.
    h$ ^= prescribedDoses.hashCode();
    return h$;
  }

  public static final class Builder extends PrescriptionBusinessModel.Builder {
    private int prescriptionId;
    private String medicationName;
    private String medicationColour;
    private String medicationStrength;
    private String medicationStrengthUnit;
    private String startDate;
    private boolean asNeeded;
    private boolean isDailyPrescribed;
    private List<PrescribedDosesBusinessModel> prescribedDoses;
    /**
     * Bit 0x1 marks prescriptionId, 0x2 asNeeded and 0x4 isDailyPrescribed. Their setters set the
     * bit for any value, so false or 0 counts as given.
     */
    private byte initBits;
    @Override
    public PrescriptionBusinessModel.Builder prescriptionId(int prescriptionId) {
      this.prescriptionId = prescriptionId;
      initBits |= (byte) 0x1;
      return this;
    }
    @Override
    public PrescriptionBusinessModel.Builder medicationName(String medicationName) {
      if (medicationName == null) {
        throw new NullPointerException("Null medicationName");
      }
      this.medicationName = medicationName;
      return this;
    }
    @Override
    public PrescriptionBusinessModel.Builder medicationColour(String medicationColour) {
      if (medicationColour == null) {
        throw new NullPointerException("Null medicationColour");
      }
      this.medicationColour = medicationColour;
      return this;
    }
    @Override
    public PrescriptionBusinessModel.Builder medicationStrength(String medicationStrength) {
      // No null check here. A missing strength is allowed, and equals and hashCode handle it.
      this.medicationStrength = medicationStrength;
      return this;
    }
    @Override
    public PrescriptionBusinessModel.Builder medicationStrengthUnit(String medicationStrengthUnit) {
      this.medicationStrengthUnit = medicationStrengthUnit;
      return this;
    }
    @Override
    public PrescriptionBusinessModel.Builder startDate(String startDate) {
      if (startDate == null) {
        throw new NullPointerException("Null startDate");
      }
      this.startDate = startDate;
      return this;
    }
    @Override
    public PrescriptionBusinessModel.Builder asNeeded(boolean asNeeded) {
      this.asNeeded = asNeeded;
      initBits |= (byte) 0x2;
      return this;
    }
    @Override
    public PrescriptionBusinessModel.Builder isDailyPrescribed(boolean isDailyPrescribed) {
      this.isDailyPrescribed = isDailyPrescribed;
      initBits |= (byte) 0x4;
      return this;
    }
    @Override
    public PrescriptionBusinessModel.Builder prescribedDoses(List<PrescribedDosesBusinessModel> prescribedDoses) {
      // An empty list is accepted; AdherenceCalculator then counts no entry and returns 0.
      if (prescribedDoses == null) {
        throw new NullPointerException("Null prescribedDoses");
      }
      this.prescribedDoses = prescribedDoses;
      return this;
    }
    @Override
    public PrescriptionBusinessModel build() {
      // Needs all three bits (0x7) plus the four required references. For example, forgetting
      // isDailyPrescribed leaves initBits at 0x3.
      if (initBits == 0x7
          && medicationName != null
          && medicationColour != null
          && startDate != null
          && prescribedDoses != null) {
        return new AutoValue_PrescriptionBusinessModel(
            this.prescriptionId,
            this.medicationName,
            this.medicationColour,
            this.medicationStrength,
            this.medicationStrengthUnit,
            this.startDate,
            this.asNeeded,
            this.isDailyPrescribed,
            this.prescribedDoses);
      }
      // Builds the list in declaration order. For example, with only prescriptionId,
      // medicationName and asNeeded set, the message ends " medicationColour startDate
      // isDailyPrescribed prescribedDoses".
      StringBuilder missing = new StringBuilder();
      if ((initBits & 0x1) == 0) {
        missing.append(" prescriptionId");
      }
      if (medicationName == null) {
        missing.append(" medicationName");
      }
      if (medicationColour == null) {
        missing.append(" medicationColour");
      }
      if (startDate == null) {
        missing.append(" startDate");
      }
      if ((initBits & 0x2) == 0) {
        missing.append(" asNeeded");
      }
      if ((initBits & 0x4) == 0) {
        missing.append(" isDailyPrescribed");
      }
      if (prescribedDoses == null) {
        missing.append(" prescribedDoses");
      }
      throw new IllegalStateException("Missing required properties:" + missing);
    }
  }

}

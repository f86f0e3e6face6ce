/*
 * Immutable value holding one prescription as displayed: medication identity and display details,
 * a start and end date, two flags and a list of per-time-range dose counts. Instances are made
 * only through the nested Builder, whose setters collect values and whose build checks that every
 * required property was supplied before calling the private constructor. Accessors return the
 * stored fields unchanged. equals, hashCode and toString all read the same eleven fields, so two
 * instances built from equal values compare equal and hash alike.
 */
package com.garrira.app.feature.prescription.common.data.model;

import java.util.Date;
import java.util.List;

final class AutoValue_PrescriptionDataModel extends PrescriptionDataModel {

  private final int medicationId;

  private final Integer prescriptionId;

  private final String medicationName;

  /**
   * One of only two fields allowed to be null, together with medicationStrengthUnit; the builder
   * accepts null for both, and build does not require them.
   */
  private final String medicationStrength;

  private final String medicationStrengthUnit;

  private final String medicationColor;

  private final Date startDate;

  private final Date endDate;

  private final boolean asNeeded;

  private final boolean isDailyPrescribed;

  private final List<PrescribedDosesDataModel> prescribedDoses;

  /**
   * Private, so Builder.build is the only way in; by the time it runs, every reference field
   * except the two strength fields has been checked non-null.
   */
  private AutoValue_PrescriptionDataModel(
      int medicationId,
      Integer prescriptionId,
      String medicationName,
      String medicationStrength,
      String medicationStrengthUnit,
      String medicationColor,
      Date startDate,
      Date endDate,
      boolean asNeeded,
      boolean isDailyPrescribed,
      List<PrescribedDosesDataModel> prescribedDoses) {
    this.medicationId = medicationId;
    this.prescriptionId = prescriptionId;
    this.medicationName = medicationName;
    this.medicationStrength = medicationStrength;
    this.medicationStrengthUnit = medicationStrengthUnit;
    this.medicationColor = medicationColor;
    this.startDate = startDate;
    this.endDate = endDate;
    this.asNeeded = asNeeded;
    this.isDailyPrescribed = isDailyPrescribed;
    this.prescribedDoses = prescribedDoses;
  }

  @Override
  public int medicationId() {
    return medicationId;
  }

  @Override
  public Integer prescriptionId() {
    return prescriptionId;
  }

  @Override
  public String medicationName() {
    return medicationName;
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
  public String medicationColor() {
    return medicationColor;
  }

  @Override
  public Date startDate() {
    return startDate;
  }

  @Override
  public Date endDate() {
    return endDate;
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
  public List<PrescribedDosesDataModel> prescribedDoses() {
    return prescribedDoses;
  }

  @Override
  public String toString() {
    // Prints every field in declaration order, with a null strength shown as the text null and the
    // dose list rendered by its own toString.
    return "PrescriptionDataModel{"
        + "medicationId=" + medicationId + ", "
        + "prescriptionId=" + prescriptionId + ", "
        + "medicationName=" + medicationName + ", "
        + "medicationStrength=" + medicationStrength + ", "
        + "medicationStrengthUnit=" + medicationStrengthUnit + ", "
        + "medicationColor=" + medicationColor + ", "
        + "startDate=" + startDate + ", "
        + "endDate=" + endDate + ", "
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
    if (o instanceof PrescriptionDataModel) {
      PrescriptionDataModel that = (PrescriptionDataModel) o;
      // Compares against any PrescriptionDataModel through its accessors, not only this class.
      // Only the two strength fields get a null-aware comparison; the rest rely on build having
      // rejected nulls. The list comparison uses List.equals, so dose entries must match in the
      // same order.
      return (this.medicationId == that.medicationId())
          && (this.prescriptionId.equals(that.prescriptionId()))
          && (this.medicationName.equals(that.medicationName()))
          && ((this.medicationStrength == null) ? (that.medicationStrength() == null) : this.medicationStrength.equals(that.medicationStrength()))
          && ((this.medicationStrengthUnit == null) ? (that.medicationStrengthUnit() == null) : this.medicationStrengthUnit.equals(that.medicationStrengthUnit()))
          && (this.medicationColor.equals(that.medicationColor()))
          && (this.startDate.equals(that.startDate()))
          && (this.endDate.equals(that.endDate()))
          && (this.asNeeded == that.asNeeded())
          && (this.isDailyPrescribed == that.isDailyPrescribed())
          && (this.prescribedDoses.equals(that.prescribedDoses()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and then XORs in
    // that field's hash. For example, medicationId 5 turns 1000003 into 1000006 at the first step.
    // Booleans contribute 1231 or 1237, a null strength field contributes 0 so the result agrees
    // with equals, and int overflow simply wraps.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= medicationId;
    h$ *= 1000003;
    h$ ^= prescriptionId.hashCode();
    h$ *= 1000003;
    h$ ^= medicationName.hashCode();
    h$ *= 1000003;
    h$ ^= (medicationStrength == null) ? 0 : medicationStrength.hashCode();
    h$ *= 1000003;
    h$ ^= (medicationStrengthUnit == null) ? 0 : medicationStrengthUnit.hashCode();
    h$ *= 1000003;
    h$ ^= medicationColor.hashCode();
    h$ *= 1000003;
    h$ ^= startDate.hashCode();
    h$ *= 1000003;
    h$ ^= endDate.hashCode();
    h$ *= 1000003;
    h$ ^= asNeeded ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= isDailyPrescribed ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= prescribedDoses.hashCode();
    return h$;
  }

  /**
   * Mutable collector for the eleven properties; setters may be called in any order and repeated,
   * the last value winning, and each returns this for chaining.
   */
  public static final class Builder extends PrescriptionDataModel.Builder {
    private int medicationId;
    private Integer prescriptionId;
    private String medicationName;
    private String medicationStrength;
    private String medicationStrengthUnit;
    private String medicationColor;
    private Date startDate;
    private Date endDate;
    private boolean asNeeded;
    private boolean isDailyPrescribed;
    private List<PrescribedDosesDataModel> prescribedDoses;
    /**
     * Records which primitive properties were set, since an int or boolean has no null to mark
     * absence: bit 1 is medicationId, bit 2 is asNeeded and bit 4 is isDailyPrescribed.
     */
    private byte setFlags;
    public Builder() {
    }
    @Override
    public PrescriptionDataModel.Builder setMedicationId(int medicationId) {
      this.medicationId = medicationId;
      setFlags |= 1;
      return this;
    }
    @Override
    public PrescriptionDataModel.Builder setPrescriptionId(Integer prescriptionId) {
      // Required reference setters fail fast with NullPointerException here, so build's later null
      // checks catch only properties that were never set at all.
      if (prescriptionId == null) {
        throw new NullPointerException("Null prescriptionId");
      }
      this.prescriptionId = prescriptionId;
      return this;
    }
    @Override
    public PrescriptionDataModel.Builder setMedicationName(String medicationName) {
      if (medicationName == null) {
        throw new NullPointerException("Null medicationName");
      }
      this.medicationName = medicationName;
      return this;
    }
    @Override
    public PrescriptionDataModel.Builder setMedicationStrength(String medicationStrength) {
      // No null check, because strength and unit are optional.
      this.medicationStrength = medicationStrength;
      return this;
    }
    @Override
    public PrescriptionDataModel.Builder setMedicationStrengthUnit(String medicationStrengthUnit) {
      this.medicationStrengthUnit = medicationStrengthUnit;
      return this;
    }
    @Override
    public PrescriptionDataModel.Builder setMedicationColor(String medicationColor) {
      if (medicationColor == null) {
        throw new NullPointerException("Null medicationColor");
      }
      this.medicationColor = medicationColor;
      return this;
    }
    @Override
    public PrescriptionDataModel.Builder setStartDate(Date startDate) {
      if (startDate == null) {
        throw new NullPointerException("Null startDate");
      }
      this.startDate = startDate;
      return this;
    }
    @Override
    public PrescriptionDataModel.Builder setEndDate(Date endDate) {
      if (endDate == null) {
        throw new NullPointerException("Null endDate");
      }
      this.endDate = endDate;
      return this;
    }
    @Override
    public PrescriptionDataModel.Builder setAsNeeded(boolean asNeeded) {
      this.asNeeded = asNeeded;
      setFlags |= 2;
      return this;
    }
    @Override
    public PrescriptionDataModel.Builder setIsDailyPrescribed(boolean isDailyPrescribed) {
      this.isDailyPrescribed = isDailyPrescribed;
      setFlags |= 4;
      return this;
    }
    @Override
    public PrescriptionDataModel.Builder setPrescribedDoses(List<PrescribedDosesDataModel> prescribedDoses) {
      if (prescribedDoses == null) {
        throw new NullPointerException("Null prescribedDoses");
      }
      this.prescribedDoses = prescribedDoses;
      return this;
    }
    @Override
    public PrescriptionDataModel build() {
      // Succeeds only when all three flag bits are set (1 | 2 | 4 = 7) and every required
      // reference is non-null.
      if (setFlags == 7
          && prescriptionId != null
          && medicationName != null
          && medicationColor != null
          && startDate != null
          && endDate != null
          && prescribedDoses != null) {
        return new AutoValue_PrescriptionDataModel(
            this.medicationId,
            this.prescriptionId,
            this.medicationName,
            this.medicationStrength,
            this.medicationStrengthUnit,
            this.medicationColor,
            this.startDate,
            this.endDate,
            this.asNeeded,
            this.isDailyPrescribed,
            this.prescribedDoses);
      }
      // Otherwise lists each missing property in declaration order, each with a leading space. For
      // example, a builder that set everything except isDailyPrescribed has setFlags 3 and throws
      // "Missing required properties: isDailyPrescribed".
      StringBuilder missing = new StringBuilder();
      if ((setFlags & 1) == 0) {
        missing.append(" medicationId");
      }
      if (prescriptionId == null) {
        missing.append(" prescriptionId");
      }
      if (medicationName == null) {
        missing.append(" medicationName");
      }
      if (medicationColor == null) {
        missing.append(" medicationColor");
      }
      if (startDate == null) {
        missing.append(" startDate");
      }
      if (endDate == null) {
        missing.append(" endDate");
      }
      if ((setFlags & 2) == 0) {
        missing.append(" asNeeded");
      }
      if ((setFlags & 4) == 0) {
        missing.append(" isDailyPrescribed");
      }
      if (prescribedDoses == null) {
        missing.append(" prescribedDoses");
      }
      throw new IllegalStateException("Missing required properties:" + missing);
    }
  }

}

/*
 * Immutable inhaler value with nine properties, created only through its nested Builder, which
 * checks required values before calling the private constructor. medicationName,
 * medicationStrength and startDate must be non-null: their setters reject null at once, and
 * build() rejects them if they were never set, while medicationColour, endDate and prescribedDoses
 * may stay null. The three primitives asNeeded, sensors and prescriptionId are tracked in a
 * bitmask because their default values cannot show whether a setter ran. equals, hashCode and
 * toString are derived from the same nine fields, so two models with equal properties are
 * interchangeable.
 */
package com.garrira.app.feature.inhaler.common.domain.model;

import org.joda.time.DateTime;

import com.garrira.app.feature.prescription.common.data.model.PrescribedDosesDataModel;

import java.util.List;

final class AutoValue_InhalerPresentationModel extends InhalerPresentationModel {

  private final String medicationName;
  private final String medicationStrength;
  private final String medicationColour;
  private final DateTime startDate;
  private final DateTime endDate;
  private final boolean asNeeded;
  private final int sensors;
  private final int prescriptionId;
  private final List<PrescribedDosesDataModel> prescribedDoses;

  /**
   * Private, so instances come only from Builder.build() after its checks have passed.
   */
  private AutoValue_InhalerPresentationModel(
      String medicationName,
      String medicationStrength,
      String medicationColour,
      DateTime startDate,
      DateTime endDate,
      boolean asNeeded,
      int sensors,
      int prescriptionId,
      List<PrescribedDosesDataModel> prescribedDoses) {
    this.medicationName = medicationName;
    this.medicationStrength = medicationStrength;
    this.medicationColour = medicationColour;
    this.startDate = startDate;
    this.endDate = endDate;
    this.asNeeded = asNeeded;
    this.sensors = sensors;
    this.prescriptionId = prescriptionId;
    this.prescribedDoses = prescribedDoses;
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
  public String medicationColour() {
    return medicationColour;
  }

  @Override
  public DateTime startDate() {
    return startDate;
  }

  @Override
  public DateTime endDate() {
    return endDate;
  }

  @Override
  public boolean asNeeded() {
    return asNeeded;
  }

  @Override
  public int sensors() {
    return sensors;
  }

  @Override
  public int prescriptionId() {
    return prescriptionId;
  }

  /**
   * Returns the same list reference the builder received; no copy is made here.
   */
  @Override
  public List<PrescribedDosesDataModel> prescribedDoses() {
    return prescribedDoses;
  }

  @Override
  public String toString() {
    return "InhalerPresentationModel{"
        + "medicationName=" + medicationName + ", "
        + "medicationStrength=" + medicationStrength + ", "
        + "medicationColour=" + medicationColour + ", "
        + "startDate=" + startDate + ", "
        + "endDate=" + endDate + ", "
        + "asNeeded=" + asNeeded + ", "
        + "sensors=" + sensors + ", "
        + "prescriptionId=" + prescriptionId + ", "
        + "prescribedDoses=" + prescribedDoses
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any InhalerPresentationModel through its accessors, so an instance of another
    // subclass holding the same values compares equal.
    if (o instanceof InhalerPresentationModel) {
      InhalerPresentationModel that = (InhalerPresentationModel) o;
      // The three required references are compared directly because build() guarantees them
      // non-null; the three optional ones treat two nulls as equal and a null against a non-null
      // as unequal.
      return (this.medicationName.equals(that.medicationName()))
           && (this.medicationStrength.equals(that.medicationStrength()))
           && ((this.medicationColour == null) ? (that.medicationColour() == null) : this.medicationColour.equals(that.medicationColour()))
           && (this.startDate.equals(that.startDate()))
           && ((this.endDate == null) ? (that.endDate() == null) : this.endDate.equals(that.endDate()))
           && (this.asNeeded == that.asNeeded())
           && (this.sensors == that.sensors())
           && (this.prescriptionId == that.prescriptionId())
           && ((this.prescribedDoses == null) ? (that.prescribedDoses() == null) : this.prescribedDoses.equals(that.prescribedDoses()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Each field is folded in by multiplying by 1000003 and XOR-ing its hash; a null optional
    // field contributes 0, and the boolean uses Boolean.hashCode's 1231 and 1237.
    h$ *= 1000003;
    // No null check is needed because build() never lets medicationName be null.
    h$ ^= medicationName.hashCode();
    h$ *= 1000003;
    h$ ^= medicationStrength.hashCode();
    h$ *= 1000003;
    h$ ^= (medicationColour == null) ? 0 : medicationColour.hashCode();
    h$ *= 1000003;
    h$ ^= startDate.hashCode();
    h$ *= 1000003;
    h$ ^= (endDate == null) ? 0 : endDate.hashCode();
    h$ *= 1000003;
    h$ ^= asNeeded ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= sensors;
    h$ *= 1000003;
    h$ ^= prescriptionId;
    h$ *= 1000003;
    h$ ^= (prescribedDoses == null) ? 0 : prescribedDoses.hashCode();
    return h$;
  }

  public static final class Builder extends InhalerPresentationModel.Builder {
    private String medicationName;
    private String medicationStrength;
    private String medicationColour;
    private DateTime startDate;
    private DateTime endDate;
    private List<PrescribedDosesDataModel> prescribedDoses;
    private boolean asNeeded;
    private int sensors;
    private int prescriptionId;
    /**
     * Bit flags for the primitive setters: 1 for asNeeded, 2 for sensors, 4 for prescriptionId, so
     * all three set gives 7.
     */
    private byte set$0;
    @Override
    public InhalerPresentationModel.Builder medicationName(String medicationName) {
      // Rejecting null at the setter makes the NullPointerException point at the caller that
      // passed it rather than surfacing later at build().
      if (medicationName == null) {
        throw new NullPointerException("Null medicationName");
      }
      this.medicationName = medicationName;
      return this;
    }
    @Override
    public InhalerPresentationModel.Builder medicationStrength(String medicationStrength) {
      if (medicationStrength == null) {
        throw new NullPointerException("Null medicationStrength");
      }
      this.medicationStrength = medicationStrength;
      return this;
    }
    /**
     * Optional: no null check, and build() does not require this setter to be called.
     */
    @Override
    public InhalerPresentationModel.Builder medicationColour(String medicationColour) {
      this.medicationColour = medicationColour;
      return this;
    }
    @Override
    public InhalerPresentationModel.Builder startDate(DateTime startDate) {
      if (startDate == null) {
        throw new NullPointerException("Null startDate");
      }
      this.startDate = startDate;
      return this;
    }
    /**
     * Like medicationColour, endDate and prescribedDoses accept null and may be left unset.
     */
    @Override
    public InhalerPresentationModel.Builder endDate(DateTime endDate) {
      this.endDate = endDate;
      return this;
    }
    @Override
    public InhalerPresentationModel.Builder prescribedDoses(List<PrescribedDosesDataModel> prescribedDoses) {
      this.prescribedDoses = prescribedDoses;
      return this;
    }
    @Override
    public InhalerPresentationModel.Builder asNeeded(boolean asNeeded) {
      this.asNeeded = asNeeded;
      // Setting bit 1 lets build() tell an explicit false from the untouched default.
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public InhalerPresentationModel.Builder sensors(int sensors) {
      this.sensors = sensors;
      set$0 |= (byte) 2;
      return this;
    }
    @Override
    public InhalerPresentationModel.Builder prescriptionId(int prescriptionId) {
      this.prescriptionId = prescriptionId;
      set$0 |= (byte) 4;
      return this;
    }
    @Override
    public InhalerPresentationModel build() {
      // Fails if any primitive bit is missing or a required reference was never set; for example,
      // a builder given medicationName, medicationStrength, startDate and asNeeded has set$0 equal
      // to 1, so the message reads "Missing required properties: sensors prescriptionId".
      if (set$0 != (byte) 7
          || this.medicationName == null
          || this.medicationStrength == null
          || this.startDate == null) {
        // Every missing property is listed, not just the first, each preceded by a space.
        StringBuilder missing = new StringBuilder();
        if (this.medicationName == null) {
          missing.append(" medicationName");
        }
        if (this.medicationStrength == null) {
          missing.append(" medicationStrength");
        }
        if (this.startDate == null) {
          missing.append(" startDate");
        }
        if ((set$0 & 1) == 0) {
          missing.append(" asNeeded");
        }
        if ((set$0 & 2) == 0) {
          missing.append(" sensors");
        }
        if ((set$0 & 4) == 0) {
          missing.append(" prescriptionId");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Builder fields are not cleared, so calling build() again makes another model with the same
      // values.
      return new AutoValue_InhalerPresentationModel(
          this.medicationName,
          this.medicationStrength,
          this.medicationColour,
          this.startDate,
          this.endDate,
          this.asNeeded,
          this.sensors,
          this.prescriptionId,
          this.prescribedDoses);
    }
  }

}

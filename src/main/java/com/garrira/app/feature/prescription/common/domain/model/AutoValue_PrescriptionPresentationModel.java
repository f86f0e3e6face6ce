/*
 * Holds one prescription as the user sees it, as an immutable value whose required strings can
 * never be null. The nested Builder throws NullPointerException at once when a null is passed for
 * any of the four required strings, and it records in a bit mask which of the four primitive
 * properties have been given. build() creates an instance only when all eight required values are
 * present; otherwise it names every one that is missing. Strength, the dose list and both 7-day
 * figures may stay null, and equals and hashCode handle that null case field by field.
 */
package com.garrira.app.feature.prescription.common.domain.model;

import java.util.List;

final class AutoValue_PrescriptionPresentationModel extends PrescriptionPresentationModel {

  private final String medicationName;

  private final String medicationStrength;

  /**
   * Kept as the same list reference the Builder received, with no copy made here, so later changes
   * to that list show through this model.
   */
  private final List<PrescribedDosesPresentationModel> prescribedDoses;

  private final String medicationColour;

  private final String totalTaken;

  private final String startDate;

  /**
   * Stored as a long; hashCode folds its upper and lower 32 bits together.
   */
  private final long lastSyncedTime;

  /**
   * Boxed so that null can stand for no figure; equals treats two nulls as equal, and hashCode
   * hashes null as 0.
   */
  private final Integer last7DaysUsage;

  private final Integer last7DaysAdherence;

  private final boolean asNeeded;

  private final boolean hasWarning;

  private final int prescriptionId;

  /**
   * Trusts its arguments, because the Builder setters and build() have already rejected nulls in
   * the required strings.
   */
  private AutoValue_PrescriptionPresentationModel(
      String medicationName,
      String medicationStrength,
      List<PrescribedDosesPresentationModel> prescribedDoses,
      String medicationColour,
      String totalTaken,
      String startDate,
      long lastSyncedTime,
      Integer last7DaysUsage,
      Integer last7DaysAdherence,
      boolean asNeeded,
      boolean hasWarning,
      int prescriptionId) {
    this.medicationName = medicationName;
    this.medicationStrength = medicationStrength;
    this.prescribedDoses = prescribedDoses;
    this.medicationColour = medicationColour;
    this.totalTaken = totalTaken;
    this.startDate = startDate;
    this.lastSyncedTime = lastSyncedTime;
    this.last7DaysUsage = last7DaysUsage;
    this.last7DaysAdherence = last7DaysAdherence;
    this.asNeeded = asNeeded;
    this.hasWarning = hasWarning;
    this.prescriptionId = prescriptionId;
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
  public List<PrescribedDosesPresentationModel> prescribedDoses() {
    return prescribedDoses;
  }

  @Override
  public String medicationColour() {
    return medicationColour;
  }

  @Override
  public String totalTaken() {
    return totalTaken;
  }

  @Override
  public String startDate() {
    return startDate;
  }

  @Override
  public long lastSyncedTime() {
    return lastSyncedTime;
  }

  @Override
  public Integer last7DaysUsage() {
    return last7DaysUsage;
  }

  @Override
  public Integer last7DaysAdherence() {
    return last7DaysAdherence;
  }

  @Override
  public boolean asNeeded() {
    return asNeeded;
  }

  @Override
  public boolean hasWarning() {
    return hasWarning;
  }

  @Override
  public int prescriptionId() {
    return prescriptionId;
  }

  @Override
  public String toString() {
    return "PrescriptionPresentationModel{"
        + "medicationName=" + medicationName
        + ", medicationStrength=" + medicationStrength
        + ", prescribedDoses=" + prescribedDoses
        + ", medicationColour=" + medicationColour
        + ", totalTaken=" + totalTaken
        + ", startDate=" + startDate
        + ", lastSyncedTime=" + lastSyncedTime
        + ", last7DaysUsage=" + last7DaysUsage
        + ", last7DaysAdherence=" + last7DaysAdherence
        + ", asNeeded=" + asNeeded
        + ", hasWarning=" + hasWarning
        + ", prescriptionId=" + prescriptionId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PrescriptionPresentationModel) {
      PrescriptionPresentationModel that = (PrescriptionPresentationModel) o;
      // Required strings are compared with plain equals since they can't be null, while nullable
      // fields use a null-aware check; e.g. two models with a null medicationStrength match on
      // that field, but null against "x" does not.
      return (this.medicationName.equals(that.medicationName()))
           && ((this.medicationStrength == null) ? (that.medicationStrength() == null) : this.medicationStrength.equals(that.medicationStrength()))
           && ((this.prescribedDoses == null) ? (that.prescribedDoses() == null) : this.prescribedDoses.equals(that.prescribedDoses()))
           && (this.medicationColour.equals(that.medicationColour()))
           && (this.totalTaken.equals(that.totalTaken()))
           && (this.startDate.equals(that.startDate()))
           && (this.lastSyncedTime == that.lastSyncedTime())
           && ((this.last7DaysUsage == null) ? (that.last7DaysUsage() == null) : this.last7DaysUsage.equals(that.last7DaysUsage()))
           && ((this.last7DaysAdherence == null) ? (that.last7DaysAdherence() == null) : this.last7DaysAdherence.equals(that.last7DaysAdherence()))
           && (this.asNeeded == that.asNeeded())
           && (this.hasWarning == that.hasWarning())
           && (this.prescriptionId == that.prescriptionId());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= medicationName.hashCode();
    h$ *= 1000003;
    h$ ^= (medicationStrength == null) ? 0 : medicationStrength.hashCode();
    h$ *= 1000003;
    h$ ^= (prescribedDoses == null) ? 0 : prescribedDoses.hashCode();
    h$ *= 1000003;
    h$ ^= medicationColour.hashCode();
    h$ *= 1000003;
    h$ ^= totalTaken.hashCode();
    h$ *= 1000003;
    h$ ^= startDate.hashCode();
    h$ *= 1000003;
    // Reduces the 64-bit time to an int by XOR-ing its high half into its low half, the same way
    // Long.hashCode does.
    h$ ^= (int) ((lastSyncedTime >>> 32) ^ lastSyncedTime);
    h$ *= 1000003;
    h$ ^= (last7DaysUsage == null) ? 0 : last7DaysUsage.hashCode();
    h$ *= 1000003;
    h$ ^= (last7DaysAdherence == null) ? 0 : last7DaysAdherence.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    h$ ^= asNeeded ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= hasWarning ? 1231 : 1237;
    h$ *= 1000003;
    // The int id is mixed in directly as its own hash.
    h$ ^= prescriptionId;
    return h$;
  }

  public static final class Builder extends PrescriptionPresentationModel.Builder {
    private String medicationName;
    private String medicationStrength;
    private List<PrescribedDosesPresentationModel> prescribedDoses;
    private String medicationColour;
    private String totalTaken;
    private String startDate;
    private long lastSyncedTime;
    private Integer last7DaysUsage;
    private Integer last7DaysAdherence;
    private boolean asNeeded;
    private boolean hasWarning;
    private int prescriptionId;
    /**
     * Records which primitives were given, since their default values can't show it: bit 1 is
     * lastSyncedTime, 2 is asNeeded, 4 is hasWarning and 8 is prescriptionId.
     */
    private byte set$0;
    @Override
    public PrescriptionPresentationModel.Builder medicationName(String medicationName) {
      if (medicationName == null) {
        throw new NullPointerException("Null medicationName");
      }
      this.medicationName = medicationName;
      return this;
    }
    @Override
    public PrescriptionPresentationModel.Builder medicationStrength(String medicationStrength) {
      // Optional, so null is accepted here and kept.
      this.medicationStrength = medicationStrength;
      return this;
    }
    @Override
    public PrescriptionPresentationModel.Builder prescribedDoses(List<PrescribedDosesPresentationModel> prescribedDoses) {
      // Optional, so a null list is accepted and kept.
      this.prescribedDoses = prescribedDoses;
      return this;
    }
    @Override
    public PrescriptionPresentationModel.Builder medicationColour(String medicationColour) {
      if (medicationColour == null) {
        throw new NullPointerException("Null medicationColour");
      }
      this.medicationColour = medicationColour;
      return this;
    }
    @Override
    public PrescriptionPresentationModel.Builder totalTaken(String totalTaken) {
      if (totalTaken == null) {
        throw new NullPointerException("Null totalTaken");
      }
      this.totalTaken = totalTaken;
      return this;
    }
    @Override
    public PrescriptionPresentationModel.Builder startDate(String startDate) {
      if (startDate == null) {
        throw new NullPointerException("Null startDate");
      }
      this.startDate = startDate;
      return this;
    }
    @Override
    public PrescriptionPresentationModel.Builder lastSyncedTime(long lastSyncedTime) {
      this.lastSyncedTime = lastSyncedTime;
      // Marks the time as set even when it is 0, which the field value alone couldn't show.
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public PrescriptionPresentationModel.Builder last7DaysUsage(Integer last7DaysUsage) {
      // Optional; null leaves the 7-day usage figure absent.
      this.last7DaysUsage = last7DaysUsage;
      return this;
    }
    @Override
    public PrescriptionPresentationModel.Builder last7DaysAdherence(Integer last7DaysAdherence) {
      this.last7DaysAdherence = last7DaysAdherence;
      return this;
    }
    @Override
    public PrescriptionPresentationModel.Builder asNeeded(boolean asNeeded) {
      this.asNeeded = asNeeded;
      set$0 |= (byte) 2;
      return this;
    }
    @Override
    public PrescriptionPresentationModel.Builder hasWarning(boolean hasWarning) {
      this.hasWarning = hasWarning;
      set$0 |= (byte) 4;
      return this;
    }
    @Override
    public PrescriptionPresentationModel.Builder prescriptionId(int prescriptionId) {
      this.prescriptionId = prescriptionId;
      set$0 |= (byte) 8;
      return this;
    }
    @Override
    public PrescriptionPresentationModel build() {
      // 15 means all four flag bits are set (1+2+4+8); e.g. a builder missing only hasWarning
      // holds 11 and fails here.
      if (set$0 == 15
          && medicationName != null
          && medicationColour != null
          && totalTaken != null
          && startDate != null) {
        return new AutoValue_PrescriptionPresentationModel(
            this.medicationName,
            this.medicationStrength,
            this.prescribedDoses,
            this.medicationColour,
            this.totalTaken,
            this.startDate,
            this.lastSyncedTime,
            this.last7DaysUsage,
            this.last7DaysAdherence,
            this.asNeeded,
            this.hasWarning,
            this.prescriptionId);
      }
      // Lists every missing required property, leaving out the optional ones; e.g. a missing
      // startDate and prescriptionId give "Missing required properties: startDate prescriptionId".
      StringBuilder missing = new StringBuilder();
      if (medicationName == null) {
        missing.append(" medicationName");
      }
      if (medicationColour == null) {
        missing.append(" medicationColour");
      }
      if (totalTaken == null) {
        missing.append(" totalTaken");
      }
      if (startDate == null) {
        missing.append(" startDate");
      }
      if ((set$0 & 1) == 0) {
        missing.append(" lastSyncedTime");
      }
      if ((set$0 & 2) == 0) {
        missing.append(" asNeeded");
      }
      if ((set$0 & 4) == 0) {
        missing.append(" hasWarning");
      }
      if ((set$0 & 8) == 0) {
        missing.append(" prescriptionId");
      }
      throw new IllegalStateException("Missing required properties:" + missing);
    }
  }

}

/*
 * Immutable value for one medication log row: six non-null references plus hideDivider, position
 * and source, with field-by-field equality, hashing and a text form. Instances come only from the
 * nested Builder. Its setters reject null references at once, and build checks that every
 * reference is non-null and every primitive was set, which it tracks in a bit mask. A failed build
 * throws IllegalStateException naming each missing property.
 */
package com.garrira.app.feature.usage.info;

import org.joda.time.DateTime;

final class AutoValue_MedicationRecordItemModel extends MedicationRecordItemModel {

  private final String medicationName;
  private final String medicationStrength;
  private final String medicationColor;
  private final String medicationUnit;
  private final String deviceType;
  private final DateTime recordTime;
  private final boolean hideDivider;
  private final int position;
  private final int source;

  /**
   * Private and unchecked; Builder.build calls it only after all its checks pass, so no reference
   * field here is ever null.
   */
  private AutoValue_MedicationRecordItemModel(
      String medicationName,
      String medicationStrength,
      String medicationColor,
      String medicationUnit,
      String deviceType,
      DateTime recordTime,
      boolean hideDivider,
      int position,
      int source) {
    this.medicationName = medicationName;
    this.medicationStrength = medicationStrength;
    this.medicationColor = medicationColor;
    this.medicationUnit = medicationUnit;
    this.deviceType = deviceType;
    this.recordTime = recordTime;
    this.hideDivider = hideDivider;
    this.position = position;
    this.source = source;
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
  public String medicationColor() {
    return medicationColor;
  }

  @Override
  public String medicationUnit() {
    return medicationUnit;
  }

  @Override
  public String deviceType() {
    return deviceType;
  }

  @Override
  public DateTime recordTime() {
    return recordTime;
  }

  @Override
  public boolean hideDivider() {
    return hideDivider;
  }

  @Override
  public int position() {
    return position;
  }

  @Override
  public int source() {
    return source;
  }

  @Override
  public String toString() {
    // Produces MedicationRecordItemModel{medicationName=..., ..., source=2}, listing all nine
    // fields in declaration order.
    return "MedicationRecordItemModel{"
        + "medicationName=" + medicationName + ", "
        + "medicationStrength=" + medicationStrength + ", "
        + "medicationColor=" + medicationColor + ", "
        + "medicationUnit=" + medicationUnit + ", "
        + "deviceType=" + deviceType + ", "
        + "recordTime=" + recordTime + ", "
        + "hideDivider=" + hideDivider + ", "
        + "position=" + position + ", "
        + "source=" + source
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MedicationRecordItemModel) {
      MedicationRecordItemModel that = (MedicationRecordItemModel) o;
      // Accepts any MedicationRecordItemModel and compares through its accessors: strings and
      // recordTime with equals, the boolean and ints with ==. This side's references are never
      // null, so calling equals on them cannot throw.
      return (this.medicationName.equals(that.medicationName()))
           && (this.medicationStrength.equals(that.medicationStrength()))
           && (this.medicationColor.equals(that.medicationColor()))
           && (this.medicationUnit.equals(that.medicationUnit()))
           && (this.deviceType.equals(that.deviceType()))
           && (this.recordTime.equals(that.recordTime()))
           && (this.hideDivider == that.hideDivider())
           && (this.position == that.position())
           && (this.source == that.source());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying the running value by 1000003 and XOR-ing the field's
    // hash, so field order matters. First step: h = 1 * 1000003 = 1000003, then XOR with
    // medicationName's hash.
    int h = 1;
    h *= 1000003;
    h ^= this.medicationName.hashCode();
    h *= 1000003;
    h ^= this.medicationStrength.hashCode();
    h *= 1000003;
    h ^= this.medicationColor.hashCode();
    h *= 1000003;
    h ^= this.medicationUnit.hashCode();
    h *= 1000003;
    h ^= this.deviceType.hashCode();
    h *= 1000003;
    h ^= this.recordTime.hashCode();
    h *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    h ^= this.hideDivider ? 1231 : 1237;
    h *= 1000003;
    // position and source enter as their raw int values.
    h ^= this.position;
    h *= 1000003;
    h ^= this.source;
    return h;
  }

  /**
   * Mutable and reusable: values persist after build, so a later build starts from the last
   * settings.
   */
  public static final class Builder extends MedicationRecordItemModel.Builder {
    private String medicationName;
    private String medicationStrength;
    private String medicationColor;
    private String medicationUnit;
    private String deviceType;
    private DateTime recordTime;
    private boolean hideDivider;
    private int position;
    private int source;
    /**
     * Bit mask of primitives set so far: 1 hideDivider, 2 position, 4 source. It is needed because
     * the defaults false and 0 cannot be told apart from a real setting.
     */
    private byte set$0;
    @Override
    public MedicationRecordItemModel.Builder medicationName(String medicationName) {
      // Null is refused here, when the value is set, not later at build.
      if (medicationName == null) {
        throw new NullPointerException("Null medicationName");
      }
      this.medicationName = medicationName;
      return this;
    }
    @Override
    public MedicationRecordItemModel.Builder medicationStrength(String medicationStrength) {
      if (medicationStrength == null) {
        throw new NullPointerException("Null medicationStrength");
      }
      this.medicationStrength = medicationStrength;
      return this;
    }
    @Override
    public MedicationRecordItemModel.Builder medicationColor(String medicationColor) {
      if (medicationColor == null) {
        throw new NullPointerException("Null medicationColor");
      }
      this.medicationColor = medicationColor;
      return this;
    }
    @Override
    public MedicationRecordItemModel.Builder medicationUnit(String medicationUnit) {
      if (medicationUnit == null) {
        throw new NullPointerException("Null medicationUnit");
      }
      this.medicationUnit = medicationUnit;
      return this;
    }
    @Override
    public MedicationRecordItemModel.Builder deviceType(String deviceType) {
      if (deviceType == null) {
        throw new NullPointerException("Null deviceType");
      }
      this.deviceType = deviceType;
      return this;
    }
    @Override
    public MedicationRecordItemModel.Builder recordTime(DateTime recordTime) {
      if (recordTime == null) {
        throw new NullPointerException("Null recordTime");
      }
      this.recordTime = recordTime;
      return this;
    }
    @Override
    public MedicationRecordItemModel.Builder hideDivider(boolean hideDivider) {
      // Besides storing the value, each primitive setter records its bit in set$0; setting one
      // again is harmless because OR-ing a bit is idempotent.
      this.hideDivider = hideDivider;
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public MedicationRecordItemModel.Builder position(int position) {
      this.position = position;
      set$0 |= (byte) 2;
      return this;
    }
    @Override
    public MedicationRecordItemModel.Builder source(int source) {
      this.source = source;
      set$0 |= (byte) 4;
      return this;
    }
    @Override
    public MedicationRecordItemModel build() {
      // 7 is 1|2|4, meaning all three primitives were set.
      if (set$0 == 7
          && medicationName != null
          && medicationStrength != null
          && medicationColor != null
          && medicationUnit != null
          && deviceType != null
          && recordTime != null) {
        // Every check passed, so all nine values go to the private constructor in declaration
        // order.
        return new AutoValue_MedicationRecordItemModel(
            this.medicationName,
            this.medicationStrength,
            this.medicationColor,
            this.medicationUnit,
            this.deviceType,
            this.recordTime,
            this.hideDivider,
            this.position,
            this.source);
      }
      // Example: with position never set and deviceType null, set$0 is 5 and the message is
      // "Missing required properties: deviceType position".
      StringBuilder missing = new StringBuilder();
      if (medicationName == null) {
        missing.append(" medicationName");
      }
      if (medicationStrength == null) {
        missing.append(" medicationStrength");
      }
      if (medicationColor == null) {
        missing.append(" medicationColor");
      }
      if (medicationUnit == null) {
        missing.append(" medicationUnit");
      }
      if (deviceType == null) {
        missing.append(" deviceType");
      }
      if (recordTime == null) {
        missing.append(" recordTime");
      }
      if ((set$0 & 1) == 0) {
        missing.append(" hideDivider");
      }
      if ((set$0 & 2) == 0) {
        missing.append(" position");
      }
      if ((set$0 & 4) == 0) {
        missing.append(" source");
      }
      throw new IllegalStateException("Missing required properties:" + missing);
    }
  }

}

/*
 * Immutable concrete Reminders value that is only created through the nested Builder, which
 * Reminders.builder() returns. The Builder collects eleven properties and tracks which of the
 * seven int properties have been given in a bitmask. build() either throws, listing the missing
 * ones, or passes everything to the private constructor. Equality and hashing cover all eleven
 * properties, with the four String properties compared null-safely, so two instances built from
 * equal values behave as the same key in sets and maps.
 */
package com.garrira.app.feature.reminder.data.model;

final class AutoValue_Reminders extends Reminders {

  private final int prescriptionId;

  private final String weekAm;

  private final int weekAmStatus;

  private final String weekPm;

  private final int weekPmStatus;

  private final String weekendAm;

  private final int weekEndAmStatus;

  private final String weekendPm;

  private final int weekEndPmStatus;

  private final int enable;

  private final int deviceEnable;

  /**
   * Private so instances come only from Builder.build(), after its required-property check; the
   * four String arguments may be null.
   */
  private AutoValue_Reminders(
      int prescriptionId,
      String weekAm,
      int weekAmStatus,
      String weekPm,
      int weekPmStatus,
      String weekendAm,
      int weekEndAmStatus,
      String weekendPm,
      int weekEndPmStatus,
      int enable,
      int deviceEnable) {
    this.prescriptionId = prescriptionId;
    this.weekAm = weekAm;
    this.weekAmStatus = weekAmStatus;
    this.weekPm = weekPm;
    this.weekPmStatus = weekPmStatus;
    this.weekendAm = weekendAm;
    this.weekEndAmStatus = weekEndAmStatus;
    this.weekendPm = weekendPm;
    this.weekEndPmStatus = weekEndPmStatus;
    this.enable = enable;
    this.deviceEnable = deviceEnable;
  }

  @Override
  public int prescriptionId() {
    return prescriptionId;
  }

  @Override
  public String weekAm() {
    return weekAm;
  }

  @Override
  public int weekAmStatus() {
    return weekAmStatus;
  }

  @Override
  public String weekPm() {
    return weekPm;
  }

  @Override
  public int weekPmStatus() {
    return weekPmStatus;
  }

  @Override
  public String weekendAm() {
    return weekendAm;
  }

  @Override
  public int weekEndAmStatus() {
    return weekEndAmStatus;
  }

  @Override
  public String weekendPm() {
    return weekendPm;
  }

  @Override
  public int weekEndPmStatus() {
    return weekEndPmStatus;
  }

  @Override
  public int enable() {
    return enable;
  }

  @Override
  public int deviceEnable() {
    return deviceEnable;
  }

  @Override
  public String toString() {
    return "Reminders{"
        + "prescriptionId=" + prescriptionId + ", "
        + "weekAm=" + weekAm + ", "
        + "weekAmStatus=" + weekAmStatus + ", "
        + "weekPm=" + weekPm + ", "
        + "weekPmStatus=" + weekPmStatus + ", "
        + "weekendAm=" + weekendAm + ", "
        + "weekEndAmStatus=" + weekEndAmStatus + ", "
        + "weekendPm=" + weekendPm + ", "
        + "weekEndPmStatus=" + weekEndPmStatus + ", "
        + "enable=" + enable + ", "
        + "deviceEnable=" + deviceEnable
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Reminders, not just this class, and reads the other side through its accessor
    // methods rather than its fields.
    if (o instanceof Reminders) {
      Reminders that = (Reminders) o;
      // Strings count as equal when both are null or equals() agrees; ints are compared with ==,
      // and && stops at the first mismatch.
      return this.prescriptionId == that.prescriptionId()
          && (this.weekAm == null ? that.weekAm() == null : this.weekAm.equals(that.weekAm()))
          && this.weekAmStatus == that.weekAmStatus()
          && (this.weekPm == null ? that.weekPm() == null : this.weekPm.equals(that.weekPm()))
          && this.weekPmStatus == that.weekPmStatus()
          && (this.weekendAm == null ? that.weekendAm() == null : this.weekendAm.equals(that.weekendAm()))
          && this.weekEndAmStatus == that.weekEndAmStatus()
          && (this.weekendPm == null ? that.weekendPm() == null : this.weekendPm.equals(that.weekendPm()))
          && this.weekEndPmStatus == that.weekEndPmStatus()
          && this.enable == that.enable()
          && this.deviceEnable == that.deviceEnable();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds each property in the same order as equals: multiply by 1000003, then XOR in the value,
    // with null strings contributing 0 and int overflow simply wrapping. Example with the first
    // step: 1 * 1000003 = 1000003, and XOR with prescriptionId 5 gives 1000006. Any property added
    // to equals must also be folded in here, or equal objects could hash differently.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= prescriptionId;
    h$ *= 1000003;
    h$ ^= (weekAm == null) ? 0 : weekAm.hashCode();
    h$ *= 1000003;
    h$ ^= weekAmStatus;
    h$ *= 1000003;
    h$ ^= (weekPm == null) ? 0 : weekPm.hashCode();
    h$ *= 1000003;
    h$ ^= weekPmStatus;
    h$ *= 1000003;
    h$ ^= (weekendAm == null) ? 0 : weekendAm.hashCode();
    h$ *= 1000003;
    h$ ^= weekEndAmStatus;
    h$ *= 1000003;
    h$ ^= (weekendPm == null) ? 0 : weekendPm.hashCode();
    h$ *= 1000003;
    h$ ^= weekEndPmStatus;
    h$ *= 1000003;
    h$ ^= enable;
    h$ *= 1000003;
    h$ ^= deviceEnable;
    return h$;
  }

  /**
   * Mutable and reusable until build(). The String setters leave set$0 alone because those
   * properties are optional, while each int setter ORs in its own bit.
   */
  public static final class Builder extends Reminders.Builder {
    private int prescriptionId;
    private String weekAm;
    private int weekAmStatus;
    private String weekPm;
    private int weekPmStatus;
    private String weekendAm;
    private int weekEndAmStatus;
    private String weekendPm;
    private int weekEndPmStatus;
    private int enable;
    private int deviceEnable;
    /**
     * Bitmask of the required properties already given: bit 0 prescriptionId, bit 1 weekAmStatus,
     * bit 2 weekPmStatus, bit 3 weekEndAmStatus, bit 4 weekEndPmStatus, bit 5 enable, bit 6
     * deviceEnable; all seven set gives 127.
     */
    private byte set$0;
    @Override
    public Reminders.Builder prescriptionId(int prescriptionId) {
      this.prescriptionId = prescriptionId;
      // Calling a setter twice keeps its bit set, and the last value wins.
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public Reminders.Builder weekAm(String weekAm) {
      this.weekAm = weekAm;
      return this;
    }
    @Override
    public Reminders.Builder weekAmStatus(int weekAmStatus) {
      this.weekAmStatus = weekAmStatus;
      set$0 |= (byte) (1 << 1);
      return this;
    }
    @Override
    public Reminders.Builder weekPm(String weekPm) {
      this.weekPm = weekPm;
      return this;
    }
    @Override
    public Reminders.Builder weekPmStatus(int weekPmStatus) {
      this.weekPmStatus = weekPmStatus;
      set$0 |= (byte) (1 << 2);
      return this;
    }
    @Override
    public Reminders.Builder weekendAm(String weekendAm) {
      this.weekendAm = weekendAm;
      return this;
    }
    @Override
    public Reminders.Builder weekEndAmStatus(int weekEndAmStatus) {
      this.weekEndAmStatus = weekEndAmStatus;
      set$0 |= (byte) (1 << 3);
      return this;
    }
    @Override
    public Reminders.Builder weekendPm(String weekendPm) {
      this.weekendPm = weekendPm;
      return this;
    }
    @Override
    public Reminders.Builder weekEndPmStatus(int weekEndPmStatus) {
      this.weekEndPmStatus = weekEndPmStatus;
      set$0 |= (byte) (1 << 4);
      return this;
    }
    @Override
    public Reminders.Builder enable(int enable) {
      this.enable = enable;
      set$0 |= (byte) (1 << 5);
      return this;
    }
    @Override
    public Reminders.Builder deviceEnable(int deviceEnable) {
      this.deviceEnable = deviceEnable;
      set$0 |= (byte) (1 << 6);
      return this;
    }
    @Override
    public Reminders build() {
      // 127 is binary 1111111, meaning all seven bits are set. Example: if only deviceEnable was
      // never called, set$0 is 63 and the message reads "Missing required properties:
      // deviceEnable".
      if (set$0 != 127) {
        StringBuilder missing = new StringBuilder();
        if ((set$0 & 1) == 0) {
          missing.append(" prescriptionId");
        }
        if ((set$0 & (1 << 1)) == 0) {
          missing.append(" weekAmStatus");
        }
        if ((set$0 & (1 << 2)) == 0) {
          missing.append(" weekPmStatus");
        }
        if ((set$0 & (1 << 3)) == 0) {
          missing.append(" weekEndAmStatus");
        }
        if ((set$0 & (1 << 4)) == 0) {
          missing.append(" weekEndPmStatus");
        }
        if ((set$0 & (1 << 5)) == 0) {
          missing.append(" enable");
        }
        if ((set$0 & (1 << 6)) == 0) {
          missing.append(" deviceEnable");
        }
        // Thrown only after every missing property has been appended, each with a leading space,
        // so one failure reports all gaps at once.
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Copies the current builder values into the instance, so later setter calls on the same
      // builder do not change a Reminders already built.
      return new AutoValue_Reminders(
          this.prescriptionId,
          this.weekAm,
          this.weekAmStatus,
          this.weekPm,
          this.weekPmStatus,
          this.weekendAm,
          this.weekEndAmStatus,
          this.weekendPm,
          this.weekEndPmStatus,
          this.enable,
          this.deviceEnable);
    }
  }

}

/*
 * Immutable record of one medication log entry. It is keyed by a device serial and a device log
 * id, and adds optional date-and-time parts, a deleted flag, a manual-log id and a source, all
 * held as nullable Integer values. The nested Builder collects any subset of these, and build()
 * requires only deviceLogId before calling the private constructor. Equality and hashing compare
 * every field, treating null as a value equal only to null.
 */
package com.garrira.app.feature.medication.common.data.model;

 final class AutoValue_MedicationLog extends MedicationLog {

  private final String deviceSerial;

  /**
   * deviceLogId is the only primitive and the only required property, so it is never null. If a
   * builder somehow produced it without setting it, it would read 0, but build() prevents that.
   */
  private final int deviceLogId;

  /**
   * These boxed fields may be null whenever the matching builder setter was not called or was
   * given null. Callers must check for null before unboxing them.
   */
  private final Integer logTime;

  private final Integer logYear;

  private final Integer logMonth;

  private final Integer logDay;

  private final Integer logHour;

  private final Integer logMinute;

  private final Integer logSecond;

  private final Integer isDeleted;

  private final Integer unsyncedManaualLogId;

  private final Integer source;

  private AutoValue_MedicationLog(
      String deviceSerial,
      int deviceLogId,
      Integer logTime,
      Integer logYear,
      Integer logMonth,
      Integer logDay,
      Integer logHour,
      Integer logMinute,
      Integer logSecond,
      Integer isDeleted,
      Integer unsyncedManaualLogId,
      Integer source) {
    this.deviceSerial = deviceSerial;
    this.deviceLogId = deviceLogId;
    this.logTime = logTime;
    this.logYear = logYear;
    this.logMonth = logMonth;
    this.logDay = logDay;
    this.logHour = logHour;
    this.logMinute = logMinute;
    this.logSecond = logSecond;
    this.isDeleted = isDeleted;
    this.unsyncedManaualLogId = unsyncedManaualLogId;
    this.source = source;
  }

  @Override
  public String deviceSerial() {
    return deviceSerial;
  }

  @Override
  public int deviceLogId() {
    return deviceLogId;
  }

  @Override
  public Integer logTime() {
    return logTime;
  }

  @Override
  public Integer logYear() {
    return logYear;
  }

  @Override
  public Integer logMonth() {
    return logMonth;
  }

  @Override
  public Integer logDay() {
    return logDay;
  }

  @Override
  public Integer logHour() {
    return logHour;
  }

  @Override
  public Integer logMinute() {
    return logMinute;
  }

  @Override
  public Integer logSecond() {
    return logSecond;
  }

  @Override
  public Integer isDeleted() {
    return isDeleted;
  }

  @Override
  public Integer unsyncedManaualLogId() {
    return unsyncedManaualLogId;
  }

  @Override
  public Integer source() {
    return source;
  }

  @Override
  public String toString() {
    // Null fields appear as "null" in the text, and deviceLogId always prints as a number.
    return "MedicationLog{"
        + "deviceSerial=" + deviceSerial
        + ", deviceLogId=" + deviceLogId
        + ", logTime=" + logTime
        + ", logYear=" + logYear
        + ", logMonth=" + logMonth
        + ", logDay=" + logDay
        + ", logHour=" + logHour
        + ", logMinute=" + logMinute
        + ", logSecond=" + logSecond
        + ", isDeleted=" + isDeleted
        + ", unsyncedManaualLogId=" + unsyncedManaualLogId
        + ", source=" + source
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any MedicationLog is accepted, not only this class, and values are read through the other
    // object's accessors. The && chain stops at the first field that differs, checking
    // deviceSerial first.
    if (o instanceof MedicationLog) {
      MedicationLog that = (MedicationLog) o;
      return ((this.deviceSerial == null) ? (that.deviceSerial() == null) : this.deviceSerial.equals(that.deviceSerial()))
          && (this.deviceLogId == that.deviceLogId())
          && ((this.logTime == null) ? (that.logTime() == null) : this.logTime.equals(that.logTime()))
          && ((this.logYear == null) ? (that.logYear() == null) : this.logYear.equals(that.logYear()))
          && ((this.logMonth == null) ? (that.logMonth() == null) : this.logMonth.equals(that.logMonth()))
          && ((this.logDay == null) ? (that.logDay() == null) : this.logDay.equals(that.logDay()))
          && ((this.logHour == null) ? (that.logHour() == null) : this.logHour.equals(that.logHour()))
          && ((this.logMinute == null) ? (that.logMinute() == null) : this.logMinute.equals(that.logMinute()))
          && ((this.logSecond == null) ? (that.logSecond() == null) : this.logSecond.equals(that.logSecond()))
          && ((this.isDeleted == null) ? (that.isDeleted() == null) : this.isDeleted.equals(that.isDeleted()))
          && ((this.unsyncedManaualLogId == null) ? (that.unsyncedManaualLogId() == null) : this.unsyncedManaualLogId.equals(that.unsyncedManaualLogId()))
          && ((this.source == null) ? (that.source() == null) : this.source.equals(that.source()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in as "multiply by 1000003, then XOR", in declaration order. Null
    // contributes 0, the same as an Integer of 0, so a log with isDeleted null and one with
    // isDeleted 0 can share a hash code while equals still tells them apart.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (deviceSerial == null) ? 0 : deviceSerial.hashCode();
    h$ *= 1000003;
    h$ ^= deviceLogId;
    h$ *= 1000003;
    h$ ^= (logTime == null) ? 0 : logTime.hashCode();
    h$ *= 1000003;
    h$ ^= (logYear == null) ? 0 : logYear.hashCode();
    h$ *= 1000003;
    h$ ^= (logMonth == null) ? 0 : logMonth.hashCode();
    h$ *= 1000003;
    h$ ^= (logDay == null) ? 0 : logDay.hashCode();
    h$ *= 1000003;
    h$ ^= (logHour == null) ? 0 : logHour.hashCode();
    h$ *= 1000003;
    h$ ^= (logMinute == null) ? 0 : logMinute.hashCode();
    h$ *= 1000003;
    h$ ^= (logSecond == null) ? 0 : logSecond.hashCode();
    h$ *= 1000003;
    h$ ^= (isDeleted == null) ? 0 : isDeleted.hashCode();
    h$ *= 1000003;
    h$ ^= (unsyncedManaualLogId == null) ? 0 : unsyncedManaualLogId.hashCode();
    h$ *= 1000003;
    h$ ^= (source == null) ? 0 : source.hashCode();
    return h$;
  }

  public static final class Builder extends MedicationLog.Builder {
    /**
     * Bit 1 marks that deviceLogId(int) was called. No other property sets a bit, so a fully ready
     * builder has setBits equal to 1.
     */
    private byte setBits;
    private String deviceSerial;
    private int deviceLogId;
    private Integer logTime;
    private Integer logYear;
    private Integer logMonth;
    private Integer logDay;
    private Integer logHour;
    private Integer logMinute;
    private Integer logSecond;
    private Integer isDeleted;
    private Integer unsyncedManaualLogId;
    private Integer source;
    /**
     * Setters store their argument without checks and return this for chaining. Calling one twice
     * keeps the last value, and passing null resets that property to absent.
     */
    @Override
    public MedicationLog.Builder deviceSerial(String deviceSerial) {
      this.deviceSerial = deviceSerial;
      return this;
    }
    @Override
    public MedicationLog.Builder deviceLogId(int deviceLogId) {
      this.deviceLogId = deviceLogId;
      setBits |= (byte) 1;
      return this;
    }
    @Override
    public MedicationLog.Builder logTime(Integer logTime) {
      this.logTime = logTime;
      return this;
    }
    @Override
    public MedicationLog.Builder logYear(Integer logYear) {
      this.logYear = logYear;
      return this;
    }
    @Override
    public MedicationLog.Builder logMonth(Integer logMonth) {
      this.logMonth = logMonth;
      return this;
    }
    @Override
    public MedicationLog.Builder logDay(Integer logDay) {
      this.logDay = logDay;
      return this;
    }
    @Override
    public MedicationLog.Builder logHour(Integer logHour) {
      this.logHour = logHour;
      return this;
    }
    @Override
    public MedicationLog.Builder logMinute(Integer logMinute) {
      this.logMinute = logMinute;
      return this;
    }
    @Override
    public MedicationLog.Builder logSecond(Integer logSecond) {
      this.logSecond = logSecond;
      return this;
    }
    @Override
    public MedicationLog.Builder isDeleted(Integer isDeleted) {
      this.isDeleted = isDeleted;
      return this;
    }
    @Override
    public MedicationLog.Builder unsyncedManaualLogId(Integer unsyncedManaualLogId) {
      this.unsyncedManaualLogId = unsyncedManaualLogId;
      return this;
    }
    @Override
    public MedicationLog.Builder source(Integer source) {
      this.source = source;
      return this;
    }
    @Override
    public MedicationLog build() {
      // For example, a builder given only deviceSerial and logTime has setBits 0, and build()
      // throws IllegalStateException with "Missing required properties: deviceLogId".
      if (setBits != 1) {
        StringBuilder missing = new StringBuilder();
        if ((setBits & 1) == 0) {
          missing.append(" deviceLogId");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The builder keeps its own fields after build(), so it can be changed and built again.
      // Because String and Integer are immutable, earlier results are not affected.
      return new AutoValue_MedicationLog(
          this.deviceSerial,
          this.deviceLogId,
          this.logTime,
          this.logYear,
          this.logMonth,
          this.logDay,
          this.logHour,
          this.logMinute,
          this.logSecond,
          this.isDeleted,
          this.unsyncedManaualLogId,
          this.source);
    }
  }

}

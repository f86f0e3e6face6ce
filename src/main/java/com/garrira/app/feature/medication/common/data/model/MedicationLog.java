/*
 * Describes one medication log entry through abstract accessors, with each timestamp part exposed
 * separately, and provides a builder plus helpers that classify and order entries. Entries are
 * deletable only when their source is 1 or 2, and sensor entries (0) are not. Synced entries are
 * those whose serial lacks the "LOCAL" prefix.
 */
package com.garrira.app.feature.medication.common.data.model;

import java.util.Comparator;

public abstract class MedicationLog {

  @Deprecated
  private static final int SOURCE_WEB = 1;

  @Deprecated
  private static final int SOURCE_MOBILE = 2;

  private static final int SOURCE_SENSOR = 0;

  public abstract String deviceSerial();

  public abstract int deviceLogId();

  public abstract Integer logTime();

  public abstract Integer isDeleted();

  public abstract Integer source();

  public abstract Integer unsyncedManaualLogId();

  public abstract Integer logYear();

  public abstract Integer logMonth();

  public abstract Integer logDay();

  public abstract Integer logHour();

  public abstract Integer logMinute();

  public abstract Integer logSecond();

  /**
   * source() returns an Integer that is unboxed for each == comparison, so a null source throws
   * NullPointerException.
   */
  public static boolean isDeletable(MedicationLog medicationLog) {
    return medicationLog.source() == SOURCE_WEB || medicationLog.source() == SOURCE_MOBILE;
  }

  /**
   * A serial starting with "LOCAL" counts as not synced, and a null serial throws
   * NullPointerException.
   */
  public static boolean isSynced(MedicationLog medicationLog) {
    return !medicationLog.deviceSerial().startsWith("LOCAL");
  }

  public static Builder builder() {
    return new AutoValue_MedicationLog.Builder();
  }

  public abstract static class Builder {

    public abstract Builder deviceSerial(String deviceSerial);

    public abstract Builder deviceLogId(int deviceLogId);

    public abstract Builder logTime(Integer logTime);

    public abstract Builder isDeleted(Integer isDeleted);

    public abstract Builder source(Integer source);

    public abstract Builder unsyncedManaualLogId(Integer unsyncedManaualLogId);

    public abstract Builder logYear(Integer logYear);

    public abstract Builder logMonth(Integer logMonth);

    public abstract Builder logDay(Integer logDay);

    public abstract Builder logHour(Integer logHour);

    public abstract Builder logMinute(Integer logMinute);

    public abstract Builder logSecond(Integer logSecond);

    public abstract MedicationLog build();
  }

  public static class LogTimeComparator implements Comparator<MedicationLog> {

    public int compare(MedicationLog left, MedicationLog right) {
      // Unboxes each logTime into a Long and compares them, giving ascending time order. A null
      // logTime throws NullPointerException.
      return Long.valueOf(left.logTime()).compareTo(Long.valueOf(right.logTime()));
    }
  }
}

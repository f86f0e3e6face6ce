/*
 * Holds the four values of a ReminderNotificationModel and gives it value semantics. Two models
 * are equal when prescription id, medication name, strength and last synced time all match, with
 * two null strengths counting as equal. hashCode folds in the same four fields, so equal models
 * hash alike. A null medicationName is rejected at construction, while medicationStrength may be
 * null.
 */
package com.garrira.app.feature.reminder.ui.presenter.model;

import javax.annotation.Nullable;

final class AutoValue_ReminderNotificationModel extends ReminderNotificationModel {

  private final int prescriptionId;

  private final String medicationName;

  private final String medicationStrength;

  private final long lastSyncedTime;

  AutoValue_ReminderNotificationModel(
      int prescriptionId,
      String medicationName,
      @Nullable String medicationStrength,
      long lastSyncedTime) {
    this.prescriptionId = prescriptionId;
    if (medicationName == null) {
      throw new NullPointerException("Null medicationName");
    }
    this.medicationName = medicationName;
    this.medicationStrength = medicationStrength;
    this.lastSyncedTime = lastSyncedTime;
  }

  @Override
  public int prescriptionId() {
    return prescriptionId;
  }

  @Override
  public String medicationName() {
    return medicationName;
  }

  @Nullable
  @Override
  public String medicationStrength() {
    return medicationStrength;
  }

  @Override
  public long lastSyncedTime() {
    return lastSyncedTime;
  }

  @Override
  public String toString() {
    return "ReminderNotificationModel{"
        + "prescriptionId=" + prescriptionId
        + ", medicationName=" + medicationName
        + ", medicationStrength=" + medicationStrength
        + ", lastSyncedTime=" + lastSyncedTime
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The check is against the abstract type and reads the other side through its accessors, so
    // any ReminderNotificationModel implementation can compare equal to this one.
    if (o instanceof ReminderNotificationModel) {
      ReminderNotificationModel that = (ReminderNotificationModel) o;
      return (this.prescriptionId == that.prescriptionId())
           && (this.medicationName.equals(that.medicationName()))
           && ((this.medicationStrength == null) ? (that.medicationStrength() == null) : this.medicationStrength.equals(that.medicationStrength()))
           && (this.lastSyncedTime == that.lastSyncedTime());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying the running value and then XOR-ing the field's hash,
    // so swapping two field values changes the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= prescriptionId;
    h$ *= 1000003;
    h$ ^= medicationName.hashCode();
    h$ *= 1000003;
    h$ ^= (medicationStrength == null) ? 0 : medicationStrength.hashCode();
    h$ *= 1000003;
    // The long is folded to an int by XOR-ing its high and low halves: for 0x100000002 that is 1 ^
    // 0x100000002, which casts to the int 3.
    h$ ^= (int) ((lastSyncedTime >>> 32) ^ lastSyncedTime);
    return h$;
  }

}

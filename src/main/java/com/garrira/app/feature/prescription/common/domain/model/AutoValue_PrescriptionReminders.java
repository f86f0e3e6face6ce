/*
 * Pairs a list of prescription ids with an int reminder time in one immutable value. The nested
 * Builder rejects a null id list straight away, and build() succeeds only once the list and the
 * time have both been given. Equality and hashing cover both values.
 */
package com.garrira.app.feature.prescription.common.domain.model;

import java.util.ArrayList;

final class AutoValue_PrescriptionReminders extends PrescriptionReminders {

  /**
   * Kept as the same ArrayList instance the Builder received; equals relies on list equality, so
   * two reminders with the same ids in a different order are not equal.
   */
  private final ArrayList<Integer> prescriptionIds;

  private final int reminderTime;

  private AutoValue_PrescriptionReminders(
      ArrayList<Integer> prescriptionIds,
      int reminderTime) {
    this.prescriptionIds = prescriptionIds;
    this.reminderTime = reminderTime;
  }

  @Override
  public ArrayList<Integer> prescriptionIds() {
    return prescriptionIds;
  }

  @Override
  public int reminderTime() {
    return reminderTime;
  }

  @Override
  public String toString() {
    return "PrescriptionReminders{"
        + "prescriptionIds=" + prescriptionIds
        + ", reminderTime=" + reminderTime
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PrescriptionReminders) {
      PrescriptionReminders that = (PrescriptionReminders) o;
      return (this.prescriptionIds.equals(that.prescriptionIds()))
           && (this.reminderTime == that.reminderTime());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // The list's hash depends on each id and its position, which matches the order-sensitive
    // equals.
    h$ ^= prescriptionIds.hashCode();
    h$ *= 1000003;
    h$ ^= reminderTime;
    return h$;
  }

  public static final class Builder extends PrescriptionReminders.Builder {
    private ArrayList<Integer> prescriptionIds;
    private int reminderTime;
    /**
     * Bit 1 records whether reminderTime was set, because its default 0 would otherwise look like
     * a real value.
     */
    private byte set$0;
    @Override
    public PrescriptionReminders.Builder prescriptionIds(ArrayList<Integer> prescriptionIds) {
      if (prescriptionIds == null) {
        throw new NullPointerException("Null prescriptionIds");
      }
      this.prescriptionIds = prescriptionIds;
      return this;
    }
    @Override
    public PrescriptionReminders.Builder reminderTime(int reminderTime) {
      this.reminderTime = reminderTime;
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public PrescriptionReminders build() {
      // Succeeds only when both values were supplied; otherwise it falls through to an error that
      // names each missing one.
      if (set$0 == 1
          && prescriptionIds != null) {
        return new AutoValue_PrescriptionReminders(
            this.prescriptionIds,
            this.reminderTime);
      }
      StringBuilder missing = new StringBuilder();
      if (prescriptionIds == null) {
        missing.append(" prescriptionIds");
      }
      if ((set$0 & 1) == 0) {
        missing.append(" reminderTime");
      }
      throw new IllegalStateException("Missing required properties:" + missing);
    }
  }

}

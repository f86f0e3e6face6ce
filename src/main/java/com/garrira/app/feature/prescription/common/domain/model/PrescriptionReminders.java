/*
 * Immutable value that pairs a list of prescription ids with one integer reminder time, built
 * through its builder or through the create shortcut that sets both fields. The AutoValue builder
 * rejects a null list and throws in build if either field is left unset.
 */
package com.garrira.app.feature.prescription.common.domain.model;

import com.google.auto.value.AutoValue;

import java.util.ArrayList;

@AutoValue
public abstract class PrescriptionReminders {

  public abstract ArrayList<Integer> prescriptionIds();

  public abstract int reminderTime();

  public static Builder builder() {
    return new AutoValue_PrescriptionReminders.Builder();
  }

  public static PrescriptionReminders create(ArrayList<Integer> prescriptionIds, int reminderTime) {
    return builder()
      .prescriptionIds(prescriptionIds)
      .reminderTime(reminderTime)
      .build();
  }

  @AutoValue.Builder
  public abstract static class Builder {

    public abstract Builder prescriptionIds(ArrayList<Integer> prescriptionIds);

    public abstract Builder reminderTime(int reminderTime);

    public abstract PrescriptionReminders build();
  }
}

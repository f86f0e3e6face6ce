/*
 * Abstract value type for a prescription record keyed by id. It links a medication and a patient,
 * with a start and end date, dose strength and unit, and two flags, and is built through
 * builder().
 */
package com.garrira.app.feature.prescription.common.data.model;

public abstract class Prescription {

  public static Builder builder() {
    return new AutoValue_Prescription.Builder();
  }

  public abstract int id();

  public abstract int medicationId();

  public abstract int patientId();

  public abstract int startDate();

  /**
   * endDate, asNeeded and isDailyPrescribed are boxed types here, unlike the int ids and start
   * date, so they can hold null where the concrete class allows it.
   */
  public abstract Integer endDate();

  public abstract String doseStrength();

  public abstract String doseUnit();

  public abstract Boolean asNeeded();

  public abstract Boolean isDailyPrescribed();

  public abstract static class Builder {

    public abstract Builder id(int id);

    public abstract Builder medicationId(int medicationId);

    public abstract Builder patientId(int patientId);

    public abstract Builder startDate(int startDate);

    public abstract Builder endDate(Integer endDate);

    public abstract Builder doseStrength(String doseStrength);

    public abstract Builder doseUnit(String doseUnit);

    public abstract Builder asNeeded(Boolean asNeeded);

    public abstract Builder isDailyPrescribed(Boolean isDailyPrescribed);

    public abstract Prescription build();
  }

}

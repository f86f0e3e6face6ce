/*
 * Abstract value type describing one indexed period of a prescription: a start and end time, a
 * label key and value, and a dose. Instances come only from the Builder returned by builder(), and
 * the concrete class behind it supplies the storage.
 */
package com.garrira.app.feature.prescription.common.data.model;

public abstract class DosagePeriod {

  public static final int MIDNIGHT_TIME = 86399;

  /**
   * Returns a new builder on each call, so separate callers never share state.
   */
  public static Builder builder() {
    return new AutoValue_DosagePeriod.Builder();
  }

  public abstract int prescriptionId();

  public abstract Integer periodIndex();

  public abstract Integer startTime();

  public abstract Integer endTime();

  public abstract String labelKey();

  public abstract String labelValue();

  public abstract Integer dose();

  public abstract static class Builder {

    public abstract Builder prescriptionId(int prescriptionId);

    public abstract Builder periodIndex(Integer periodIndex);

    public abstract Builder startTime(Integer start);

    public abstract Builder endTime(Integer end);

    public abstract Builder labelKey(String labelKey);

    public abstract Builder labelValue(String labelValue);

    public abstract Builder dose(Integer dose);

    public abstract DosagePeriod build();
  }
}

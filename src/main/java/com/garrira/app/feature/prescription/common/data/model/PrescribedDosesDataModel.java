/*
 * Abstract value type for one time range of a prescription: start and end time, a label, and the
 * number of doses prescribed in it. PrescriptionDataModel sums the prescribedDoses counts to
 * decide whether it has any doses.
 */
package com.garrira.app.feature.prescription.common.data.model;

public abstract class PrescribedDosesDataModel {

  public static Builder builder() {return new AutoValue_PrescribedDosesDataModel.Builder();}

  public abstract Integer startTime();

  public abstract Integer endTime();

  public abstract String timeRangeLabel();

  public abstract int prescribedDoses();

  public static abstract class Builder {

    public abstract Builder setStartTime(Integer startTime);

    public abstract Builder setEndTime(Integer endTime);

    public abstract Builder setTimeRangeLabel(String timeRangeLabel);

    public abstract Builder setPrescribedDoses(int prescribedDoses);

    public abstract PrescribedDosesDataModel build();
  }

}

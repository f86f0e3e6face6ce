/*
 * Turns a PrescriptionBusinessModel into an immutable row model for display. Today's doses become
 * PrescribedDosesPresentationModel entries whose taken counts show as a number, "-" or "0", while
 * every dose in the list feeds the usage total. The time of day that chooses between "-" and "0"
 * comes from the caller or, in the shorter create, from the device clock. Adherence comes from
 * AdherenceCalculator using the caller's currentTime.
 */
package com.garrira.app.feature.prescription.common.domain.model;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;

import com.google.auto.value.AutoValue;
import com.garrira.app.feature.prescription.common.domain.helper.AdherenceCalculator;

import java.util.ArrayList;
import java.util.List;

@AutoValue
public abstract class PrescriptionPresentationModel {

  /**
   * Seconds in a whole day, used as the end of a dose window whose end time is 0.
   */
  private static final int SECONDS_END_OF_DAY = 86400;

  /**
   * Shown when a window has closed with nothing taken.
   */
  public static final String ZERO = "0";

  /**
   * Shown when nothing is taken yet but the window is still open. It is also shown for the total
   * when none of today's rows has a count.
   */
  public static final String DASH = "-";

  public abstract int prescriptionId();

  public abstract long lastSyncedTime();

  public abstract String medicationName();

  public abstract String medicationColour();

  public abstract String medicationStrength();

  public abstract boolean asNeeded();

  public abstract Integer last7DaysAdherence();

  public abstract Integer last7DaysUsage();

  public abstract String totalTaken();

  public abstract boolean hasWarning();

  public abstract List<PrescribedDosesPresentationModel> prescribedDoses();

  public abstract String startDate();


  /**
   * True when the doses in prescribedDoses add up to more than zero; create fills that list with
   * today's doses only. For example, 0 and 2 give true, while 0 and 0 or an empty list give false.
   */
  public boolean isPreventer() {
    int totalPrescribedDoses = 0;
    for (PrescribedDosesPresentationModel dose : prescribedDoses()) {
      totalPrescribedDoses = totalPrescribedDoses + dose.prescribedDoses();
    }
    return totalPrescribedDoses > 0;
  }

  public static Builder builder() {
    return new AutoValue_PrescriptionPresentationModel.Builder();
  }

  public static PrescriptionPresentationModel create(PrescriptionBusinessModel prescriptionBusinessModel,
                                                     long syncedTime, long currentTime, boolean hasWarning) {

    // new LocalDateTime() reads the device's wall-clock time, and toDateTime(UTC) keeps those same
    // fields. So getSecondOfDay later yields the local seconds since midnight rather than UTC
    // ones.
    return create(
      prescriptionBusinessModel,
      syncedTime,
      currentTime,
      new LocalDateTime().toDateTime(DateTimeZone.UTC),
      hasWarning);
  }

  public static PrescriptionPresentationModel create(PrescriptionBusinessModel prescriptionBusinessModel,
                                                     long syncedTime, long currentTime, DateTime dateTime,
                                                     boolean hasWarning) {
    List<PrescribedDosesPresentationModel> models = new ArrayList<>();
    int last7DaysTotalUsage = 0;
    int totalTaken = 0;

    for (PrescribedDosesBusinessModel model : prescriptionBusinessModel.prescribedDoses()) {
      // Only doses for the current day become rows and count toward totalTaken. The usage sum
      // below adds every dose in the list, whatever its day.
      if (model.numberOfDaysUntilToday() == 0) {
        PrescribedDosesPresentationModel prescribedDosesPresentationModel =
          PrescribedDosesPresentationModel.builder()
            .takenDoses(convertDoseTaken(model, dateTime))
            .prescribedDoses(model.prescribedDoses())
            .timeRangeLabel(model.timeRangeLabel())
            .build();

        totalTaken = totalTaken + model.taken();
        models.add(prescribedDosesPresentationModel);
      }
      last7DaysTotalUsage = last7DaysTotalUsage + model.taken();
    }

    // The stored colour gets a "#" prefix, and the list adapter passes this value to
    // Color.parseColor.
    String medicationColour = "#" + prescriptionBusinessModel.medicationColour();
    int last7DaysAdherence = AdherenceCalculator.calculateAdherence(prescriptionBusinessModel,
      currentTime);

    return builder()
      .medicationName(prescriptionBusinessModel.medicationName())
      .medicationColour(medicationColour)
      .medicationStrength(prescriptionBusinessModel.medicationStrength() + " " +
        prescriptionBusinessModel.medicationStrengthUnit())
      .lastSyncedTime(syncedTime)
      .asNeeded(prescriptionBusinessModel.asNeeded())
      .last7DaysAdherence(last7DaysAdherence)
      .last7DaysUsage(last7DaysTotalUsage)
      .totalTaken(convertTotalTaken(totalTaken, models))
      .prescribedDoses(models)
      .hasWarning(hasWarning)
      .prescriptionId(prescriptionBusinessModel.prescriptionId())
      .startDate(prescriptionBusinessModel.startDate())
      .build();
  }

  /**
   * The taken count is checked first, so a count shows even while the window is open. For example,
   * taken 2 gives "2", and taken 0 with end time 43200 gives "-" before that second of the day and
   * "0" from it on.
   */
  private static String convertDoseTaken(PrescribedDosesBusinessModel model, DateTime dateTime) {
    int endTime = model.endTime() == 0 ? SECONDS_END_OF_DAY : model.endTime();
    // seconds elapsed since the start of the day
    int currentTime = dateTime.getSecondOfDay();
    if (model.taken() > 0) {
      return String.valueOf(model.taken());
    } else if (currentTime < endTime) {
      return DASH;
    }
    return ZERO;
  }

  /**
   * Returns the summed count when it is positive. Otherwise it returns "0" if any of today's rows
   * is not "-", or else "-", which also covers an empty list. For example, rows "-" and "0" give
   * "0", and rows "-" and "-" give "-".
   */
  private static String convertTotalTaken(int totalTaken,
                                          List<PrescribedDosesPresentationModel> models) {
    if (totalTaken > 0) {
      return String.valueOf(totalTaken);
    } else {
      for (PrescribedDosesPresentationModel model : models) {
        if (!DASH.equals(model.takenDoses())) {
          return ZERO;
        }
      }
    }
    return DASH;
  }

  @AutoValue.Builder
  public static abstract class Builder {
    public abstract Builder prescriptionId(int value);

    public abstract Builder lastSyncedTime(long value);

    public abstract Builder medicationName(String value);

    public abstract Builder medicationColour(String value);

    public abstract Builder medicationStrength(String value);

    public abstract Builder asNeeded(boolean value);

    public abstract Builder last7DaysAdherence(Integer value);

    public abstract Builder last7DaysUsage(Integer value);

    public abstract Builder totalTaken(String value);

    public abstract Builder prescribedDoses(List<PrescribedDosesPresentationModel> value);

    public abstract Builder hasWarning(boolean value);

    public abstract Builder startDate(String value);

    public abstract PrescriptionPresentationModel build();
  }
}

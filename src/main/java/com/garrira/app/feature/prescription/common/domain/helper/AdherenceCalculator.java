/*
 * Computes an adherence percentage for one prescription: it sums the prescribed and taken counts
 * of the dose entries that qualify for a selected day, then rounds taken over prescribed times
 * 100. The shorter overloads supply a selected day of 0 or the current time and delegate to the
 * three-argument method. That method first calls getDailyPrescribedDoses to get the cap used for
 * daily prescriptions.
 */
package com.garrira.app.feature.prescription.common.domain.helper;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;

import org.joda.time.base.BaseDateTime;

import com.garrira.app.feature.prescription.common.domain.model.PrescribedDosesBusinessModel;
import com.garrira.app.feature.prescription.common.domain.model.PrescriptionBusinessModel;

public class AdherenceCalculator {

    public static int calculateAdherence(PrescriptionBusinessModel prescription) {
        // A selected day of 0 fails the first check in the main overload for every entry, so this
        // returns 0.
        return calculateAdherence(prescription, 0L);
    }

    // Sum of the "am" range doses and the doses of the other range, for daily prescriptions only.
    private static int getDailyPrescribedDoses(PrescriptionBusinessModel prescription) {
        // A later entry of the same kind replaces the earlier count rather than adding to it. For
        // a non-daily prescription both counts stay 0.
        int amPrescribedDoses = 0;
        int nonAmPrescribedDoses = 0;

        if (prescription.isDailyPrescribed()) {
            for (PrescribedDosesBusinessModel prescribedDose : prescription.prescribedDoses()) {
                if ("am".equalsIgnoreCase(prescribedDose.timeRangeLabel())) {
                    amPrescribedDoses = prescribedDose.prescribedDoses();
                } else {
                    nonAmPrescribedDoses = prescribedDose.prescribedDoses();
                }

                // Stops once both counts are non-zero. For example, entries am=2, pm=1, evening=3
                // give 2+1=3, and the evening entry is never read.
                if (amPrescribedDoses != 0 && nonAmPrescribedDoses != 0) {
                    break;
                }
            }
        }

        return amPrescribedDoses + nonAmPrescribedDoses;
    }

    /**
     * An entry counts only if selectedDay is non-zero and not after the end of that entry's day
     * (now moved back numberOfDaysUntilToday days, at 23:59:59). For non-daily prescriptions it
     * also must not be after that day's endTime moment. A non-daily entry for today also needs now
     * past both startTime and endTime unless it has a taken count.
     */
    public static int calculateAdherence(PrescriptionBusinessModel prescription, long selectedDay, DateTime now) {
        int dailyPrescribedDoses = getDailyPrescribedDoses(prescription);

        int prescribedDosesCount = 0;
        int takenDosesCount = 0;
        int currentMinuteOfTheDay = now.getSecondOfDay();

        for (PrescribedDosesBusinessModel prescribedDose : prescription.prescribedDoses()) {
            int prescribedDosesStartTime = prescribedDose.startTime();
            int prescribedDosesEndTime = prescribedDose.endTime();

            BaseDateTime currentDayEnd = now.withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59)
                    .minusDays(prescribedDose.numberOfDaysUntilToday());

            DateTime prescribedDoseNow = now.withTimeAtStartOfDay();
            // An endTime of 0 leaves the moment at midnight. Any other value becomes the second of
            // the day, and Joda's setCopy throws for values outside 0..86399.
            if (prescribedDosesEndTime != 0) {
                prescribedDoseNow = prescribedDoseNow.secondOfDay().setCopy(
                        prescribedDosesEndTime);
            }

            BaseDateTime prescribedDoseNowDay = prescribedDoseNow.minusDays(prescribedDose.numberOfDaysUntilToday());

            if (selectedDay != 0 &&
                    selectedDay <= currentDayEnd.getMillis() &&
                    (prescription.isDailyPrescribed() || selectedDay <= prescribedDoseNowDay.getMillis())
                    &&
                    (
                            prescribedDose.numberOfDaysUntilToday() != 0 ||
                                    prescription.isDailyPrescribed() ||
                                    (
                                            (currentMinuteOfTheDay >= prescribedDosesStartTime || prescribedDose.taken() != 0)
                                                    &&
                                                    (currentMinuteOfTheDay >= prescribedDosesEndTime || prescribedDose.taken() != 0)
                                    )
                    )) {

                prescribedDosesCount += prescribedDose.prescribedDoses();
                // Daily entries cap taken at the summed daily count; other entries cap it at their
                // own prescribed count. For example, prescribed 2 with taken 5 adds 2.
                takenDosesCount += prescription.isDailyPrescribed() ? Math.min(prescribedDose.taken(), dailyPrescribedDoses) : Math.min(prescribedDose.prescribedDoses(), prescribedDose.taken());
            }
        }

        // Avoids dividing by zero when no entry qualified.
        if (prescribedDosesCount < 1) {
            return 0;
        }

        // For example, 3 taken of 4 gives 75, and 2 of 3 gives 66.67, rounded to 67.
        return (int) Math.round((double) takenDosesCount / prescribedDosesCount * 100.0);
    }

    public static int calculateAdherence(PrescriptionBusinessModel prescription, long selectedDay) {
        // The local wall-clock fields are relabelled as UTC, so the day bounds are millis of local
        // clock readings.
        return calculateAdherence(prescription, selectedDay, new LocalDateTime().toDateTime(DateTimeZone.UTC));
    }
}

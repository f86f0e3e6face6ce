/*
 * Turns a stored prescription and its medication logs into a business model that carries the
 * prescription's details plus one dose record per half day, over a span of days that ends today.
 * create() works out the span, sorts the logs and picks the AM and PM slot definitions.
 * getHalfDayPrescribedDoses() then counts the logged doses into a map that create() supplies,
 * keyed by day offset and half day, and emits an AM record and a PM record for each day. For each
 * day it uses isPrescribed() to set the prescribed count to 0 outside the prescription's date
 * range.
 */
package com.garrira.app.feature.prescription.common.domain.model;

import org.joda.time.DateTime;
import org.joda.time.Days;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.garrira.app.common.data.Util;
import com.garrira.app.feature.medication.common.data.model.MedicationLog;
import com.garrira.app.feature.prescription.common.data.model.PrescribedDosesDataModel;
import com.garrira.app.feature.prescription.common.data.model.PrescriptionDataModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PrescriptionBusinessModel representing a prescription record.
 */
@AutoValue
public abstract class PrescriptionBusinessModel {

    /**
     * Factory method to create a prescription record
     *
     * @param prescriptionDataModel       prescriptionDataModel
     * @param prescriptionLogDataModelList prescriptionLogDataModelList
     * @return PrescriptionBusinessModel
     */
    public static PrescriptionBusinessModel create(PrescriptionDataModel prescriptionDataModel,
                                                   List<MedicationLog> prescriptionLogDataModelList) {
        // Today is the first argument and the start of the 7-day window is the second, so the day
        // count is zero or negative whenever that start comes before today; it becomes the first
        // offset in the loop below.
        DateTime dateTimeOfToday = Util.getStartDateTimeOfToday();
        Days days = Days.daysBetween(dateTimeOfToday,
                Util.getStartDateTimeOfLast7Days());

        // Sorts the caller's list in place using the log-time comparator; the counting below adds
        // up per key and does not depend on this order.
        Collections.sort(prescriptionLogDataModelList, new MedicationLog.LogTimeComparator());

        PrescribedDosesDataModel prescribedDosesAM = null;
        PrescribedDosesDataModel prescribedDosesPM = null;
        for (PrescribedDosesDataModel prescribedDosesDM : prescriptionDataModel
                .prescribedDoses()) {
            // Any slot not labelled "am" (case ignored) is taken as PM; if there are several such
            // slots, the last one in the list wins.
            if ("am".equalsIgnoreCase(prescribedDosesDM.timeRangeLabel())) {
                prescribedDosesAM = prescribedDosesDM;
            } else {
                prescribedDosesPM = prescribedDosesDM;
            }
        }

        // map used <dayOffsetFromToday + "am"/"pm", number of doses taken>
        Map<String, Integer> mapPrescribedDoseAmPm = new HashMap<>();

        List<PrescribedDosesBusinessModel> prescribedDosesBusinessModels =
                getHalfDayPrescribedDoses(prescriptionDataModel, prescriptionLogDataModelList,
                        mapPrescribedDoseAmPm, prescribedDosesAM, prescribedDosesPM,
                        dateTimeOfToday, days.getDays());

        return PrescriptionBusinessModel.builder()
                .medicationName(prescriptionDataModel.medicationName())
                .medicationColour(prescriptionDataModel.medicationColor())
                .medicationStrength(prescriptionDataModel.medicationStrength())
                .medicationStrengthUnit(prescriptionDataModel.medicationStrengthUnit())
                .prescriptionId(prescriptionDataModel.prescriptionId())
                .prescribedDoses(prescribedDosesBusinessModels)
                .asNeeded(prescriptionDataModel.asNeeded())
                .isDailyPrescribed(prescriptionDataModel.isDailyPrescribed())
                .startDate(new DateTime(prescriptionDataModel.startDate().getTime())
                        .toString("YYYY-MM-dd"))
                .build();
    }

    /**
     * Get Half Day Prescribed Doses
     *
     * @param prescriptionDataModel         prescriptionDataModel
     * @param prescriptionLogDataModelList  prescriptionLogDataModelList
     * @param mapPrescribedDoseAmPm         mapPrescribedDoseAmPm
     * @param prescribedDosesAM             prescribedDosesAM
     * @param prescribedDosesPM             prescribedDosesPM
     * @param dateTimeOfToday               dateTimeOfToday
     * @param numberOfDaysFrom7DayToToday   numberOfDaysFrom7DayToToday
     * @return List
     */
    private static List<PrescribedDosesBusinessModel> getHalfDayPrescribedDoses(
            PrescriptionDataModel prescriptionDataModel,
            List<MedicationLog> prescriptionLogDataModelList,
            Map<String, Integer> mapPrescribedDoseAmPm,
            PrescribedDosesDataModel prescribedDosesAM,
            PrescribedDosesDataModel prescribedDosesPM,
            DateTime dateTimeOfToday,
            int numberOfDaysFrom7DayToToday) {
        // List holds the business logic for prescribed doses
        List<PrescribedDosesBusinessModel> prescribedDosesBusinessModels =
                new ArrayList<>();

        // Create prescribed doses taken
        for (MedicationLog prescriptionLogDataModel : prescriptionLogDataModelList) {
            // Offset of the log's day from today; logTime is multiplied by 1000, so it is read as
            // seconds, and a log from yesterday gives -1.
            Days
                    days = Days.daysBetween(dateTimeOfToday,
                    Util.getStartDateTimeFromMillis(
                            prescriptionLogDataModel.logTime() * 1000L)
                            .toDateTime());

            // Hours 0 to 11 count as AM and 12 or later as PM; e.g. a log at hour 9 two days ago
            // adds one to the key "-2am".
            if (prescriptionLogDataModel.logHour() < 12) {
                int prescribedDoses = 0;
                if (mapPrescribedDoseAmPm.containsKey(
                        days.getDays() + "am")) {
                    prescribedDoses =
                            mapPrescribedDoseAmPm
                                    .get(days.getDays() + "am");
                }
                // Counts from 0 when the key is absent, so the first log in a half day stores 1.
                prescribedDoses++;
                mapPrescribedDoseAmPm.put(days.getDays() + "am",
                        prescribedDoses);
            } else {
                int pmDoses = 0;
                if (mapPrescribedDoseAmPm.containsKey(
                        days.getDays() + "pm")) {
                    pmDoses =
                            mapPrescribedDoseAmPm
                                    .get(days.getDays() + "pm");
                }
                pmDoses++;
                mapPrescribedDoseAmPm.put(days.getDays() + "pm",
                        pmDoses);
            }
        }

        // Create entries from the start of the last 7 days up to today (offset 0)
        for (int i = numberOfDaysFrom7DayToToday; i <= 0; i++) {
            // Each day adds its AM record and then its PM record, so the list holds two entries
            // per day, from the earliest offset up to today; e.g. a start of -6 gives 14 records.
            // Days with no logs get taken = 0, and counts for offsets outside this range stay in
            // the map but are never read.
            prescribedDosesBusinessModels.add(PrescribedDosesBusinessModel.builder(prescribedDosesAM)
                    .taken(mapPrescribedDoseAmPm.containsKey(i + "am") ? mapPrescribedDoseAmPm.get(i + "am") : 0)
                    .numberOfDaysUntilToday(i)
                    .prescribedDoses(isPrescribed(dateTimeOfToday.plusDays(i), prescriptionDataModel.startDate(), prescriptionDataModel.endDate()) ? prescribedDosesAM.prescribedDoses() : 0)
                    .build());
            prescribedDosesBusinessModels.add(PrescribedDosesBusinessModel.builder(prescribedDosesPM)
                    .taken(mapPrescribedDoseAmPm.containsKey(i + "pm") ? mapPrescribedDoseAmPm.get(i + "pm") : 0)
                    .numberOfDaysUntilToday(i)
                    .prescribedDoses(isPrescribed(dateTimeOfToday.plusDays(i), prescriptionDataModel.startDate(), prescriptionDataModel.endDate()) ? prescribedDosesPM.prescribedDoses() : 0)
                    .build());
        }
        return prescribedDosesBusinessModels;
    }

    /**
     * check if current date is between start and end date
     * @param currentDate current date
     * @param startDate start date
     * @param endDate end date
     * @return isActive
     */
    private static boolean isPrescribed(DateTime currentDate,
                                        Date startDate, Date endDate) {
        // Inclusive at both ends and compares exact millisecond instants, so the time of day held
        // in each date affects the result, not only the calendar date.
        return startDate.getTime() <= currentDate.getMillis() && endDate.getTime() >= currentDate.getMillis();
    }

    public abstract int prescriptionId();

    @Nullable
    public abstract String medicationName();

    @Nullable
    public abstract String medicationColour();

    public abstract List<PrescribedDosesBusinessModel> prescribedDoses();

    public abstract boolean isDailyPrescribed();

    public abstract boolean asNeeded();

    public abstract String startDate();

    @Nullable
    public abstract String medicationStrength();

    @Nullable
    public abstract String medicationStrengthUnit();

    public static PrescriptionBusinessModel.Builder builder() {
        return new AutoValue_PrescriptionBusinessModel.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder prescriptionId(int medicationId);

        public abstract Builder medicationName(@Nullable String medicationName);

        public abstract Builder medicationColour(@Nullable String medicationColour);

        public abstract Builder prescribedDoses(List<PrescribedDosesBusinessModel> prescribedDosesBusinessModels);

        public abstract Builder isDailyPrescribed(boolean isDailyPrescribed);

        public abstract Builder asNeeded(boolean asNeeded);

        public abstract Builder startDate(String startDate);

        public abstract Builder medicationStrength(@Nullable String medicationStrength);

        public abstract Builder medicationStrengthUnit(@Nullable String medicationStrengthUnit);

        public abstract PrescriptionBusinessModel build();
    }
}

/*
 * Describes the doses for one half-day slot on one day: optional start and end times, a label,
 * prescribed and taken counts, and the day's offset from today. builder(PrescribedDosesDataModel)
 * fills a builder from stored slot data and sets taken and the day offset to 0, so callers replace
 * those values, and may replace the prescribed count, before calling build().
 */
package com.garrira.app.feature.prescription.common.domain.model;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.garrira.app.feature.prescription.common.data.model.PrescribedDosesDataModel;

@AutoValue
public abstract class PrescribedDosesBusinessModel {
    @Nullable
    public abstract Integer startTime();

    @Nullable
    public abstract Integer endTime();

    public abstract String timeRangeLabel();

    public abstract int prescribedDoses();

    public abstract int taken();

    /**
     * Day offset relative to today; PrescriptionBusinessModel fills it with values running from a
     * negative start up to 0, which means today.
     */
    public abstract int numberOfDaysUntilToday();

    public static PrescribedDosesBusinessModel.Builder builder() {
        return new AutoValue_PrescribedDosesBusinessModel.Builder();
    }

    /**
     * A null argument throws NullPointerException at the first accessor call.
     */
    public static PrescribedDosesBusinessModel.Builder builder(PrescribedDosesDataModel prescribedDosesDataModel) {
        return new AutoValue_PrescribedDosesBusinessModel.Builder()
                .startTime(prescribedDosesDataModel.startTime())
                .endTime(prescribedDosesDataModel.endTime())
                .prescribedDoses(prescribedDosesDataModel.prescribedDoses())
                .timeRangeLabel(prescribedDosesDataModel.timeRangeLabel())
                .prescribedDoses(prescribedDosesDataModel.prescribedDoses())
                .taken(0)
                .numberOfDaysUntilToday(0);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder startTime(Integer startTime);

        public abstract Builder endTime(Integer endTime);

        public abstract Builder timeRangeLabel(String timeRangeLabel);

        public abstract Builder prescribedDoses(int prescribedDoses);

        public abstract Builder taken(int taken);

        public abstract Builder numberOfDaysUntilToday(int numberOfDaysUntilToday);

        public abstract PrescribedDosesBusinessModel build();
    }
}

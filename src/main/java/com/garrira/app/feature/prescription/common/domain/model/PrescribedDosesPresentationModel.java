/*
 * Holds one slot's doses for display: a label, the taken count already formatted as text, and the
 * prescribed count, all set through the nested Builder.
 */
package com.garrira.app.feature.prescription.common.domain.model;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class PrescribedDosesPresentationModel {

    /**
     * Fixed positions of the AM slot (0) and the PM slot (1).
     */
    public static final int PRESCRIBED_AM_INDEX = 0;
    public static final int PRESCRIBED_PM_INDEX = 1;

    public abstract String timeRangeLabel();
    public abstract String takenDoses();
    public abstract int prescribedDoses();

    public static Builder builder() {
        return new AutoValue_PrescribedDosesPresentationModel.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder timeRangeLabel(String timeRangeLabel);
        public abstract Builder takenDoses(String takenDoses);
        public abstract Builder prescribedDoses(int prescribedDoses);
        public abstract PrescribedDosesPresentationModel build();
    }
}

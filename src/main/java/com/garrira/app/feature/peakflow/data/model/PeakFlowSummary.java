/*
 * Declares the value type for one summary: a nullable id, the values amMax, amMin, pmMax and
 * pmMin, and an int entryDate, all built through builder().
 */
package com.garrira.app.feature.peakflow.data.model;

public abstract class PeakFlowSummary {

    public abstract Integer id();

    public abstract int amMax();

    public abstract int amMin();

    public abstract int pmMax();

    public abstract int pmMin();

    public abstract int entryDate();

    /**
     * build() throws IllegalStateException unless all five non-id properties were set; id may be
     * left null.
     */
    public static Builder builder() {
        return new AutoValue_PeakFlowSummary.Builder();
    }

    public static abstract class Builder {
        public abstract Builder id(Integer id);

        public abstract Builder amMax(int amMax);

        public abstract Builder amMin(int amMin);

        public abstract Builder pmMax(int pmMax);

        public abstract Builder pmMin(int pmMin);

        public abstract Builder entryDate(int entryDate);

        public abstract PeakFlowSummary build();
    }

}

/*
 * Holds an immutable PeakFlowSummary made of a nullable id, the values amMax, amMin, pmMax and
 * pmMin, and an int entryDate. Its Builder stores values in mutable fields and marks each required
 * property with a bit in setFlags. build() refuses to construct until all five bits are present.
 * equals and hashCode cover all six values, so two summaries with the same values, ids included,
 * are equal and hash alike.
 */
package com.garrira.app.feature.peakflow.data.model;

final class AutoValue_PeakFlowSummary extends PeakFlowSummary {

    /**
     * This is the only nullable value, left null when the builder skips id.
     */
    private final Integer id;
    private final int amMax;
    private final int amMin;
    private final int pmMax;
    private final int pmMin;
    private final int entryDate;

    /**
     * Private, so only Builder.build() creates instances, after its flag check.
     */
    private AutoValue_PeakFlowSummary(
            Integer id,
            int amMax, int amMin, int pmMax, int pmMin,
            int entryDate) {
        this.id = id;
        this.amMax = amMax;
        this.amMin = amMin;
        this.pmMax = pmMax;
        this.pmMin = pmMin;
        this.entryDate = entryDate;
    }

    @Override
    public Integer id() {
        return id;
    }

    @Override
    public int amMax() {
        return amMax;
    }

    @Override
    public int amMin() {
        return amMin;
    }

    @Override
    public int pmMax() {
        return pmMax;
    }

    @Override
    public int pmMin() {
        return pmMin;
    }

    @Override
    public int entryDate() {
        return entryDate;
    }

    @Override
    public String toString() {
        return "PeakFlowSummary{"
                + "id=" + id + ", "
                + "amMax=" + amMax + ", "
                + "amMin=" + amMin + ", "
                + "pmMax=" + pmMax + ", "
                + "pmMin=" + pmMin + ", "
                + "entryDate=" + entryDate
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any PeakFlowSummary can match, because the comparison goes through its accessors.
        if (o instanceof PeakFlowSummary) {
            PeakFlowSummary that = (PeakFlowSummary) o;
            // id is compared null-safely with equals, and the five ints with ==.
            return (this.id == null ? that.id() == null : this.id.equals(that.id()))
                    && this.amMax == that.amMax()
                    && this.amMin == that.amMin()
                    && this.pmMax == that.pmMax()
                    && this.pmMin == that.pmMin()
                    && this.entryDate == that.entryDate();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies by 1000003 and then XORs in each field in declaration order, so swapping
        // amMax and amMin values usually changes the hash. Overflow wraps silently.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (id == null) ? 0 : id.hashCode();

        h$ *= 1000003;
        h$ ^= amMax;

        h$ *= 1000003;
        h$ ^= amMin;

        h$ *= 1000003;
        h$ ^= pmMax;

        h$ *= 1000003;
        h$ ^= pmMin;

        h$ *= 1000003;
        h$ ^= entryDate;

        return h$;
    }

    public static final class Builder extends PeakFlowSummary.Builder {
        private Integer id;
        private int amMax;
        private int amMin;
        private int pmMax;
        private int pmMin;
        private int entryDate;
        /**
         * Uses bits 0x1 amMax, 0x2 amMin, 0x4 pmMax, 0x8 pmMin and 0x10 entryDate, so a complete
         * builder reads 0x1F. Setting a property twice ORs the same bit again and leaves the flags
         * unchanged.
         */
        private byte setFlags;

        /**
         * Sets no flag, so id may be omitted and is then null.
         */
        @Override
        public PeakFlowSummary.Builder id(Integer id) {
            this.id = id;
            return this;
        }

        @Override
        public PeakFlowSummary.Builder amMax(int amMax) {
            this.amMax = amMax;
            setFlags |= 0x1;
            return this;
        }

        @Override
        public PeakFlowSummary.Builder amMin(int amMin) {
            this.amMin = amMin;
            setFlags |= 0x2;
            return this;
        }

        @Override
        public PeakFlowSummary.Builder pmMax(int pmMax) {
            this.pmMax = pmMax;
            setFlags |= 0x4;
            return this;
        }

        @Override
        public PeakFlowSummary.Builder pmMin(int pmMin) {
            this.pmMin = pmMin;
            setFlags |= 0x8;
            return this;
        }

        @Override
        public PeakFlowSummary.Builder entryDate(int entryDate) {
            this.entryDate = entryDate;
            setFlags |= 0x10;
            return this;
        }

        @Override
        public PeakFlowSummary build() {
            // Example: with only amMax, pmMax and entryDate set, setFlags is 0x15, and the
            // exception reads "Missing required properties: amMin pmMin".
            if (setFlags != 0x1F) {
                StringBuilder builder = new StringBuilder();
                if ((setFlags & 0x1) == 0) {
                    builder.append(" amMax");
                }
                if ((setFlags & 0x2) == 0) {
                    builder.append(" amMin");
                }
                if ((setFlags & 0x4) == 0) {
                    builder.append(" pmMax");
                }
                if ((setFlags & 0x8) == 0) {
                    builder.append(" pmMin");
                }
                if ((setFlags & 0x10) == 0) {
                    builder.append(" entryDate");
                }
                throw new IllegalStateException("Missing required properties:" + builder);
            }
            return new AutoValue_PeakFlowSummary(
                    this.id,
                    this.amMax,
                    this.amMin,
                    this.pmMax,
                    this.pmMin,
                    this.entryDate);
        }
    }

}

/*
 * Holds an immutable PeakFlow whose five values are fixed at construction and read through
 * accessors. Its Builder collects values in mutable fields and records each required property as a
 * bit in setFlags. build() checks those bits and either throws, naming the missing properties, or
 * hands everything to the private constructor. equals and hashCode use all five values, including
 * the nullable id, so two readings with matching values are equal.
 */
package com.garrira.app.feature.peakflow.data.model;

final class AutoValue_PeakFlow extends PeakFlow {

    /**
     * This is the only nullable value, and it stays null when the builder never sets it.
     */
    private final Integer id;
    private final int patientId;
    private final int peakFlowMeasurement;
    private final long peakFlowTime;
    private final int isUploaded;

    /**
     * Private, so instances come only from Builder.build(), which has already checked the required
     * values.
     */
    private AutoValue_PeakFlow(
            Integer id,
            int patientId, int peakFlowMeasurement, long peakFlowTime,
             int isUploaded) {
        this.id = id;
        this.patientId = patientId;
        this.peakFlowMeasurement = peakFlowMeasurement;
        this.peakFlowTime = peakFlowTime;
        this.isUploaded = isUploaded;
    }

    @Override
    public Integer id() {
        return id;
    }

    @Override
    public int patientId() {
        return patientId;
    }

    @Override
    public int isUploaded() {
        return isUploaded;
    }

    @Override
    public int peakFlowMeasurement() {
        return peakFlowMeasurement;
    }

    @Override
    public long peakFlowTime() {
        return peakFlowTime;
    }

    @Override
    public String toString() {
        return "PeakFlow{"
                + "id=" + id + ", "
                + "patientId=" + patientId + ", "
                + "peakFlowMeasurement=" + peakFlowMeasurement + ", "
                + "peakFlowTime=" + peakFlowTime + ", "
                + "isUploaded=" + isUploaded
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any PeakFlow and compares through its accessors, not its concrete class.
        if (o instanceof PeakFlow) {
            PeakFlow that = (PeakFlow) o;
            // id is compared null-safely with equals, and the primitives with ==.
            return (this.id == null ? that.id() == null : this.id.equals(that.id()))
                    && this.patientId == that.patientId()
                    && this.peakFlowMeasurement == that.peakFlowMeasurement()
                    && this.peakFlowTime == that.peakFlowTime()
                    && this.isUploaded == that.isUploaded();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1, then for each field multiplies by 1000003 and XORs the field in, so field
        // order affects the result. Overflow simply wraps.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (id == null) ? 0 : id.hashCode();

        h$ *= 1000003;
        h$ ^= patientId;

        h$ *= 1000003;
        h$ ^= peakFlowMeasurement;

        h$ *= 1000003;
        // The long is folded to an int by XORing its upper and lower 32 bits. Example:
        // 0x100000002L gives 1 XOR 2 = 3.
        h$ ^= (int) ((peakFlowTime >>> 32) ^ peakFlowTime);

        h$ *= 1000003;
        h$ ^= isUploaded;

        return h$;
    }

    public static final class Builder extends PeakFlow.Builder {
        private Integer id;
        private int patientId;
        private int peakFlowMeasurement;
        private long peakFlowTime;
        private int isUploaded;
        /**
         * Holds one bit per required property: 0x1 patientId, 0x2 peakFlowMeasurement, 0x4
         * peakFlowTime and 0x8 isUploaded. The bits tell a value set to 0 apart from one never
         * set, since both leave the field at 0.
         */
        private byte setFlags;

        /**
         * Sets no flag, so id may be left out and the built value then holds null.
         */
        @Override
        public PeakFlow.Builder id(Integer id) {
            this.id = id;
            return this;
        }

        @Override
        public PeakFlow.Builder patientId(int patientId) {
            this.patientId = patientId;
            setFlags |= 0x1;
            return this;
        }

        @Override
        public PeakFlow.Builder peakFlowMeasurement(int peakFlowMeasurement) {
            this.peakFlowMeasurement = peakFlowMeasurement;
            setFlags |= 0x2;
            return this;
        }

        @Override
        public PeakFlow.Builder peakFlowTime(long peakFlowTime) {
            this.peakFlowTime = peakFlowTime;
            setFlags |= 0x4;
            return this;
        }

        @Override
        public PeakFlow.Builder isUploaded(int isUploaded) {
            this.isUploaded = isUploaded;
            setFlags |= 0x8;
            return this;
        }

        @Override
        public PeakFlow build() {
            // Example: with only patientId and peakFlowTime set, setFlags is 0x5, so the check
            // fails and the message reads "Missing required properties: peakFlowMeasurement
            // isUploaded".
            if (setFlags != 0xF) {
                StringBuilder builder = new StringBuilder();
                if ((setFlags & 0x1) == 0) {
                    builder.append(" patientId");
                }
                if ((setFlags & 0x2) == 0) {
                    builder.append(" peakFlowMeasurement");
                }
                if ((setFlags & 0x4) == 0) {
                    builder.append(" peakFlowTime");
                }
                if ((setFlags & 0x8) == 0) {
                    builder.append(" isUploaded");
                }
                throw new IllegalStateException("Missing required properties:" + builder);
            }
            return new AutoValue_PeakFlow(
                    this.id,
                    this.patientId,
                    this.peakFlowMeasurement,
                    this.peakFlowTime,
                    this.isUploaded);
        }
    }

}

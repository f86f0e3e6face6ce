/*
 * Immutable value implementation of UnsyncedManualLog, built only through its nested Builder
 * because the constructor is private. The Builder records which primitive properties were set in a
 * bit mask, and build checks that mask and a non-null timeStamp before creating the instance.
 * Equality and hashing use all four properties, with id allowed to be null.
 */
package com.garrira.app.feature.sync.data.model;

import kotlin.jvm.internal.Intrinsics;

final class AutoValue_UnsyncedManualLog extends UnsyncedManualLog
{
    /**
     * Nullable: the Builder does not require id, so logs made by the id-less factory methods carry
     * null here.
     */
    private final Integer id;
    private final int opType;
    private final int prescriptionId;
    private final String timeStamp;

    private AutoValue_UnsyncedManualLog(final Integer id, final int prescriptionId, final String timeStamp, final int opType) {
        this.id = id;
        this.prescriptionId = prescriptionId;
        this.timeStamp = timeStamp;
        this.opType = opType;
    }

    public boolean equals(final Object o) {
        boolean b = true;
        if (o == this) {
            return true;
        }
        // Accepts any UnsyncedManualLog subtype and compares through its accessors, not its
        // fields.
        if (o instanceof UnsyncedManualLog) {
            final UnsyncedManualLog unsyncedManualLog = (UnsyncedManualLog)o;
            final Integer id = this.id;
            boolean b2;
            if (id == null) {
                b2 = (unsyncedManualLog.id() == null);
            }
            else {
                b2 = id.equals(unsyncedManualLog.id());
            }
            // timeStamp is compared directly because the Builder never lets it be null.
            if (!b2 || this.prescriptionId != unsyncedManualLog.prescriptionId() || !this.timeStamp.equals(unsyncedManualLog.timeStamp()) || this.opType != unsyncedManualLog.opType()) {
                b = false;
            }
            return b;
        }
        return false;
    }
    public int hashCode() {
        final Integer id = this.id;
        int hashCode;
        if (id == null) {
            hashCode = 0;
        }
        else {
            hashCode = id.hashCode();
        }
        // A null id contributes 0. 0xF4243 is 1000003 in hex, so each property is XOR-ed in and
        // then multiplied by the same constant before the next one.
        return ((((hashCode ^ 0xF4243) * 1000003 ^ this.prescriptionId) * 1000003 ^ this.timeStamp.hashCode()) * 1000003 ^ this.opType);
    }
    public Integer id() {
        return this.id;
    }
    public int opType() {
        return this.opType;
    }
    public int prescriptionId() {
        return this.prescriptionId;
    }
    public String timeStamp() {
        return this.timeStamp;
    }
    public String toString() {
        final StringBuilder append = new StringBuilder().append("UnsyncedManualLog{id=").append(this.id).append(", prescriptionId=").append(this.prescriptionId).append(", timeStamp=").append(this.timeStamp).append(", opType=");
        return append.append(this.opType).append("}").toString();
    }

    /**
     * Mutable and not thread-safe; each setter returns this so calls can be chained.
     */
    public static final class Builder extends UnsyncedManualLog.Builder {
        private Integer id;
        private int opType;
        private int prescriptionId;
        // Bit 1: prescriptionId set, bit 2: opType set.
        private byte setBits;
        private String timeStamp;

        @Override
        public UnsyncedManualLog build() {
            // A value of 3 means both mask bits are set. For example, if only prescriptionId and
            // timeStamp were set, setBits is 1 and the exception message ends with " opType".
            if (this.setBits == 3 && this.timeStamp != null) {
                return new AutoValue_UnsyncedManualLog(this.id, this.prescriptionId, this.timeStamp, this.opType);
            }
            final StringBuilder sb = new StringBuilder();
            if ((this.setBits & 0x1) == 0x0) {
                sb.append(" prescriptionId");
            }
            if (this.timeStamp == null) {
                sb.append(" timeStamp");
            }
            if ((this.setBits & 0x2) == 0x0) {
                sb.append(" opType");
            }
            throw new IllegalStateException(Intrinsics.stringPlus("Missing required properties:", sb));
        }
        @Override
        public UnsyncedManualLog.Builder opType(final int opType) {
            this.opType = opType;
            this.setBits = (byte)(this.setBits | 0x2);
            return this;
        }
        @Override
        public UnsyncedManualLog.Builder prescriptionId(final int prescriptionId) {
            this.prescriptionId = prescriptionId;
            this.setBits = (byte)(this.setBits | 0x1);
            return this;
        }
        @Override
        public UnsyncedManualLog.Builder timeStamp(final String timeStamp) {
            // Null is rejected at once, but an empty string is accepted; the delete factories rely
            // on that.
            if (timeStamp == null) {
                throw new NullPointerException("Null timeStamp");
            }
            this.timeStamp = timeStamp;
            return this;
        }
        @Override
        public UnsyncedManualLog.Builder id(final Integer id) {
            this.id = id;
            return this;
        }
    }
}

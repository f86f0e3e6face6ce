/*
 * Abstract immutable reminder value read through accessors. builder() returns the concrete
 * builder, and both create methods wrap it. The full create sets every property, while the
 * no-argument create sets only the seven int properties to 0 and leaves the String properties
 * null.
 */
package com.garrira.app.feature.reminder.data.model;

public abstract class Reminders {

    /**
     * isEnable and isDeviceEnable map onto enable and deviceEnable. Any String argument may be
     * null, since build() checks only the int properties.
     */
    public static Reminders create(int prescriptionId, String weekAm, int weekAmStatus, String weekPm, int weekPmStatus
            , String weekendAm, int weekEndAmStatus, String weekendPm, int weekEndPmStatus, int isEnable, int isDeviceEnable) {

        return builder()
                .prescriptionId(prescriptionId)
                .weekAm(weekAm)
                .weekAmStatus(weekAmStatus)
                .weekPm(weekPm)
                .weekPmStatus(weekPmStatus)
                .weekendAm(weekendAm)
                .weekEndAmStatus(weekEndAmStatus)
                .weekendPm(weekendPm)
                .weekEndPmStatus(weekEndPmStatus)
                .enable(isEnable)
                .deviceEnable(isDeviceEnable)
                .build();
    }

    /**
     * Each of the seven int properties must be supplied here, or build() throws
     * IllegalStateException. The String properties stay unset and read back as null.
     */
    public static Reminders create() {
        return builder()
                .prescriptionId(0)
                .enable(0)
                .deviceEnable(0)
                .weekAmStatus(0)
                .weekPmStatus(0)
                .weekEndAmStatus(0)
                .weekEndPmStatus(0)
                .build();
    }


    /**
     * Each call returns a fresh builder, so separate callers never share builder state.
     */
    public static Builder builder() {
        return new AutoValue_Reminders.Builder();
    }

    public abstract int prescriptionId();

    public abstract String weekAm();

    public abstract int weekAmStatus();

    public abstract String weekPm();

    public abstract int weekPmStatus();

    public abstract String weekendAm();

    public abstract int weekEndAmStatus();

    public abstract String weekendPm();

    public abstract int weekEndPmStatus();

    public abstract int enable();

    public abstract int deviceEnable();


    /**
     * Each setter returns the builder for chaining. build() fails unless every int property has
     * been set.
     */
    public abstract static class Builder {

        public abstract Builder prescriptionId(int value);

        public abstract Builder weekAm(String value);

        public abstract Builder weekAmStatus(int value);

        public abstract Builder weekPm(String value);

        public abstract Builder weekPmStatus(int value);

        public abstract Builder weekendAm(String value);

        public abstract Builder weekEndAmStatus(int value);

        public abstract Builder weekendPm(String value);

        public abstract Builder weekEndPmStatus(int value);

        public abstract Builder enable(int value);

        public abstract Builder deviceEnable(int value);

        public abstract Reminders build();
    }
}

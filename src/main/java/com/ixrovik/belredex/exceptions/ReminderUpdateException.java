/*
 * Unchecked exception taking any message, with ready-made texts as static fields.
 */
package com.ixrovik.belredex.exceptions;

public class ReminderUpdateException extends RuntimeException {

    /**
     * The texts describe the limits: a non-empty serial number and one to four distinct, non-null
     * alarms.
     */
    public static String EMPTY_SERIAL_NUMBER = "The reminder serial number cannot be null or empty.";
    public static String NULL_ALARMS = "Alarms cannot be null.";
    public static String NO_ALARMS_SET = "At least one alarm is required to be set.";
    public static String ALARMS_OVERFLOW = "There can be maximum of 4 alarms set at one time.";
    public static String DUPLICATE_ALARMS = "The same alarm can only be set once.";

    public ReminderUpdateException(String message) {
        super(message);
    }
}

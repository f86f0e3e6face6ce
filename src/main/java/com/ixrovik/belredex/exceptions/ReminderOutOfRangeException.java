/*
 * Unchecked exception that carries only the message its caller passes in.
 */
package com.ixrovik.belredex.exceptions;

public class ReminderOutOfRangeException extends RuntimeException {

    public ReminderOutOfRangeException(String message) {
        super(message);
    }
}

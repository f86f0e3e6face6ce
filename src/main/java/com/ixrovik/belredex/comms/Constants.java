/*
 * Holds shared numeric settings of the comms layer: a five-minute span, the upload batch size and
 * a group of command codes.
 */
package com.ixrovik.belredex.comms;

public final class Constants {
    /**
     * 5 × 60 × 1000 = 300000; the L suffix makes the product a long.
     */
    public static final long FIVE_MINUTES_MILLISECONDS = 5 * 60 * 1000L;
    /**
     * Rows sent to the backend in one upload.
     */
    public static final int DataSize = 100;

    /**
     * Event ids of the logs a sensor writes when its clock stopped.
     */
    public static final class CommandCodes {
        public static final int primaryCommand = 0x1010;
        public static final int secondaryCommand = 0x1011;
        public static final int ackCode = 0x5FFC;
        public static final int statusCode = 0x5FFD;
        public static final int nackCode = 0x5FFE;
    }
}

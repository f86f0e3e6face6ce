package com.ixrovik.belredex.exceptions;

public class BelreDexException extends RuntimeException {

    /**
     * Reason code for a missing location permission; it sits apart from code 1 in
     * BelreDexBleException.
     */
    public static final int BELREDEX_BLE_NO_ACCESS_LOCATION_EXCEPTION = 100;

    public BelreDexException() {
    }

    public BelreDexException(Throwable cause) {
        super(cause);
    }
}

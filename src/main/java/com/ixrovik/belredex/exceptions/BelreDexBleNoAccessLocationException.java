/*
 * BLE exception whose reason is always BELREDEX_BLE_NO_ACCESS_LOCATION_EXCEPTION, signalling that
 * scan results need a location permission, with its own text for that code.
 */
package com.ixrovik.belredex.exceptions;

public class BelreDexBleNoAccessLocationException extends BelreDexBleException {

    public BelreDexBleNoAccessLocationException() {
        super(BelreDexException.BELREDEX_BLE_NO_ACCESS_LOCATION_EXCEPTION);
    }

    @Override
    public String toString() {
        return "BelreDexBleNoAccessLocationException " +
                "Need ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission to get scan results" +
                "{reason=" + reasonDescroption() +
                '}';
    }

    @Override
    public String reasonDescroption() {
        // Code 100 maps to the permission text; any other code falls back to the parent, which
        // knows only code 1.
        switch (mReason) {
            case BelreDexException.BELREDEX_BLE_NO_ACCESS_LOCATION_EXCEPTION:
                return "ACCESS_FINE_LOCATION_PERMISSION_MISSING";
            default:
                return super.reasonDescroption();
        }
    }
}

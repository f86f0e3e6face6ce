/*
 * BLE error holding an integer reason code, which toString renders as text.
 */
package com.ixrovik.belredex.exceptions;

public class BelreDexBleException extends BelreDexException {

    protected final int mReason;

    public BelreDexBleException(int reason) {
        this.mReason = reason;
    }

    public int getReason() {
        return mReason;
    }

    @Override
    public String toString() {
        return "BelreDexBleException " +
                "{reason=" + reasonDescroption() +
                '}';
    }

    public String reasonDescroption() {
        // Only code 1 has a text here; subclasses override this method to name their own codes,
        // and toString picks up the override.
        switch (mReason) {
            case 1:
                return "Pairing Failed";

            default:
                return "UNKNOWN";
        }
    }
}

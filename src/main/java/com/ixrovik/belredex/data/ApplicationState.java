/*
 * Enum of four states; ordinals follow declaration order, with IDLE as 0.
 */
package com.ixrovik.belredex.data;

/**
 * What the SDK is doing with the sensors.
 */
public enum ApplicationState {
    IDLE,
    LISTEN,
    SCAN,
    BUSY
}

/*
 * Single-method listener called with no result once an operation completes.
 */
package com.ixrovik.belredex.comms;

public interface Callback2 {
    void onComplete();
}

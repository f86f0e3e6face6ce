/*
 * Calls cancelDiscovery on the wrapped adapter when kind is 17; for any other kind run does
 * nothing.
 */
package tasks;

import bluetooth.AdapterWrapper;

/**
 * Work posted on the adapter's handler; kind 17 ends the discovery started before bonding.
 */
public final class AdapterTask implements Runnable {
    public final AdapterWrapper wrapper;
    public final int kind;

    public AdapterTask(AdapterWrapper wrapper, int kind) {
        this.wrapper = wrapper;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 17) {
            wrapper.adapter.cancelDiscovery();
        }
    }
}

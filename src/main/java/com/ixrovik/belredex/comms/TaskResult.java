package com.ixrovik.belredex.comms;

/**
 * Outcome flag passed to a ResultCallback.
 */
public class TaskResult {
    public boolean success;

    public TaskResult(boolean success) {
        this.success = success;
    }
}

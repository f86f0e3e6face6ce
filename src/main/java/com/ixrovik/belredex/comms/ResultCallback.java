package com.ixrovik.belredex.comms;

/**
 * Receives the outcome of a CallbackTask.
 */
public interface ResultCallback {
    public void call(TaskResult result);
}

/*
 * Single-method callback through which an Exception is handed to the implementer.
 */
package app.event;

public interface ErrorCallback {
    void onError(Exception exception);
}

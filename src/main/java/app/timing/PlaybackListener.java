/*
 * Callback set for timed playback; tick and seek both report elapsed milliseconds.
 */
package app.timing;

public interface PlaybackListener {

    void onTick(long elapsedTimeMs);

    void onSeek(long elapsedTimeMs);

    void onCancel();

    void onStop();
}

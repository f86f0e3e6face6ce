/*
 * A Timber debug tree that ignores the tag and passes only the ERROR and ASSERT priorities.
 */
package logging;

import android.util.Log;

import timber.log.Timber;

/**
 * Logs SDK messages of level ERROR and above.
 */
public final class ErrorLogTree extends Timber.DebugTree {
    @Override
    protected boolean isLoggable(String tag, int priority) {
        return priority >= Log.ERROR;
    }
}

/*
 * A Timber debug tree that ignores the tag and passes INFO, WARN, ERROR and ASSERT, dropping
 * VERBOSE and DEBUG.
 */
package logging;

import android.util.Log;

import timber.log.Timber;

/**
 * Logs SDK messages of level INFO and above.
 */
public final class InfoLogTree extends Timber.DebugTree {
    @Override
    protected boolean isLoggable(String tag, int priority) {
        return priority >= Log.INFO;
    }
}

/*
 * Lets this Timber debug tree write only WARN priority and above; verbose, debug and info messages
 * are dropped.
 */
package logging;

import android.util.Log;

import timber.log.Timber;

/**
 * Logs SDK messages of level WARN and above.
 */
public final class WarningLogTree extends Timber.DebugTree {
    @Override
    protected boolean isLoggable(String tag, int priority) {
        return priority >= Log.WARN;
    }
}

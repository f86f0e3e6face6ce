/*
 * Wraps Android logging with a level filter and also trims stack traces. The single minLevel value
 * serves both as the lowest level that gets logged and as the longest trace that
 * getTrimmedStackTrace returns.
 */
package logging;

import android.util.Log;

import q7.d_2;

/**
 * Trimmer stack trace logger
 */
public final class TrimmingLogger implements StackTraceTrimmer {
    public final int minLevel;

    public TrimmingLogger() {
        // Default min level is Log.INFO
        this.minLevel = Log.INFO;
    }

    public TrimmingLogger(int minLevel) {
        this.minLevel = minLevel;
    }

    /**
     * Levels use the android.util.Log scale, so with the default INFO, DEBUG is dropped while
     * INFO, WARN and ERROR pass.
     */
    public boolean isLoggable(int level) {
        return minLevel <= level;
    }

    @Override
    public StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] ste) {
        int initialLength = ste.length;
        // A trace no longer than minLevel comes back as the same array, not a copy.
        if (initialLength <= minLevel) {
            return ste;
        }
        // With minLevel 4 and a 10-element trace, elements 0 and 1 from the top and 8 and 9 from
        // the bottom are kept and the middle is dropped.
        int upperPortion = minLevel / 2;
        int loweredPortion = minLevel - upperPortion;
        StackTraceElement[] target = new StackTraceElement[minLevel];
        System.arraycopy(ste, 0, target, 0, loweredPortion);
        System.arraycopy(ste, ste.length - upperPortion, target, loweredPortion, upperPortion);
        return target;
    }

    public void debug(String tag, String message, Throwable throwable) {
        if (this.isLoggable(Log.DEBUG)) {
            Log.d(tag, message, throwable);
        }
    }

    public void error(String tag, String message, Throwable throwable) {
        if (this.isLoggable(Log.ERROR)) {
            d_2.y(tag, message, throwable);
        }
    }

    public void warn(String tag, String message, Exception exception) {
        if (this.isLoggable(Log.WARN)) {
            d_2.g0(tag, message, exception);
        }
    }

    public void info(String tag, String message) {
        if (this.isLoggable(Log.INFO)) {
            Log.i(tag, message, null);
        }
    }
}

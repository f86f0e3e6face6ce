package actions;

import androidx.compose.ui.platform.p2_2;

import logging.TrimmingLogger;

public final class StackTraceTrimmer implements logging.StackTraceTrimmer
{
    public int maxDepth;
    public Object fallback;
    public final Object trimmers;

    /**
     * Leaves maxDepth at 0 and fallback null, and stores something that is not a trimmer array, so
     * getTrimmedStackTrace fails on any non-empty trace for an object built this way.
     */
    public StackTraceTrimmer(p2_2 source)
    {
        this.trimmers = source;
    }

    /**
     * Traces longer than 1024 frames get trimmed; the fallback cuts to that same limit.
     */
    public StackTraceTrimmer(logging.StackTraceTrimmer[] trimmers) {
        this.maxDepth = 1024;
        this.trimmers = trimmers;
        this.fallback = new TrimmingLogger(1024);
    }

    @Override
    public StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stackTrace)
    {
        // If the trace is already smaller than max, don't bother trimming.
        if (stackTrace.length <= maxDepth) return stackTrace;

        StackTraceElement[] trimmed = stackTrace;
        // Each trimmer is given the original trace, not the output of the one before, so only the
        // last trimmer that ran decides the result.
        for (logging.StackTraceTrimmer trimmer : (logging.StackTraceTrimmer[]) trimmers) {
            // If a stack trace becomes smaller than max depth, quit applying trimmers
            if (trimmed.length <= maxDepth) break;
            trimmed = trimmer.getTrimmedStackTrace(stackTrace);
        }

        // Whatever the trimmers leave over the limit is cut by the depth fallback, so the result
        // never exceeds maxDepth.
        if (trimmed.length > maxDepth) trimmed = ((TrimmingLogger) fallback).getTrimmedStackTrace(trimmed);
        return trimmed;
    }
}

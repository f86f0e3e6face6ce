/*
 * Contract for shortening a stack trace array before it is used.
 */
package logging;

public interface StackTraceTrimmer {
    StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] ste);
}

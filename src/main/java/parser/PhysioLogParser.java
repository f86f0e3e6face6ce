/*
 * Serves as the template for the event decoders: parse reads the log's value and flag, passes them
 * to the subclass's decode and stores the returned array on the log.
 */
package parser;

import com.garrira.model.MedicationLog;
import com.garrira.model.PhysioParams;

/**
 * Turns the raw value and flag byte of a sensor log into the named physiological parameters the
 * log carries, and sets them on the log.
 */
public abstract class PhysioLogParser {

    public final void parse(MedicationLog log) {
        log.setPhysioParams(decode(log.getOptValue(), log.getFlag()));
    }

    protected abstract PhysioParams[] decode(int value, int flag);

    protected static String bit(int flag, int bit) {
        // Gives "true" or "false"; for example bit 3 of flag 8 is "true" and bit 0 of flag 8 is
        // "false".
        return String.valueOf((flag & (1 << bit)) != 0);
    }

    /**
     * Milliseconds as seconds with one decimal, e.g. 1250 gives "1.3".
     */
    protected static String seconds(int millis) {
        // Locale.US keeps the decimal separator a period whatever the device locale is.
        return String.format(java.util.Locale.US, "%.1f", millis / 1000.0);
    }
}

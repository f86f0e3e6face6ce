/*
 * Stateless helpers for offset text and for the reply checksum that SmartInhalerDataSource
 * compares.
 */
package util;

/**
 * Reads the device's signed hhmm UTC offsets ("1000", "-0530") and sums command frames.
 */
public final class UtcOffsetParser {

    /**
     * An empty or missing offset is 0 ms.
     */
    public static long parse(String offset) {
        if (offset == null || offset.isEmpty()) {
            return 0;
        }
        // parseInt accepts the remaining "-", so "-0530" becomes -530; text that is not a number
        // throws NumberFormatException.
        int hhmm = Integer.parseInt(offset.replace("+", ""));
        // The sign carries through both the division and the remainder: -530 gives -5 * 60 + -30 =
        // -330 minutes, which is -19800000 ms.
        return ((hhmm / 100) * 60L + hhmm % 100) * 60000L;
    }

    /**
     * 16-bit sum of the unsigned payload bytes.
     */
    public static long checksum(byte[] bytes) {
        long sum = 0;
        for (byte b : bytes) {
            sum += b & 0xFF;
        }
        return sum & 0xFFFF;
    }
}

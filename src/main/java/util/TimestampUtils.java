/*
 * Two stateless helpers: hex text for byte arrays, and a Date as epoch milliseconds.
 */
package util;

import java.util.Date;

public final class TimestampUtils {

    /**
     * Bytes as upper-case hex, e.g. {0x0A, 0xFF} gives "0AFF"; null gives "null".
     */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The mask turns a negative byte into 0 to 255, so -1 prints as "FF" and not as a
            // sign-extended value.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    public static long toMillis(Date date) {
        return date.getTime();
    }
}

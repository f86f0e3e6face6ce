/*
 * Splits a string into two-character groups joined by colons and upper-cases the result; with an
 * odd length the last group keeps one character, so "abc" gives "AB:C", and an empty string gives
 * an empty one.
 */
package addressing;

public final class MacAddressFormatter {

    /**
     * "A1B2C3D4E5F6" gives "A1:B2:C3:D4:E5:F6".
     */
    public static String format(String address) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < address.length(); i += 2) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(address, i, Math.min(i + 2, address.length()));
        }
        return sb.toString().toUpperCase();
    }
}

/*
 * Maps an advertisement result code to a label name.
 */
package common;

public final class StringUtils {

    /**
     * Name of an advertisement result: 1 a sensor in pairing mode, 2 a sensor with new data.
     */
    public static String nameOf(int result) {
        switch (result) {
            case 1:
                return "PAIRING_MODE";
            case 2:
                return "NEW_DATA";
            // Any other code, such as 0 or 3, yields "NONE".
            default:
                return "NONE";
        }
    }
}

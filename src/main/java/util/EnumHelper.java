/*
 * Subtracts one: 1 gives 0, and 0 gives -1.
 */
package util;

/**
 * Enum values that travel as numbers count from 1; the ordinal counts from 0.
 */
public final class EnumHelper {
    public static int ordinal(int value) {
        return value - 1;
    }
}

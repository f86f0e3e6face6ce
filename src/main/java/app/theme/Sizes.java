/*
 * Holds size constants: the floats ZeroSize, LargeSize, XLargeSize and MinimumSize all chain back
 * to NoBorder's 0, OneSize is ThinBorder's 1, and the ints run from 5 to 18.
 */
package app.theme;

public final class Sizes {
    public static final float ZeroSize = BorderWidths.NoBorder;
    public static final float OneSize = BorderWidths.ThinBorder;
    public static final float LargeSize = ZeroSize;
    public static final float XLargeSize = LargeSize;
    public static final float MinimumSize = XLargeSize;
    public static final int ExtraSmallSize = 5;
    public static final int TenSize = 10;
    public static final int MediumSize = 18;
    public static final int SmallSize = 18;
}

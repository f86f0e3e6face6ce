/*
 * Holds three float widths: none at 0, thin at 1, thick at 6.
 */
package app.theme;

public final class BorderWidths {
    public static final float NoBorder = 0.0f;
    public static final float ThinBorder = 1.0f;
    public static final float ThickBorder = 6.0f;
}

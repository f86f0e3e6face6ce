package app.theme;

import fonts.Families;
import fonts.Family;
import fonts.Weight;

public final class FontDefaults {
    public static final Family DefaultFontFamily = Families.DEFAULT;
    /**
     * Same Family as DefaultFontFamily; only the weights below differ.
     */
    public static final Family MediumFontFamily = DefaultFontFamily;
    public static final Weight RegularWeight = Weight.REGULAR;
    public static final Weight MediumWeight = Weight.MEDIUM;
}

/*
 * Picks Compose's built-in sans-serif family for both default and medium text, so the two styles
 * differ only by weight, normal versus medium.
 */
package app.theme;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.GenericFontFamily;
import androidx.compose.ui.text.font.FontWeight;

public final class FontDefaults {
    public static final GenericFontFamily DefaultFontFamily = FontFamily.Companion.getSansSerif();
    public static final GenericFontFamily MediumFontFamily = DefaultFontFamily;
    public static final FontWeight RegularWeight = FontWeight.Companion.getNormal();
    public static final FontWeight MediumWeight = FontWeight.Companion.getMedium();
}

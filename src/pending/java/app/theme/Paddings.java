package app.theme;

import androidx.compose.foundation.layout.PaddingValues;
import layout.Insets;

/**
 * Ordered by size: 4, 8, 12, 16 and 28.
 */
public final class Paddings {
    public static final PaddingValues LargePadding = Insets.of(16.0f);
    public static final PaddingValues MediumPadding = Insets.of(12.0f);
    public static final PaddingValues SmallPadding = Insets.of(8.0f);
    public static final PaddingValues XLargePadding = Insets.of(28.0f);
    public static final PaddingValues XSmallPadding = Insets.of(4.0f);
}

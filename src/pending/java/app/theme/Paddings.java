package app.theme;

import layout.Inset;
import layout.Insets;

/**
 * Ordered by size: 4, 8, 12, 16 and 28.
 */
public final class Paddings {
    public static final Inset LargePadding = Insets.of(16.0f);
    public static final Inset MediumPadding = Insets.of(12.0f);
    public static final Inset SmallPadding = Insets.of(8.0f);
    public static final Inset XLargePadding = Insets.of(28.0f);
    public static final Inset XSmallPadding = Insets.of(4.0f);
}

/*
 * Holds five shared PaddingValues constants, each built once by PaddingKt.of from a single float,
 * so every reader gets the same static instance.
 */
package app.theme;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.PaddingKt;

/**
 * Ordered by size: 4, 8, 12, 16 and 28.
 */
public final class Paddings {
    public static final PaddingValues LargePadding = PaddingKt.of(16.0f);
    public static final PaddingValues MediumPadding = PaddingKt.of(12.0f);
    public static final PaddingValues SmallPadding = PaddingKt.of(8.0f);
    /**
     * The only step that is not four: 16 jumps to 28.
     */
    public static final PaddingValues XLargePadding = PaddingKt.of(28.0f);
    public static final PaddingValues XSmallPadding = PaddingKt.of(4.0f);
}

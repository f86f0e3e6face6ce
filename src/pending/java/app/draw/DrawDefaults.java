/*
 * Helpers that fill in DrawScope calls from a bitmask, where each set bit replaces a caller value
 * with a fixed default. subtractOffsets derives a size from the scope's own size. Every helper
 * tests bits 2, 4, 8, 16 and 64, and passes null as the color filter argument.
 */
package app.draw;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.geometry.SizeKt;
import androidx.compose.ui.graphics.drawscope.DrawStyle;

import androidx.compose.ui.graphics.Brush;

public final class DrawDefaults {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        // Reading the field makes sure DrawScope is initialized.
        int initial = DrawScope.initialValue;
    }

    /**
     * The int named size is the mask here. For example, mask 6 draws at scope.getCenter() with
     * half of Size.b of the scope size, then passes 0.0f, null, null and 0.
     */
    public static void drawDefaultRect(DrawScope scope, long color, float brush, long topLeft, int size) {
        scope.drawCircle(color,
                ((size & 2) != 0 ? Size.b(scope.getSize()) / 2.0f : brush),
                ((size & 4) != 0 ? scope.getCenter() : topLeft),
                ((size & 8) != 0 ? 1.0f : 0.0f),
                ((size & 16) != 0 ? NoOpTransition.INSTANCE : null),
                null,
                ((size & 64) != 0 ? 3 : 0));
    }

    /**
     * The mask is paint. With bit 4 set, the size becomes the scope size minus the offset actually
     * used, so bits 2 and 4 together give subtractOffsets(getSize(), Offset.Zero). Bit 8 replaces
     * brush with 1.0f, and bit 16 replaces color with NoOpTransition.INSTANCE.
     */
    public static void drawDefaultImage(DrawScope scope, Brush image, long topLeft, long size, float brush, DrawStyle color, int paint) {
        scope.drawImage(image,
                ((paint & 2) != 0 ? Offset.Zero : topLeft),
                ((paint & 4) != 0 ? subtractOffsets(scope.getSize(), ((paint & 2) != 0 ? Offset.Zero : topLeft)) : size),
                ((paint & 8) != 0 ? 1.0f : brush),
                ((paint & 16) != 0 ? NoOpTransition.INSTANCE : color),
                null,
                ((paint & 64) != 0 ? 3 : 0));
    }

    public static void drawDefaultPath(DrawScope scope, long topLeft, long size, int paint) {
        // Bit 2 picks Offset.Zero, otherwise 0L. The same value feeds the bit 4 size subtraction.
        long androidPathEffect = (paint & 2) != 0 ? Offset.Zero : 0L;
        // topLeft is always passed first and unchanged; only the later arguments depend on the
        // mask.
        scope.drawRect(topLeft,
                androidPathEffect,
                ((paint & 4) != 0 ? subtractOffsets(scope.getSize(), androidPathEffect) : size),
                ((paint & 8) != 0 ? 1.0f : 0.0f),
                ((paint & 16) != 0 ? NoOpTransition.INSTANCE : null),
                null,
                ((paint & 64) != 0 ? 3 : 0));
    }

    /**
     * lhs is read as a packed Size and rhs as a packed Offset; callers pass scope.getSize() and
     * the offset they chose.
     */
    public static long subtractOffsets(long lhs, long rhs) {
        return SizeKt.Size(Size.c(lhs) - Offset.c(rhs), Size.a(lhs) - Offset.d(rhs));
    }
}

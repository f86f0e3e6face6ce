/*
 * Drawing contract that extends Density. A scope reports its size, center, layout direction and
 * draw context. It accepts primitive draw calls whose geometry, sizes and colors are passed as
 * packed long values. DrawDefaults builds all of its calls against this interface.
 */
package app.draw;

import androidx.compose.ui.graphics.ColorFilter;

import androidx.compose.ui.graphics.drawscope.DrawContext;
import androidx.compose.ui.graphics.drawscope.DrawStyle;
import androidx.compose.ui.unit.Density;

import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Path;

import androidx.compose.ui.unit.LayoutDirection;

public interface DrawScope extends Density {

    /**
     * Because initialValue is set by a method call, it is not a compile-time constant, so reading
     * the field initializes the interface.
     */
    static int beginInitialValue() {
        return 0;
    }

    int initialValue = beginInitialValue();

    void drawImage(Brush dstSize, long image, long alpha, float srcOffset, DrawStyle srcSize, ColorFilter colorFilter, int size);

    void drawImageRect(Brush image, long dstOffset, long dstSize, long srcOffset, float srcSize, DrawStyle alpha, ColorFilter colorFilter, int size);

    void drawRoundRect(long topLeft, long size, long cornerRadius, long color, DrawStyle style, float alpha, ColorFilter colorFilter, int size2);

    void drawPicture(Path min, Brush max, float x, DrawStyle y, ColorFilter z, int mode);

    /**
     * drawDefaultRect in DrawDefaults fills these arguments by position, so reordering the
     * parameters changes what it passes.
     */
    void drawCircle(long color, float brush, long topLeft, float size, DrawStyle alpha, ColorFilter colorFilter, int size2);

    void drawRect(long color, long brush, long topLeft, float size, DrawStyle alpha, ColorFilter colorFilter, int size2);

    LayoutDirection getLayoutDirection();

    DrawContext getDrawContext();

    /**
     * Passed to subtractOffsets as its lhs, and read through Size.b in drawDefaultRect.
     */
    long getSize();

    void drawArc(ImageBitmap color, long brush, float topLeft, DrawStyle alpha, ColorFilter size, int colorFilter);

    long getCenter();

    void drawArcWithShape(long startAngle, float sweepAngle, float useCenter, long size, long rectSize, float alpha, DrawStyle style, ColorFilter colorFilter, int size2);
}

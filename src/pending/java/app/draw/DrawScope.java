package app.draw;

import androidx.compose.ui.graphics.ColorFilter;

import e5.g0_2;

import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Path;

import androidx.compose.ui.unit.LayoutDirection;

/**
 * Drawing surface. The trailing int on each draw call is the mode that DrawDefaults sets to 0 or
 * 3.
 */
public interface DrawScope extends k2.c_2 {

    static int beginInitialValue() {
        return 0;
    }

    /**
     * Set through a method call, so this is not a compile-time constant. Reading it therefore
     * forces DrawScope to initialise, which DrawDefaults relies on.
     */
    int initialValue = beginInitialValue();

    void drawImage(Brush dstSize, long image, long alpha, float srcOffset, g0_2 srcSize, ColorFilter colorFilter, int size);

    void drawImageRect(Brush image, long dstOffset, long dstSize, long srcOffset, float srcSize, g0_2 alpha, ColorFilter colorFilter, int size);

    void drawRoundRect(long topLeft, long size, long cornerRadius, long color, g0_2 style, float alpha, ColorFilter colorFilter, int size2);

    void drawPicture(Path min, Brush max, float x, g0_2 y, ColorFilter z, int mode);

    void drawCircle(long color, float brush, long topLeft, float size, g0_2 alpha, ColorFilter colorFilter, int size2);

    void drawRect(long color, long brush, long topLeft, float size, g0_2 alpha, ColorFilter colorFilter, int size2);

    LayoutDirection getLayoutDirection();

    CanvasScope.DrawContext getDrawContext();

    long getSize();

    void drawArc(ImageBitmap color, long brush, float topLeft, g0_2 alpha, ColorFilter size, int colorFilter);

    long getCenter();

    void drawArcWithShape(long startAngle, float sweepAngle, float useCenter, long size, long rectSize, float alpha, g0_2 style, ColorFilter colorFilter, int size2);
}

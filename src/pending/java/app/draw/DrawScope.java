package app.draw;

import a0.a_2;

import e5.g0_2;

import app.callbacks.f_2;
import app.callbacks.g_2;
import app.callbacks.v_2;

import k2.l_2;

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

    void drawImage(g_2 dstSize, long image, long alpha, float srcOffset, g0_2 srcSize, a_2 colorFilter, int size);

    void drawImageRect(g_2 image, long dstOffset, long dstSize, long srcOffset, float srcSize, g0_2 alpha, a_2 colorFilter, int size);

    void drawRoundRect(long topLeft, long size, long cornerRadius, long color, g0_2 style, float alpha, a_2 colorFilter, int size2);

    void drawPicture(v_2 min, g_2 max, float x, g0_2 y, a_2 z, int mode);

    void drawCircle(long color, float brush, long topLeft, float size, g0_2 alpha, a_2 colorFilter, int size2);

    void drawRect(long color, long brush, long topLeft, float size, g0_2 alpha, a_2 colorFilter, int size2);

    l_2 getLayoutDirection();

    CanvasScope.DrawContext getDrawContext();

    long getSize();

    void drawArc(f_2 color, long brush, float topLeft, g0_2 alpha, a_2 size, int colorFilter);

    long getCenter();

    void drawArcWithShape(long startAngle, float sweepAngle, float useCenter, long size, long rectSize, float alpha, g0_2 style, a_2 colorFilter, int size2);
}

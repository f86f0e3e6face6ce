/*
 * Canvas implementation whose members either throw UnsupportedOperationException directly or, for
 * the Rect overloads, unpack the Rect and delegate to a throwing overload. Passing it through a
 * CanvasProvider into DrawContextHolder makes drawRect fail at the call to l.
 */
package app.draw;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.Paint;
import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.graphics.Path;

/**
 * Every drawing call throws UnsupportedOperationException, so this canvas only satisfies the Canvas
 * type.
 */
public final class StubCanvas implements Canvas {

    /**
     * Throws without touching its arguments, as do c, e, f, g, h, j, m, n and o below.
     */
    @Override
    public final void a(float left, float top, float right, float bottom, float radiusX, float radiusY, Paint radiusY2) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawRect(Rect rect, Paint paint) {
        // drawRect(float, ...) always throws, so the line after it is never reached. The rect's
        // four fields are passed in left, top, right, bottom order.
        drawRect(rect.left, rect.top, rect.right, rect.bottom, paint);
        throw null;
    }

    @Override
    public final void c(Path path, int ops) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawRect(float left, float top, float right, float bottom, Paint ops) {
        // This is the float overload that drawRect(Rect) delegates to, so its exception propagates
        // to the Rect caller.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void e() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void f() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void g(float left, float top, float right, float bottom, float radiusX, float radiusY, Paint radiusY2) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void h(float[] matrix) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawPath(Path path, Paint ops) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void j(float alpha, long colorFilter, Paint alphaMode) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void k(Rect rect, int ops) {
        // Same pattern as drawRect(Rect): the Rect's left, top, right and bottom go to l with ops
        // unchanged, and l throws before the next statement runs.
        l(rect.left, rect.top, rect.right, rect.bottom, ops);
        throw null;
    }

    @Override
    public final void l(float left, float top, float right, float bottom, int ops) {
        // Reached both from k and from DrawContextHolder.drawRect.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void m(float dx, float dy) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void n() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void o() {
        throw new UnsupportedOperationException();
    }
}

/*
 * Wraps a CanvasProvider and forwards rectangle draws to whichever canvas the provider returns at
 * call time.
 */
package app.draw;

public final class DrawContextHolder {

    public final CanvasProvider scope;

    public DrawContextHolder(CanvasProvider scope) {
        this.scope = scope;
    }

    /**
     * With a StubCanvas provider, the call to l throws UnsupportedOperationException.
     */
    public final void drawRect(float left, float top, float right, float bottom, int paint) {
        scope.getCanvas().l(left, top, right, bottom, paint);
    }
}

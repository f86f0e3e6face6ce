/*
 * DrawScope that also exposes flushPending; nothing in DrawScope itself calls it.
 */
package app.draw;

public interface FlushableDrawScope extends DrawScope {

    void flushPending();
}

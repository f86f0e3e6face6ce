package app.draw;

import app.callbacks.i_2;

/**
 * Supplies the canvas; DrawContextHolder asks for it on every draw.
 */
public interface CanvasProvider {

    i_2 getCanvas();
}

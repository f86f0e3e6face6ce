/*
 * Supplies a Compose Canvas on demand; DrawContextHolder fetches one on every draw call.
 */
package app.draw;

import androidx.compose.ui.graphics.Canvas;

public interface CanvasProvider {

    Canvas getCanvas();
}

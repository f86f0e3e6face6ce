/*
 * Singleton DrawStyle that DrawDefaults substitutes when mask bit 16 is set.
 */
package app.draw;

import androidx.compose.ui.graphics.drawscope.DrawStyle;

public final class NoOpTransition extends DrawStyle {

    public static final NoOpTransition INSTANCE = new NoOpTransition();
}

package com.garrira.app.feature.help.coachmarks;

import android.app.Activity;

/**
 * Drives one screen's coach marks; show can be called again and hides any current views first.
 */
public interface CoachMarksPresenter {
    /**
     * Display coach marks one after another to introduce the user to new
     * functionality.
     *
     * @param activity
     */
    void show(Activity activity);

    /**
     * Hide coach marks sequence
     */
    void hide();

    /**
     * @return (@link boolean) Check if coach marks are currently in process of being displayed.
     */
    boolean isVisible();

    /**
     * Dismiss coach marks sequence by marking the current coach mark as viewed.
     */
    void cancel();
}

/*
 * Single-method contract for a back-press callback that returns a boolean.
 */
package com.garrira.app.feature.settings.settings;

public interface IOnBackPressed {
    boolean onBackPressed();
}

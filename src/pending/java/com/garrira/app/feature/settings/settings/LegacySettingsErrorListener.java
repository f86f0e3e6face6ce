/*
 * Forwards an RxJava value to LegacySettingsFragment.handleLogoutError, and a preference click to
 * handleAboutClick, returning that handler's boolean to the preference.
 */
package com.garrira.app.feature.settings.settings;

import androidx.preference.Preference;

import rx.functions.Action1;

public final class LegacySettingsErrorListener implements Action1, Preference.OnPreferenceClickListener {
  public final LegacySettingsFragment fragment;

  public LegacySettingsErrorListener(LegacySettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void call(Object result) {
    // A value that is not a Throwable fails this cast with ClassCastException.
    LegacySettingsFragment.handleLogoutError(fragment, (Throwable) result);
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    return LegacySettingsFragment.handleAboutClick(fragment, preference);
  }
}

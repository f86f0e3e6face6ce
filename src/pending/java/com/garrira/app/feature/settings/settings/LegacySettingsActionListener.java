/*
 * Adapts static handlers on LegacySettingsFragment to two callback interfaces in one object. As an
 * RxJava Action1 it always forwards to handleLogoutSuccess and ignores type. As a preference click
 * listener it picks a handler by type and returns that handler's boolean.
 */
package com.garrira.app.feature.settings.settings;

import androidx.preference.Preference;

import rx.functions.Action1;

public final class LegacySettingsActionListener implements Action1, Preference.OnPreferenceClickListener {
  public final int type;

  public final LegacySettingsFragment fragment;

  public LegacySettingsActionListener(LegacySettingsFragment fragment, int type) {
    this.type = type;

    this.fragment = fragment;
  }

  @Override
  public final void call(Object result) {
    // The cast to Void succeeds only for null, so the emitted value must be null; anything else
    // throws ClassCastException.
    LegacySettingsFragment.handleLogoutSuccess(fragment, (Void) result);
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    // type selects which fragment callback handles the click
    switch(type) {
      case 0:
      return LegacySettingsFragment.handleTermsClick(fragment, preference);
      case 1:
      return LegacySettingsFragment.handleFeedbackClick(fragment, preference);
      // Every type other than 0 and 1, such as 2 or -1, routes to the logout handler.
      default:
      return LegacySettingsFragment.handleLogoutClick(fragment, preference);
    }
  }
}

/*
 * Routes a Boolean emitted to this Action1 into handleDeleteConfirmationResult, and a preference
 * click into handleChangePasswordClick. Both are static handlers on LegacySettingsFragment that
 * take the fragment first.
 */
package com.garrira.app.feature.settings.settings;

import androidx.preference.Preference;

import rx.functions.Action1;

public final class LegacySettingsToggleListener implements Action1, Preference.OnPreferenceClickListener {
  public final LegacySettingsFragment fragment;

  public LegacySettingsToggleListener(LegacySettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void call(Object result) {
    // A null value passes the Boolean cast and reaches the handler as null.
    LegacySettingsFragment.handleDeleteConfirmationResult(fragment, (Boolean) result);
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    return LegacySettingsFragment.handleChangePasswordClick(fragment, preference);
  }
}

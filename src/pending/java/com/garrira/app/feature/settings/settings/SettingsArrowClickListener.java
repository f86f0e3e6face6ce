/*
 * A click listener that calls SettingsFragment.hideUserConsentPanel when built with type 0, and
 * hideLegalPanel for any other type, passing the clicked view along.
 */
package com.garrira.app.feature.settings.settings;

import android.view.View;

public final class SettingsArrowClickListener implements View.OnClickListener {
  public final int type;

  public final SettingsFragment fragment;

  public SettingsArrowClickListener(SettingsFragment fragment, int type) {
    this.type = type;

    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    // type selects which fragment callback handles the click
    switch(type) {
      case 0:
      SettingsFragment.hideUserConsentPanel(fragment, view);
      return;
      default:
      // Any nonzero type, negative ones included, lands here.
      SettingsFragment.hideLegalPanel(fragment, view);
      return;
    }
  }
}

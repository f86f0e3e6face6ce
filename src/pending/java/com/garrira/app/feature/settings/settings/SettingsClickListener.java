/*
 * A click listener whose type, fixed when it is built, selects handleBackNavigation for 0 and
 * hideServicesPanel otherwise. Both handlers receive the fragment and the clicked view.
 */
package com.garrira.app.feature.settings.settings;

import android.view.View;

public final class SettingsClickListener implements View.OnClickListener {
  public final int type;

  public final SettingsFragment fragment;

  public SettingsClickListener(SettingsFragment fragment, int type) {
    this.type = type;

    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    // type selects which fragment callback handles the click
    switch(type) {
      case 0:
      SettingsFragment.handleBackNavigation(fragment, view);
      return;
      default:
      // Any type other than 0, for example 1 or 5, hides the services panel.
      SettingsFragment.hideServicesPanel(fragment, view);
      return;
    }
  }
}

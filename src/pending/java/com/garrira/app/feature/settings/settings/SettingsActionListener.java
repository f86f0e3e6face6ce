/*
 * Dispatches an RxJava result to one of two static SettingsFragment callbacks, chosen by the type
 * fixed at construction. Type 0 means logout success, which needs a null value; any other type
 * means the peak flow preference, which needs a Boolean.
 */
package com.garrira.app.feature.settings.settings;

import rx.functions.Action1;

public final class SettingsActionListener implements Action1 {
  public final int type;

  public final SettingsFragment fragment;

  public SettingsActionListener(SettingsFragment fragment, int type) {
    this.type = type;

    this.fragment = fragment;
  }

  @Override
  public final void call(Object result) {
    // type selects which fragment callback receives the result
    switch(type) {
      case 0:
      SettingsFragment.onLogoutSuccess(fragment, (Void) result);
      return;
      default:
      // With type 1, for example, a result that is not a Boolean throws ClassCastException here.
      SettingsFragment.onPeakFlowPreferenceChanged(fragment, (Boolean) result);
      return;
    }
  }
}

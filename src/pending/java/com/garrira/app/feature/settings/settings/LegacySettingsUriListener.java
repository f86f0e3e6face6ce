/*
 * Passes an RxJava value to LegacySettingsFragment.handleSwitchAccountSuccess; the value has to be
 * null because it is cast to Void. It also hands the activity and uri from the
 * CustomTabActivityHelper fallback to handleHelpPageOpened.
 */
package com.garrira.app.feature.settings.settings;

import android.app.Activity;
import android.net.Uri;

import androidx.preference.Preference;

import com.garrira.app.common.ui.view.helper.customtabs.CustomTabActivityHelper;

import rx.functions.Action1;

public final class LegacySettingsUriListener implements Action1, Preference.d_2, CustomTabActivityHelper.CustomTabFallback {
  public final LegacySettingsFragment fragment;

  public LegacySettingsUriListener(LegacySettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void call(Object result) {
    LegacySettingsFragment.handleSwitchAccountSuccess(fragment, (Void) result);
  }

  @Override
  public final void openUri(Activity activity, Uri uri) {
    // The activity and uri are forwarded unchanged, together with the stored fragment.
    LegacySettingsFragment.handleHelpPageOpened(fragment, activity, uri);
  }
}

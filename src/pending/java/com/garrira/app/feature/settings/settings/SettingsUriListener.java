/*
 * Forwards an RxJava value, cast to Throwable, to SettingsFragment.onLogoutError. It also hands
 * the activity and uri from the CustomTabActivityHelper fallback to openSupportPage.
 */
package com.garrira.app.feature.settings.settings;

import android.app.Activity;
import android.net.Uri;

import com.garrira.app.common.ui.view.helper.customtabs.CustomTabActivityHelper;

import rx.functions.Action1;

public final class SettingsUriListener implements Action1, CustomTabActivityHelper.CustomTabFallback {
  public final SettingsFragment fragment;

  public SettingsUriListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void call(Object result) {
    // A value that is not a Throwable fails this cast with ClassCastException.
    SettingsFragment.onLogoutError(fragment, (Throwable) result);
  }

  @Override
  public final void openUri(Activity activity, Uri uri) {
    SettingsFragment.openSupportPage(fragment, activity, uri);
  }
}

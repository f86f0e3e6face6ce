/*
 * Passes Play Core in-app update state changes to SplashActivity. Each InstallState received is
 * forwarded, along with the activity stored at construction, to the activity's static
 * onInstallStateUpdated handler.
 */
package com.garrira.app.feature.mainscreen.ui.view;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public final class SplashActivityCallback implements InstallStateUpdatedListener {
      public final SplashActivity activity;

      public SplashActivityCallback(SplashActivity activity) {
          this.activity = activity;
      }

      @Override
      public final void onStateUpdate(InstallState commandManager) {
          SplashActivity.onInstallStateUpdated(this.activity, commandManager);
      }
  }

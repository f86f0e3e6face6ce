package com.garrira.app.feature.mainscreen.ui.view;

import s7.CommandManager;
import u7.Command;

/**
 * Adapts the command callback to SplashActivity, forwarding each install state update with the
 * activity as target.
 */
public final class SplashActivityCallback implements Command {
      public final SplashActivity activity;

      public SplashActivityCallback(SplashActivity activity) {
          this.activity = activity;
      }

      @Override
      public final void onInstallStateUpdated(CommandManager commandManager) {
          SplashActivity.onInstallStateUpdated(this.activity, commandManager);
      }
  }

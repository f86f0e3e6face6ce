/*
 * One dialog click listener serves several screens. The kind code passed at construction picks the
 * static handler that gets the click, and the stored target is cast to that handler's screen type.
 * The dialog and the button index are passed on unchanged.
 */
package com.garrira.app.feature.mainscreen.ui.view;

import android.content.DialogInterface;

import com.garrira.app.feature.register.ui.view.RegisterActivity;
import com.garrira.app.feature.settings.settings.LegacySettingsFragment;
import com.garrira.app.feature.settings.settings.SettingsFragment;

public final class ActivityClickDispatcher implements DialogInterface.OnClickListener {
      public final int kind;
      public final Object target;

      public ActivityClickDispatcher(Object target, int kind) {
          this.kind = kind;
          this.target = target;
      }

      @Override
      public final void onClick(DialogInterface dialog, int which) {
          int kind = this.kind;
          Object obj = this.target;
          // Codes 0 to 3 select the main-screen EULA, splash app-settings, register and
          // legacy-settings handlers. Any other code falls through to the settings account-switch
          // confirmation, so the target must match its code or the cast throws.
          switch (kind) {
              case 0:
                  MainActivity.onNewEulaDialogClick((MainActivity) obj, dialog, which);
                  return;
              case 1:
                  SplashActivity.onOpenAppSettingsClicked((SplashActivity) obj, dialog, which);
                  return;
              case 2:
                  RegisterActivity.dismissDialogOnClick((RegisterActivity) obj, dialog, which);
                  return;
              case 3:
                  LegacySettingsFragment.handleSwitchAccountChoice((LegacySettingsFragment) obj, dialog, which);
                  return;
              default:
                  SettingsFragment.confirmSwitchAccount((SettingsFragment) obj, dialog, which);
                  return;
          }
      }
  }

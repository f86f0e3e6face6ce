package com.garrira.app.feature.mainscreen.ui.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.garrira.R;
import com.garrira.app.SmartinhalerApplication;
import com.garrira.app.feature.auth.login.ui.view.LoginActivity;
import com.garrira.app.feature.help.onboarding.ui.view.OnboardingActivity;
import com.garrira.app.injection.component.ApplicationComponent;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import app.callbacks.DispatchingCallback;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * The launcher. It asks the store for an update (a flexible one is downloaded while the app goes
 * on), warns when the app's notifications are off, then goes on to the main screen when an account
 * is signed in, to the login when accounts are stored but none is signed in, and to onboarding
 * otherwise.
 */
public class SplashActivity extends AppCompatActivity {

    private static final int REQUEST_APP_UPDATE = 1;

    private AppUpdateManager appUpdateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(this::onAppUpdateInfo)
                .addOnFailureListener(new DispatchingCallback(this, 0));
    }

    private void onAppUpdateInfo(AppUpdateInfo info) {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            appUpdateManager.registerListener(new SplashActivityCallback(this));
            try {
                appUpdateManager.startUpdateFlowForResult(info, this,
                        AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE), REQUEST_APP_UPDATE);
            } catch (IntentSender.SendIntentException e) {
                Timber.w(e, "Update not started");
            }
        }
        checkNotifications();
    }

    /**
     * The update check failed (no store, no network): the app goes on without it.
     */
    public static void onStartupFailure(SplashActivity activity, Exception exception) {
        Timber.w(exception, "Update check failed");
        activity.checkNotifications();
    }

    public static void onInstallStateUpdated(SplashActivity activity, InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            activity.appUpdateManager.completeUpdate();
        }
    }

    public static void onOpenAppSettingsClicked(SplashActivity activity, DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
        activity.goOn();
    }

    /**
     * Dose reminders are notifications: when the app's are off, the user may open its settings.
     */
    private void checkNotifications() {
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            goOn();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.permission_required_title)
                .setMessage(R.string.notifications_off_message)
                .setCancelable(false)
                .setPositiveButton(R.string.permission_required_allow, new ActivityClickDispatcher(this, 1))
                .setNegativeButton(R.string.permission_required_not_now, (dialog, which) -> goOn())
                .show();
    }

    private void goOn() {
        ApplicationComponent component = SmartinhalerApplication.get(this).getComponent();
        component.dataManager().getActiveAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(account -> {
                    if (account != null) {
                        open(MainActivity.getStartIntent(this, false));
                    } else {
                        component.isAnyActivatedAccountUseCase().isAnyActivatedAccount()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(storedAccounts -> open(storedAccounts
                                                ? LoginActivity.getIntent(this, "")
                                                : onboardingIntent()),
                                        throwable -> open(onboardingIntent()));
                    }
                }, throwable -> open(onboardingIntent()));
    }

    private Intent onboardingIntent() {
        return OnboardingActivity.getOnboardingActivityIntent(this, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    private void open(Intent intent) {
        startActivity(intent);
        finish();
    }
}

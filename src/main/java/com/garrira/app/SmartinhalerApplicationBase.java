/*
 * Sets up the process at start: it records itself as the static instance, plants a debug log tree
 * and starts crash reporting. It then initialises the inhaler SDK, followed by region and reminder
 * setup. The dependency component is built on first request and reused. The account mode lives
 * only in memory, so every new process starts at MAIN.
 */
package com.garrira.app;

import android.app.Application;
import android.content.res.Resources;

import com.garrira.app.feature.auth.session.data.model.ApplicationMode;
import com.garrira.app.injection.component.ApplicationComponent;
import com.garrira.app.injection.component.DaggerApplicationComponent;
import com.garrira.app.injection.module.ApplicationModule;

import com.ixrovik.belredex.exceptions.LicenseVerificationException;

import io.sentry.android.core.SentryAndroid;
import io.sentry.android.core.SentryAndroidOptions;
import timber.log.Timber;

/**
 * The application's shared state: its component, whether the main or a secondary account is in
 * use, and the resources for code that holds no context.
 */
public abstract class SmartinhalerApplicationBase extends Application {
    /**
     * Set in onCreate; before then getInstance returns null and getResourcesStatic throws
     * NullPointerException.
     */
    private static SmartinhalerApplicationBase instance;
    private ApplicationComponent applicationComponent;
    private ApplicationMode applicationMode = ApplicationMode.MAIN;

    /**
     * The licence text handed to the SDK's init. The app holds none here, so init refuses and the
     * app runs without the inhaler SDK.
     */
    private static final String BELREDEX_LICENCE = "";

    public static SmartinhalerApplicationBase getInstance() {
        return instance;
    }

    public static Resources getResourcesStatic() {
        return instance.getResources();
    }

    /**
     * No DSN is set: crash reports go nowhere.
     */
    public static void applySentryOptions(SentryAndroidOptions options) {
        options.setDsn("");
        options.setEnableAutoSessionTracking(false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code reached during the later setup steps can already use getInstance.
        instance = this;
        // Planted before any step that logs, including the licence error below.
        Timber.plant(new Timber.DebugTree());
        SentryAndroid.init(this, SmartinhalerApplicationBase::applySentryOptions);
        try {
            // When init throws, the region and reminder steps below are skipped as well, and the
            // app carries on without them.
            getComponent().belredex().init(this, BELREDEX_LICENCE);
            // The stored region also goes to the SDK, which takes it only once initialised.
            getComponent().changeRegionUseCase().initRegion();
            // The stored reminders are scheduled, and again whenever they change.
            getComponent().reminderScheduleManager().init();
        } catch (LicenseVerificationException e) {
            Timber.e(e, "The inhaler SDK refused its licence: %s", e.getMessage());
        }
    }

    public ApplicationComponent getComponent() {
        if (applicationComponent == null) {
            // Built once, on first use, with a module holding this application; later calls share
            // that component.
            applicationComponent = DaggerApplicationComponent.builder()
                    .applicationModule(new ApplicationModule(this))
                    .build();
        }
        return applicationComponent;
    }

    public ApplicationMode getApplicationMode() {
        return applicationMode;
    }

    public void setApplicationMode(ApplicationMode applicationMode) {
        this.applicationMode = applicationMode;
    }
}

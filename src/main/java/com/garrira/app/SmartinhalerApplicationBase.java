package com.garrira.app;

import android.app.Application;
import android.content.res.Resources;

import com.garrira.app.feature.auth.session.data.model.ApplicationMode;
import com.garrira.app.injection.component.ApplicationComponent;
import com.garrira.app.injection.component.DaggerApplicationComponent;
import com.garrira.app.injection.module.ApplicationModule;

import io.sentry.android.core.SentryAndroidOptions;

/**
 * The application's shared state: its component, whether the main or a secondary account is in
 * use, and the resources for code that holds no context.
 */
public abstract class SmartinhalerApplicationBase extends Application {
    private static SmartinhalerApplicationBase instance;
    private ApplicationComponent applicationComponent;
    private ApplicationMode applicationMode = ApplicationMode.MAIN;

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
        instance = this;
    }

    public ApplicationComponent getComponent() {
        if (applicationComponent == null) {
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

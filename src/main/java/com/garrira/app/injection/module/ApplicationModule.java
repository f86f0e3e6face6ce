/*
 * Exposes the Application twice: as Application, and as a Context tagged @ApplicationContext so it
 * stays apart from the activity's @ActivityContext. Both methods return the same stored instance.
 */
package com.garrira.app.injection.module;

import android.app.Application;
import android.content.Context;

import com.garrira.app.injection.ApplicationContext;

import dagger.Module;
import dagger.Provides;

/**
 * Provide application-level dependencies.
 */
@Module
public class ApplicationModule {
    protected final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    @Provides
    Application provideApplication() {
        return application;
    }

    @Provides
    @ApplicationContext
    Context provideContext() {
        return application;
    }
}

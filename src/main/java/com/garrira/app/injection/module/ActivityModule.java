/*
 * Binds activity-level objects: the Activity itself as the @ActivityContext Context, a RootUtil
 * built on it, a Zxcvbn and the hardware-model use case. Each provider method builds a new object
 * per call, with no scope annotation shown.
 */
package com.garrira.app.injection.module;

import android.app.Activity;
import android.content.Context;

import com.garrira.app.common.data.sqlite.helper.DatabaseHelper;
import com.garrira.app.feature.auth.root.RootUtil;
import com.garrira.app.feature.device.pairing.domain.PersistHardwareModelUseCase;
import com.garrira.app.feature.device.pairing.domain.PersistHardwareModelUseCaseImpl;
import com.garrira.app.injection.ActivityContext;
import com.nulabinc.zxcvbn.Zxcvbn;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {

    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    @ActivityContext
    Context providesContext() {
        return activity;
    }

    @Provides
    RootUtil provideRootUtil(@ActivityContext Context context) {
        return new RootUtil(context);
    }

    @Provides
    Zxcvbn providesZxcvbn() {
        return new Zxcvbn();
    }

    @Provides
    PersistHardwareModelUseCase providePersistHardwareModelUseCase(DatabaseHelper databaseHelper) {
        return new PersistHardwareModelUseCaseImpl(databaseHelper);
    }
}

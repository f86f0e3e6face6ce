/*
 * Before the parent's onCreate runs, the in-memory key store provider is installed and three
 * static fields are set to null by reflection. Both steps must precede super.onCreate. A failed
 * reset stops the application's creation with IllegalStateException.
 */
package com.garrira.app;

import com.garrira.app.common.data.preferences.PreferencesHelper;
import com.garrira.app.common.data.sqlite.DbEngine;

import java.lang.reflect.Field;

/**
 * Test helper: Robolectric starts this in place of the manifest's SmartinhalerApplication (same
 * package, "Test" before the name). The JVM has no "AndroidKeyStore", which the start already
 * needs for the encrypted preferences, so the in-memory one is put in first; and each test's
 * application starts as a new process would, without the app's singletons of the last test (its
 * preferences helper and database handles). Then the app's own start runs.
 */
public class TestSmartinhalerApplication extends SmartinhalerApplication {
    @Override
    public void onCreate() {
        FakeAndroidKeyStore.install();
        try {
            clear(PreferencesHelper.class, "prefsHelper");
            clear(DbEngine.class, "_Db");
            clear(DbEngine.class, "_DbEngine");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /**
     * getDeclaredField looks only in the named class, not its superclasses. A renamed or missing
     * field throws NoSuchFieldException. Passing null as the target works only because these
     * fields are static.
     */
    private static void clear(Class<?> type, String staticField) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(staticField);
        field.setAccessible(true);
        field.set(null, null);
    }
}

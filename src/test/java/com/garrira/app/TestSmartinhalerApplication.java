package com.garrira.app;

/**
 * Test helper: Robolectric starts this in place of the manifest's SmartinhalerApplication (same
 * package, "Test" before the name). The JVM has no "AndroidKeyStore", which the start already
 * needs for the encrypted preferences, so the in-memory one is put in first; then the app's own
 * start runs.
 */
public class TestSmartinhalerApplication extends SmartinhalerApplication {
    @Override
    public void onCreate() {
        FakeAndroidKeyStore.install();
        super.onCreate();
    }
}

/*
 * A single test lets Robolectric create the application from the manifest. It then checks that the
 * base class's static instance is that same object, and that base_url and auth0_domain, read
 * through the component's preferences helper, still equal the empty default passed in.
 */
package com.garrira.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start as the manifest names it: it lives with the SDK's licence refusal, and hands
 * nothing on that only an initialised SDK may take (the stored region and its hosts).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theStartGoesOnWithoutTheSdkWhenItsLicenceIsRefused() {
        SmartinhalerApplication app = SmartinhalerApplication.get(RuntimeEnvironment.getApplication());
        assertSame(app, SmartinhalerApplicationBase.getInstance());
        assertEquals("", app.getComponent().preferencesHelper().getStringSettings("base_url", ""));
        assertEquals("", app.getComponent().preferencesHelper().getStringSettings("auth0_domain", ""));
    }
}

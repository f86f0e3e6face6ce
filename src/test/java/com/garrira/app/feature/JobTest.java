/*
 * Base class of the job tests: it runs them under Robolectric with a new AppHarness built before
 * each test and stopped after it.
 */
package com.garrira.app.feature;

import com.garrira.app.AppHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Test helper: the fixture of the job tests, the host's part started before each test (the
 * stand-in servers, the SDK behind its licence check) and stopped after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    /**
     * A new one is made for every test, so nothing carries over from an earlier test.
     */
    protected AppHarness harness;

    @Before
    public void startHost() throws Exception {
        harness = new AppHarness();
    }

    @After
    public void stopHost() {
        harness.stop();
    }
}

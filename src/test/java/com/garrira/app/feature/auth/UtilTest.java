package com.garrira.app.feature.auth;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilTest {

    @Test
    public void normalizeDropsOnlyALeadingZeroAndLeavesEmailsAlone() {
        assertEquals("412345678", Util.Companion.normalizeAustralianNumber("0412345678"));
        assertEquals("412345678", Util.Companion.normalizeAustralianNumber("412345678"));
        assertEquals("0412@example.com", Util.Companion.normalizeAustralianNumber("0412@example.com"));
    }
}

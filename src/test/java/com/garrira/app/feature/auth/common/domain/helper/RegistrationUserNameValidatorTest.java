package com.garrira.app.feature.auth.common.domain.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegistrationUserNameValidatorTest {

    @Test
    public void acceptsSixToTwentyFiveCharsWithALetterAndLoneUnderscores() {
        assertTrue(RegistrationUserNameValidator.validate("abc_de1"));
        assertTrue(RegistrationUserNameValidator.validate("a23456789012345678901234b"));
        assertFalse(RegistrationUserNameValidator.validate("abcde"));
        assertFalse(RegistrationUserNameValidator.validate("a234567890123456789012345b"));
        assertFalse(RegistrationUserNameValidator.validate("123456"));
        assertFalse(RegistrationUserNameValidator.validate("ab__cd"));
        assertFalse(RegistrationUserNameValidator.validate("_abcde"));
        assertFalse(RegistrationUserNameValidator.validate("abc-def"));
    }
}

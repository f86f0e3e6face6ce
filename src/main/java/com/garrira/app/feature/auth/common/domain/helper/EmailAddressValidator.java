package com.garrira.app.feature.auth.common.domain.helper;

import java.util.regex.Pattern;

public class EmailAddressValidator{
    /**
     * Local part is 1 to 64 characters; the domain needs at least one dot-separated label after
     * the first, and every label must start with a letter or digit. The possessive quantifiers
     * stop backtracking.
     */
    private static final String EMAIL_PATTERN = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,64}+" +
            "@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}+(\\.+[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}+)+";

    private static final Pattern emailPattern = Pattern.compile(EMAIL_PATTERN);

    public static boolean validate(final String emailAddress, boolean isEmptyContentValid) {
        // When isEmptyContentValid is true a null or empty address is accepted;
        // otherwise a null address throws.
        return (isEmptyContentValid && (emailAddress == null || emailAddress.isEmpty()))
                || emailPattern.matcher(emailAddress).matches();
    }
}

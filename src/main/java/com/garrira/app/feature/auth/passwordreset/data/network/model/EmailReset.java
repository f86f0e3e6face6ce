package com.garrira.app.feature.auth.passwordreset.data.network.model;

/**
 * Model class used when password reset with email
 *
 */
public class EmailReset {

    /**
     * This is the only value carried for an email-based password reset.
     */
    private String email;

    public EmailReset(String email) {
        this.email = email;
    }

}

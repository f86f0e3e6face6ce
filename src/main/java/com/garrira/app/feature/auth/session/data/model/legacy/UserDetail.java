package com.garrira.app.feature.auth.session.data.model.legacy;

/**
 * Credentials row of the legacy UserProfile table.
 */
public class UserDetail {

    private String username;
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

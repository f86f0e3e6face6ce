package com.garrira.app.feature.auth.register.data.network.model;

/**
 * Body of the user creation request.
 */
public class UserCreation {

    private String email;

    private String password;

    public UserCreation(String email, String password) {
        this.email = email;
        this.password = password;
    }
}

package com.garrira.app.feature.auth.passwordreset.data.network.model;

import com.squareup.moshi.Json;

/**
 * This model is used to pass the password to the api
 */
public class PasswordCreation {

    /**
     * The API expects the key "Password" with a capital P, so this annotation sets the JSON name.
     */
    @Json(name = "Password")
    public String password;

    /**
     * A no-argument constructor lets the JSON library create the object before it fills fields.
     */
    public PasswordCreation() {
    }

    public PasswordCreation(String password) {
        this.password = password;
    }
}

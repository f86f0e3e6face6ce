/*
 * Request body holding one email, written by Moshi under the key "email".
 */
package com.garrira.app.feature.incentive.common.data.network.model;

import com.squareup.moshi.Json;

public class Config {

    @Json(name = "email")
    public String email;

    public Config(String email) {
        this.email = email;
    }
}

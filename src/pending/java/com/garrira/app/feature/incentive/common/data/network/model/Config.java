package com.garrira.app.feature.incentive.common.data.network.model;

import kb.k_2;

/**
 * Request body whose single field is sent under the name "email".
 */
public class Config {

    @k_2(name = "email")
    public String email;

    public Config(String email) {
        this.email = email;
    }
}

/*
 * Moshi fills id from the JSON key "Id"; it stays null when the body has no such key.
 */
package com.garrira.app.common.data.network.api.model;

import com.squareup.moshi.Json;

/**
 * Body of a call that creates or changes a record: the id the server gave it.
 */
public class ApiResponse {
    @Json(name = "Id")
    private String id;

    public String getId() {
        return id;
    }
}

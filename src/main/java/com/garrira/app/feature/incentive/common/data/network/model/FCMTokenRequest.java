/*
 * Moshi request body that carries a token with the app version. The constructor always sets the OS
 * type to "Android", so callers pass only the token and the version.
 */
package com.garrira.app.feature.incentive.common.data.network.model;

import com.squareup.moshi.Json;

public class FCMTokenRequest {

    @Json(name = "Token")
    public String token;
    @Json(name = "OSType")
    public String osType;
    @Json(name = "AppVersionNumber")
    public String appVersion;

    public FCMTokenRequest(String token, String appVersion) {
        this.token = token;
        this.osType = "Android";
        this.appVersion = appVersion;
    }
}

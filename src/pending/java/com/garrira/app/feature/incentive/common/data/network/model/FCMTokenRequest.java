package com.garrira.app.feature.incentive.common.data.network.model;

import kb.k_2;

/**
 * Token request body; the OS type is always sent as "Android".
 */
public class FCMTokenRequest {

    @k_2(name = "Token")
    public String token;
    @k_2(name = "OSType")
    public String osType;
    @k_2(name = "AppVersionNumber")
    public String appVersion;

    public FCMTokenRequest(String token, String appVersion) {
        this.token = token;
        this.osType = "Android";
        this.appVersion = appVersion;
    }
}

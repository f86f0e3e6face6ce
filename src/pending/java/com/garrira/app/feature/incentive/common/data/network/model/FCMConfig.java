package com.garrira.app.feature.incentive.common.data.network.model;

import kb.k_2;

/**
 * Topic request body; the OS type is always sent as "Android".
 */
public class FCMConfig {

    @k_2(name = "Topic")
    public String topic;
    @k_2(name = "OSType")
    public String osType;
    @k_2(name = "AppVersionNumber")
    public String appVersion;

    public FCMConfig(String topic, String appVersion) {
        this.topic = topic;
        this.osType = "Android";
        this.appVersion = appVersion;
    }
}

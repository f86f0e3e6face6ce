/*
 * Moshi request body that names a topic with the app version. The constructor always sets the OS
 * type to "Android", so callers pass only the topic and the version.
 */
package com.garrira.app.feature.incentive.common.data.network.model;

import com.squareup.moshi.Json;

public class FCMConfig {

    @Json(name = "Topic")
    public String topic;
    @Json(name = "OSType")
    public String osType;
    @Json(name = "AppVersionNumber")
    public String appVersion;

    public FCMConfig(String topic, String appVersion) {
        this.topic = topic;
        this.osType = "Android";
        this.appVersion = appVersion;
    }
}

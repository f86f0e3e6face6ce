/*
 * Gson model for a server error payload read from the ErrorCode and Details keys. The nested
 * source-only annotation lists known code values.
 */
package com.garrira.app.common.data.network.api.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {
    @SerializedName("ErrorCode")
    public int errorCode;

    @SerializedName("Details")
    public String details;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorCode {
        int DEVICE_ASSIGNED = 40011;
    }
}

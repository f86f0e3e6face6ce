package com.garrira.app.common.data.network.api.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import o9.b_2;

/**
 * Error body parsed from failed server calls.
 */
public class ErrorResponse {
    @b_2("ErrorCode")
    public int errorCode;

    @b_2("Details")
    public String details;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorCode {
        /**
         * Server error code meaning the inhaler is already assigned.
         */
        int DEVICE_ASSIGNED = 40011;
    }
}

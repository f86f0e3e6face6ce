package com.ixrovik.belredex;

/**
 * Build settings of the SDK. A null list means no override: the built-in regions and every sensor
 * model.
 */
public final class BuildConfig {
    public static final String[] AVAILABLE_REGION_CODES = null;
    public static final String[] SENSOR_MODEL_ALLOWLIST = null;
}

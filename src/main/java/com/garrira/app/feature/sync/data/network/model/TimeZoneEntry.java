/*
 * Holds a timezone offset along with a local id and a synced flag. Only the offset is serialised,
 * under the Gson key timezoneOffset.
 */
package com.garrira.app.feature.sync.data.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model to store the timezone offset and its syncing state
 */
public class TimeZoneEntry {

    /**
     * transient makes Gson skip this field, and synced below, so neither is written or read in
     * JSON.
     */
    private transient int id;
    @SerializedName("timezoneOffset")
    private int timezoneOffset;
    private transient boolean synced;

    public int getId() {
        return id;
    }

    public int getTimezoneOffset() {
        return timezoneOffset;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setId(final int id) {
        this.id = id;
    }

    /**
     * The setter is named setIsSynced while the getter is isSynced.
     */
    public void setIsSynced(final boolean isSynced) {
        this.synced = isSynced;
    }

    public void setTimezoneOffset(final int timezoneOffset) {
        this.timezoneOffset = timezoneOffset;
    }
}

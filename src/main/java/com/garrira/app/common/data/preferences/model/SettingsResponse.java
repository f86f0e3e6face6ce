/*
 * Gson root of the settings reply, holding the list of AppSetting entries under the key Settings.
 */
package com.garrira.app.common.data.preferences.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SettingsResponse {

    @SerializedName("Settings")
    public List<AppSetting> settingsList;
}

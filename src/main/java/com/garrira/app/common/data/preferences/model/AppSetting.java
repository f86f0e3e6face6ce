/*
 * Gson model for one entry of the settings list, with a name, an active flag that defaults to
 * false when absent, and its additional data.
 */
package com.garrira.app.common.data.preferences.model;

import com.google.gson.annotations.SerializedName;

public class AppSetting {

    @SerializedName("SettingName")
    public String settingName;

    @SerializedName("Active")
    public boolean active;

    @SerializedName("AdditionalSettings")
    public AdditionalSetting additional;

}

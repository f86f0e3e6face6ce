package com.garrira.app.common.data.preferences.model;

import o9.b_2;

/**
 * One named entry in the settings list; the keys in the annotations must match the JSON names
 * exactly.
 */
public class AppSetting {

    @b_2("SettingName")
    public String settingName;

    @b_2("Active")
    public boolean active;

    @b_2("AdditionalSettings")
    public AdditionalSetting additional;

}

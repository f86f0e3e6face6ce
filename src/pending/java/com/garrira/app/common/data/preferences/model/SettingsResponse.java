package com.garrira.app.common.data.preferences.model;

import java.util.List;

import o9.b_2;

/**
 * Top-level settings reply; settingsList is null when the "Settings" key is absent.
 */
public class SettingsResponse {

    @b_2("Settings")
    public List<AppSetting> settingsList;
}

/*
 * Maps config name strings to settings categories, falling back to DEFAULT when no category name
 * matches.
 */
package com.garrira.app.common.data.preferences;

import java.util.Arrays;

public enum SettingsType{
    DEFAULT(""),
    INSIGHTS("insights"),
    GOODHABITS("goodhabits"),
    INCENTIVISATION("incentivisation"),
    GROUPPREFERENCE("grouppreference"),
    ADHERENCERANGES("adherenceranges"),
    PRESCRIPTIONMANAGEMENT("prescriptionmanagement");

    private final String settingsType;

    public static boolean matchesConfig(String requiredType, SettingsType enumItem) {
        return enumItem.getSettingsType().equals(requiredType);
    }

    /**
     * Exact, case-sensitive comparison: "insights" gives INSIGHTS, while "Insights" or null gives
     * DEFAULT, and "" matches DEFAULT itself.
     */
    public static SettingsType getByConfig(String configName) {
        return Arrays.stream(SettingsType.values())
                .filter(config -> matchesConfig(configName, config))
                .findFirst()
                .orElse(DEFAULT);
    }

SettingsType(String insights) {

        settingsType = insights;
    }

    public String getSettingsType() {
        return settingsType;
    }
}

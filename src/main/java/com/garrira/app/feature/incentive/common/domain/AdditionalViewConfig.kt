/*
 * Immutable settings value carried between presenters and views; the secondary constructors fill
 * in the fields a caller leaves out with fixed values.
 */
package com.garrira.app.feature.incentive.common.domain

import com.garrira.app.common.data.preferences.SettingsType

/**
 * Configuration object passed between presenters and views.
 */
data class AdditionalViewConfig(
        val type: SettingsType,
        val isActive: Boolean,
        val currency: String?,
        val duration: Int,
        val displayParameter: DisplayParameterType) {

    /**
     * Leaves displayParameter at SHAKEDURATION.
     */
    constructor(
        type: SettingsType,
        active: Boolean,
        currency: String?,
        duration: Int
    ) : this(type, active, currency, duration, DisplayParameterType.SHAKEDURATION)

    /**
     * Sets currency to null and duration to 0.
     */
    constructor(
        type: SettingsType,
        active: Boolean,
        displayParameter: DisplayParameterType
    ) : this(type, active, null, 0, displayParameter)

    companion object {
        @JvmStatic
        fun Default(): AdditionalViewConfig {
            // Inactive DEFAULT config; built through the four-argument constructor, so its
            // displayParameter is SHAKEDURATION.
            return AdditionalViewConfig(SettingsType.DEFAULT, false, "", 0)
        }
    }
}

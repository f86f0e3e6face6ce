/*
 * Keeps the last-seen EULA version in app preferences under one fixed key, with every read and
 * write going through PreferencesHelper.
 */
package com.garrira.app.feature.auth.legal.data

import com.garrira.app.common.data.preferences.PreferencesHelper

class EulaRepositoryImpl(private val preferencesHelper: PreferencesHelper) : EulaRepository {

    override fun getEulaVersion(): String {
        return preferencesHelper.getStringSettings(LAST_SEEN_EULA_VERSION_KEY, "")
    }

    override fun setEulaVersion(version: String?) {
        // A null version is handed to the preferences helper unchanged.
        preferencesHelper.updateSettings(LAST_SEEN_EULA_VERSION_KEY, version)
    }

    companion object {
        private const val LAST_SEEN_EULA_VERSION_KEY = "LAST_SEEN_EULA_VERSION"
    }

}

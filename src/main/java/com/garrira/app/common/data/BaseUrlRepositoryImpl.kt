/*
 * Looks up server URLs for a region code through RegionServerHelper and saves them in preferences.
 * The getters return the last saved value, or the US defaults if nothing has been saved yet.
 */
package com.garrira.app.common.data

import com.garrira.app.common.data.preferences.PreferencesHelper
import com.garrira.app.feature.auth.common.domain.helper.RegionServerHelper

class BaseUrlRepositoryImpl(
    private val preferencesHelper: PreferencesHelper
) : BaseUrlRepository {

    companion object {
        private const val BASE_URL_PREFERENCES_KEY = "base_url"
        private const val HMP_URL_PREFERENCES_KEY = "hmp_url"
    }

    override fun setBaseUrlByRegion(regionCode: String) {
        // The region code is uppercased before the lookup, so "au" and "AU" give the same lookup.
        val serverBaseUrl = RegionServerHelper.getServerBaseUrl(regionCode.uppercase())
        preferencesHelper.updateSettings(BASE_URL_PREFERENCES_KEY, serverBaseUrl)
    }

    override fun setHmpUrlByRegion(regionCode: String) {
        // Unlike the base URL, the region code reaches the helper with its original case.
        val hmpUrl = RegionServerHelper.getHmpUrl(regionCode)
        preferencesHelper.updateSettings(HMP_URL_PREFERENCES_KEY, hmpUrl)
    }

    override fun getBaseUrl(): String {
        return preferencesHelper.getStringSettings(BASE_URL_PREFERENCES_KEY, "https://us.backend.example")
    }

    override fun getHmpUrl(): String {
        return preferencesHelper.getStringSettings(HMP_URL_PREFERENCES_KEY, "https://hmp-us.backend.example")
    }

}

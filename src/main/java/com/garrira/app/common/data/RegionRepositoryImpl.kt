/*
 * Saves the chosen region in preferences and passes the matching BelreDex region code on to the
 * sync data service. The stored server URLs are not touched here.
 */
package com.garrira.app.common.data

import com.garrira.app.common.data.preferences.PreferencesHelper
import com.garrira.app.feature.auth.common.domain.helper.RegionServerHelper
import com.garrira.app.feature.sync.data.BelreDexDataService

class RegionRepositoryImpl(
    private val preferencesHelper: PreferencesHelper,
    private val belreDexDataService: BelreDexDataService
) : RegionRepository {

    companion object {
        private const val REGION_CODE_PREFERENCES_KEY = "region"

    }

    override fun setRegion(regionCode: String) {
        val uppercaseRegionCode = regionCode.uppercase()

        // The code is saved uppercased, so getRegion returns "AU" even after setRegion("au").
        preferencesHelper.updateSettings(REGION_CODE_PREFERENCES_KEY, uppercaseRegionCode)

        //also update belredex region
        val belredexRegionCode = RegionServerHelper.getBelreDexRegionCode(uppercaseRegionCode)
        belreDexDataService.setRegion(belredexRegionCode)
    }

    override fun getRegion(): String {
        // Falls back to "US" when no region has been saved yet.
        return preferencesHelper.getStringSettings(REGION_CODE_PREFERENCES_KEY, "US")
    }

}

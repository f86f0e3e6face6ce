/*
 * Switches the region by passing one region code, in this order, to the region store, to both URL
 * settings in the base URL repository, and to the authenticator agent. Every other entry point
 * here goes through setRegion.
 */
package com.garrira.app.common.domain.usecase

import com.garrira.app.common.data.BaseUrlRepository
import com.garrira.app.common.data.RegionRepository
import com.garrira.app.common.domain.usecase.contract.ChangeRegionUseCase
import com.garrira.app.feature.auth.auth0.domain.AuthenticatorAgent
import com.garrira.app.feature.auth.common.domain.helper.RegionServerHelper

class ChangeRegionUseCaseImpl(private val regionRepository: RegionRepository, private val baseUrlRepository: BaseUrlRepository, private val authenticatorAgent: AuthenticatorAgent) : ChangeRegionUseCase {

    override fun setRegion(regionCode: String) {
        regionRepository.setRegion(regionCode)
        baseUrlRepository.setBaseUrlByRegion(regionCode)
        baseUrlRepository.setHmpUrlByRegion(regionCode)
        authenticatorAgent.changeRegion(regionCode)
    }

    override fun setRegionByName(regionName: String) {
        setRegion(RegionServerHelper.getRegionCode(regionName))
    }

    override fun getRegion(): String = regionRepository.getRegion()

    override fun initRegion() {
        // Re-applies the stored region so that the URLs and the authenticator follow it without
        // changing the stored value.
        setRegion(regionRepository.getRegion())
    }
}

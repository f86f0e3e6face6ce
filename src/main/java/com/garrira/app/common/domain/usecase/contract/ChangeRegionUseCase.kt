/*
 * Contract for initializing, setting (by name or by value) and reading the region string.
 */
package com.garrira.app.common.domain.usecase.contract

interface ChangeRegionUseCase {
    fun initRegion()
    fun setRegionByName(regionName: String)
    fun setRegion(newRegion: String)
    fun getRegion(): String
}

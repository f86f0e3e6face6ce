/*
 * Contract for persisting the selected region code and reading it.
 */
package com.garrira.app.common.data

interface RegionRepository {
    fun setRegion(regionCode: String)

    fun getRegion(): String
}

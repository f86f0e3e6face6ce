/*
 * Contract for storing region-chosen server URLs and reading them back.
 */
package com.garrira.app.common.data

interface BaseUrlRepository {
    fun setBaseUrlByRegion(regionCode: String)
    fun setHmpUrlByRegion(regionCode: String)
    fun getBaseUrl(): String
    fun getHmpUrl(): String
}

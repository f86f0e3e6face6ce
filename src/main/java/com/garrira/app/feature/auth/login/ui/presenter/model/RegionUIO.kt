/*
 * Pairs a region's code with its name; data class equality compares both, while toString gives
 * only the name.
 */
package com.garrira.app.feature.auth.login.ui.presenter.model

/**
 * A region of the region picker; the picker shows toString, the region name.
 */
data class RegionUIO(val regionCode: String, val regionName: String) {
    override fun toString(): String = regionName
}

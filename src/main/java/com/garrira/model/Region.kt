/*
 * Describes a server region by code, display name and server location. The code-only constructor
 * resolves a known code to its fixed name and to a location equal to the code, and falls back to a
 * default entry otherwise. arrayFromCodes applies that constructor to an array of codes. The
 * three-argument constructor stores its values exactly as given.
 */
package com.garrira.model

import java.util.ArrayList

class Region {

    /**
     * regionCode is private and exposed through getRegionCode and setRegionCode; serverLocation is
     * also reachable as getRegionLocation and setRegionLocation.
     */
    private var regionCode: String?
    var regionName: String?
    var serverLocation: String?

    constructor(regionCode: String?, regionName: String?, regionLocation: String?) {
        this.regionCode = regionCode
        this.regionName = regionName
        this.serverLocation = regionLocation
    }

    fun getRegionCode(): String? {
        return regionCode
    }

    fun setRegionCode(regionCode: String?) {
        this.regionCode = regionCode
    }

    fun getRegionLocation(): String? {
        return serverLocation
    }

    fun setRegionLocation(regionLocation: String?) {
        this.serverLocation = regionLocation
    }

    constructor(regionCode: String?) {

        // Matching is exact and case sensitive on the string, so "us" or null falls into the
        // default branch.
        when (regionCode) {
            LOCATION_US -> {

                this.regionCode = LOCATION_US
                this.regionName = NAME_US
                this.serverLocation = LOCATION_US

            }

            LOCATION_UK -> {

                this.regionCode = LOCATION_UK
                this.regionName = NAME_UK
                this.serverLocation = LOCATION_UK

            }

            LOCATION_AU -> {

                this.regionCode = LOCATION_AU
                this.regionName = NAME_AU
                this.serverLocation = LOCATION_AU

            }

            LOCATION_SG -> {

                this.regionCode = LOCATION_SG
                this.regionName = NAME_SG
                this.serverLocation = LOCATION_SG

            }

            LOCATION_HK -> {

                this.regionCode = LOCATION_HK
                this.regionName = NAME_HK
                this.serverLocation = LOCATION_HK

            }

            LOCATION_BATURA -> {

                this.regionCode = LOCATION_BATURA
                this.regionName = NAME_BATURA
                this.serverLocation = LOCATION_BATURA

            }

            LOCATION_DEMO -> {

                this.regionCode = LOCATION_DEMO
                this.regionName = NAME_DEMO
                this.serverLocation = LOCATION_DEMO

            }

            else -> {

                // Unknown codes keep the code DEFAULT and the name Default but point at the US
                // server location, so Region("XX") yields code DEFAULT and location US.
                this.regionCode = DEFAULT
                this.regionName = NAME_DEFAULT
                this.serverLocation = LOCATION_US

            }
        }
    }

    override fun toString(): String {
        // Produces, for example, Region{regionCode='UK', regionName='United Kingdom',
        // regionLocation='UK'}; the last label reads regionLocation although it prints
        // serverLocation.
        return "Region{" +
                "regionCode='" + regionCode + '\''.toString() +
                ", regionName='" + regionName + '\''.toString() +
                ", regionLocation='" + serverLocation + '\''.toString() +
                '}'.toString()
    }

    companion object {
        const val LOCATION_US: String = "US"
        const val LOCATION_UK: String = "UK"
        const val LOCATION_AU: String = "AU"
        const val LOCATION_SG: String = "SG"
        const val LOCATION_HK: String = "HK"
        const val LOCATION_BATURA: String = "0007"
        const val LOCATION_DEMO: String = "DEMO"
        const val DEFAULT: String = "DEFAULT"

        private const val NAME_US: String = "United States"
        private const val NAME_UK: String = "United Kingdom"
        private const val NAME_AU: String = "Australia"
        private const val NAME_SG: String = "Singapore"
        private const val NAME_HK: String = "Hong Kong"
        private const val NAME_BATURA: String = "Batura"
        private const val NAME_DEMO: String = "Demo"
        private const val NAME_DEFAULT: String = "Default"

        @JvmStatic
        fun arrayFromCodes(codes: Array<String?>): Array<Region> {

            val regions: ArrayList<Region> = ArrayList()
            // Each input code, null included, becomes one Region in the same order, so the result
            // has the same length as codes.
            for (i in codes.indices) {
                regions.add(Region(codes.get(i)))
            }
            return regions.toTypedArray<Region>()
        }
    }
}

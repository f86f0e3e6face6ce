/*
 * Holds shared string constants for setting keys and unit labels. It also has a helper that
 * reports how far the default time zone is from UTC right now, in whole hours.
 */
package com.garrira.app.feature.register.common

import org.joda.time.DateTime
import java.util.TimeZone

public class Utils {
    companion object {

        const val KEY_DEFAULT = "Default"
        const val KEY_IS_VISIBLE = "IsVisible"
        const val KEY_IS_REQUIRED = "IsRequired"
        const val KEY_WEIGHT = "Weight"
        const val KEY_HEIGHT = "Height"
        const val KEY_AGE = "Age"
        const val KEY_GENDER = "Gender"
        const val KEY_ETHNICITY = "Ethnicity"
        const val KEY_SMOKING_STATUS = "SmokingStatus"
        const val KEY_OPTIONS = "Options"
        const val KEY_RANGE = "Range"
        const val KEY_MIN = "Min"
        const val KEY_MAX = "Max"
        const val KEY_WEIGHT_METRIC = "kg"
        const val KEY_WEIGHT_IMPERIAL = "lbs"
        const val KEY_HEIGHT_METRIC = "cm"
        const val KEY_HEIGHT_IMPERIAL = "ft"
        const val KEY_HEIGHT_IMPERIAL_IN = "in"

        /** Current offset of the default time zone, in whole hours. */
        fun getOffset(): Int {
            val tz = TimeZone.getDefault()
            // DateTime().millis is the current instant, so the offset includes any daylight saving
            // in effect now.
            val offsetInMilliseconds = tz.getOffset(DateTime().millis)
            // Integer division truncates toward zero. A +5:30 zone (19,800,000 ms) gives 5, and a
            // -3:30 zone gives -3.
            return offsetInMilliseconds / 1000 / 60 / 60
        }
    }


}

/*
 * Turns inhaler physiological logs into display values: it tints and picks icons, pulls one
 * parameter out of a log's JSON array, formats a seconds timestamp and maps a measured value to a
 * colour string. The two getColor overloads read the device model's sensor ranges and the colour
 * table from an AdditionalSetting and use the private checkRage helpers to find the band that
 * holds the value. addDefaultData pads a log list with placeholder logs whose parameter value is
 * PHYSIO_PARA_EMPTY_VALUE. extractPhysiologicalParameters also returns that value when no
 * orientation entry is found, so padded and missing data both show as "-".
 */
package com.garrira.app.feature.goodhabit.common

import org.joda.time.DateTime

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.garrira.R
import com.garrira.app.common.data.preferences.model.AdditionalSetting
import com.garrira.app.common.data.preferences.model.Range
import com.garrira.app.feature.medication.common.data.model.PhysiologicalLog
import com.garrira.model.PhysioParams

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class Utils {

    /**
     * Every helper sits in the companion object, so callers use Utils.name without an instance,
     * and no state is kept apart from the constant.
     */
    companion object {

        /**
         * Marker for a missing measurement, used both in the orientation fallback and in the
         * padded placeholder logs.
         */
        const val PHYSIO_PARA_EMPTY_VALUE = "-"

        fun changeDrawableColor(context: Context, icon: Int, newColor: Int): Drawable {
            // mutate() gives this drawable its own state, so the filter set below does not tint
            // other drawables loaded from the same resource; the !! throws if no drawable is
            // returned.
            val mDrawable = ContextCompat.getDrawable(context, icon)!!.mutate()
            // SRC_IN keeps the icon's alpha shape and fills it with newColor.
            mDrawable.colorFilter = PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_IN)
            return mDrawable
        }

        fun extractPhysiologicalParameters(
            log: PhysiologicalLog,
            physioType: String
        ): PhysioParams {
            // Orientation logs are searched for the entry named
            // PHYSIO_PARAM_ORIENTATION_VALIDATION, not for an entry named physioType.
            if (physioType == PhysiologicalLog.PHYSIOLOGICAL_TYPE_INHALER_ORIENTATION) {
                val list = Gson().fromJson(
                    log.physiologicalData(),
                    Array<PhysioParams>::class.java
                )
                val param = list.find { it.name == PhysiologicalLog.PHYSIO_PARAM_ORIENTATION_VALIDATION }
                // Copies the found entry into a new PhysioParams; with no match the result has an
                // empty name and unit and the value "-".
                return param?.let {
                    PhysioParams(
                        it.name,
                        it.value,
                        it.unit
                    )
                } ?: PhysioParams("", Utils.PHYSIO_PARA_EMPTY_VALUE, "")
            }  else {
                 // first throws NoSuchElementException when no entry's name equals physioType, so
                 // this branch needs the type to be present in the log.
                 return Gson().fromJson(
                        log.physiologicalData(),
                        Array<PhysioParams>::class.java
                 ).first { it.name == physioType }
            }
        }

        /**
         * Expects a timestamp in seconds as text and returns "" whenever it cannot produce a date.
         */
        fun convertDate(dateInMilliseconds: String): String {
            var dateInString = ""
            try {
                // Appending "000" turns seconds into milliseconds by concatenation, so "-1"
                // becomes -1000 ms; text that is not a number throws and is caught below.
                val timeInMilleis = dateInMilliseconds.plus("000").toLong()
                val date = DateTime(timeInMilleis)
                // Dates in the year 2000 or earlier are dropped. For example, -1000 ms falls in
                // 1969, so the result stays "". The year is read in DateTime's default zone, while
                // the text is formatted in UTC.
                if (date.year > 2000) {
                    val dateFormat =
                        SimpleDateFormat(PhysiologicalLog.PHYSIO_PARAM_LOG_TIME_FORMAT, Locale.getDefault())
                    // The output is fixed to UTC, so it does not change with the device's time
                    // zone.
                    dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                    dateInString = dateFormat.format(date.toDate()).toString()
                }
            } catch (e: Throwable) {
                // Do nothing
            }
            return dateInString
        }

        /**
         * Formats with two decimals in the device locale, so 3.14159 gives "3.14", or "3,14" in
         * locales that use a decimal comma.
         */
        @SuppressLint("DefaultLocale")
        fun roundDown(value: Double): String = "%.2f".format(Locale.getDefault(), value)

        /**
         * Chooses the good or not-good orientation icon; the result may be null.
         */
        fun getOrientationDrawable(context: Context, valid: Boolean): Drawable? {
            return if (valid) {
                ContextCompat.getDrawable(context, R.drawable.insight_orientation_good)
            } else {
                ContextCompat.getDrawable(context, R.drawable.insight_orientation_not_good)
            }
        }

        fun getColor(
            deviceModel: String,
            additionalSetting: AdditionalSetting?,
            startValue: String,
            endValue: String
        ): String? {
            if (additionalSetting != null) {
                // When the device model has no sensor entry or no orientation map, the safe call
                // skips the loop and the method falls through to null.
                additionalSetting.sensors[deviceModel]?.orientation?.forEach {
                    when(it.key) {
                        "Low" -> {
                            // This return is inside an inline forEach lambda, so it returns from
                            // getColor itself and stops the loop at the first matching band.
                            if(checkRage(it.value, startValue, endValue)) {
                                return additionalSetting.colours.low
                            }
                        }
                        "Minimal" -> {
                            if(checkRage(it.value, startValue, endValue)) {
                                return additionalSetting.colours.minimal
                            }
                        }
                        "Optimal" -> {
                            if(checkRage(it.value, startValue, endValue)) {
                                return additionalSetting.colours.optimal
                            }
                        }
                    }
                }
            }
            return null
        }

        /**
         * physiologicalType selects which range map of the device is searched; any type not listed
         * below returns null. Each branch repeats the same Low, Minimal and Optimal lookup against
         * the single value.
         */
        fun getColor(
            physiologicalType: String,
            deviceModel: String,
            additionalSetting: AdditionalSetting?,
            physiologicalValue: String
        ): String? {
            if (additionalSetting != null) {
                when (physiologicalType) {
                    PhysiologicalLog.PHYSIOLOGICAL_TYPE_INHALATION_DURATION -> {
                        additionalSetting.sensors[deviceModel]?.inhalationDuration?.forEach {
                            when(it.key) {
                                "Low" -> {
                                    if(checkRage(it.value, physiologicalValue)) {
                                        return additionalSetting.colours.low
                                    }
                                }
                                "Minimal" -> {
                                    if(checkRage(it.value, physiologicalValue)) {
                                        return additionalSetting.colours.minimal
                                    }
                                }
                                "Optimal" -> {
                                    if(checkRage(it.value, physiologicalValue)) {
                                        return additionalSetting.colours.optimal
                                    }
                                }
                            }
                        }
                    }
                    PhysiologicalLog.PHYSIOLOGICAL_TYPE_INHALER_ORIENTATION -> {
                        additionalSetting.sensors[deviceModel]?.orientation?.forEach {
                            when(it.key) {
                                "Low" -> {
                                    if(checkRage(it.value, physiologicalValue)) {
                                        return additionalSetting.colours.low
                                    }
                                }
                                "Minimal" -> {
                                    if(checkRage(it.value, physiologicalValue)) {
                                        return additionalSetting.colours.minimal
                                    }
                                }
                                "Optimal" -> {
                                    if(checkRage(it.value, physiologicalValue)) {
                                        return additionalSetting.colours.optimal
                                    }
                                }
                            }
                        }
                    }
                    PhysiologicalLog.PHYSIOLOGICAL_TYPE_INHALATION_VOLUME -> {
                        additionalSetting.sensors[deviceModel]?.inhalationVolume?.forEach {
                            when(it.key) {
                                "Low" -> {
                                    if(checkRage(it.value, physiologicalValue)) {
                                        return additionalSetting.colours.low
                                    }
                                }
                                "Minimal" -> {
                                    if(checkRage(it.value, physiologicalValue)) {
                                        return additionalSetting.colours.minimal
                                    }
                                }
                                "Optimal" -> {
                                    if(checkRage(it.value, physiologicalValue)) {
                                        return additionalSetting.colours.optimal
                                    }
                                }
                            }
                        }
                    }
                    PhysiologicalLog.PHYSIOLOGICAL_TYPE_PEAK_INHALATION -> {
                        additionalSetting.sensors[deviceModel]?.peakInhalation?.forEach {
                            when(it.key) {
                                "Low" -> {
                                    if(checkRage(it.value, physiologicalValue)) {
                                        return additionalSetting.colours.low
                                    }
                                }
                                "Minimal" -> {
                                    if(checkRage(it.value, physiologicalValue)) {
                                        return additionalSetting.colours.minimal
                                    }
                                }
                                "Optimal" -> {
                                    if(checkRage(it.value, physiologicalValue)) {
                                        return additionalSetting.colours.optimal
                                    }
                                }
                            }
                        }
                    }
                    PhysiologicalLog.PHYSIOLOGICAL_TYPE_SHAKE_DURATION -> {
                        additionalSetting.sensors[deviceModel]?.shakeDuration?.forEach {
                            when(it.key) {
                                "Low" -> {
                                    if(checkRage(it.value, physiologicalValue)) {
                                        return additionalSetting.colours.low
                                    }
                                }
                                "Minimal" -> {
                                    if(checkRage(it.value, physiologicalValue)) {
                                        return additionalSetting.colours.minimal
                                    }
                                }
                                "Optimal" -> {
                                    if(checkRage(it.value, physiologicalValue)) {
                                        return additionalSetting.colours.optimal
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return null
        }

        /**
         * True when range.min <= start and range.max >= end. For example, with range 10..20, start
         * "12" and end "18" match, but start "8" does not. The order of start and end is not
         * checked.
         */
        private fun checkRage(range: Range, startValue: String, endValue: String): Boolean {
            val minValue = range.min
            val maxValue = range.max
            return minValue <= startValue.toDouble() && maxValue >= endValue.toDouble()
        }

        private fun checkRage(range: Range, physiologicalValue: String): Boolean {
            val minValue = range.min
            val maxValue = range.max
            // A maximum below 0.1 marks an open-ended band, where only the lower bound counts. For
            // example, min 30 with max 0 matches "45".
            return if (maxValue < 0.1) {
                physiologicalValue.toDouble() >= minValue
            } else {
                // Subtracting 0.01 makes the upper bound exclusive. For example, with 10..20 the
                // value "19.99" matches and "20" does not, so with neighbouring bands 10..20 and
                // 20..30 the value 20 falls only in the second.
                minValue <= physiologicalValue.toDouble() && physiologicalValue.toDouble() <= maxValue - 0.01
            }
        }

        // Pads a short list with placeholder logs that carry the empty value
        fun addDefaultData(
            logs: MutableList<PhysiologicalLog>,
            physioType: String
        ) : MutableList<PhysiologicalLog> {
            // Lists with 6 or fewer logs are filled up to exactly 6; a list of 6 gets nothing
            // because 1..0 is empty, and lists of 7 or more are left alone.
            if(logs.size < 7) {
                for (i in 1..(6-logs.size)) {
                    // Each placeholder has an empty serial, zero ids, logTime -1 (which
                    // convertDate turns into "") and one parameter named physioType with value
                    // "-". extractPhysiologicalParameters therefore finds it, and for orientation
                    // it falls back to "-" anyway.
                    logs.add(PhysiologicalLog.builder()
                        .deviceSerial("")
                        .deviceLogId(0)
                        .logEventId(0)
                        .logTime(-1)
                        .physiologicalData(
                            Gson().toJson(
                                arrayOf(
                                    PhysioParams(
                                        physioType, PHYSIO_PARA_EMPTY_VALUE, ""
                                    )
                                )
                            )
                        ).build())
                }
            }
            // The list passed in is changed in place, and the same instance is returned.
            return logs
        }
    }

}

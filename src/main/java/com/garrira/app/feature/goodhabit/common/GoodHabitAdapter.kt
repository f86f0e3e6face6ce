/*
 * Shows physiological log entries as list rows, formatting each value by the adapter's
 * physiological type and settings type. The constructor passes the mutable logs to
 * Utils.addDefaultData before any row is bound, and getItemCount and onBindViewHolder then read
 * that same list. For each row, bind gets the value and unit through Utils and takes one of three
 * paths: a "-" placeholder, an orientation icon, or formatted text coloured by the optional range
 * settings. If any step of binding throws, the row falls back to the raw value.
 */
package com.garrira.app.feature.goodhabit.common

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrira.R
import com.garrira.app.common.data.preferences.SettingsType
import com.garrira.app.common.data.preferences.model.AdditionalSetting
import com.garrira.app.feature.medication.common.data.model.PhysiologicalLog
import timber.log.Timber

class GoodHabitAdapter(
    val context: Context,
    var logs: MutableList<PhysiologicalLog>,
    private val physioType: String,
    private val settingsType: SettingsType,
    private val colorRangeDetails: AdditionalSetting?,
) : RecyclerView.Adapter<GoodHabitAdapter.GoodHabitHolder>() {

    companion object {
        private val TAG = "GoodHabitAdapter"
    }

    /**
     * Utils.addDefaultData gets the same list object that the adapter later counts and binds, so
     * any entries it adds show up as rows.
     */
    init {
        /*
        * Adds default entries to the logs for the given physiological type.
        * */
        Utils.addDefaultData(logs, physioType)
    }

    override fun onBindViewHolder(holder: GoodHabitHolder, index: Int) {
        holder.bind(logs[index])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodHabitHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.good_habit_details_row, parent, false)
        return GoodHabitHolder(view)
    }

    override fun getItemCount(): Int {
        return logs.size
    }

    /**
     * Holds one inflated row; bind looks up every child view again on each call instead of caching
     * them.
     */
    inner class GoodHabitHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * show additional details of the logs
         */

        private fun showAdditionalDetail(
            tvTimestamp: TextView,
            data: PhysiologicalLog,
            tvMedicationName: TextView,
            medicationColor: View,
        ) {
            // logTime is turned into a string before Utils.convertDate formats it for display.
            tvTimestamp.text = Utils.convertDate(data.logTime().toString())
            val medication = data.medication()
            if (medication != null) {

                val medicationName = medication.name()
                val medicationColorValue = medication.colour()

                tvMedicationName.text = medicationName
                medicationColor.visibility = View.VISIBLE
                // The medication colour is stored without a leading "#", so one is added for
                // Color.parseColor; a malformed value throws, and bind's catch handles it.
                val backgroundDrawable = Utils.changeDrawableColor(
                    view.context,
                    R.drawable.medication_indicator_background,
                    Color.parseColor("#$medicationColorValue"),
                )
                medicationColor.background = backgroundDrawable

            } else {
                // INVISIBLE keeps the colour marker's space in the layout, so rows with and
                // without a medication stay aligned.
                tvMedicationName.text = ""
                medicationColor.visibility = View.INVISIBLE
            }
        }

        fun bind(data: PhysiologicalLog) {
            // The value comes back as text, and the branches below compare it, parse it or show it
            // as it stands.
            val physiologicalParameters = Utils.extractPhysiologicalParameters(data, physioType)
            val tvValue = view.findViewById<TextView>(R.id.tvValue)
            val tvUnit = view.findViewById<TextView>(R.id.tvUnit)
            val ivStatus = view.findViewById<ImageView>(R.id.ivStatus)
            val tvTimestamp = view.findViewById<TextView>(R.id.tvTimestamp)
            val tvMedicationName = view.findViewById<TextView>(R.id.tvMedicationName)
            val medicationColor = view.findViewById<View>(R.id.medicationColor)
            try {
                // A "-" value clears the timestamp, unit and medication text and hides the colour
                // marker.
                if (physiologicalParameters.value == "-") {
                    tvValue.text = "-"
                    tvUnit.text = ""
                    tvTimestamp.text = ""
                    tvMedicationName.text = ""
                    medicationColor.visibility = View.INVISIBLE

                } else if (physioType == PhysiologicalLog.PHYSIOLOGICAL_TYPE_INHALER_ORIENTATION) {
                    // The value "1" or "true" chooses one orientation drawable and any other value
                    // chooses the other; the value and unit text are hidden.
                    ivStatus.visibility = View.VISIBLE
                    val drawable: Drawable? = Utils.getOrientationDrawable(
                        context, physiologicalParameters.value == "1" || physiologicalParameters.value == "true")

                    ivStatus.setImageDrawable(drawable)
                    tvValue.visibility = View.GONE
                    tvUnit.visibility = View.GONE
                    showAdditionalDetail(tvTimestamp, data, tvMedicationName, medicationColor)

                } else {
                    // Shake durations, and inhalation durations under INSIGHTS, are parsed as
                    // integers and divided by 1000.0, e.g. "2500" gives 2.5 before
                    // Utils.roundDown. A non-integer throws and ends in the catch block. Volumes
                    // are shown with two decimals, e.g. "0.5" as "0.50", using the default
                    // locale's decimal separator.
                    val value: String =
                        if (physioType == PhysiologicalLog.PHYSIOLOGICAL_TYPE_SHAKE_DURATION ||
                            (physioType == PhysiologicalLog.PHYSIOLOGICAL_TYPE_INHALATION_DURATION && settingsType == SettingsType.INSIGHTS)) {
                            //Convert the duration value from milliseconds to seconds
                            Utils.roundDown(physiologicalParameters.value.toInt() / 1000.0)
                        }
                        else if (physioType == PhysiologicalLog.PHYSIOLOGICAL_TYPE_INHALATION_VOLUME) {
                            //format the value with 2 digits after decimal
                            String.format("%.2f", physiologicalParameters.value.toFloat())
                        }
                        else {
                            physiologicalParameters.value
                        }
                    tvValue.text = value
                    // The unit follows the same condition as the value, so converted durations get
                    // the shake duration unit rather than the one from the log.
                    tvUnit.text =
                        if (physioType == PhysiologicalLog.PHYSIOLOGICAL_TYPE_SHAKE_DURATION ||
                            (physioType == PhysiologicalLog.PHYSIOLOGICAL_TYPE_INHALATION_DURATION && settingsType == SettingsType.INSIGHTS)) {
                            //Use the shake duration unit
                            PhysiologicalLog.PHYSIO_PARAM_SHAKE_DURATION_UNIT
                        }
                        else {
                            physiologicalParameters.unit
                        }
                    // The colour is looked up from the displayed text, so converted and rounded
                    // durations are what get compared; a missing device model is passed as an
                    // empty string.
                    val colorRange = Utils.getColor(physioType,
                        data.deviceModel() ?: "",
                        colorRangeDetails,
                        tvValue.text.toString())
                    // A null result leaves the text colour as it already was.
                    if (colorRange != null) {
                        tvValue.setTextColor(Color.parseColor(colorRange))
                        tvUnit.setTextColor(Color.parseColor(colorRange))
                    }
                    showAdditionalDetail(tvTimestamp, data, tvMedicationName, medicationColor)
                }
            } catch (e: Throwable) {
                // The caught error may come from parsing the value or the colour, so the row still
                // shows the unformatted value.
                tvValue.text = physiologicalParameters.value
                e.printStackTrace()
                Timber.e(e.message.toString())
            }
        }

    }
}

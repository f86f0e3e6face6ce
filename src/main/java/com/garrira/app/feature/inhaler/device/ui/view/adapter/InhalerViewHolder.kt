/*
 * Fills one inhaler row of a RecyclerView list from an InhalerPresentationModel and reports taps
 * on the row's button as a prescription id. bind() stores the click callback and id, then sets the
 * name and strength labels, the coloured background, the prescription period and the sensor count.
 * The background keeps a constant state taken when the view was first bound. Each rebind builds a
 * fresh drawable from that state, so the colour from a recycled row's earlier item does not carry
 * over.
 */
package com.garrira.app.feature.inhaler.device.ui.view.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.garrira.R
import com.garrira.app.common.data.Util
import com.garrira.app.feature.inhaler.common.domain.model.InhalerPresentationModel

import java.text.DateFormat
import java.util.Locale

class InhalerViewHolder (itemView: View): RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.inhaler_view)
    internal lateinit var inhalerBgSquare: ImageView

    @BindView(R.id.inhaler_icon)
    internal lateinit var inhalerIcon: ImageView

    @BindView(R.id.label_prescription_name)
    internal lateinit var labelPrescriptionName: TextView

    @BindView(R.id.label_prescription_strength)
    internal lateinit var labelPrescriptionStrength: TextView

    @BindView(R.id.label_prescription_period)
    internal lateinit var labelPrescriptionPeriod: TextView

    @BindView(R.id.label_prescription_sensors)
    internal lateinit var labelPrescriptionSensors: TextView

    /**
     * The date format is built once per holder, using the default locale at construction time.
     */
    private val DATE_FORMAT = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
    private val CURRENT_PRESCRIPTION_PERIOD_FORMAT = "%s: %s"
    private val PAST_PRESCRIPTION_PERIOD_FORMAT = "%s - %s"

    private val context: Context
    /**
     * This is captured before any colour is applied, so it describes the layout's original
     * drawable.
     */
    private val inhalerBackgroundState: Drawable.ConstantState?

    private var callback: InhalerViewHolder.OnInhalerClickListener? = null
    private var prescriptionId: Int = 0

    init {
        ButterKnife.bind(this, itemView)
        context = itemView.context
        inhalerBackgroundState = inhalerBgSquare.drawable?.constantState
    }

    private fun initInhalerBackground(model: InhalerPresentationModel) {
        // mutate() gives this row its own drawable state, so setColor does not change other views
        // built from the same resource. The cast requires the layout drawable to be a
        // GradientDrawable.
        val inhalerBackground = (inhalerBackgroundState?.newDrawable(context.resources)
                ?: inhalerBgSquare.drawable).mutate() as GradientDrawable
        inhalerBgSquare.setImageDrawable(inhalerBackground)
        val medicationColour = model.medicationColour()
        // With no colour, the drawable keeps the layout's original colour.
        if (medicationColour != null) {
            // The model colour is stored without the hash sign. For example, "FF8800" becomes
            // "#FF8800". Color.parseColor throws IllegalArgumentException for text it cannot
            // parse.
            inhalerBackground.setColor(Color.parseColor("#$medicationColour"))
        }
    }

    private fun initLablePrescriptionPeriod(model: InhalerPresentationModel) {
        // A current prescription shows only "label: start date". A past one shows "start - end".
        if (isCurrentPrescription(model)) {
            labelPrescriptionPeriod.text =
                    String.format(CURRENT_PRESCRIPTION_PERIOD_FORMAT, context.getString(R.string.prescription_start), DATE_FORMAT.format(model.startDate().toDate()))
        } else {
            labelPrescriptionPeriod.text =
                    String.format(PAST_PRESCRIPTION_PERIOD_FORMAT, DATE_FORMAT.format(model.startDate().toDate()),
                            DATE_FORMAT.format(model.endDate()?.toDate() ?: ""))
        }
    }

    private fun initLablePrescriptionSensors(model: InhalerPresentationModel) {
        if (model.sensors() > 0) {
            // The count picks the plural form and also fills the format argument. For example, 2
            // gives the plural text formatted with 2.
            labelPrescriptionSensors.text = context.resources.getQuantityString(R.plurals.connected_sensors, model.sensors(), model.sensors())
        } else {
            labelPrescriptionSensors.setText(R.string.label_no_connected_sensors)
        }
    }

    private fun initPrescription(model: InhalerPresentationModel) {
        labelPrescriptionName.text = model.medicationName()
        labelPrescriptionStrength.text = model.medicationStrength()
    }

    private fun isCurrentPrescription(inhaler: InhalerPresentationModel): Boolean{
        val startDateTimeOfToday = Util.getStartDateTimeOfToday()
        // A prescription counts as current when it has no end date, or when the start of today
        // comes strictly before its end date.
        return (inhaler.endDate() != null && startDateTimeOfToday.isBefore(inhaler.endDate())) || inhaler.endDate() == null
    }

    /**
     * The callback and id are stored first, so a click on a recycled row reports this item's
     * prescription.
     */
    fun bind(inhaler: InhalerPresentationModel, callback: OnInhalerClickListener) {
        this.callback = callback
        this.prescriptionId = inhaler.prescriptionId()
        initPrescription(inhaler)
        initInhalerBackground(inhaler)
        initLablePrescriptionPeriod(inhaler)
        initLablePrescriptionSensors(inhaler)
    }

    @OnClick(R.id.inhaler_button)
    fun onInhalerClick(view: View) {
        // Until bind() sets a callback, a click does nothing.
        callback?.onInhalerClick(prescriptionId)
    }

    interface OnInhalerClickListener {
        fun onInhalerClick(prescriptionId: Int)
    }
}

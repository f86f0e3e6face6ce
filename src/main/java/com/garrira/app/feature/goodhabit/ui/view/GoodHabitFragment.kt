/*
 * Shows inhaler-use summary cards and a slide-in history panel for whichever card is tapped. The
 * cards cover shake duration, orientation, peak inhalation, inhalation duration and inhalation
 * volume. onCreateView binds the views, builds the click listeners and reads the display config,
 * then getPhysiologicalLogs loads the latest logs. handleLatestLogs hands each log to a per-type
 * setup method, which parses the log's JSON parameter array with Gson and fills one card. A tap
 * runs setupDetailView, which subscribes to that feature's history and fills rvPhysio, and
 * animateDetailView then slides the panel in. mAdditionalViewConfig and colorRangeDetails decide
 * texts and colours throughout, and every stream is collected in mSubscription so that
 * onDestroyView can end it.
 */
package com.garrira.app.feature.goodhabit.ui.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.google.gson.Gson
import com.garrira.R
import com.garrira.app.SmartinhalerApplication
import com.garrira.app.common.data.DataManager
import com.garrira.app.common.data.preferences.SettingsType
import com.garrira.app.common.data.preferences.model.AdditionalSetting
import com.garrira.app.common.ui.view.base.BaseFragment
import com.garrira.app.feature.goodhabit.common.GoodHabitAdapter
import com.garrira.app.feature.goodhabit.common.GoodHabitDivider
import com.garrira.app.feature.goodhabit.common.Utils
import com.garrira.app.feature.goodhabit.common.Utils.Companion.changeDrawableColor
import com.garrira.app.feature.goodhabit.common.Utils.Companion.convertDate
import com.garrira.app.feature.goodhabit.common.Utils.Companion.roundDown
import com.garrira.app.feature.incentive.common.domain.AdditionalViewConfig
import com.garrira.app.feature.incentive.common.domain.DisplayParameterType
import com.garrira.app.feature.medication.common.data.model.PhysiologicalLog
import com.garrira.app.feature.settings.additional.AdditionalViewConfigUseCase
import com.garrira.model.PhysioParams

import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

import timber.log.Timber

class GoodHabitFragment : BaseFragment() {
    /**
     * Set in onCreateView. Every data call goes through ?. on this field, so nothing loads before
     * it is set.
     */
    private var mDataManager: DataManager? = null
    // The view's loads, ended with it.
    private var mSubscription: CompositeSubscription? = null

    @JvmField
    @BindView(R.id.title)
    var title: TextView? = null

    @JvmField
    @BindView(R.id.tvCardTitle)
    var tvCardTitle: TextView? = null

    /**
     * The history panel: animateDetailView slides it in and onDetailCloseClick slides it out.
     */
    @JvmField
    @BindView(R.id.detailView)
    var detailView: ConstraintLayout? = null

    /**
     * Row holding the two small cards. It is made VISIBLE only in BOTH mode when a batch has both
     * an orientation log and a shake log; every other path sets it INVISIBLE.
     */
    @JvmField
    @BindView(R.id.row_shake_duration_orientation)
    var row_shake_duration_orientation: LinearLayout? = null

    @JvmField
    @BindView(R.id.ivShakeDurationOrOrientation)
    var ivShakeDurationOrOrientation: ImageView? = null

    @JvmField
    @BindView(R.id.tvInhalationVolume)
    var tvInhalationVolume: TextView? = null

    @JvmField
    @BindView(R.id.tvInhalationVolumeUnit)
    var tvInhalationVolumeUnit: TextView? = null

    @JvmField
    @BindView(R.id.tvInhalationVolumeMedicationName)
    var tvInhalationVolumeMedicationName: TextView? = null

    @JvmField
    @BindView(R.id.inhalationVolumeMedicationColor)
    var inhalationVolumeMedicationColor: View? = null

    @JvmField
    @BindView(R.id.tvInhalationVolumeTimestamp)
    var tvInhalationVolumeTimestamp: TextView? = null

    @JvmField
    @BindView(R.id.viewInhalationVolume)
    var viewInhalationVolume: RelativeLayout? = null

    @JvmField
    @BindView(R.id.ivInhalationVolumeArrow)
    var ivInhalationVolumeArrow: ImageView? = null

    @JvmField
    @BindView(R.id.viewInhalationDuration)
    var viewInhalationDuration: RelativeLayout? = null

    @JvmField
    @BindView(R.id.ivInhalationDurationArrow)
    var ivInhalationDurationArrow: ImageView? = null

    @JvmField
    @BindView(R.id.tvInhalationDuration)
    var tvInhalationDuration: TextView? = null

    @JvmField
    @BindView(R.id.tvInhalationDurationUnit)
    var tvInhalationDurationUnit: TextView? = null

    @JvmField
    @BindView(R.id.tvInhalationDurationMedicationName)
    var tvInhalationDurationMedicationName: TextView? = null

    @JvmField
    @BindView(R.id.inhalationDurationMedicationColor)
    var inhalationDurationMedicationColor: View? = null

    @JvmField
    @BindView(R.id.tvInhalationDurationTimestamp)
    var tvInhalationDurationTimestamp: TextView? = null

    @JvmField
    @BindView(R.id.ivPeakInhalationArrow)
    var ivPeakInhalationArrow: ImageView? = null

    @JvmField
    @BindView(R.id.viewPeakInhalation)
    var viewPeakInhalation: RelativeLayout? = null

    @JvmField
    @BindView(R.id.tvPeakInhalation)
    var tvPeakInhalation: TextView? = null

    @JvmField
    @BindView(R.id.tvPeakInhalationUnit)
    var tvPeakInhalationUnit: TextView? = null

    @JvmField
    @BindView(R.id.tvPeakInhalationMedicationName)
    var tvPeakInhalationMedicationName: TextView? = null

    @JvmField
    @BindView(R.id.peakInhalationMedicationColor)
    var peakInhalationMedicationColor: View? = null

    @JvmField
    @BindView(R.id.tvPeakInhalationTimestamp)
    var tvPeakInhalationTimestamp: TextView? = null

    @JvmField
    @BindView(R.id.ivOrientationStatus)
    var ivOrientationStatus: ImageView? = null

    @JvmField
    @BindView(R.id.ivShakeDurationOrOrientationArrow)
    var ivShakeDurationOrOrientationArrow: ImageView? = null

    /**
     * One card shared by shake duration and orientation. Which one it shows depends on the title
     * and icon from getCardTitle and on which main-card setup ran last.
     */
    @JvmField
    @BindView(R.id.viewShakeDurationOrOrientation)
    var viewShakeDurationOrOrientation: RelativeLayout? = null

    /**
     * The Kotlin names of the next few fields differ from their layout ids. For example,
     * tvShakeDurationOrOrientation is bound to R.id.tvShakeDuration.
     */
    @JvmField
    @BindView(R.id.shakeDurationOrOrientationMedicationColor)
    var shakeDurationMedicationColor: View? = null

    @JvmField
    @BindView(R.id.tvShakeDurationOrOrientationMedicationName)
    var tvShakeDurationMedicationName: TextView? = null

    @JvmField
    @BindView(R.id.tvShakeDurationOrOrientationTimestamp)
    var tvShakeDurationOrOrOrientationTimestamp: TextView? = null

    @JvmField
    @BindView(R.id.tvShakeDuration)
    var tvShakeDurationOrOrientation: TextView? = null

    @JvmField
    @BindView(R.id.tvShakeDurationUnit)
    var tvShakeDurationOrOrOrientationUnit: TextView? = null

    @JvmField
    @BindView(R.id.tvGoodHabitsDescription)
    var tvFeatureDescription: TextView? = null

    @JvmField
    @BindView(R.id.rvPhysio)
    var rvPhysio: RecyclerView? = null

    @JvmField
    @BindView(R.id.toolbar)
    var toolbar: Toolbar? = null

    @JvmField
    @BindView(R.id.descriptionTitle)
    var descriptionTitle: TextView? = null

    @JvmField
    @BindView(R.id.toolbarTitle)
    var toolbarTitle: TextView? = null

    @JvmField
    @BindView(R.id.tvDescription)
    var tvDescription: TextView? = null

    @JvmField
    @BindView(R.id.viewPartialShakeDuration)
    var viewPartialShakeDuration: ConstraintLayout? = null

    @JvmField
    @BindView(R.id.ivPartialShakeDurationArrow)
    var ivPartialShakeDurationArrow: ImageView? = null

    @JvmField
    @BindView(R.id.tvPartialShakeDuration)
    var tvPartialShakeDuration: TextView? = null

    @JvmField
    @BindView(R.id.tvPartialShakeDurationUnit)
    var tvPartialShakeDurationUnit: TextView? = null

    @JvmField
    @BindView(R.id.tvPartialShakeDurationMedicationName)
    var tvPartialShakeDurationMedicationName: TextView? = null

    @JvmField
    @BindView(R.id.tvPartialShakeDurationTimeStamp)
    var tvPartialShakeDurationTimeStamp: TextView? = null

    @JvmField
    @BindView(R.id.vPartialShakeDurationMedicationColor)
    var vPartialShakeDurationMedicationColor: View? = null

    @JvmField
    @BindView(R.id.viewPartialOrientation)
    var viewPartialOrientation: ConstraintLayout? = null

    @JvmField
    @BindView(R.id.ivPartialOrientationArrow)
    var ivPartialOrientationArrow: ImageView? = null

    @JvmField
    @BindView(R.id.tvPartialOrientationMedicationName)
    var tvPartialOrientationMedicationName: TextView? = null

    @JvmField
    @BindView(R.id.vPartialOrientationMedicationColor)
    var vPartialOrientationMedicationColor: View? = null

    @JvmField
    @BindView(R.id.ivPartialOrientationStatus)
    var ivPartialOrientationStatus: ImageView? = null

    @JvmField
    @BindView(R.id.tvPartialOrientationTimeStamp)
    var tvPartialOrientationTimeStamp: TextView? = null

    /**
     * Built once by setupOnClickListener and attached both to the arrows in onCreateView and to
     * the cards by the setup methods. They are still null if a setup method runs first, and that
     * attaches no listener.
     */
    private var shakeDurationOnClickListener: View.OnClickListener? = null
    private var peakInhalationOnClickListener: View.OnClickListener? = null
    private var inhalationDurationOnClickListener: View.OnClickListener? = null
    private var inhalationVolumeOnClickListener: View.OnClickListener? = null
    private var partialOrientationOnClickListener: View.OnClickListener? = null
    private var partialShakeDurationOnClickListener: View.OnClickListener? = null

    /**
     * Accessing it before onCreateView assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var layoutView: View

    /**
     * Slides the panel in from 1000 px to the right over 500 ms. fillAfter keeps the end position
     * once the animation finishes, and visibility is set right after starting so the panel is
     * drawn while it moves.
     */
    private fun animateDetailView() {
        val animate = TranslateAnimation(1000f, 0f, 0f, 0f)
        animate.duration = 500
        animate.fillAfter = true
        detailView?.startAnimation(animate)
        detailView?.visibility = VISIBLE
    }

    /**
     * Has a side effect as well as returning the title: it also sets the shared card's icon. Any
     * value other than INHALERORIENTATION, including BOTH and SHAKEDURATION, gives the
     * shake-duration title and icon. handleCardClick later compares the title text it returns.
     */
    private fun getCardTitle(featureName: DisplayParameterType): String {
        return when (featureName) {
            DisplayParameterType.INHALERORIENTATION -> {
                ivShakeDurationOrOrientation?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_orientation))
                resources.getString(R.string.inhaler_orientation)
            }
            else -> {
                ivShakeDurationOrOrientation?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_shake_duration))
                resources.getString(R.string.shake_duration)
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun getPhysiologicalLogs() {
        // Titles, description and card title are set from the current config before any data
        // arrives.
        updateUiForSensorConfigType()
        // doOnError logs each failure, and the subscribe error callback logs it again, so one
        // failure gives two log lines. Results are delivered on the main thread because
        // handleLatestLogs touches views.
        mDataManager?.physiologicalDataService?.getFilteredLatestLogs(2)?.observeOn(AndroidSchedulers.mainThread())?.doOnError {
            logLogsError(it)
        }?.subscribe({
            handleLatestLogs(it)
        }, {
            logLatestLogsError(it)
        })?.let { mSubscription?.add(it) }
        // Delivery through AndroidSchedulers.mainThread() is posted to the main looper. So when
        // this runs on the main thread, the colour ranges are set before handleLatestLogs reads
        // them.
        colorRangeDetails = additionalConfigUseCase?.getInsightColorDetails()
    }

    // Event ids: "64" orientation, "103" shake, "101" peak inhalation, "102" inhalation timing
    private fun handleLatestLogs(it: List<PhysiologicalLog>) {
        // Each log is routed by its event id, and ids not listed are ignored. The flag passed to
        // the orientation and shake setups tells whether the other kind also appears in the same
        // batch; for a batch holding both "64" and "103", both receive true. If a batch holds two
        // logs with the same id, the later one overwrites the card.
        it.forEach { logs ->
            when (logs.logEventId().toString()) {
                "64" -> {
                    setupOrientationView(logs, it.any { it.logEventId().toString() == "103" })
                }
                "103" -> {
                    setupShakeDurationView(logs, it.any { it.logEventId().toString() == "64" })
                }
                "101" -> {
                    setupPeakInhalation(logs)
                }
                "102" -> {
                    // setupInhalationDuration fills the duration card and returns the parsed
                    // parameter array, so the volume card reuses it instead of parsing the same
                    // JSON again.
                    setupInhalationVolumeView(setupInhalationDuration(logs), logs)
                }
            }
        }
    }

    private fun onDetailCloseClick(view: View) {
        // Mirrors animateDetailView from 0 to 1000 px. fillAfter is false so the panel is not left
        // at the offset, and GONE takes effect at once.
        val animate = TranslateAnimation(0f, 1000f, 0f, 0f)
        animate.duration = 500
        animate.fillAfter = false
        detailView?.startAnimation(animate)
        detailView?.visibility = GONE
    }

    /**
     * Starts as Default, then is replaced in onCreateView and on every setMenuVisibility(true).
     * Its type (INSIGHTS, GOODHABITS or other) and displayParameter choose which cards fill, which
     * strings show and whether values are coloured.
     */
    private var mAdditionalViewConfig: AdditionalViewConfig = AdditionalViewConfig.Default()

    /**
     * Turns the shared card into an orientation card: it shows a status icon instead of a number.
     * If params is null, the icon and number visibility keep whatever state they had before.
     */
    private fun orientationMainCardViewSetup(params: PhysioParams?, it: PhysiologicalLog) {
        tvShakeDurationOrOrOrientationTimestamp?.text = convertDate(it.logTime().toString())

        it.medication()?.let { medication ->
            tvShakeDurationMedicationName?.text = medication.name()
            shakeDurationMedicationColor?.visibility = VISIBLE
            shakeDurationMedicationColor?.background = changeDrawableColor(requireContext(), R.drawable.medication_indicator_background, Color.parseColor("#${medication.colour()}"))
        }

        params?.let {
            ivOrientationStatus?.visibility = VISIBLE
            // The status is true only for "1" or "true", since Boolean.TRUE.toString() is "true".
            // For example, "0", "false" or "TRUE" all give false.
            ivOrientationStatus?.setImageDrawable(Utils.getOrientationDrawable(requireContext(), it.value == "1" || it.value == java.lang.Boolean.TRUE.toString()))
            tvShakeDurationOrOrientation?.visibility = GONE
            tvShakeDurationOrOrOrientationUnit?.visibility = GONE
        }
        // Sets the title to the orientation string, which handleCardClick later checks.
        tvCardTitle?.text = getCardTitle(DisplayParameterType.INHALERORIENTATION)
        toggleNextView(true, ivShakeDurationOrOrientationArrow)
        viewShakeDurationOrOrientation?.setOnClickListener(shakeDurationOnClickListener)
    }

    /**
     * Fills the small orientation card. It then hides the two-card row and shows the main card;
     * setupOrientationView flips both back when the batch also has a shake log.
     */
    private fun orientationPartialViewSetup(it: PhysiologicalLog, params: PhysioParams?) {
        tvPartialOrientationTimeStamp?.text = convertDate(it.logTime().toString())
        it.medication()?.let { medication ->
            tvPartialOrientationMedicationName?.text = medication.name()
            vPartialOrientationMedicationColor?.visibility = VISIBLE
            vPartialOrientationMedicationColor?.background = changeDrawableColor(requireContext(), R.drawable.medication_indicator_background, Color.parseColor("#${medication.colour()}"))
        }
        params?.let {
            ivPartialOrientationStatus?.visibility = VISIBLE
            ivPartialOrientationStatus?.setImageDrawable(Utils.getOrientationDrawable(requireContext(), it.value == "1" || it.value == java.lang.Boolean.TRUE.toString()))
        }
        toggleNextView(true, ivPartialOrientationArrow)
        viewPartialOrientation?.setOnClickListener(partialOrientationOnClickListener)
        row_shake_duration_orientation?.visibility = INVISIBLE
        viewShakeDurationOrOrientation?.visibility = VISIBLE
    }

    /**
     * featureName is matched against localized strings, so it must be one of the five feature
     * titles; any other text only sets the toolbar and description titles. Each branch opens a new
     * history stream that stays in mSubscription until onDestroyView.
     */
    private fun setupDetailView(featureName: String) {
        toolbarTitle?.text = featureName
        // For shake duration in GOODHABITS mode, this title is replaced below by the fixed
        // shake-duration title.
        descriptionTitle?.text = String.format(resources.getString(R.string.about_physiological), featureName)

        // The !! throws if the divider drawable cannot be loaded.
        val divider = GoodHabitDivider(ContextCompat.getDrawable(requireContext(), R.drawable.good_habit_row_divider)!!)

        when (featureName) {
            getString(R.string.shake_duration) -> {
                // This stream has no observeOn, so bindShakeDurationAdapter moves to the UI thread
                // itself.
                mDataManager?.physiologicalDataService?.shakeDetectData?.let {
                    it.subscribe({ logs -> bindShakeDurationAdapter(logs, divider) }, { e -> logShakeDetectError(e) })
                }?.let { mSubscription?.add(it) }
                when (mAdditionalViewConfig.type) {
                    SettingsType.GOODHABITS -> {
                        descriptionTitle?.text = resources.getString(R.string.about_shake_duration)
                        tvDescription?.text = resources.getString(R.string.shake_duration_description)
                    }
                    else -> {
                        tvDescription?.text = resources.getString(R.string.insight_shake_duration_description)
                    }
                }
            }
            // Orientation has one description for every mode, unlike the other features.
            getString(R.string.inhaler_orientation) -> {
                mDataManager?.physiologicalDataService?.getFilteredMedication()?.let {
                    it.observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ logs -> bindInhalerOrientationAdapter(logs, divider) }, { e -> logMedicationError(e) })
                }?.let { mSubscription?.add(it) }
                tvDescription?.text = resources.getString(R.string.inhaler_orientation_description)
            }
            getString(R.string.peak_inhalation) -> {
                mDataManager?.physiologicalDataService?.getFilteredRespirationFlow()?.let {
                    it.observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ logs -> bindPeakInhalationAdapter(logs, divider) }, { e -> logRespirationFlowError(e) })
                }?.let { mSubscription?.add(it) }
                tvDescription?.text = when (mAdditionalViewConfig.type) {
                    SettingsType.GOODHABITS -> resources.getString(R.string.peak_inhalation_description)
                    else -> resources.getString(R.string.insight_peak_inhalation_description)
                }
            }
            // Inhalation duration and inhalation volume read the same respiration-timing stream.
            // The adapter's type constant decides which value each row shows.
            getString(R.string.inhalation_duration) -> {
                mDataManager?.physiologicalDataService?.getFilteredRespirationTiming()?.let { observable ->
                    observable.observeOn(AndroidSchedulers.mainThread()).subscribe({
                        bindInhalationDurationAdapter(it, divider)
                    }, {
                        logRespirationTimingFailure(it)
                    })
                }?.let { mSubscription?.add(it) }
                tvDescription?.text = when (mAdditionalViewConfig.type) {
                    SettingsType.GOODHABITS -> resources.getString(R.string.inhalation_duration_description)
                    else -> resources.getString(R.string.insight_inhalation_duration_description)
                }
            }
            getString(R.string.inhalation_volume) -> {
                mDataManager?.physiologicalDataService?.getFilteredRespirationTiming()?.let {
                    it.observeOn(AndroidSchedulers.mainThread()).subscribe({ logs ->
                        bindInhalationVolumeAdapter(logs, divider)
                    }, { e -> logRespirationTimingError(e) })
                }?.let { mSubscription?.add(it) }
                tvDescription?.text = when (mAdditionalViewConfig.type) {
                    SettingsType.GOODHABITS -> resources.getString(R.string.inhalation_volume_description)
                    else -> resources.getString(R.string.insight_inhalation_volume_description)
                }
            }
        }
    }

    /**
     * The bind methods differ only in the type constant given to GoodHabitAdapter. runOnUiThread
     * runs the block at once when already on the UI thread and posts it otherwise. requireActivity
     * throws IllegalStateException if the fragment is detached when the stream emits.
     */
    private fun bindShakeDurationAdapter(logs: MutableList<PhysiologicalLog>, divider: GoodHabitDivider) {
        requireActivity().runOnUiThread {
            // Each call builds a fresh adapter with the current config type and colour ranges,
            // replacing the previous list.
            rvPhysio?.adapter = GoodHabitAdapter(requireContext(), logs, PhysiologicalLog.PHYSIOLOGICAL_TYPE_SHAKE_DURATION, mAdditionalViewConfig.type, colorRangeDetails)
            rvPhysio?.layoutManager = LinearLayoutManager(activity)
            rvPhysio?.addItemDecoration(divider)
        }
    }

    private fun bindInhalerOrientationAdapter(logs: MutableList<PhysiologicalLog>, divider: GoodHabitDivider) {
        requireActivity().runOnUiThread {
            rvPhysio?.adapter = GoodHabitAdapter(requireContext(), logs, PhysiologicalLog.PHYSIOLOGICAL_TYPE_INHALER_ORIENTATION, mAdditionalViewConfig.type, colorRangeDetails)
            rvPhysio?.layoutManager = LinearLayoutManager(activity)
            rvPhysio?.addItemDecoration(divider)
        }
    }

    private fun bindPeakInhalationAdapter(logs: MutableList<PhysiologicalLog>, divider: GoodHabitDivider) {
        requireActivity().runOnUiThread {
            rvPhysio?.adapter = GoodHabitAdapter(requireContext(), logs, PhysiologicalLog.PHYSIOLOGICAL_TYPE_PEAK_INHALATION, mAdditionalViewConfig.type, colorRangeDetails)
            rvPhysio?.layoutManager = LinearLayoutManager(activity)
            rvPhysio?.addItemDecoration(divider)
        }
    }

    private fun bindInhalationDurationAdapter(logs: MutableList<PhysiologicalLog>, divider: GoodHabitDivider) {
        requireActivity().runOnUiThread {
            rvPhysio?.adapter = GoodHabitAdapter(requireContext(), logs, PhysiologicalLog.PHYSIOLOGICAL_TYPE_INHALATION_DURATION, mAdditionalViewConfig.type, colorRangeDetails)
            rvPhysio?.layoutManager = LinearLayoutManager(activity)
            rvPhysio?.addItemDecoration(divider)
        }
    }

    private fun bindInhalationVolumeAdapter(logs: MutableList<PhysiologicalLog>, divider: GoodHabitDivider) {
        requireActivity().runOnUiThread {
            rvPhysio?.adapter = GoodHabitAdapter(requireContext(), logs, PhysiologicalLog.PHYSIOLOGICAL_TYPE_INHALATION_VOLUME, mAdditionalViewConfig.type, colorRangeDetails)
            rvPhysio?.layoutManager = LinearLayoutManager(activity)
            rvPhysio?.addItemDecoration(divider)
        }
    }

    @SuppressLint("CheckResult")
    private fun setupInhalationDuration(it: PhysiologicalLog): Array<PhysioParams> {
        // Parses the log's JSON into a parameter array and picks the duration entry by name; find
        // gives null if none matches.
        val paramsInhalationTiming = Gson().fromJson(it.physiologicalData(), Array<PhysioParams>::class.java)
        val timingParam = paramsInhalationTiming.find { params ->
            params.name == PhysiologicalLog.PHYSIOLOGICAL_TYPE_INHALATION_DURATION
        }
        // In INSIGHTS mode the stored value is read as whole milliseconds and shown in seconds.
        // For example, "2500" becomes 2500 / 1000.0 = 2.5 before roundDown. Text that is not an
        // integer makes toInt throw NumberFormatException.
        if (mAdditionalViewConfig.type == SettingsType.INSIGHTS) {
            if (timingParam != null) {
                tvInhalationDuration?.text = roundDown(timingParam.value.toInt() / 1000.0)
                // The colour lookup gets the same rounded seconds that are displayed and an empty
                // model when deviceModel is null. A null result leaves the text colour as it was.
                Utils.getColor(PhysiologicalLog.PHYSIOLOGICAL_TYPE_INHALATION_DURATION, it.deviceModel()
                        ?: "", colorRangeDetails, roundDown(timingParam.value.toInt() / 1000.0))?.let { color ->
                    tvInhalationDuration?.setTextColor(Color.parseColor(color))
                    tvInhalationDurationUnit?.setTextColor(Color.parseColor(color))
                }
            }
            // The seconds unit is set even when no duration entry was found. In the other branch,
            // value and unit are shown as stored.
            tvInhalationDurationUnit?.text = getText(R.string.physio_param_second_unit)
        } else {
            tvInhalationDuration?.text = timingParam?.value
            tvInhalationDurationUnit?.text = timingParam?.unit
        }
        val timestamp = Utils.convertDate(it.logTime().toString())
        tvInhalationDurationTimestamp?.text = timestamp
        it.medication()?.let { medication ->
            tvInhalationDurationMedicationName?.text = medication.name()
            inhalationDurationMedicationColor?.visibility = VISIBLE
            inhalationDurationMedicationColor?.background = changeDrawableColor(requireContext(), R.drawable.medication_indicator_background, Color.parseColor("#${medication.colour()}"))
        }
        toggleNextView(true, ivInhalationDurationArrow)
        viewInhalationDuration?.setOnClickListener(inhalationDurationOnClickListener)

        // The whole array is returned, not just the duration entry, so the volume card can find
        // its own entry.
        return paramsInhalationTiming
    }

    @SuppressLint("CheckResult")
    private fun setupInhalationVolumeView(paramsInhalationTiming: Array<PhysioParams>, it: PhysiologicalLog) {
        // A volume entry is used only if present and not INVALID_VALUE. Otherwise the card falls
        // back to the next valid respiration-timing log fetched from the data service.
        val volumeParam = paramsInhalationTiming.find { params -> params.name == PhysiologicalLog.PHYSIOLOGICAL_TYPE_INHALATION_VOLUME }
        if (volumeParam != null && volumeParam.value != PhysiologicalLog.INVALID_VALUE) {
            // The value is shown with two decimals, for example "1.5" becomes "1.50".
            // String.format uses the default locale, so the decimal mark may be a comma.
            tvInhalationVolume?.text = String.format("%.2f", volumeParam.value.toFloat())
            tvInhalationVolumeUnit?.text = volumeParam.unit
            val timestamp = Utils.convertDate(it.logTime().toString())
            tvInhalationVolumeTimestamp?.text = timestamp
            Utils.getColor(PhysiologicalLog.PHYSIOLOGICAL_TYPE_INHALATION_VOLUME, it.deviceModel()
                    ?: "", colorRangeDetails, volumeParam.value)?.let { color ->
                tvInhalationVolume?.setTextColor(Color.parseColor(color))
                tvInhalationVolumeUnit?.setTextColor(Color.parseColor(color))
            }

            it.medication()?.let { medication ->
                tvInhalationVolumeMedicationName?.text = medication.name()
                inhalationVolumeMedicationColor?.visibility = VISIBLE
                inhalationVolumeMedicationColor?.background = changeDrawableColor(requireContext(), R.drawable.medication_indicator_background, Color.parseColor("#${medication.colour()}"))
            }
            toggleNextView(true, ivInhalationVolumeArrow)
            viewInhalationVolume?.setOnClickListener(inhalationVolumeOnClickListener)
        } else {
            // The fallback runs asynchronously and fills the card in showInhalationVolume. If the
            // stream yields an empty list, the card is left unchanged.
            mDataManager?.physiologicalDataService?.getNextValidRespirationTiming()?.let {
                it.observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ logs ->
                        showInhalationVolume(logs)
                    }, { e ->
                        logNextValidTimingError(e)
                    })
            }?.let { mSubscription?.add(it) }
        }
    }

    /**
     * Only the first log of the list is used. Unlike setupInhalationVolumeView, the value is shown
     * as stored without two-decimal formatting.
     */
    private fun showInhalationVolume(logs: List<PhysiologicalLog>) {
        if (logs.isNotEmpty()) {
            logs.first().let {
                val volumeInhalationTiming = Gson().fromJson(it.physiologicalData(), Array<PhysioParams>::class.java)
                // first throws NoSuchElementException when no entry carries the volume name, where
                // the other setups use find and accept null.
                val volumeParam = volumeInhalationTiming.first { params -> params.name == PhysiologicalLog.PHYSIOLOGICAL_TYPE_INHALATION_VOLUME }
                tvInhalationVolume?.text = volumeParam.value
                tvInhalationVolumeUnit?.text = volumeParam.unit
                val timestamp = Utils.convertDate(it.logTime().toString())
                tvInhalationVolumeTimestamp?.text = timestamp
                Utils.getColor(PhysiologicalLog.PHYSIOLOGICAL_TYPE_INHALATION_VOLUME, it.deviceModel()
                        ?: "", colorRangeDetails, volumeParam.value)?.let { color ->
                    tvInhalationVolume?.setTextColor(Color.parseColor(color))
                    tvInhalationVolumeUnit?.setTextColor(Color.parseColor(color))
                }

                it.medication()?.let { medication ->
                    tvInhalationVolumeMedicationName?.text = medication.name()
                    inhalationVolumeMedicationColor?.visibility = VISIBLE
                    inhalationVolumeMedicationColor?.background = changeDrawableColor(requireContext(), R.drawable.medication_indicator_background, Color.parseColor("#${medication.colour()}"))
                }
                toggleNextView(true, ivInhalationVolumeArrow)
                viewInhalationVolume?.setOnClickListener(inhalationVolumeOnClickListener)
            }
        }
    }

    /**
     * Each small card and each plain card opens its own feature. The shared main card goes to
     * handleCardClick, which decides from the config and current title.
     */
    private fun setupOnClickListener() {
        partialShakeDurationOnClickListener = View.OnClickListener { view: View ->
            onShakeDurationClick(
                view
            )
        }
        partialOrientationOnClickListener = View.OnClickListener { view: View ->
            onInhalerOrientationClick(
                view
            )
        }
        shakeDurationOnClickListener = View.OnClickListener { view: View ->
            handleCardClick(
                view
            )
        }
        peakInhalationOnClickListener = View.OnClickListener { view: View ->
            onPeakInhalationClick(
                view
            )
        }
        inhalationDurationOnClickListener = View.OnClickListener { view: View ->
            onInhalationDurationClick(
                view
            )
        }
        inhalationVolumeOnClickListener =
            View.OnClickListener { view: View -> onInhalationVolumeClick(view) }
    }

    private fun onInhalationDurationClick(view: View) {
        val featureName = getString(R.string.inhalation_duration)
        setupDetailView(featureName)
        animateDetailView()
    }

    private fun onInhalationVolumeClick(view: View) {
        val featureName = getString(R.string.inhalation_volume)
        setupDetailView(featureName)
        animateDetailView()
    }

    private fun onShakeDurationClick(view: View) {
        val featureName = getString(R.string.shake_duration)
        setupDetailView(featureName)
        animateDetailView()
    }

    private fun onInhalerOrientationClick(view: View) {
        val featureName = getString(R.string.inhaler_orientation)
        setupDetailView(featureName)
        animateDetailView()
    }

    private fun onPeakInhalationClick(view: View) {
        val featureName = getString(R.string.peak_inhalation)
        setupDetailView(featureName)
        animateDetailView()
    }

    /**
     * In INSIGHTS mode it opens orientation when that is the configured parameter. Otherwise it
     * opens shake duration if the card title is the shake string, and orientation for any other
     * title. GOODHABITS always opens shake duration; any other type only greys the arrow and opens
     * nothing.
     */
    private fun handleCardClick(view: View) {
        when (mAdditionalViewConfig.type) {
            SettingsType.INSIGHTS -> {
                if (mAdditionalViewConfig.displayParameter == DisplayParameterType.INHALERORIENTATION) {
                    val featureName = getString(R.string.inhaler_orientation)
                    setupDetailView(featureName)
                    animateDetailView()
                } else if (tvCardTitle?.text == resources.getString(R.string.shake_duration)) {
                    val featureName = getString(R.string.shake_duration)
                    setupDetailView(featureName)
                    animateDetailView()
                } else {
                    val featureName = getString(R.string.inhaler_orientation)
                    setupDetailView(featureName)
                    animateDetailView()
                }
            }
            SettingsType.GOODHABITS -> {
                val featureName = getString(R.string.shake_duration)
                setupDetailView(featureName)
                animateDetailView()
            }
            else -> {
                toggleNextView(false, ivShakeDurationOrOrientationArrow)
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun setupOrientationView(it: PhysiologicalLog, dailySummaryView: Boolean) {
        val paramsOrientation = Gson().fromJson(it.physiologicalData(), Array<PhysioParams>::class.java)
        val orientationParam = paramsOrientation.find { p -> p.name == PhysiologicalLog.PHYSIO_PARAM_ORIENTATION_VALIDATION }

        when {
            mAdditionalViewConfig.type == SettingsType.INSIGHTS &&
                mAdditionalViewConfig.displayParameter == DisplayParameterType.INHALERORIENTATION -> {
                orientationMainCardViewSetup(orientationParam, it)
            }
            mAdditionalViewConfig.type == SettingsType.INSIGHTS &&
                mAdditionalViewConfig.displayParameter == DisplayParameterType.BOTH -> {
                // With a shake log present, only the small orientation card fills. The two-card
                // row is then made visible and the main card hidden, undoing what
                // orientationPartialViewSetup set.
                if (dailySummaryView) {
                    orientationPartialViewSetup(it, orientationParam)
                    row_shake_duration_orientation?.visibility = VISIBLE
                    viewShakeDurationOrOrientation?.visibility = INVISIBLE
                } else {
                    // Without a shake log, the small card fills first, which leaves the row hidden
                    // and the main card visible. The main card then shows orientation.
                    orientationPartialViewSetup(it, orientationParam)
                    orientationMainCardViewSetup(orientationParam, it)
                }
            }
        }
    }

    /**
     * Runs in every mode with no config check. A missing peak entry shows null text, and an empty
     * string is passed to the colour lookup.
     */
    private fun setupPeakInhalation(it: PhysiologicalLog) {
        val params = Gson().fromJson(it.physiologicalData(), Array<PhysioParams>::class.java)
        val peakParam = params.find { p -> p.name == PhysiologicalLog.PHYSIOLOGICAL_TYPE_PEAK_INHALATION }
        tvPeakInhalation?.text = peakParam?.value
        tvPeakInhalationUnit?.text = peakParam?.unit
        val timestamp = Utils.convertDate(it.logTime().toString())
        tvPeakInhalationTimestamp?.text = timestamp
        Utils.getColor(PhysiologicalLog.PHYSIOLOGICAL_TYPE_PEAK_INHALATION, it.deviceModel()
                ?: "", colorRangeDetails, peakParam?.value ?: "")?.let { color ->
            tvPeakInhalation?.setTextColor(Color.parseColor(color))
            tvPeakInhalationUnit?.setTextColor(Color.parseColor(color))
        }

        it.medication()?.let { medication ->
            tvPeakInhalationMedicationName?.text = medication.name()
            peakInhalationMedicationColor?.visibility = VISIBLE
            peakInhalationMedicationColor?.background = changeDrawableColor(requireContext(), R.drawable.medication_indicator_background, Color.parseColor("#${medication.colour()}"))
        }
        toggleNextView(true, ivPeakInhalationArrow)
        viewPeakInhalation?.setOnClickListener(peakInhalationOnClickListener)
    }

    @SuppressLint("CheckResult")
    private fun setupShakeDurationView(it: PhysiologicalLog, dailySummaryView: Boolean) {
        val paramsShakeDuration = Gson().fromJson(it.physiologicalData(), Array<PhysioParams>::class.java)
        val shakeDurationParams = paramsShakeDuration.find { params -> params.name == PhysiologicalLog.PHYSIOLOGICAL_TYPE_SHAKE_DURATION }

        when {
            // SHAKEDURATION fills the main card and hides the two-card row.
            mAdditionalViewConfig.displayParameter == DisplayParameterType.SHAKEDURATION -> {
                shakeDurationMainCardViewSetup(shakeDurationParams, it)
                row_shake_duration_orientation?.visibility = INVISIBLE
                viewShakeDurationOrOrientation?.visibility = VISIBLE
            }
            mAdditionalViewConfig.displayParameter == DisplayParameterType.BOTH -> {
                // With an orientation log present, only the small card fills; the orientation path
                // sets the row and card visibility. Without one, the small card and the main card
                // both show shake duration.
                if (dailySummaryView) {
                    shakeDurationPartialViewSetup(param = shakeDurationParams, it)
                } else {
                    shakeDurationPartialViewSetup(shakeDurationParams, it)
                    shakeDurationMainCardViewSetup(shakeDurationParams, it)
                }
            }
        }
    }

    /**
     * Converts the value from milliseconds to seconds the same way as setupInhalationDuration, for
     * example "4000" gives 4000 / 1000.0 = 4.0 before roundDown.
     */
    private fun shakeDurationMainCardViewSetup(param: PhysioParams?, it: PhysiologicalLog) {
        if (param != null) {
            tvShakeDurationOrOrientation?.text = roundDown(param.value.toInt() / 1000.0)
            Utils.getColor(PhysiologicalLog.PHYSIOLOGICAL_TYPE_SHAKE_DURATION, it.deviceModel()
                    ?: "", colorRangeDetails, roundDown(param.value.toInt() / 1000.0))?.let { color ->
                tvShakeDurationOrOrientation?.setTextColor(Color.parseColor(color))
                tvShakeDurationOrOrOrientationUnit?.setTextColor(Color.parseColor(color))
            }
        }
        tvShakeDurationOrOrOrientationUnit?.text = getText(R.string.physio_param_second_unit)
        val timestamp = convertDate(it.logTime().toString())
        tvShakeDurationOrOrOrientationTimestamp?.text = timestamp

        it.medication().let { medication ->
            if (medication != null) {
                tvShakeDurationMedicationName?.text = medication.name()
                shakeDurationMedicationColor?.visibility = VISIBLE
                shakeDurationMedicationColor?.background = changeDrawableColor(requireContext(), R.drawable.medication_indicator_background, Color.parseColor("#${medication.colour()}"))
            }
        }
        // Hides the orientation icon and shows number and unit again, so a card that earlier
        // showed orientation switches back cleanly. The card title is not changed here.
        ivOrientationStatus?.visibility = GONE
        tvShakeDurationOrOrientation?.visibility = VISIBLE
        tvShakeDurationOrOrOrientationUnit?.visibility = VISIBLE

        toggleNextView(true, ivShakeDurationOrOrientationArrow)
        viewShakeDurationOrOrientation?.setOnClickListener(shakeDurationOnClickListener)
    }

    /**
     * Same conversion and colouring as the main card, written into the small shake card. It does
     * not change the row or main-card visibility.
     */
    private fun shakeDurationPartialViewSetup(param: PhysioParams?, it: PhysiologicalLog) {
        if (param != null) {
            tvPartialShakeDuration?.text = roundDown(param.value.toInt() / 1000.0)
            Utils.getColor(PhysiologicalLog.PHYSIOLOGICAL_TYPE_SHAKE_DURATION, it.deviceModel()
                    ?: "", colorRangeDetails, roundDown(param.value.toInt() / 1000.0))?.let { color ->
                tvPartialShakeDuration?.setTextColor(Color.parseColor(color))
                tvPartialShakeDurationUnit?.setTextColor(Color.parseColor(color))
            }
        }
        tvPartialShakeDurationUnit?.text = getText(R.string.physio_param_second_unit)
        val timestamp = convertDate(it.logTime().toString())
        tvPartialShakeDurationTimeStamp?.text = timestamp

        it.medication().let { medication ->
            if (medication != null) {
                tvPartialShakeDurationMedicationName?.text = medication.name()
                vPartialShakeDurationMedicationColor?.visibility =
                    VISIBLE
                vPartialShakeDurationMedicationColor?.background =
                    changeDrawableColor(
                        requireContext(),
                        R.drawable.medication_indicator_background,
                        Color.parseColor("#${medication.colour()}")
                    )
            }
        }
        toggleNextView(true, ivPartialShakeDurationArrow)
        viewPartialShakeDuration?.setOnClickListener(partialShakeDurationOnClickListener)
    }

    /**
     * True only when the view exists and its text is not exactly "-".
     */
    private fun hasHistory(it: TextView?): Boolean {
        return it != null && it.text != "-"
    }

    /**
     * An enabled arrow with the normal icon marks a card that has data; a disabled, greyed icon
     * marks one without. A null view makes this do nothing.
     */
    private fun toggleNextView(
        hasHistory: Boolean,
        ivFeatureNext: ImageView?
    ) {
        ivFeatureNext?.let {
            when (hasHistory) {
                true -> {
                    it.isEnabled = true
                    it.setImageResource(R.drawable.ic_next_button)
                }
                else -> {
                    it.isEnabled = false
                    it.setImageResource(R.drawable.ic_grey_out_next_button)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateUiForSensorConfigType() {
        when {
            mAdditionalViewConfig.type.name == SettingsType.INSIGHTS.name -> {
                title?.text = getText(R.string.insights)
                val spannable = SpannableString(getString(R.string.insights_description_content))
                // Bolds from the start through the first ':' inclusive. For "Tip: text", indexOf
                // gives 3, so the end is 4 and "Tip:" is bold.
                spannable.setSpan(StyleSpan(Typeface.BOLD), 0, spannable.indexOf(":") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvFeatureDescription?.text = spannable
            }
            mAdditionalViewConfig.type.name == SettingsType.GOODHABITS.name -> {
                title?.text = getText(R.string.good_habits)
                val spannable = SpannableString(getString(R.string.good_habits_description_content))
                spannable.setSpan(StyleSpan(Typeface.BOLD), 0, spannable.indexOf(":") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvFeatureDescription?.text = spannable
            }
            else -> {
                title?.text = ""
                ivShakeDurationOrOrientation?.setImageDrawable(null)
            }
        }
        tvCardTitle?.text = getCardTitle(mAdditionalViewConfig.displayParameter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Order matters here. Services and the subscription set come first, the views are bound
        // before any listener uses them, and the listeners are built before being attached. The
        // config is read last, just before loading.
        mDataManager = SmartinhalerApplication.get(context).component.dataManager()
        mSubscription = CompositeSubscription()
        additionalConfigUseCase = SmartinhalerApplication.get(context).component.getAdditionalConfigUseCase()
        layoutView = inflater.inflate(R.layout.fragment_good_habit, container, false)
        ButterKnife.bind(this, layoutView)
        toolbar?.setNavigationOnClickListener { view: View ->
            onDetailCloseClick(
                view
            )
        }
        setupOnClickListener()

        // All arrows start disabled and greyed; each becomes enabled once its card receives data.
        toggleNextView(false, ivShakeDurationOrOrientationArrow)
        ivPartialShakeDurationArrow?.setOnClickListener(partialShakeDurationOnClickListener)
        ivPartialOrientationArrow?.setOnClickListener(partialOrientationOnClickListener)
        ivShakeDurationOrOrientationArrow?.setOnClickListener(shakeDurationOnClickListener)

        toggleNextView(false, ivPeakInhalationArrow)
        ivPeakInhalationArrow?.setOnClickListener(peakInhalationOnClickListener)

        toggleNextView(false, ivInhalationDurationArrow)
        ivInhalationDurationArrow?.setOnClickListener(inhalationDurationOnClickListener)

        toggleNextView(false, ivInhalationVolumeArrow)
        ivInhalationVolumeArrow?.setOnClickListener(inhalationVolumeOnClickListener)

        // A missing use case or a null config falls back to Default.
        mAdditionalViewConfig = additionalConfigUseCase?.getAdditionalConfig() ?: AdditionalViewConfig.Default()

        getPhysiologicalLogs()
        return layoutView
    }

    /**
     * When the fragment becomes the visible page, the config is read again and the logs reloaded,
     * so settings changed elsewhere show on return. Each call adds new subscriptions to
     * mSubscription.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        if (menuVisible) {
            mAdditionalViewConfig = additionalConfigUseCase?.getAdditionalConfig() ?: AdditionalViewConfig.Default()
            getPhysiologicalLogs()
        }
        super.setMenuVisibility(menuVisible)
    }

    override fun onDestroyView() {
        // Ends every stream this view opened. The field is set to null so later mSubscription?.add
        // calls are skipped.
        mSubscription?.unsubscribe()
        mSubscription = null
        super.onDestroyView()
    }

    // Static, for the merged callbacks (actions/SwitchCallback, actions/RxMappingCallback,
    // app/callbacks/DispatchingCallback).
    companion object {
        /**
         * Static entry that forwards a loaded list to the given fragment's handleLatestLogs, the
         * same path the fragment's own load uses.
         */
        @JvmStatic
        fun onHabitsLoaded(fragment: GoodHabitFragment, logs: List<PhysiologicalLog>) = fragment.handleLatestLogs(logs)

        @JvmStatic
        fun logLatestLogsError(e: Throwable) {
            Timber.e("getFilteredLatestLogs error $e")
        }

        @JvmStatic
        fun logRespirationTimingFailure(e: Throwable) {
            Timber.e("getFilteredRespirationTiming error $e")
        }

        @JvmStatic
        fun logLogsError(
            e: Throwable
        ) {
            // Logs only the exception message, unlike the other helpers, which include the whole
            // exception in their text.
            Timber.e(e.message)
        }

        @JvmStatic
        fun logMedicationError(e: Throwable) {
            Timber.e("getFilteredMedication error $e")
        }

        @JvmStatic
        fun logRespirationFlowError(e: Throwable) {
            Timber.e("getFilteredRespirationFlow error $e")
        }

        @JvmStatic
        fun logRespirationTimingError(e: Throwable) {
            Timber.e("getFilteredRespirationTiming error $e")
        }

        @JvmStatic
        fun logShakeDetectError(e: Throwable) {
            Timber.e("shakeDetectData error $e")
        }

        @JvmStatic
        fun logNextValidTimingError(e: Throwable) {
            Timber.e("nextValidRespirationTiming error $e")
        }
    }

    /**
     * Set in onCreateView. It supplies both the display config and the colour ranges.
     */
    private var additionalConfigUseCase: AdditionalViewConfigUseCase? = null
    /**
     * Null until the first getPhysiologicalLogs. It is passed to Utils.getColor and to every
     * adapter, so colours use the ranges read at the last load.
     */
    private var colorRangeDetails: AdditionalSetting? = null
}

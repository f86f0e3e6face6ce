/*
 * Shows a month calendar of incentive days and a bottom panel with the last upload time and a
 * money total, filled from two network requests. When setMenuVisibility is called with true, or
 * the user swipes to refresh, getIncentiveData starts the total request and the info request on
 * the IO scheduler. Their responses are parsed on that thread and handed to the main thread
 * through runOnUiThread. The info response fills the shared calenderData (status-to-colour map,
 * start date and per-day statuses), which the day binder built in setupCalenderView reads to
 * colour each date. When that parsing fails, setupCalenderViewOnError shows a single-month
 * calendar with only today marked, while the total response feeds setupSummery, which writes the
 * summary texts and totals and stops the refresh spinner.
 */
package com.garrira.app.feature.incentive.ui.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kizitonwose.calendarview.CalendarView
import com.garrira.R
import com.garrira.app.SmartinhalerApplication
import com.garrira.app.SmartinhalerApplicationBase
import com.garrira.app.common.data.DataManager
import com.garrira.app.common.ui.view.base.BaseFragment
import com.garrira.app.feature.incentive.common.data.network.model.CalenderData
import com.garrira.app.feature.incentive.common.data.network.model.DayColor

import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.temporal.WeekFields

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

import okhttp3.ResponseBody

import org.json.JSONObject

import rx.SingleSubscriber
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import timber.log.Timber

import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.ViewContainer

/**
 * Views are kept in nullable fields filled in onCreateView, and every access uses safe calls, so
 * code that runs before the view exists leaves the views untouched.
 */
class IncentiveFragment : BaseFragment() {

    /**
     * Holds the subscriptions of both requests so onDestroyView can cancel them; it is null before
     * onCreateView and after onDestroyView.
     */
    private var mSubscription: CompositeSubscription? = null
    /**
     * Set in onCreateView; getDataManager falls back to the application component while this is
     * still null.
     */
    private var mDataManager: DataManager? = null
    private var layoutView: View? = null
    /**
     * Checked before each fetch in setMenuVisibility and in the refresh listener; it is set to
     * false when the total request ends, either in setupSummery or in its onError.
     */
    private var isLoading: Boolean = false
    var calenderView: CalendarView? = null
    private var incentiveBottomView: ConstraintLayout? = null
    private var ivPreviousMonth: ImageView? = null
    private var ivNextMonth: ImageView? = null
    private var tvMonthYear: TextView? = null
    /**
     * The full and half variants of the summary and total views receive identical text in
     * setupSummery, so both panel states show the same values.
     */
    private var tvFullScreenSummery: TextView? = null
    private var tvHalfScreenSummery: TextView? = null
    private var tvFullTotal: TextView? = null
    private var tvHalfTotal: TextView? = null
    private var swipeRefreshContainer: SwipeRefreshLayout? = null
    private var fragmentActivity: FragmentActivity? = null
    /**
     * Written by extractIncentiveData on the subscriber's thread and read by the day binder on the
     * main thread; its fields are replaced in place rather than the object being swapped.
     */
    val calenderData: CalenderData = CalenderData()
    /**
     * Fixed when the fragment instance is created, so the today highlight in both binders compares
     * against that date.
     */
    private val today = LocalDate.now()

    companion object{
        const val CONFIG_TYPE = "Incentivisation"
        const val CONFIG_ACTIVE_KEY = "Active"
        const val CONFIG_CURRENCY_KEY = "Currency"
        const val CONFIG_KEY = "Id"
        const val CONFIG_DURATION_KEY = "Duration"
        const val CURRENCY_OTHER = ""
        // Matched against the data manager's currency code in getCurrency and
        // setUpCurrencyResources; any other code falls to their else branches.
        const val CURRENCY_POUND = "GBP"
        const val CURRENCY_AUD = "AUD"
        const val CURRENCY_USD = "USD"

        // Bridges for the merged click listeners (IncentiveActionClickListener,
        // IncentiveCalendarClickListener, ViewClickListener).
        @JvmStatic
        fun onPreviousMonthClick(fragment: IncentiveFragment, view: View) = fragment.scrollMonths(-1)

        // The next month button of the calendar shown after a failed load.
        @JvmStatic
        fun onViewClick(fragment: IncentiveFragment, view: View) = fragment.scrollMonths(1)

        // Same effect as onPreviousMonthClick: scrolls back one month from the first visible
        // month.
        @JvmStatic
        fun onPreviousMonthClickOnError(fragment: IncentiveFragment, view: View) = fragment.scrollMonths(-1)

        // Scrolls forward one month through scrollMonths.
        @JvmStatic
        fun onNextMonthClick(fragment: IncentiveFragment, view: View) = fragment.scrollMonths(1)

        // Expands the bottom panel with the slide-in animation.
        @JvmStatic
        fun showIncentiveBottomView(fragment: IncentiveFragment, view: View) =
            fragment.slideBottomView(R.anim.slide_in_up, View.VISIBLE)

        // Collapses the bottom panel with the slide-out animation and removes it from layout.
        @JvmStatic
        fun hideIncentiveBottomView(fragment: IncentiveFragment, view: View) =
            fragment.slideBottomView(R.anim.slide_out_down, View.GONE)

        // Opens the info dialog, whatever view was tapped.
        @JvmStatic
        fun showInfoDialog(fragment: IncentiveFragment, view: View) = fragment.showInfoDialog()
    }

    /**
     * Shifts relative to the first visible month, so months = -1 from month M targets M-1 and
     * months = 1 targets M+1; if no month is visible yet, nothing happens.
     */
    private fun scrollMonths(months: Long) {
        val firstDateOfCurrentCalenderView = calenderView?.findFirstVisibleMonth()
        if (firstDateOfCurrentCalenderView != null) {
            calenderView?.smoothScrollToMonth(firstDateOfCurrentCalenderView.yearMonth.plusMonths(months))
        }
    }

    /**
     * Visibility is set right after the animation starts, so the final state does not wait on the
     * animation.
     */
    private fun slideBottomView(animationId: Int, visibility: Int) {
        val animation = AnimationUtils.loadAnimation(activity, animationId)
        incentiveBottomView?.startAnimation(animation)
        incentiveBottomView?.visibility = visibility
    }

    // The same dialog for every day; tapping its content dismisses it.
    private fun showInfoDialog() {
        // The dialog is built on the host activity, so requireActivity throws if the fragment is
        // detached.
        val dialog = Dialog(requireActivity(), R.style.DialogTransparent)
        // Inflated with a null root, so the layout's root layout params are not applied.
        val view = layoutInflater.inflate(R.layout.view_incentive_info, null)
        dialog.setContentView(view)
        dialog.show()
        // The listener goes on the dialog's content view, so a tap anywhere on the content closes
        // it.
        view.setOnClickListener { dialog.dismiss() }
    }

    private fun getDataManager(): DataManager {
        // Used by the request and currency code so they still get a data manager when the field is
        // null.
        return mDataManager ?: SmartinhalerApplication.get(SmartinhalerApplicationBase.getInstance().applicationContext).component.dataManager()
    }

    private fun getSubscription(): CompositeSubscription {
        // Returns the field's set when present; otherwise it returns a new set that is not stored
        // in the field.
        return mSubscription ?: CompositeSubscription()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Both objects are created per view, before any request can be started from this view.
        mDataManager = SmartinhalerApplication.get(context).component.dataManager()
        mSubscription = CompositeSubscription()

        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        layoutView = inflater.inflate(R.layout.fragment_incentive, container, false)
        calenderView = layoutView?.findViewById(R.id.calendarView)
        incentiveBottomView = layoutView?.findViewById(R.id.incentiveBottomView)
        val slideDownArrow = layoutView?.findViewById<ImageView>(R.id.slideDownArrow)
        val slideUpArrow = layoutView?.findViewById<ImageView>(R.id.slideUpArrow)
        ivPreviousMonth = layoutView?.findViewById(R.id.ivPreviousMonth)
        ivNextMonth = layoutView?.findViewById(R.id.ivNextMonth)
        tvMonthYear = layoutView?.findViewById(R.id.tvMonthYear)
        tvFullScreenSummery = layoutView?.findViewById(R.id.tv_description)
        tvHalfScreenSummery = layoutView?.findViewById(R.id.tvDescription)
        tvFullTotal = layoutView?.findViewById(R.id.tvFullAmount)
        tvHalfTotal = layoutView?.findViewById(R.id.tvHalfAmount)
        swipeRefreshContainer = layoutView?.findViewById(R.id.swipeRefreshContainer)

        // The panel starts expanded each time the view is created.
        incentiveBottomView?.visibility = View.VISIBLE
        // Same steps as slideBottomView with the slide-out animation and GONE.
        slideDownArrow?.setOnClickListener {
            val animation = AnimationUtils.loadAnimation(activity, R.anim.slide_out_down)
            incentiveBottomView?.startAnimation(animation)
            incentiveBottomView?.visibility = View.GONE
        }
        slideUpArrow?.setOnClickListener {
            val animation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_up)
            incentiveBottomView?.startAnimation(animation)
            incentiveBottomView?.visibility = View.VISIBLE
        }

        // A swipe starts a fetch only when isLoading is false.
        swipeRefreshContainer?.setOnRefreshListener {
            if (!isLoading){ getIncentiveData()}
        }

        // The currency image is chosen once per view creation, from the currency the data manager
        // reports at that moment.
        setUpCurrencyResources()

        return layoutView
    }

    override fun onDestroyView() {
        // Unsubscribing stops pending request callbacks from reaching the released views; the
        // field is then cleared.
        mSubscription?.unsubscribe()
        mSubscription = null
        super.onDestroyView()
    }

    /**
     * This may arrive before onCreateView; the view fields are then null and the safe calls leave
     * the views alone.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {

        if (menuVisible){

            // The panel is re-expanded every time the fragment becomes visible.
            incentiveBottomView?.visibility = View.VISIBLE

            if (!isLoading) {
                getIncentiveData()
            }
        }
        super.setMenuVisibility(menuVisible)
    }

    /**
     * AUD and USD both map to the same dollar sign, and any other code maps to no symbol.
     */
    private fun getCurrency(): String{
        return when(getDataManager().currency){
            CURRENCY_POUND -> "£"
            CURRENCY_AUD-> "$"
            CURRENCY_USD -> "$"
            else -> ""
        }
    }

    /**
     * Any ViewModel built by the default factory therefore receives no creation extras, such as
     * the fragment arguments.
     */
    override fun getDefaultViewModelCreationExtras(): androidx.lifecycle.viewmodel.CreationExtras {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty
    }

    /**
     * Both requests are subscribed back to back and run in parallel, so their responses can arrive
     * in either order.
     */
    private fun getIncentiveData(){
        swipeRefreshContainer?.isRefreshing = true
        getIncentiveTotal()
        getIncentiveInfo()
    }

    /**
     * The catch only covers failures thrown while building or subscribing the request; a failed
     * response goes to onError instead.
     */
    private fun getIncentiveInfo() {

        try{

            // No observeOn is set, so onSuccess and onError run on the IO thread; that is why the
            // handlers post view work through runOnUiThread.
            getSubscription().add(
                getDataManager()
                    .incentiveInfo()
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : SingleSubscriber<ResponseBody>() {

                        // A failed info request is only logged; the calendar keeps whatever setup
                        // it had.
                        override fun onError(error: Throwable) {
                            Timber.e("ERROR - $error")
                        }

                        // A null body is ignored, leaving calenderData and the calendar unchanged.
                        override fun onSuccess(value: ResponseBody?) {
                            if (value != null) {
                                extractIncentiveData(value)
                            }
                        }
                    })
            )
        }catch (e: Exception){
            setupCalenderViewOnError()
            Timber.e("getIncentiveInfo error -> ${e.message}")
        }
    }


    /**
     * One container per day cell; every cell opens the same info dialog whichever day it shows.
     */
    private inner class SetupCalenderViewDayViewContainer internal constructor(view: View) : ViewContainer(view) {

        /**
         * Assigned in bind on each rebind.
         */
        lateinit var day: CalendarDay
        val textView: TextView = view.findViewById(R.id.dayText)

        init {
            view.setOnClickListener {

                val dialog = Dialog(requireActivity(), R.style.DialogTransparent)
                // context here is the fragment's host context, cast to Activity for its layout
                // inflater.
                val inflater: LayoutInflater = (context as Activity).layoutInflater
                // This local view shadows the container's view, so the dismiss listener below goes
                // on the dialog's content.
                val view = inflater.inflate(R.layout.view_incentive_info, null)
                dialog.setContentView(view)
                dialog.show()

                view.setOnClickListener{
                    dialog.dismiss()
                }
            }

        }
    }

    /**
     * The range runs from the month of the start date to the month of start date plus duration in
     * days; for example, day 20 of a 31-day month plus 30 days lands on day 19 of the next month,
     * so two months are shown.
     */
    private fun setupCalenderView() {

        try {

            val currentMonth = YearMonth.now()
            // "M" accepts one- or two-digit months, which matches monthValue.toString() writing
            // month 3 as 3 rather than 03.
            val formatter =  DateTimeFormatter.ofPattern("uuuu-M")
            val starDateTemp = calenderData.startDate
            val startMonth: YearMonth = YearMonth.parse(starDateTemp.year.toString() + "-" + starDateTemp.monthValue.toString(), formatter)
            var endMonth: YearMonth

            try {
                // If the duration lookup or the date arithmetic throws, the range ends at the
                // current month instead.
                val last = starDateTemp.plusDays(getDataManager().duration.toLong())
                endMonth = YearMonth.parse(last.year.toString() + "-" + last.monthValue.toString(), formatter)
            } catch (e: Exception){
                endMonth = YearMonth.now()
            }

            // The first day of the week follows the device's default locale.
            val daysOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
            calenderView?.apply {
                setup(startMonth, endMonth, daysOfWeek)
                scrollToMonth(currentMonth)
            }

            // creating calender
            calenderView?.dayBinder = object : DayBinder<SetupCalenderViewDayViewContainer> {

                // Every branch sets both text colour and background, because cells are reused as
                // the calendar scrolls and would otherwise keep a previous day's styling.
                override fun bind(container: SetupCalenderViewDayViewContainer, day: CalendarDay) {
                    container.day = day
                    val textView = container.textView
                    val date = day.date

                    textView.text = date.dayOfMonth.toString()
                                        // Days shown from the neighbouring months are greyed and
                                        // left without a background.
                                        if (day.owner == DayOwner.THIS_MONTH) {

                        // Dates are matched by equality with each entry's date; when several
                        // entries share a date, only the first entry's status is used below.
                        if (calenderData.data.any { it.date == date }) {

                            textView.setTextColorRes(R.color.nearBlack)
                            textView.setBackgroundResource(R.drawable.incentive_transparent_bg)

                            // Extract color from calender data and set to background
                            val dateChecking = calenderData.data.filter { it.date == date }
                            // This list is non-empty whenever the any check above passed.
                            if (dateChecking.isNotEmpty()){
                                // This cast only holds because setBackgroundResource above has
                                // just set incentive_transparent_bg as the background. That
                                // drawable must stay a GradientDrawable, or the cast throws inside
                                // bind. It is mutated first, so that each day keeps a colour of its own.
                                val gradientDrawable: GradientDrawable = textView.background.mutate() as GradientDrawable
                                // getStatusColor throws when the status has no colour entry, and
                                // parseColor throws on a colour string it cannot read; these
                                // throws happen inside bind, after the try around setup has
                                // returned.
                                gradientDrawable.setColor(Color.parseColor(getStatusColor(dateChecking.first().status)))
                                textView.background = gradientDrawable
                            }
                        } else {
                            // Today gets its own background only when it has no data entry; a data
                            // entry takes precedence.
                            if (date == today){
                                textView.setTextColorRes(R.color.nearBlack)
                                textView.setBackgroundResource(R.drawable.incentive_current_date_bg)
                            } else {
                                textView.setTextColorRes(R.color.nearBlack)
                                // Cleared so a reused cell does not keep a status colour or the
                                // today background.
                                textView.background = null
                            }
                        }

                    } else {
                        textView.setTextColorRes(R.color.lightDisabledGrey)
                        textView.background = null
                    }
                }

                // Each created cell gets the dialog-opening container.
                override fun create(view: View) = SetupCalenderViewDayViewContainer(view)
            }

            // Update the calender header
            calenderView?.setMonthScrollListener {
                // The month name follows the default locale and is followed by the year, so the
                // header reads like the full month name then the year.
                val formattedDate: String = DateTimeFormatter.ofPattern("MMMM").format(it.yearMonth).toString() + " " + it.yearMonth.year.toString()
                tvMonthYear?.text = formattedDate
            }

            // Previous month button click listener
            ivPreviousMonth?.setOnClickListener {
                // These listeners replace any set earlier, each time setup runs.
                val firstDateOfCurrentCalenderView = calenderView?.findFirstVisibleMonth()
                if (firstDateOfCurrentCalenderView != null) {
                    calenderView?.smoothScrollToMonth(firstDateOfCurrentCalenderView.yearMonth.minusMonths(1))
                }
            }
            // Next month button click listener
            ivNextMonth?.setOnClickListener {
                val firstDateOfCurrentCalenderView = calenderView?.findFirstVisibleMonth()
                if (firstDateOfCurrentCalenderView != null) {
                    calenderView?.smoothScrollToMonth(firstDateOfCurrentCalenderView.yearMonth.plusMonths(1))
                }
            }
        } catch (e: Throwable) {
            // A failure parsing the start date or setting up the range is only logged, leaving the
            // calendar as it was.
            Timber.e("Calender setup failed due to ${e.message}")
        }

    }

    // This needs to be called only when any error occurs
    private fun setupCalenderViewOnError(){
        // Start and end are both the current month, so only that month can be shown.
        try{
            val currentMonth = YearMonth.now()
            val startMonth = YearMonth.now()
            val endMonth = YearMonth.now()
            val daysOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
            calenderView?.apply {
                setup(startMonth, endMonth, daysOfWeek)
                scrollToMonth(currentMonth)
            }

            // creating calender
            calenderView?.dayBinder = object : DayBinder<SetupCalenderViewOnErrorDayViewContainer> {
                // Only today and out-of-month days receive styling in this binder.
                override fun bind(container: SetupCalenderViewOnErrorDayViewContainer, day: CalendarDay) {
                    container.day = day
                    val textView = container.textView
                    val date = day.date

                    textView.text = date.dayOfMonth.toString()

                    if (day.owner == DayOwner.THIS_MONTH) {
                        if (date == today) {
                            textView.setTextColorRes(R.color.nearBlack)
                            textView.setBackgroundResource(R.drawable.incentive_current_date_bg)
                        }

                    } else {
                        textView.setTextColorRes(R.color.lightDisabledGrey)
                        textView.background = null
                    }
                }

                // Cells here get the container with an empty click listener.
                override fun create(view: View) = SetupCalenderViewOnErrorDayViewContainer(view)
            }

            // Update the calender header
            calenderView?.setMonthScrollListener {
                // Same header format as the data calendar.
                val formattedDate: String = DateTimeFormatter.ofPattern("MMMM").format(it.yearMonth).toString() + " " + it.yearMonth.year.toString()
                tvMonthYear?.text = formattedDate
            }

            // Previous month button click listener
            ivPreviousMonth?.setOnClickListener {
                // Same month stepping as the data calendar's buttons.
                val firstDateOfCurrentCalenderView = calenderView?.findFirstVisibleMonth()
                if (firstDateOfCurrentCalenderView != null) {
                    calenderView?.smoothScrollToMonth(firstDateOfCurrentCalenderView.yearMonth.minusMonths(1))
                }
            }
            // Next month button click listener
            ivNextMonth?.setOnClickListener {
                val firstDateOfCurrentCalenderView = calenderView?.findFirstVisibleMonth()
                if (firstDateOfCurrentCalenderView != null) {
                    calenderView?.smoothScrollToMonth(firstDateOfCurrentCalenderView.yearMonth.plusMonths(1))
                }
            }
        }catch (e: Throwable) {
            // Errors here are only logged, with no further fallback.
            Timber.e("${e.message}")
        }
    }

    // Day container used when the incentive data could not be loaded
    private inner class SetupCalenderViewOnErrorDayViewContainer internal constructor(view: View) : ViewContainer(view) {

        /**
         * Assigned in bind on each rebind.
         */
        lateinit var day: CalendarDay
        val textView: TextView = view.findViewById(R.id.dayText)

        init {
            // An empty listener still makes the cell clickable, so taps are taken without opening
            // a dialog.
            view.setOnClickListener {}
        }
    }

    /**
     * Resolves a colour resource through the text view's own context before applying it.
     */
    internal fun TextView.setTextColorRes(@ColorRes color: Int) = setTextColor(context.getColorCompat(color))

    /**
     * Goes through ContextCompat.getColor so the colour lookup works across API levels.
     */
    private fun Context.getColorCompat(@ColorRes color: Int) = androidx.core.content.ContextCompat.getColor(this, color)

    /**
     * The image view is looked up inside the bottom panel, so nothing happens if the panel was not
     * found.
     */
    private fun setUpCurrencyResources(){
        val imageView = incentiveBottomView?.findViewById<ImageView>(R.id.iv_background)
        when(getDataManager().currency){
            CURRENCY_POUND -> imageView?.setImageResource(R.drawable.ic_incentives_pound)
            CURRENCY_AUD-> imageView?.setImageResource(R.drawable.ic_incentives_dollar)
            CURRENCY_USD -> imageView?.setImageResource(R.drawable.ic_incentives_dollar)
            else -> imageView?.setImageResource(R.drawable.ic_incentives_generic)
        }
    }

    /**
     * Runs on the subscriber's thread and expects a JSON object with a Color object of
     * status-to-colour strings, a StartDate string and a Data array; reading the body with
     * string() consumes it, so it can be read only once.
     */
    fun extractIncentiveData(value: ResponseBody){

        try{
            val parser = JSONObject(value.string())
            val colourCode: HashMap<String, String> = HashMap()

            // getJSONObject throws when Color is missing or not an object, which sends control to
            // the error calendar below.
            val keys: Iterator<*> = parser.getJSONObject("Color").keys()

            while (keys.hasNext()) {
                val key = keys.next() as String
                // Each value is stored as its string form, which later reaches Color.parseColor.
                colourCode[key] = parser.getJSONObject("Color").get(key).toString()
            }

            calenderData.colourCode = colourCode

            calenderData.setStartDate(parser.getString("StartDate"))

            // The TypeToken keeps the element type so Gson builds DayColor entries rather than
            // generic maps.
            val typeToken = object : TypeToken<List<DayColor?>?>() {}.type
            // The Data value is re-serialised with toString so Gson can parse it; a missing Data
            // key throws into the catch.
            calenderData.data = Gson().fromJson(parser["Data"].toString(), typeToken)

            // Calendar setup touches views, so it is posted to the main thread.
            requireActivity().runOnUiThread { setupCalenderView() }

        }catch (e: Exception){
            // Any parse failure shows a toast and the single-month error calendar on the main
            // thread.
            requireActivity().runOnUiThread {
                Toast.makeText(requireContext(),"Error loading incentive data",Toast.LENGTH_LONG).show()
                setupCalenderViewOnError()
            }
        }
    }

    /**
     * This request's callbacks are the only place where the refresh spinner is stopped.
     */
    private fun getIncentiveTotal() {

        try {
            getSubscription().add(
                getDataManager()
                    .incentiveTotal()
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : SingleSubscriber<ResponseBody>() {

                        override fun onError(error: Throwable) {
                            Timber.e("ERROR - $error")
                            // activity is null once detached, in which case the flag and spinner
                            // are left as they are.
                            activity?.runOnUiThread {
                                isLoading = false
                                swipeRefreshContainer?.isRefreshing = false
                            }
                        }

                        // A non-null body is parsed by extractTotal on this thread.
                        override fun onSuccess(value: ResponseBody?) {
                            if (value != null) {
                                extractTotal(value)
                            }
                        }
                    })
            )
        }catch (e: Exception){
            Timber.e("getIncentiveTotal error -> ${e.message}")
        }

    }

    /**
     * Expects LastUploadedDate in the given pattern and an integer Total; any parse failure is
     * only logged, and the summary keeps its previous text.
     */
    private fun extractTotal(value: ResponseBody){

        try{
            val parser = JSONObject(value.string())
            val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault())
            val date = dateFormat.parse(parser.getString("LastUploadedDate"))
            val cal = Calendar.getInstance()
            // DateFormat.parse(String) throws on unreadable input rather than returning null, so
            // the exception reaches the catch.
            cal.time = date!!
            var formattedDate = ""
            var formattedTime = ""

            // An AM_PM value of 0 is the morning half of the day.
            val amPm = if (cal[Calendar.AM_PM] == 0) {
                "a.m"
            } else {
                "p.m"
            }

            // A year of 2000 or earlier leaves both strings empty, which setupSummery treats as no
            // upload.
            if (cal[Calendar.YEAR] > 2000) {
                // The day is not padded, the month uses the locale's short name and the year is
                // padded to four digits.
                formattedDate = cal[Calendar.DATE].toString() + " " + cal.getDisplayName(
                    Calendar.MONTH,
                    Calendar.SHORT,
                    Locale.getDefault()
                ) + " " + String.format("%04d", cal[Calendar.YEAR])
                // Calendar.HOUR is the 12-hour value, so 14:05 gives HOUR 2 and the text "02:05
                // p.m.".
                formattedTime = String.format("%02d", cal[Calendar.HOUR]) +
                        ":" + String.format("%02d", cal[Calendar.MINUTE]) + " " + amPm + "."
            }

            // getInt throws when Total is missing or cannot be read as a number.
            val total = parser.getInt("Total")

            // Posted to the main thread because setupSummery writes to views.
            requireActivity().runOnUiThread{ setupSummery(formattedTime,formattedDate,total) }

        }catch (e: Exception) {
            Timber.e("${e.message}")
        }

    }

    /**
     * Runs on the main thread; an empty time string selects the no-sensor text instead of the
     * upload summary.
     */
    private fun setupSummery(time: String, date: String, total: Int){
        var summeryTxt = ""

        if (time != ""){
            summeryTxt = getString(R.string.incentive_summery, time, date)
        } else {
            summeryTxt = getString(R.string.no_sensor_incentive)
        }

        tvFullScreenSummery?.text = summeryTxt
        tvHalfScreenSummery?.text = summeryTxt

        // The total is printed with two decimals after the symbol and a space, so a total of 12 in
        // GBP reads "£ 12.00"; String.format uses the default locale, which sets the decimal
        // separator.
        tvFullTotal?.text = "${getCurrency()} ${String.format("%.2f", total.toDouble())}"

        tvHalfTotal?.text = "${getCurrency()} ${String.format("%.2f", total.toDouble())}"

        // The refresh indicator is cleared here, after the total response, or when the total
        // request fails. The info response does not clear it.
        isLoading = false
        swipeRefreshContainer?.isRefreshing = false
    }

    /**
     * The !! throws a NullPointerException when the status has no entry in the colour map from the
     * info response.
     */
    fun getStatusColor(status: String): String {
        return calenderData.colourCode[status]!!
    }
}

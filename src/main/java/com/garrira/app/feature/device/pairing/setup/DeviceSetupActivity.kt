/*
 * Runs the screen that pairs an inhaler sensor and sets it up, acting as the view for
 * DeviceSetupPresenter. It either opens DiscoveryActivity for a result or passes a serial number
 * from its launch intent straight to the presenter. The presenter then calls the show methods to
 * move the progress view through discovering, pairing, syncing and completion or failure. Child
 * screens report back through onActivityResult, which either forwards to the presenter or finishes
 * with a RESULT_CANCELED intent whose "NAVI" code tells the caller which tab to open. The
 * presenter is attached in onCreate and detached in onDestroy, and the Bluetooth receiver is live
 * only between onStart and onStop.
 */
package com.garrira.app.feature.device.pairing.setup

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.garrira.R
import com.garrira.app.SmartinhalerApplication
import com.garrira.app.common.analytics.domain.Analytics
import com.garrira.app.common.data.DataManager
import com.garrira.app.common.data.network.NetworkUtil
import com.garrira.app.common.ui.view.base.BaseActivity
import com.garrira.app.common.ui.view.control.ProgressView
import com.garrira.app.common.ui.view.error.AssignmentFailedActivity
import com.garrira.app.common.util.TextViewUtil
import com.garrira.app.feature.device.pairing.discovery.DiscoveryActivity
import com.garrira.app.feature.mainscreen.ui.view.MainActivity
import com.garrira.app.feature.prescription.setup.PrescriptionSetupActivity
import com.garrira.app.ui.pairing.SelectionListActivity
import com.garrira.model.SmartInhalerDevice
import java.util.Locale
import javax.inject.Inject

/**
 * Implements DeviceSetupMvpView, so every override below is a callback the presenter uses to drive
 * this screen.
 */
class DeviceSetupActivity : BaseActivity(), DeviceSetupMvpView {

    /**
     * Records the "Pairing" screen view and the "device_paired" and "device_pairing_failed"
     * events.
     */
    @Inject
    lateinit var analytics: Analytics

    @BindView(R.id.bottom_navigation)
        lateinit var bottomNavigationView: BottomNavigationView
    @BindView(R.id.cancel_btn)
    lateinit var cancel: Button
    @BindView(R.id.configure_medication_btn)
    lateinit var configureMedication: Button
    @BindView(R.id.view_device_setup)
    lateinit var deviceSetupView: ViewGroup
    @BindView(R.id.done_btn)
    lateinit var done: Button
    /**
     * Bound to the snackbar anchor: showNetworkDisabled attaches its Snackbar here, and
     * showPairing hides it.
     */
    @BindView(R.id.snackbar_anchor)
    lateinit var instructions: View
    @Inject
    lateinit var mDeviceSetupPresenter: DeviceSetupPresenter
    @BindView(R.id.no_sensors_done_button)
    lateinit var noSensorsDone: Button
    @BindView(R.id.view_no_sensors_found)
    lateinit var noSensorsFoundView: ViewGroup
    @BindView(R.id.no_sensors_retry_button)
    lateinit var noSensorsRetry: Button
    @BindView(R.id.progress_view)
    lateinit var progress: ProgressView
    @BindView(R.id.device_setup_complete)
    lateinit var setupComplete: TextView
    @BindView(R.id.troubleshoot_details_text)
    lateinit var troubleshootDetailsText: TextView
    /**
     * Created in onCreateOptionsMenu and read in onPrepareOptionsMenu, which Android runs only
     * after the menu has been created.
     */
    private lateinit var cancelMenu: MenuItem
    /**
     * Changed only by showCancelMenuItem and hideCancelMenuItem, which both invalidate the menu so
     * onPrepareOptionsMenu applies the new value.
     */
    private var isCancelVisible = true
    /**
     * Set only when discovery returns a device and cleared by showComplete and showPairingFailed.
     * While it is true, the cancel menu item and a Bluetooth-off broadcast cancel through the
     * presenter instead of just finishing.
     */
    private var isPairingStarted = false
    /**
     * Taken from the application component in onCreate and used only to pick the bottom navigation
     * menu layout.
     */
    private lateinit var mDataManager: DataManager

    /**
     * Reacts only to adapter state changes. Turning Bluetooth off while pairing is in progress
     * cancels setup. A missing EXTRA_STATE reads as ERROR, and this and every other state is
     * ignored.
     */
    private val bluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action != null && action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                if (state == BluetoothAdapter.STATE_OFF && this@DeviceSetupActivity.isPairingStarted) {
                    mDeviceSetupPresenter.cancelSetup()
                }
            }
        }
    }

    /**
     * Static helpers that take the activity explicitly, so listeners and Java callers can reach
     * its members without a bound instance.
     */
    companion object {

        //Request code for medication confirmation
        const val MEDICATION_CONFIRM_CODE = 1
        //Request code for selecting a new medication
        const val MEDICATION_SELECTION_CODE = 2
        //Request code for pairing
        const val PAIR_DEVICE_CODE = 0
        //Key used for passing request code in intents
        const val REQUEST_CODE = "request_code"
        //Key used for passing medication names in intents
        const val SELECTION_NAMES = "medication_names"
        //Key used for passing title in intents
        const val SELECTION_TITLE = "medication_info"
        //Key used for passing serial number in intents
        const val SERIAL_NUMBER = "serial_number"

        /**
         * Handles Retry on the no-sensors view. With no launch serial number it reopens discovery
         * and resets the UI to the finding state. With a serial number it asks the presenter to
         * unpair, which is the same as the Done button there.
         */
        @JvmStatic
        fun onSetupDialogClick(finalSerialNumber: String, activity: DeviceSetupActivity, view: View) {
            if (finalSerialNumber.isEmpty()) {
                activity.startActivityForResult(Intent(activity, DiscoveryActivity::class.java), DeviceSetupActivity.PAIR_DEVICE_CODE)
                activity.reset()
            } else {
                activity.mDeviceSetupPresenter.unpairDevice()
            }
        }

        // Navigation codes: 11 dashboard, 22 incentive, 33 devices, 44 adherence, 55 peak flow, 77 good habits, 88 insights
        private fun menuItemSelected(activity: DeviceSetupActivity, menuItem: MenuItem): Boolean {
            // Maps each tab to its navigation code for MainActivity and leaves this screen open.
            // Returning false stops the BottomNavigationView from selecting the tapped item, so
            // the devices tab stays highlighted.
            when (menuItem.itemId) {
                R.id.action_adherence -> {
                    activity.startActivity(MainActivity.navigationIntent(activity, 44))
                }
                R.id.action_dashboard -> {
                    activity.startActivity(MainActivity.navigationIntent(activity, 11))
                }
                R.id.action_devices ->
                    activity.startActivity(MainActivity.navigationIntent(activity, 33))
                R.id.action_good_habits ->
                    activity.startActivity(MainActivity.navigationIntent(activity, 77))
                R.id.action_incentive ->
                    activity.startActivity(MainActivity.navigationIntent(activity, 22))
                R.id.action_insights ->
                    activity.startActivity(MainActivity.navigationIntent(activity, 88))
                R.id.action_peakflow ->
                    activity.startActivity(MainActivity.navigationIntent(activity, 55))
            }
            return false
        }

        /**
         * Done button on the no-sensors view.
         */
        private fun unpairClick(activity: DeviceSetupActivity, view: View) {
            activity.mDeviceSetupPresenter.unpairDevice()
        }

        private fun navigateDeviceClick(activity: DeviceSetupActivity, view: View) {
            activity.navigateToDeviceScreen()
        }

        /**
         * Passes the current connectivity to the presenter, which decides what to show.
         */
        private fun configureMedicationClick(activity: DeviceSetupActivity, view: View) {
            activity.mDeviceSetupPresenter.onConfigureMedicationClicked(NetworkUtil.isNetworkConnected(activity))
        }

        private fun cancelClick(activity: DeviceSetupActivity, view: View) {
            activity.mDeviceSetupPresenter.onCancelPressed()
        }

        /**
         * JVM-static entry points that forward to the private click handlers.
         */
        @JvmStatic
        fun onBindViewsFirstClick(activity: DeviceSetupActivity, view: View) = navigateDeviceClick(activity, view)

        @JvmStatic
        fun onBindViewsSecondClick(activity: DeviceSetupActivity, view: View) = cancelClick(activity, view)

        /**
         * Replaces the progress layout with the troubleshooting layout. It stops the animation,
         * logs the failure, fills the bullet-point help text, clears the title and hides the
         * cancel item. showNoSensorsView posts this to the UI thread.
         */
        private fun showNoSensorsViewAction(activity: DeviceSetupActivity) {
            activity.progress.setCurrentAction(null)
            activity.progress.animateProgressImage(false)

            activity.analytics.trackEvent("device_pairing_failed")
            activity.deviceSetupView.visibility = View.GONE
            activity.noSensorsFoundView.visibility = View.VISIBLE
            activity.troubleshootDetailsText.text = activity.getString(R.string.no_sensors_found_message)
            // convertTextToBulletPoints is a member extension of TextViewUtil, so with() is needed
            // to bring it into scope.
            with(TextViewUtil) { activity.troubleshootDetailsText.convertTextToBulletPoints() }

            val actionBar = activity.supportActionBar
            actionBar?.setTitle(null)
            activity.hideCancelMenuItem()
        }
    }

    /**
     * invalidateOptionsMenu leads to onPrepareOptionsMenu, which reads isCancelVisible.
     */
    private fun hideCancelMenuItem() {
        isCancelVisible = false
        invalidateOptionsMenu()
    }

    /**
     * finishActivity sets its own result, RESULT_CANCELED with NAVI 33, so the caller ends up on
     * the devices tab.
     */
    private fun navigateToDeviceScreen() {
        val intent = Intent()
        setResult(Activity.RESULT_CANCELED, intent)
        intent.putExtra("NAVI", 33)
        finishActivity()
    }

    /**
     * Reached only from the cancel item while pairing is in progress. It shows the canceling text
     * and removes the description while the presenter cancels.
     */
    private fun onCancelPress() {
        mDeviceSetupPresenter.onCancelPressed()
        progress.setCurrentAction(getString(R.string.canceling_pairing))
        progress.removeDescription()
    }

    private fun showCancelMenuItem() {
        isCancelVisible = true
        invalidateOptionsMenu()
    }

    /**
     * Common exit path: RESULT_CANCELED with NAVI 33 tells the caller to show the devices tab.
     */
    override fun finishActivity() {
        val intent = Intent()
        intent.putExtra("NAVI", 33)
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    /**
     * Dispatches on request code. PAIR_DEVICE_CODE is also used for AssignmentFailedActivity, so
     * that screen's results go through the discovery branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == DeviceSetupActivity.PAIR_DEVICE_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // With RESULT_OK but no intent, nothing happens and the screen stays in its
                // current state.
                if (data != null) {
                    //Get the actual Device that we acquired
                    val device: BluetoothDevice? = data.getParcelableExtra<BluetoothDevice>("device")
                    //Wrap in a Device
                    val smartInhalerDevice = SmartInhalerDevice()
                    smartInhalerDevice.bluetoothDevice = device
                    // The address is null when no device was returned. A missing "serial" or
                    // "model" extra becomes an empty string.
                    smartInhalerDevice.address = device?.address
                    smartInhalerDevice.serialNumber = if (data.hasExtra("serial")) data.getStringExtra("serial")!! else ""
                    smartInhalerDevice.hardwareModel = if (data.hasExtra("model")) data.getStringExtra("model") else ""
                    // Set before setup starts, so a Bluetooth-off broadcast during setup cancels
                    // it.
                    isPairingStarted = true


                    mDeviceSetupPresenter.startSetupProcess(smartInhalerDevice)
                }
            } else if (resultCode == 1) {
                // Result code 1 is Activity.RESULT_FIRST_USER. If nav_back_pairing is true the
                // screen exits to devices; if it is false or absent, the failure view is shown. A
                // null intent does nothing.
                if (data != null) {
                    val navigateBack = data.getBooleanExtra("nav_back_pairing", false)
                    if (navigateBack) {
                        finishActivity()
                    } else {
                        showPairingFailed()
                    }
                }
            } else {

                // Any other result code, including RESULT_CANCELED: a listed NAVI code from the
                // child is passed on to this screen's caller and the screen finishes. For example,
                // a child NAVI of 44 returns RESULT_CANCELED with NAVI 44. A missing NAVI reads as
                // 0, matches no case and leaves the screen open. A null intent exits through
                // finishActivity.
                if (data != null) {
                    val navigationIndex = data.getIntExtra("NAVI", 0)
                    when (navigationIndex) {
                        44 -> {
                            val intent = Intent()
                            intent.putExtra("NAVI", 44)
                            setResult(Activity.RESULT_CANCELED, intent)
                            // finish is called directly so the result set here reaches the
                            // caller with the code that matched.
                            finish()
                            return
                        }
                        11 -> {
                            val intent1 = Intent()
                            intent1.putExtra("NAVI", 11)
                            setResult(Activity.RESULT_CANCELED, intent1)
                            finish()
                            return
                        }
                        22 -> {
                            val intent2 = Intent()
                            intent2.putExtra("NAVI", 22)
                            setResult(Activity.RESULT_CANCELED, intent2)
                            finish()
                            return
                        }
                        // finishActivity sets its own result, again RESULT_CANCELED with NAVI 33,
                        // before finishing.
                        33 -> {
                            val intent3 = Intent()
                            intent3.putExtra("NAVI", 33)
                            setResult(Activity.RESULT_CANCELED, intent3)
                            finishActivity()
                            return

                        }
                        55 -> {
                            val intent4 = Intent()
                            intent4.putExtra("NAVI", 55)
                            setResult(Activity.RESULT_CANCELED, intent4)
                            finish()
                            return
                        }
                        66 -> {
                            val intent14 = Intent()
                            intent14.putExtra("NAVI", 66)
                            setResult(Activity.RESULT_CANCELED, intent14)
                            finish()
                            return
                        }
                        77 -> {
                            val intent5 = Intent()
                            intent5.putExtra("NAVI", 77)
                            setResult(Activity.RESULT_CANCELED, intent5)
                            finish()
                            return
                        }
                        88 -> {
                            val intent6 = Intent()
                            intent6.putExtra("NAVI", 88)
                            setResult(Activity.RESULT_CANCELED, intent6)
                            finish()
                            return
                        }
                    }
                } else {
                    finishActivity()
                }
            }
        } else if (requestCode == DeviceSetupActivity.MEDICATION_CONFIRM_CODE) {
            // Confirming the medication leaves for the devices screen. Any other result asks the
            // presenter to skip.
            if (resultCode == Activity.RESULT_OK) {
                navigateToDeviceScreen()
            } else {
                mDeviceSetupPresenter.skipPressed()
            }
        } else if (requestCode == DeviceSetupActivity.MEDICATION_SELECTION_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // With a null intent the presenter receives null as the selected value.
                mDeviceSetupPresenter.submitMedication(data?.getStringExtra("selected_value"))
            } else {
                mDeviceSetupPresenter.skipPressed()
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (data != null) {
                val navigationIndex = data.getIntExtra("NAVI", 0)
                when (navigationIndex) {
                    44 -> {
                        val intent7 = Intent()
                        intent7.putExtra("NAVI", 44)
                        setResult(Activity.RESULT_CANCELED, intent7)
                        finish()
                        return
                    }
                    11 -> {
                        val intent8 = Intent()
                        intent8.putExtra("NAVI", 11)
                        setResult(Activity.RESULT_CANCELED, intent8)
                        finish()
                        return
                    }
                    22 -> {
                        val intent9 = Intent()
                        intent9.putExtra("NAVI", 22)
                        setResult(Activity.RESULT_CANCELED, intent9)
                        finish()
                        return
                    }
                    33 -> {
                        val intent10 = Intent()
                        intent10.putExtra("NAVI", 33)
                        setResult(Activity.RESULT_CANCELED, intent10)
                        finishActivity()
                        return
                    }
                    66 -> {
                        val intent11 = Intent()
                        intent11.putExtra("NAVI", 66)
                        setResult(Activity.RESULT_CANCELED, intent11)
                        finish()
                        return
                    }
                    77 -> {
                        val intent12 = Intent()
                        intent12.putExtra("NAVI", 77)
                        setResult(Activity.RESULT_CANCELED, intent12)
                        finish()
                        return
                    }
                    88 -> {
                        val intent13 = Intent()
                        intent13.putExtra("NAVI", 88)
                        setResult(Activity.RESULT_CANCELED, intent13)
                        finish()
                        return
                    }
                }
            }
        }
    }

    /**
     * Order matters: injection must come before the presenter and analytics are used,
     * setContentView before ButterKnife.bind so the views exist, and attachView before
     * startSetupProcess so the presenter can call back.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityComponent.inject(this)
        setContentView(R.layout.activity_device_setup)
        ButterKnife.bind(this)
        analytics.trackScreen(this, "Pairing")
        val actionBar = supportActionBar
        actionBar?.setTitle(R.string.device_setup)
        mDeviceSetupPresenter.attachView(this)
        val intent = intent
        var serialNumber: String
        serialNumber = ""
        if (intent != null) {
            if (intent.extras != null) {
                // getString with a default gives an empty string when the key is absent.
                serialNumber = intent.extras!!.getString(DeviceSetupActivity.SERIAL_NUMBER, "")
            }
        }

        done.setOnClickListener { view -> navigateDeviceClick(this, view) }
        cancel.setOnClickListener { view -> cancelClick(this, view) }
        // Captures the launch serial number, so Retry behaves the same way for the life of this
        // activity.
        noSensorsRetry.setOnClickListener { view -> onSetupDialogClick(serialNumber, this, view) }
        noSensorsDone.setOnClickListener { view -> unpairClick(this, view) }
        if (serialNumber.isEmpty()) {
            //No serial number given: let the user discover a device first
            startActivityForResult(Intent(this, DiscoveryActivity::class.java),
                    DeviceSetupActivity.PAIR_DEVICE_CODE)
        } else {
            // On this path isPairingStarted stays false, so the cancel item finishes the screen
            // without cancelling setup.
            mDeviceSetupPresenter.startSetupProcess(serialNumber)
        }
        val smartinhalerApplication = SmartinhalerApplication.get(this)
        val manager = smartinhalerApplication.component
        mDataManager = manager.dataManager()
        // inflateMenu adds to the existing menu, so clearing first avoids duplicate items.
        bottomNavigationView.menu.clear()
        bottomNavigationView.inflateMenu(mDataManager.bottomLayoutId)
        // Selected before the listener is set, so this selection does not start a navigation.
        bottomNavigationView.selectedItemId = R.id.action_devices
        bottomNavigationView.setOnNavigationItemSelectedListener { menuItem -> menuItemSelected(this, menuItem) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val i = 0
        // Group 0, item id 1 and order 0. onOptionsItemSelected matches on id 1.
        cancelMenu = menu.add(i, 1, i, R.string.cancel)
        cancelMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onDestroy() {
        mDeviceSetupPresenter.detachView()
        super.onDestroy()
    }

    /**
     * Only the cancel item is handled here. super still runs for every item, including cancel.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == 1) {
            if (isPairingStarted) {
                onCancelPress()
            } else {
                finishActivity()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        cancelMenu.setVisible(isCancelVisible)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so Bluetooth changes while the screen is stopped are not
        // seen.
        registerReceiver(bluetoothReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))

        NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(bluetoothReceiver)
    }

    /**
     * Returns the screen to the finding-device state after Retry: the cancel item comes back, the
     * progress resets and the setup layout replaces the no-sensors layout.
     */
    fun reset() {
        showCancelMenuItem()
        progress.setCurrentAction(getString(R.string.label_finding_device))
        progress.resetView()
        deviceSetupView.visibility = View.VISIBLE
        noSensorsFoundView.visibility = View.GONE
    }

    /**
     * Uses PAIR_DEVICE_CODE, so this screen's result is handled by the discovery branch of
     * onActivityResult.
     */
    override fun showAssignmentFailed() {
        val assignmentIntent = Intent(this, AssignmentFailedActivity::class.java)
        startActivityForResult(assignmentIntent, DeviceSetupActivity.PAIR_DEVICE_CODE)
    }

    /**
     * Clears isPairingStarted, so later Bluetooth-off events and the cancel path no longer cancel
     * through the presenter.
     */
    override fun showComplete(medicationName: String?, serial: String) {
        isPairingStarted = false

        progress.animateProgressImage(false)
        progress.removeDescription()
        progress.setCurrentAction(getString(R.string.label_setup_complete))

        val actionBar = supportActionBar
        actionBar?.setTitle(null)
        hideCancelMenuItem()
        progress.setProgressImage(R.drawable.ic_pairing_complete)
        // A null medicationName picks the message without a medication name.
        setupComplete.text = if (medicationName == null) getString(R.string.label_device_setup_complete_no_medication) else getString(R.string.label_device_setup_complete, medicationName)
        setupComplete.visibility = View.VISIBLE

        // The configure listener is attached only on completion, so the button does nothing before
        // setup finishes.
        configureMedication.setOnClickListener { view -> configureMedicationClick(this, view) }
        done.visibility = View.VISIBLE

        //tracking
        analytics.trackEvent("device_paired")
    }

    /**
     * Opens prescription setup without waiting for a result and leaves this screen with NAVI 33.
     */
    override fun showConfigureMedicationScreen(serial: String) {
        startActivity(PrescriptionSetupActivity.getPrescriptionSetupIntentByDeviceSerial(this, serial))
        finishActivity()
    }

    /**
     * The result comes back under MEDICATION_CONFIRM_CODE: OK leaves for the devices screen, and
     * anything else counts as a skip.
     */
    override fun showConfigureMedicationScreenWithResult(serial: String) {
        startActivityForResult(PrescriptionSetupActivity.getPrescriptionSetupIntentByDeviceSerial(this, serial),
                DeviceSetupActivity.MEDICATION_CONFIRM_CODE)
    }

    /**
     * The request code goes both into the extras and to startActivityForResult, so the selection
     * screen and onActivityResult see the same code.
     */
    override fun showConfirmMedication(medNames: Array<String>) {
        val confirm = Intent(this, SelectionListActivity::class.java)
        confirm.putExtra(DeviceSetupActivity.SELECTION_NAMES, medNames)
        confirm.putExtra(DeviceSetupActivity.REQUEST_CODE, DeviceSetupActivity.MEDICATION_CONFIRM_CODE)
        confirm.putExtra(DeviceSetupActivity.SELECTION_TITLE, getString(R.string.label_confirm_medication))
        startActivityForResult(confirm, DeviceSetupActivity.MEDICATION_CONFIRM_CODE)
    }

    override fun showDiscovering() {
        progress.setCurrentAction(getString(R.string.label_finding_device))

        progress.setProgress(-1)
        progress.setAnimationImage(R.drawable.ic_discovering)
        progress.animateProgressImage(true)
    }

    override fun showNetworkDisabled() {
        Snackbar.make(instructions, getString(R.string.ui_network_unavailable), Snackbar.LENGTH_LONG).show()
    }

    /**
     * Starts the bar at 0 of 100. The sensor image name is "png_" plus the lowercased model, so a
     * model "AB2" gives "png_ab2".
     */
    override fun showPairing(modelNumber: String) {
        progress.visibility = View.VISIBLE
        progress.animateProgressImage(false)
        progress.setPairingSensorImage("png_" + modelNumber.lowercase(Locale.getDefault()))
        progress.setProgressImage(-1)
        instructions.visibility = View.GONE
        cancel.visibility = View.GONE
        progress.setCurrentAction(getString(R.string.label_pairing_device))
        val actionBar = supportActionBar
        actionBar?.setTitle(null)
        progress.setProgress(0, 100)
    }

    /**
     * Clears isPairingStarted before switching to the no-sensors view.
     */
    override fun showPairingFailed() {
        isPairingStarted = false
        showNoSensorsView()
    }

    override fun showSelectMedication(medNames: Array<String>) {
        val confirm = Intent(this, SelectionListActivity::class.java)
        confirm.putExtra(DeviceSetupActivity.SELECTION_NAMES, medNames)
        confirm.putExtra(DeviceSetupActivity.SELECTION_TITLE, getString(R.string.label_confirm_medication))
        confirm.putExtra(DeviceSetupActivity.REQUEST_CODE, DeviceSetupActivity.MEDICATION_SELECTION_CODE)
        // Requests MEDICATION_SELECTION_CODE, so an OK result reaches the submitMedication branch.
        startActivityForResult(confirm, DeviceSetupActivity.MEDICATION_SELECTION_CODE)
    }

    /**
     * i must not be null; the !! throws NullPointerException otherwise.
     */
    override fun showSyncing(i: Int?) {
        showSyncingPercent(i!!)
    }

    /**
     * Fills the bar, then lets the presenter pick the next step based on connectivity.
     */
    override fun showSyncingComplete() {
        progress.setProgress(100, 100)
        mDeviceSetupPresenter.onSyncComplete(NetworkUtil.isNetworkConnected(this))
    }

    /**
     * Posted to the UI thread because it changes views and can be reached from presenter callbacks
     * and the retry path.
     */
    private fun showNoSensorsView() {
        runOnUiThread { showNoSensorsViewAction(this) }
    }

    override fun showContactSupport() {
        showNoSensorsView()
    }

    override fun showDiscoveryFailed() {
        showNoSensorsView()
    }

    /**
     * Maps sync percent into the 50–99 band with integer division. For example, 0 gives 50, 41
     * gives 70 and 100 gives 100, which is clamped to 99. Only showSyncingComplete sets 100.
     */
    fun showSyncingPercent(percent: Int) {
        progress.setCurrentAction(getString(R.string.label_syncing_data))

        var absoluteProgress = 50 + percent / 2

        //keep the progress below 100% until syncing completes
        if (absoluteProgress >= 100) {
            absoluteProgress = 99
        }

        progress.setProgress(absoluteProgress, absoluteProgress)
    }

    /**
     * Shows or hides the configure-medication button as the presenter decides.
     */
    override fun showManageMedication(show: Boolean) {
        configureMedication.visibility = if (show) View.VISIBLE else View.GONE
    }
}

/*
 * Checks and prompts for what Bluetooth sync needs: the runtime permissions listed by BelreDex,
 * Bluetooth being on, and GPS location being on. requestPermissionsIfNotGranted either starts the
 * Bluetooth comm service at once or asks for the permissions with PERMISSION_REQUEST_CODE. The
 * activity must forward its permission result to handlePermissionRequestedResult. That method
 * starts the service when everything is granted, and otherwise offers app settings or an "ask
 * again" snackbar. The snackbar helpers return an indefinite snackbar that the caller must show;
 * its action opens the matching system screen.
 */
package com.garrira.app.common.ui.view.helper

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.ixrovik.belredex.comms.BelreDex
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.garrira.R
import com.garrira.app.common.data.Util
import com.garrira.app.feature.sync.background.service.BluetoothServiceManager

object RuntimePermissionHelper {

    /**
     * Only results with this code are handled in handlePermissionRequestedResult; any other
     * request code is ignored there.
     */
    private const val PERMISSION_REQUEST_CODE = 0

    /**
     * Public so the activity can recognise the result of the Bluetooth enable request when it
     * comes back to the activity.
     */
    const val ENABLE_BT_REQUEST_CODE = 1

    @JvmStatic
    fun isBluetoothEnabled(): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // Also false on a device with no Bluetooth adapter, where getDefaultAdapter returns null.
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled
    }

    @JvmStatic
    fun showBluetoothDisabledSnackbar(context: AppCompatActivity, viewAnchor: View?): Snackbar {
        // A null viewAnchor throws NullPointerException here. The snackbar is returned unshown,
        // and the caller must dismiss it because it is indefinite.
        val snackbar = Snackbar.make(
            viewAnchor!!,
            context.getString(R.string.bluetooth_not_enabled),
            Snackbar.LENGTH_INDEFINITE
        )
        snackbar.setAction(
            context.getString(R.string.enable),
            View.OnClickListener { onEnableBluetoothClick(context, it) }
        )
        val textActionColor = ContextCompat.getColor(context, R.color.PrimaryColour)
        val snackbarView = snackbar.view as ViewGroup
        // Assumes the snackbar's first child is its SnackbarContentLayout, so the action button
        // text can be tinted with the primary colour.
        val snackbarActionView = (snackbarView.getChildAt(0) as SnackbarContentLayout).actionView
        snackbarActionView.setTextColor(textActionColor)
        return snackbar
    }

    @JvmStatic
    fun showEnableBluetoothSystemDialog(context: AppCompatActivity) {
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        @Suppress("DEPRECATION")
        context.startActivityForResult(enableBtIntent, RuntimePermissionHelper.ENABLE_BT_REQUEST_CODE)
    }

    @JvmStatic
    fun isLocationEnabled(appContext: Context): Boolean {
        val locationManager = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider counts; network-based location being on still returns false.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    @JvmStatic
    fun showLocationDisabledSnackbar(context: AppCompatActivity, viewAnchor: View?): Snackbar {
        // Built the same way as the Bluetooth snackbar, with the same non-null anchor rule and the
        // same action tinting.
        val snackbar = Snackbar.make(
            viewAnchor!!,
            context.getString(R.string.location_not_enabled),
            Snackbar.LENGTH_INDEFINITE
        )
        snackbar.setAction(
            context.getString(R.string.enable),
            View.OnClickListener { onEnableLocationClick(context, it) }
        )
        val textActionColor = ContextCompat.getColor(context, R.color.PrimaryColour)
        val snackbarView = snackbar.view as ViewGroup
        val snackbarActionView = (snackbarView.getChildAt(0) as SnackbarContentLayout).actionView
        snackbarActionView.setTextColor(textActionColor)
        return snackbar
    }

    private fun showEnableLocationSystemDialog(context: Context) {
        // Opens the system location settings screen with no result callback, so the caller must
        // check the state again when the user returns.
        context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    @JvmStatic
    fun requestLocationEnabled(activity: AppCompatActivity): Boolean {
        // Returns false right after launching settings, so this return value never reflects what
        // the user then chooses.
        if (!isLocationEnabled(activity)) {
            showEnableLocationSystemDialog(activity)
            return false
        }
        return true
    }

    private fun showClarificationDialog(activity: AppCompatActivity) {
        // The allow button opens this app's settings screen; the "not now" button has no listener
        // and only closes the dialog.
        Util.showAlertDialog(activity,
            activity.getString(R.string.permission_required_title),
            activity.getString(R.string.permission_required_message),
            activity.getString(R.string.permission_required_allow),
            DialogInterface.OnClickListener { _, _ -> openAppSettings(activity) },
            activity.getString(R.string.permission_required_not_now), null)
    }

    @Suppress("DEPRECATION")
    private fun openAppSettings(activity: AppCompatActivity) {
        // The package URI points the settings screen at this app's own details page.
        val appDetailsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", activity.packageName, null))
        appDetailsIntent.addCategory(Intent.CATEGORY_DEFAULT)
        // The settings screen runs in its own task, and the other flags keep it out of the back
        // stack and the recents list once the user leaves it.
        appDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        appDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        appDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        activity.startActivity(appDetailsIntent)
    }

    @JvmStatic
    fun requestPermissionsIfNotGranted(activity: AppCompatActivity): Boolean {
        // False means a request is now pending, and its outcome arrives through
        // handlePermissionRequestedResult.
        return if (!allRuntimePermissionsGranted(activity)) {
            requestRuntimePermissions(activity)
            false
        } else {
            BluetoothServiceManager.startBluetoothCommService()
            true
        }
    }

    private fun requestRuntimePermissions(activity: AppCompatActivity) {
        ActivityCompat.requestPermissions(
            activity,
            BelreDex.getRequiredRuntimePermissions(activity),
            PERMISSION_REQUEST_CODE
        )
    }

    /**
     * An empty permission list gives true, because all() on an empty collection is true.
     */
    @JvmStatic
    fun allRuntimePermissionsGranted(context: Context): Boolean =
        BelreDex.getRequiredRuntimePermissions(context).all { runtimePermission ->
            ContextCompat.checkSelfPermission(context, runtimePermission) == PackageManager.PERMISSION_GRANTED
        }

    @JvmStatic
    fun handlePermissionRequestedResult(
        activity: AppCompatActivity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                // An empty grantResults array also counts as all granted here, since all() on it
                // is true.
                if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    BluetoothServiceManager.startBluetoothCommService()
                } else {
                    // Only the first permission's rationale flag is consulted. After a denial, a
                    // false flag means the system will not prompt again, so only the app settings
                    // screen can grant it.
                    if (permissions.isNotEmpty() && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions.first())) {
                        // Deny+Dont Ask Again
                        showClarificationDialog(activity)
                    } else {
                        // The activity layout must contain a view with id snackbar_anchor, or this
                        // throws NullPointerException.
                        val snackbar =
                            Snackbar.make(
                                activity.findViewById<View>(R.id.snackbar_anchor)!!,
                                activity.getString(R.string.error_location_permission_required),
                                Snackbar.LENGTH_LONG)
                        snackbar.setAction(snackbar.context.getText(R.string.ask_again),
                            View.OnClickListener { onAskAgainClick(activity) })
                        snackbar.show()
                    }
                }
            }
        }
    }

    private fun onAskAgainClick(activity: AppCompatActivity) {
        // Sends the same request with PERMISSION_REQUEST_CODE again, so its result goes back
        // through handlePermissionRequestedResult.
        requestRuntimePermissions(activity)
    }

    private fun onEnableLocationClick(activity: AppCompatActivity, view: View) {
        showEnableLocationSystemDialog(activity)
    }

    private fun onEnableBluetoothClick(activity: AppCompatActivity, view: View) {
        showEnableBluetoothSystemDialog(activity)
    }
}

/*
 * Checks the sensor setup prerequisites in a fixed order: runtime permissions, Bluetooth on,
 * network connected, then location. It stops at the first failure, shows the matching dialog
 * through the dialog helper and returns false. It registers itself on the given lifecycle when
 * constructed and unregisters when the owner is destroyed.
 */
package com.garrira.app.common.ui.view.helper

import android.content.Context
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.garrira.R

class SensorSetupValidator(
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val permissionHelper: RuntimePermissionHelperWrapper,
    private val networkHelper: NetworkHelper,
    private val dialogHelper: AppPermissionDialogHelper
) : DefaultLifecycleObserver {


    init {
        lifecycle.addObserver(this)
    }

    /**
     * A true result means every check passed and no dialog was shown; each call can show at most
     * one dialog.
     */
    fun areSetupConditionsMet(): Boolean {
        if (!permissionHelper.allRuntimePermissionsGranted(context)) {
            dialogHelper.showPermissionDialog(
                titleResId = R.string.permission_bluetooth_title,
                messageResId = R.string.permission_bluetooth_message
            )
            return false
        }

        if (!permissionHelper.isBluetoothEnabled()) {
            dialogHelper.showEnableBluetoothSystemDialog(context)
            return false
        }

        if (!networkHelper.isNetworkConnected(context)) {
            dialogHelper.showNetworkDialog()
            return false
        }

        // The location check applies only below API 31 (Android 12); on S and later, location
        // being off does not block setup.
        if(!permissionHelper.isLocationEnabled(context) && Build.VERSION.SDK_INT < Build.VERSION_CODES.S){
            dialogHelper.showPermissionDialog(
                titleResId = R.string.permission_location_title,
                messageResId = R.string.permission_location_message
            )
            return false
        }

        return true
    }


    override fun onDestroy(owner: LifecycleOwner) {
        // Removing the observer on destroy stops the lifecycle from holding onto this validator.
        lifecycle.removeObserver(this)
    }
}

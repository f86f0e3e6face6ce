/*
 * Activity-bound implementation of the permission-dialog contract. The permission dialog's allow
 * button goes through RuntimePermissionHelper, which asks for the runtime permissions and then for
 * location. The Bluetooth request goes to RuntimePermissionHelper, and the network notice uses the
 * shared simple alert dialog.
 */
package com.garrira.app.common.ui.view.helper

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.garrira.R

/**
 * Every dialog and request uses this activity, so each call needs it still to be alive.
 */
class AppPermissionDialogHelperImpl(private val activity: AppCompatActivity) : AppPermissionDialogHelper {

    /**
     * Not cancelable, so back and outside taps do nothing. The user must choose allow or not now,
     * and not now only dismisses the dialog.
     */
    override fun showPermissionDialog(titleResId: Int, messageResId: Int) {
        AlertDialog.Builder(activity)
            .setTitle(titleResId)
            .setMessage(messageResId)
            .setCancelable(false)
            .setPositiveButton(R.string.permission_required_allow) { _, _ -> onAllowClick() }
            .setNegativeButton(R.string.permission_required_not_now) { dialog, which -> onDialogClick(dialog, which) }
            .show()
    }

    /**
     * Asks for the runtime permissions first; only once they are held is the location setting
     * opened when it is off.
     */
    private fun onAllowClick() {
        if (RuntimePermissionHelper.requestPermissionsIfNotGranted(activity)) {
            RuntimePermissionHelper.requestLocationEnabled(activity)
        }
    }

    /**
     * The request is started from the activity, whose onActivityResult receives
     * ENABLE_BT_REQUEST_CODE.
     */
    override fun showEnableBluetoothSystemDialog(context: Context) {
        RuntimePermissionHelper.showEnableBluetoothSystemDialog(activity)
    }

    override fun showNetworkDialog() {
        showSimpleAlertDialog(activity, R.string.connection_error, R.string.no_internet_connection)
    }

    companion object {

        /**
         * JvmStatic lets Java code call this as a static method of the class.
         */
        @JvmStatic
        fun onDialogClick(dialog: DialogInterface, which: Int) {
            // The button index is ignored; every button routed here just closes the dialog.
            dialog.dismiss()
        }
    }
}

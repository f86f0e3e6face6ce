/*
 * Contract for the dialogs that steer the user to grant permissions, turn on Bluetooth and fix a
 * missing network connection. Callers depend on it rather than on the activity-bound class.
 */
package com.garrira.app.common.ui.view.helper

import android.content.Context
import androidx.annotation.StringRes

/**
 * Dialogs that ask the user to fix what blocks sensor setup.
 */
interface AppPermissionDialogHelper {

    /**
     * Both arguments are string resource ids, used for the dialog's title and body.
     */
    fun showPermissionDialog(@StringRes titleResId: Int, @StringRes messageResId: Int)

    fun showEnableBluetoothSystemDialog(context: Context)

    fun showNetworkDialog()
}

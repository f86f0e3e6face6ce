/*
 * Each method forwards straight to the matching RuntimePermissionHelper check and returns its
 * answer unchanged.
 */
package com.garrira.app.common.ui.view.helper

import android.content.Context

/**
 * Instance face of RuntimePermissionHelper, so that a class can be handed it instead of calling the
 * object directly.
 */
class RuntimePermissionHelperWrapper {

    fun allRuntimePermissionsGranted(context: Context): Boolean =
        RuntimePermissionHelper.allRuntimePermissionsGranted(context)

    /**
     * Needs no context, unlike the other two checks.
     */
    fun isBluetoothEnabled(): Boolean = RuntimePermissionHelper.isBluetoothEnabled()

    fun isLocationEnabled(context: Context): Boolean = RuntimePermissionHelper.isLocationEnabled(context)
}

package com.garrira.app.feature.auth.legal.ui.view

/**
 * Identifies the BelreDex runtime permission request in the permission result callback.
 */
const val RUNTIME_PERMISSION_REQUEST_CODE = 1

/*
 * Holds the fixed code that GroupCodePresenterImpl compares entered join codes against.
 */
package com.garrira.app.feature.auth.groupcode.ui.presenter

const val PROGRAM_CODE="0007"

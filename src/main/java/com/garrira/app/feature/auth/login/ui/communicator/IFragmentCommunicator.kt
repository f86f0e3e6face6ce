/*
 * Declares the callbacks a host offers its fragments for showing a fragment, clearing all
 * fragments, or reporting a reached try limit.
 */
package com.garrira.app.feature.auth.login.ui.communicator

import android.os.Bundle

import androidx.fragment.app.Fragment

interface IFragmentCommunicator {
    fun launchFragment(addToBackStack: Boolean, fragment: Fragment, animStyle: Fragment, title: Bundle?)
    fun removeAllFragments()
    fun reachTryLimit(animStyle: Fragment, message: String, details: String)
}

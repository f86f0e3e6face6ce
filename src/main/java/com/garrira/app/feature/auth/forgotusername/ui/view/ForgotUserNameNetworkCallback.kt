/*
 * Passes connectivity changes to the fragment's send state, posted to the UI thread: onAvailable
 * enables it and onLost disables it, with nothing done when the fragment has no activity.
 */
package com.garrira.app.feature.auth.forgotusername.ui.view

import android.net.ConnectivityManager
import android.net.Network

class ForgotUserNameNetworkCallback(private val fragment: ForgotUserNameFragment) :
    ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        fragment.activity?.runOnUiThread { fragment.updateNetworkBindUIStatus(true) }
    }

    override fun onLost(network: Network) {
        fragment.activity?.runOnUiThread { fragment.updateNetworkBindUIStatus(false) }
    }

}

/*
 * Two top-level functions that register and unregister a ConnectivityManager network callback. The
 * same callback object must be passed to both so that it can be removed. Both look up the
 * connectivity service from the given context on each call.
 */
package com.garrira.app.feature.auth.forgotpassword.ui.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build

/**
 * From API 24 the default network is followed; below that, any network with internet.
 */
fun registerNetworkCallback(context: Context, networkCallback: ConnectivityManager.NetworkCallback) {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // VERSION_CODES.N is API 24, and registerDefaultNetworkCallback does not exist below it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    } else {
        // The request asks only for internet capability, so the callback may hear about more than
        // one network.
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(request, networkCallback)
    }
}

fun unregisterNetworkCallback(context: Context, networkCallback: ConnectivityManager.NetworkCallback) {
    (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(networkCallback)
}

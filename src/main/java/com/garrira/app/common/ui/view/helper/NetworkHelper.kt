/*
 * Instance wrapper over NetworkUtil's connectivity check, so it can be injected and replaced in
 * place of the static call.
 */
package com.garrira.app.common.ui.view.helper

import android.content.Context
import com.garrira.app.common.data.network.NetworkUtil

class NetworkHelper {

    fun isNetworkConnected(context: Context): Boolean = NetworkUtil.isNetworkConnected(context)
}

/*
 * Wraps NetworkUtil's connectivity check in a Single, so the check runs at subscription time, once
 * per subscriber, using the injected Context.
 */
package com.garrira.app.common.domain.usecase

import android.content.Context

import com.garrira.app.common.data.network.NetworkUtil
import com.garrira.app.common.domain.usecase.contract.IsNetworkConnectedUseCase

import rx.Single

class IsNetworkConnectedUseCaseImpl(val context: Context) : IsNetworkConnectedUseCase {

    override fun isNetworkConnected(): Single<Boolean> {
        return Single.fromCallable {
            NetworkUtil.isNetworkConnected(context)
        }
    }
}

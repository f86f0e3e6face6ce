/*
 * Reports a fixed app version string. The "about" request type also adds the device's Android
 * release on a new line; any other value gets the bare version.
 */
package com.garrira.app.common.domain.usecase

import android.os.Build

import com.garrira.app.common.domain.usecase.contract.GetVersionNumberUseCase
import com.garrira.app.feature.sync.data.BelreDexDataService

import rx.Single

class GetVersionNumberUseCaseImpl(val belreDexDataService: BelreDexDataService) : GetVersionNumberUseCase {

    override fun getVersionNumber(requestType: String): Single<String> {

        return Single.fromCallable {
            if (requestType == "about") {
                "10.6.1\n OS Version: ${Build.VERSION.RELEASE}"
            } else {
                "10.6.1"
            }
        }
    }
}

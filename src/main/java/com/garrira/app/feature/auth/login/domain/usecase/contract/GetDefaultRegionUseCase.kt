/*
 * Declares a source of the device's default region code, delivered as an Rx Single.
 */
package com.garrira.app.feature.auth.login.domain.usecase.contract

import rx.Single

interface GetDefaultRegionUseCase {
    fun getDefaultRegion(): Single<String>
}

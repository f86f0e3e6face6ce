/*
 * Emits a version string for a request type; the two constants name the accepted types.
 */
package com.garrira.app.common.domain.usecase.contract

import rx.Single

interface GetVersionNumberUseCase {
    companion object {
        const val REQUEST_TYPE_LOGIN = "login"
        const val REQUEST_TYPE_ABOUT = "about"
    }
    fun getVersionNumber(requestType : String): Single<String>
}

/*
 * Contract for checking asynchronously whether any stored account is activated.
 */
package com.garrira.app.feature.auth.account.domain.usecase.contract

import rx.Single

interface IsAnyAccountActivatedUseCase{
    fun isAnyActivatedAccount(): Single<Boolean>
}

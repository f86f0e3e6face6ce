package com.garrira.app.common.domain.usecase.contract

import rx.Single

/**
 * Use case for checking whether device is connected to a network or not
 */
interface IsNetworkConnectedUseCase {
    /**
     * Emits one result for each subscription rather than a stream of changes.
     */
    fun isNetworkConnected(): Single<Boolean>
}

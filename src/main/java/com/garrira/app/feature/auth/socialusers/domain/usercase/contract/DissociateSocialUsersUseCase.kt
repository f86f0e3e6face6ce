/*
 * Contract for disconnecting the user with the given id, emitting a Boolean result through an
 * RxJava Single.
 */
package com.garrira.app.feature.auth.socialusers.domain.usercase.contract

import rx.Single

interface DissociateSocialUsersUseCase {
    fun disconnect(userId: String): Single<Boolean>
}

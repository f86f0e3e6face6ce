/*
 * Contract that emits the connected users as a list of SocialUserUio models through an RxJava
 * Single.
 */
package com.garrira.app.feature.auth.socialusers.domain.usercase.contract

import com.garrira.app.feature.auth.socialusers.data.ui.model.SocialUserUio
import rx.Single

interface GetSocialUsersUseCase {
    fun getConnectedUsers(): Single<List<SocialUserUio>>
}

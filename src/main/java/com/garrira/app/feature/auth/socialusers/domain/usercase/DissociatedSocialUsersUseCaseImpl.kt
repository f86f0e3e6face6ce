/*
 * Unlinks a social account by passing its userId to the repository's deleteSocialUser and
 * returning that Single unchanged.
 */
package com.garrira.app.feature.auth.socialusers.domain.usercase

import com.garrira.app.feature.auth.common.data.SocialAccountRepository
import com.garrira.app.feature.auth.socialusers.domain.usercase.contract.DissociateSocialUsersUseCase

import rx.Single

class DissociatedSocialUsersUseCaseImpl(private val socialAccountRepository:SocialAccountRepository):DissociateSocialUsersUseCase {
    override fun disconnect(userId: String): Single<Boolean> {
        return socialAccountRepository.deleteSocialUser(userId)
    }
}

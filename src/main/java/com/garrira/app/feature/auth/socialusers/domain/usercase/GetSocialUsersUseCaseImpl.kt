/*
 * Loads the current user's id, then the linked social accounts, and turns them into UI rows. Each
 * account's userId is matched, ignoring case, against the Facebook and Google label strings to get
 * a type code. Accounts that match neither label are dropped. A row is active when its type equals
 * the type found the same way from the current id.
 */
package com.garrira.app.feature.auth.socialusers.domain.usercase

import com.garrira.R
import com.garrira.app.common.data.resource.StringResourceProvider
import com.garrira.app.feature.auth.common.data.AuthRepository
import com.garrira.app.feature.auth.common.data.SocialAccountRepository
import com.garrira.app.feature.auth.socialusers.data.network.model.SocialUser
import com.garrira.app.feature.auth.socialusers.data.ui.model.SocialUserUio
import com.garrira.app.feature.auth.socialusers.domain.usercase.contract.GetSocialUsersUseCase

import rx.Single

class GetSocialUsersUseCaseImpl(private val socialAccountRepository:SocialAccountRepository, private val stringResourceProvider: StringResourceProvider, private val authRepository: AuthRepository):GetSocialUsersUseCase {
    override fun getConnectedUsers(): Single<List<SocialUserUio>> {
        // The account list is fetched only after the current id arrives; an error from either
        // Single ends the chain with that error.
        return authRepository.getCurrentUserId().flatMap { activatedUserId: String ->
            socialAccountRepository.getSocialUsers().map { socialUsers ->
                convertToUiSocialUser(socialUsers, activatedUserId)
            }
        }

    }

    private fun validSocialUserType(userType: Int):Boolean {
        return userType != SocialUserUio.SOCIAL_TYPE_UNLNOWN
    }

    private fun convertToUiSocialUser(socialUsers: List<SocialUser>, activatedUserId:String): List<SocialUserUio> {
        val resultList = mutableListOf<SocialUserUio>()
        for (socialUser in socialUsers) {
            val socialUserType = socialUser.userId
            val userType = getUserType(socialUserType)

            if (validSocialUserType(userType)) {
                // Compares types, not ids. If the current id matches the Google label, every
                // Google row is active. If it matches neither label it maps to 0, which no kept
                // row has, so no row is active.
                val isActive = userType == getUserType(activatedUserId)
                resultList.add(SocialUserUio(socialUserType, userType, isActive))
            }
        }
        return resultList
    }

    private fun getUserType(userId:String):Int {
        return when {
            userId.equals(stringResourceProvider.getString(R.string.label_facebook), true) -> SocialUserUio.SOCIAL_TYPE_FACEBOOK
            userId.equals(stringResourceProvider.getString(R.string.label_google), true) -> SocialUserUio.SOCIAL_TYPE_GOOGLE
            else -> SocialUserUio.SOCIAL_TYPE_UNLNOWN
        }
    }

}

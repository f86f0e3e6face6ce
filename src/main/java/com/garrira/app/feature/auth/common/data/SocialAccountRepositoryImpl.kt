/*
 * Thin adapter over UsersApi. getSocialUsers returns the API's Single unchanged, while
 * deleteSocialUser turns the delete response into a Boolean. Errors from either API call pass
 * through untouched.
 */
package com.garrira.app.feature.auth.common.data

import com.garrira.app.feature.auth.common.data.network.UsersApi
import com.garrira.app.feature.auth.socialusers.data.network.model.SocialUser
import rx.Single
import rx.internal.util.ScalarSynchronousSingle

class SocialAccountRepositoryImpl  constructor(
    private val usersApi: UsersApi
) : SocialAccountRepository {
    override fun getSocialUsers(): Single<List<SocialUser>> {
       return usersApi.getUsers()
    }

    /**
     * The response's isSuccessful flag is wrapped in a Single that already holds its value, so it
     * is emitted straight away.
     */
    override fun deleteSocialUser(userId: String): Single<Boolean> {
        return usersApi.deleteUser(userId).flatMap { response ->
            ScalarSynchronousSingle.create(response.isSuccessful)
        }
    }

}

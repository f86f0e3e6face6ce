/*
 * Rx Single contract for listing social users and deleting one by id.
 */
package com.garrira.app.feature.auth.common.data

import com.garrira.app.feature.auth.socialusers.data.network.model.SocialUser
import rx.Single

interface SocialAccountRepository {
    fun getSocialUsers(): Single<List<SocialUser>>
    fun deleteSocialUser(userId: String): Single<Boolean>
}

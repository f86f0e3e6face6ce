/*
 * Declares the v2 endpoints for listing social users and deleting one by id. Deletion is wrapped
 * in a Response, so callers check its status code themselves.
 */
package com.garrira.app.feature.auth.common.data.network

import com.garrira.app.common.data.network.api.model.ApiResponse
import com.garrira.app.feature.auth.socialusers.data.network.model.SocialUser
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import rx.Single

interface UsersApi {
    @DELETE("v2/social/user/{userId}")
    fun deleteUser(@Path("userId") userId: String): Single<Response<ApiResponse>>

    @GET("v2/users")
    fun getUsers(): Single<List<SocialUser>>
}

/*
 * Declares the Retrofit endpoints for account setup and password handling, each returning an
 * rx.Single. assignUserToGroup, passwordReset and changePassword give a parsed or raw body.
 * createUser and setPassword wrap the result in a Response, so their callers must check the HTTP
 * status themselves.
 */
package com.garrira.app.feature.auth.common.data.network

import com.garrira.app.common.data.network.api.model.ApiResponse
import com.garrira.app.feature.auth.groupcode.data.network.model.GroupCodeResponse
import com.garrira.app.feature.auth.passwordreset.data.network.model.EmailReset
import com.garrira.app.feature.auth.passwordreset.data.network.model.PasswordCreation
import com.garrira.app.feature.auth.register.data.network.model.UserCreation
import com.garrira.app.feature.settings.changepassword.ChangePasswordRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import rx.Single

/**
 * The token is interpolated into the createUser annotation at compile time, so it has to stay a
 * const.
 */
private const val USERS_AUTHORIZATION_TOKEN = "<USERS_AUTHORIZATION_TOKEN>"

interface AuthApi {
    @PUT("patients/{patientId}/groupcode/{groupCode}")
    fun assignUserToGroup(
        @Path("patientId") patientId: Int, @Path("groupCode") groupCode: String
    ): Single<GroupCodeResponse>

    /**
     * The fixed Authorization header is always sent, plus any entries the caller puts in the
     * header map.
     */
    @Headers("Authorization: Bearer $USERS_AUTHORIZATION_TOKEN")
    @POST("users")
    fun createUser(@HeaderMap headers: Map<String, String>, @Body user: UserCreation): Single<Response<ApiResponse>>

    @POST("passwordreset/{token}")
    fun setPassword(
        @Body password: PasswordCreation, @Path("token") token: String
    ): Single<Response<ApiResponse>>

    /**
     * The Accept-Language value is sent as a header with the email body, and the reply body is
     * typed as Void.
     */
    @POST("passwordreset")
    fun passwordReset(
        @Body email: EmailReset, @Header("Accept-Language") language: String
    ): Single<Void>

    @POST("changePassword/")
    fun changePassword(@Body changePasswordRequest: ChangePasswordRequest): Single<ResponseBody>
}

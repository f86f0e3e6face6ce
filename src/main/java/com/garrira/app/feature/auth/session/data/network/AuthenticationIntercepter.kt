package com.garrira.app.feature.auth.session.data.network

import com.garrira.app.feature.auth.auth0.domain.AuthenticatorAgent

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the signed-in user's access token to each request as a bearer token. Requests without a
 * token, or with an Authorization header of their own, go out unchanged.
 */
class AuthenticationIntercepter(private val authenticatorAgent: AuthenticatorAgent) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val accessToken = authenticatorAgent.getAccessToken()

        if (accessToken == null || originalRequest.header(AUTHORIZATION_HEADER) != null) {
            return chain.proceed(originalRequest)
        }

        val request = originalRequest.newBuilder()
            .header(AUTHORIZATION_HEADER, "Bearer $accessToken")
            .build()
        return chain.proceed(request)
    }

    companion object {
        private const val AUTHORIZATION_HEADER = "Authorization"
    }
}

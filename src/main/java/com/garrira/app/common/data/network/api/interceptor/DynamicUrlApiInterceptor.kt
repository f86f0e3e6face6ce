/*
 * Rewrites each request's https-and-host prefix to a server URL read from BaseUrlRepository at
 * call time, so a newly stored URL applies from the next request on. Path and query are kept.
 */
package com.garrira.app.common.data.network.api.interceptor

import com.garrira.app.common.data.BaseUrlRepository

import java.io.IOException
import java.net.MalformedURLException
import java.net.URL

import okhttp3.Interceptor
import okhttp3.Response

class DynamicUrlApiInterceptor(private val baseUrlRepository: BaseUrlRepository) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val originalUrl: URL

        try {
            originalUrl = URL(originalRequest.url.toString())
        } catch (e: MalformedURLException) {
            // A malformed URL surfaces as an unchecked RuntimeException rather than an
            // IOException.
            throw RuntimeException(e)
        }

        val originalUrlString = originalUrl.toString()

        val host = originalRequest.url.toUri().host

        val newUrlString: String

        // requests carrying a URLTYPE header go to the HMP server, all others to the base server
        if (!originalRequest.headers.values("URLTYPE").isEmpty()) {
            // Only an https prefix matches, so an http URL passes through unchanged, and the
            // URLTYPE header is still sent with the forwarded request.
            newUrlString = originalUrlString.replace("https://$host", baseUrlRepository.getHmpUrl())
        } else {
            newUrlString = originalUrlString.replace("https://$host", baseUrlRepository.getBaseUrl())

        }

        // build the new request
        var requestBuilder = originalRequest.newBuilder()
        requestBuilder.url(newUrlString)

        return chain.proceed(requestBuilder.build())
    }
}

/*
 * Builds the Retrofit client used for API calls. Its OkHttp interceptors send each request to the
 * region's stored server and then add headers and authentication. The client also pins
 * certificates, uses Moshi for JSON and returns calls as RxJava types.
 */
package com.garrira.app.common.data.network.api

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.garrira.app.common.data.BaseUrlRepository
import com.garrira.app.common.data.network.api.interceptor.CustomHttpHeaderInterceptor
import com.garrira.app.common.data.network.api.interceptor.DynamicUrlApiInterceptor
import com.garrira.app.common.data.network.api.interceptor.SerializeNulls
import com.garrira.app.feature.auth.auth0.domain.AuthenticatorAgent
import com.garrira.app.feature.auth.session.data.network.AuthenticationIntercepter
import com.squareup.moshi.Moshi

import java.net.URI

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class RetrofitBuilder {
    companion object {

        fun build(authenticatorAgent: AuthenticatorAgent, baseUrlRepository: BaseUrlRepository): Retrofit {
            // Both hosts share one SHA-256 pin, and a handshake with either fails unless the
            // server chain holds a matching key.
            val certificatePinner = CertificatePinner.Builder()
                .add(URI.create("https://us.backend.example").host, "sha256/OnmzmRpnth8+8Mt9QIuNZx1nCOOUM2iKrT2Kq0yPcLQ=")
                .add(URI.create("https://au.backend.example").host, "sha256/OnmzmRpnth8+8Mt9QIuNZx1nCOOUM2iKrT2Kq0yPcLQ=")
                .build()

            val client = OkHttpClient.Builder()

            // Application interceptors run in the order they are added, so the URL is rewritten
            // before headers and authentication are applied.
            client.interceptors().add(DynamicUrlApiInterceptor(baseUrlRepository))
            client.interceptors().add(CustomHttpHeaderInterceptor())

            client.interceptors().add(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
            // As a network interceptor, Stetho sees the request after all application interceptors
            // have run.
            client.networkInterceptors().add(StethoInterceptor())

            client.interceptors().add(AuthenticationIntercepter(authenticatorAgent))


            // OkHttp does not silently retry a failed connection, so the failure reaches the
            // caller.
            client.retryOnConnectionFailure(false)
            client.certificatePinner(certificatePinner)

            // DynamicUrlApiInterceptor replaces this host on every call, so a region change
            // applies without rebuilding the client. Moshi tries SerializeNulls before the
            // reflective Kotlin adapter because factories are consulted in the order added.
            return Retrofit.Builder().baseUrl("https://us.backend.example/api/")
                .client(client.build())
                .addConverterFactory(
                    MoshiConverterFactory.create(
                        Moshi.Builder()
                            .add(SerializeNulls.JSON_ADAPTER_FACTORY)
                            .add(KotlinJsonAdapterFactory())
                            .build()
                    )
                )
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
        }
    }
}

/*
 * Unwraps a Retrofit response body and throws IllegalStateException when it is null.
 */
package com.garrira.app.common.data.network.api.model

import retrofit2.Response

fun <T> Response<T>.bodyOrThrow() = body() ?: error("Response body should not be null")

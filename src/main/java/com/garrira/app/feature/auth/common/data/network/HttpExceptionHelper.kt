/*
 * Tests whether a failed request's JSON error body carries the invalid group code, by parsing it
 * with Gson into ErrorResponse and comparing its errorCode.
 */
package com.garrira.app.feature.auth.common.data.network

import com.google.gson.GsonBuilder
import com.garrira.app.common.data.network.api.model.ErrorResponse
import retrofit2.HttpException
import timber.log.Timber

private const val INVALID_GROUP_ERROR = 40026
fun HttpException.isInvalidGroupCodeError() = this.checkErrorCode(INVALID_GROUP_ERROR)

/**
 * A missing response or body, unparsable JSON or an empty body all throw inside the try, get
 * logged, and yield false. string() consumes the body, so it cannot be read again afterwards.
 */
private fun HttpException.checkErrorCode(errorCode: Int): Boolean {
    val gson = GsonBuilder().create()
    var result = false
    try {
        val error = gson.fromJson(this.response()?.errorBody()!!.string(), ErrorResponse::class.java)
        if (error.errorCode == errorCode) result = true
    } catch (e: Exception) {
        Timber.d(e, "HttpException")
    }
    return result
}

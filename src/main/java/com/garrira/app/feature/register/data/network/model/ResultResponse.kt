/*
 * Wraps one Result string, which is empty when no value is passed to the constructor.
 */
package com.garrira.app.feature.register.data.network.model

import com.squareup.moshi.Json

data class ResultResponse(@Json(name = "Result") val result: String = "")

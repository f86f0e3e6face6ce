/*
 * Holds a nullable value and unit pair, each tagged SerializeNulls and written under capitalised
 * Moshi keys.
 */
package com.garrira.app.feature.register.data.network.model

import com.garrira.app.common.data.network.api.interceptor.SerializeNulls
import com.squareup.moshi.Json

data class UserDetailPayload(
    @SerializeNulls @Json(name = "Value") var value: String?,
    @SerializeNulls @Json(name = "Unit") var unit: String?
)

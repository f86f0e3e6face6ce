package com.garrira.app.feature.register.data.network.model

import com.garrira.app.common.data.network.api.interceptor.SerializeNulls
import kb.k_2

/**
 * Both fields carry SerializeNulls, so a null value or unit is still written out.
 */
data class UserDetailPayload(
    @SerializeNulls @k_2(name = "Value") var value: String?,
    @SerializeNulls @k_2(name = "Unit") var unit: String?
)

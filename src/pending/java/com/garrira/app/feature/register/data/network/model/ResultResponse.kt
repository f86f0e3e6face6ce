package com.garrira.app.feature.register.data.network.model

import kb.k_2

/**
 * result defaults to an empty string.
 */
data class ResultResponse(@k_2(name = "Result") val result: String = "")

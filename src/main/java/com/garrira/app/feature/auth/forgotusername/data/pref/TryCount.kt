/*
 * Holds a dated try counter for one region and username.
 */
package com.garrira.app.feature.auth.forgotusername.data.pref

import java.util.Date

data class TryCount (
    val date: Date,
    val region: String,
    val username: String,
    var count: Int
)

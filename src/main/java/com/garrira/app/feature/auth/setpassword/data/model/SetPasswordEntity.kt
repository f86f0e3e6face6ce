/*
 * Holds the region, email and token read from a set-password link.
 */
package com.garrira.app.feature.auth.setpassword.data.model

data class SetPasswordEntity(
        val region: String,
        val email: String,
        val token: String
)

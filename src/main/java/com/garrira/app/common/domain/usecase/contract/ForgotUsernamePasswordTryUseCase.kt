/*
 * Reports whether forgot-username or forgot-password tries are valid for a region and username,
 * and clears stored tries.
 */
package com.garrira.app.common.domain.usecase.contract

interface ForgotUsernamePasswordTryUseCase {
    fun isValidForgotUsernameTry(region: String, username: String): Boolean
    fun isValidForgotPasswordTry(region: String, username: String): Boolean
    fun clearCredentialRestTries(usernameOrEmail: String, region: String)
}

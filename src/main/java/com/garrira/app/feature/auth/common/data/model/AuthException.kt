package com.garrira.app.feature.auth.common.data.model

/**
 * A sign-in failure with the code the social sign-on listener receives. Unchecked, so it passes
 * through blocking Rx calls unwrapped.
 */
class AuthException(val code: Int, override val message: String) : RuntimeException(message)

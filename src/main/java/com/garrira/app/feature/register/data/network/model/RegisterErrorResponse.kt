/*
 * Holds a single error string and exposes it through the error property that IErrorResponse
 * declares.
 */
package com.garrira.app.feature.register.data.network.model

data class RegisterErrorResponse(
    override val error: String
) : IErrorResponse

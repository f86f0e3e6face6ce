/*
 * Contract for response types that expose an error message string.
 */
package com.garrira.app.feature.register.data.network.model

interface IErrorResponse {
    val error: String
}

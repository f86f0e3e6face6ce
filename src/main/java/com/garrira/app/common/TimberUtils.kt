/*
 * Logs a Timber error built from the given message followed by a colon and the exception's
 * message.
 */
package com.garrira.app.common

import timber.log.Timber

fun logError(message: String, exception: Exception) {
    Timber.e("$message: %s", exception.message)
}

fun logError(message: String, exception: Throwable) {
    Timber.e("$message: %s", exception.message)
}

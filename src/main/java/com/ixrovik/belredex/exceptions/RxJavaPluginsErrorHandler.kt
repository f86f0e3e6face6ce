package com.ixrovik.belredex.exceptions

import io.reactivex.rxjava3.plugins.RxJavaPlugins
import timber.log.Timber

/**
 * Installs a global RxJava error handler that logs undeliverable errors.
 */
fun setUpRxJavaUndeliverableErrorHandling() {
    // Replaces any handler set before, so every error RxJava cannot deliver is logged through
    // Timber instead of going to the default handling.
    RxJavaPlugins.setErrorHandler { e -> Timber.e(e) }
}

package com.garrira.app.common.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rx.Single
import rx.singles.BlockingSingle

// Blocks on the given dispatcher until the Single emits its value.
suspend fun <T> Single<T>.await(dispatch: CoroutineDispatcher = Dispatchers.IO) =
    withContext(dispatch) {
        // Blocks a thread of the dispatcher, not the caller's, so the default of IO keeps the wait
        // off the main thread. An error from the Single is thrown here.
        BlockingSingle.from(this@await).value()
    }

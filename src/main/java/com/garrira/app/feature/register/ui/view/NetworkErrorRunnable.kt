/*
 * One Runnable with two behaviours, chosen by the constructor and kept in kind. Kind 0 calls
 * RegisterUserDetailActivity.showNoNetworkConnection with the activity and two strings. Kind 1
 * runs a wrapped Runnable and logs any Throwable it throws through the SentryOptions logger at
 * ERROR level. The fields are typed Any and are cast back in run.
 */
package com.garrira.app.feature.register.ui.view

import io.sentry.SentryLevel
import io.sentry.SentryOptions

class NetworkErrorRunnable : Runnable {
    // 0: callback into RegisterUserDetailActivity, 1: capture task whose failure is logged
    val kind: Int
    val target: Any
    val argument: Any
    val taskName: String

    /**
     * The sex value is stored in taskName and the age value in argument, and run passes them in
     * that order.
     */
    constructor(activity: RegisterUserDetailActivity, sex: String, age: String) {
        kind = 0
        target = activity
        taskName = sex
        argument = age
    }

    constructor(target: Runnable, options: SentryOptions) {
        kind = 1
        this.target = target
        argument = options
        taskName = "WindowRecorder.capture"
    }

    override fun run() {
        // Any kind other than 0 takes the logging branch. Its casts hold because only the second
        // constructor sets kind to 1.
        when (kind) {
            0 -> RegisterUserDetailActivity.showNoNetworkConnection(
                target as RegisterUserDetailActivity,
                taskName,
                argument as String
            )
            else -> {
                val task = target as Runnable
                val options = argument as SentryOptions
                // Catching Throwable means errors from the wrapped task are logged and swallowed,
                // never rethrown from run.
                try {
                    task.run()
                } catch (e: Throwable) {
                    options.logger
                        .log(
                            SentryLevel.ERROR,
                            "Failed to execute task $taskName",
                            e
                        )
                }
            }
        }
    }
}

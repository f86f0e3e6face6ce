/*
 * Creates one shared reCAPTCHA client on first use and requests a token for a custom action,
 * reporting the result through callbacks. initialize builds the client inside the activity's
 * lifecycle scope, then hands off to executeRecaptchaValidation; later calls reuse the client.
 * Both steps are coroutines tied to the activity, so a null activity means neither callback fires.
 */
package com.garrira.app.feature.auth.common.recaptach

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient
import kotlinx.coroutines.launch
import timber.log.Timber

object RecaptchaClientHelper {
    val TAG = RecaptchaClientHelper::class.java.simpleName
    /**
     * Shared by all callers and set only after getClient succeeds, so a failed creation is tried
     * again on the next initialize.
     */
    private var client: RecaptchaClient? = null

    fun initialize(
        activity: FragmentActivity?,
        onSuccess: (token: String) -> Unit = {},
        onFailure: () -> Unit = {}
    ) {
        if (client == null) {
            activity?.lifecycleScope?.launch {
                Recaptcha.getClient(
                    application = activity.application,
                    siteKey = "YOUR_RECAPTCHA_SITE_KEY",
                ).onSuccess {
                    client = it
                    executeRecaptchaValidation(activity, onSuccess, onFailure)
                }.onFailure {
                    Timber.tag(TAG).e("initializeRecaptchaClient error: ${it.message}")
                    onFailure()
                }
            }
        } else {
            executeRecaptchaValidation(activity, onSuccess, onFailure)
        }
    }

    private fun executeRecaptchaValidation(
        activity: FragmentActivity?,
        onSuccess: (token: String) -> Unit = {},
        onFailure: () -> Unit = {}
    ) {
        activity?.lifecycleScope?.launch {
            // Read again inside the coroutine; a null client reports failure instead of throwing.
            val client = client ?: run {
                onFailure()
                return@launch
            }
            // The token goes to onSuccess; any error is logged and reaches onFailure without its
            // cause.
            client.execute(action = RecaptchaAction.custom("FORGOT_PASSWORD"))
                .onSuccess { onSuccess(it) }
                .onFailure {
                    Timber.e(it, "executeRecaptchaValidation error")
                    onFailure()
                }
        }
    }
}

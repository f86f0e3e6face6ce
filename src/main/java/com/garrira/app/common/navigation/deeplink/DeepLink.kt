/*
 * Parses a URI string once and reports, through Uri extension predicates, whether it is the
 * onboarding navigation link.
 */
package com.garrira.app.common.navigation.deeplink

import android.net.Uri

class DeepLink(uriString: String) {

    companion object {
        const val SCHEME_HTTP = "http"
        const val SCHEME_HTTPS = "https"
        const val SCHEME_MAILTO = "mailto"
        const val SCHEME_TEL = "tel"
        const val SCHEME_SMS = "sms"
        const val SCHEME_HAILIE = "hailie"

        const val HOST_NAVIGATE = "navigate"

        const val ACTION_ONBOARDING = "onboarding"
    }

    private val uri = Uri.parse(uriString)

    val isNavigateToOnboarding
        get() = uri.let {
            it.isHailie && it.isNavigation && it.isAction(ACTION_ONBOARDING)
        }
}

/*
 * Tracking contract for events and screens; identity comes either from setAppId alone or from
 * setUserId, which takes both ids.
 */
package com.garrira.app.common.analytics.domain

import android.app.Activity

/**
 * Where the app's usage events go.
 */
interface Analytics {
    fun trackEvent(event: String)

    fun trackScreen(activity: Activity, screenName: String)

    fun setAppId(appId: String)

    fun setUserId(appId: String, userId: String)

    /**
     * Forgets the app and user ids, as on logging out.
     */
    fun reset()

    /**
     * Sends on what is held.
     */
    fun flush()
}

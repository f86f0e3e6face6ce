/*
 * Keeps the current app id and encrypted user id in memory and attaches them to every logged
 * event. A screen is logged as an event named "screen: " followed by the screen name.
 */
package com.garrira.app.common.analytics.domain

import android.app.Activity
import android.content.Context
import com.garrira.app.common.analytics.data.encryption.EncryptionAgent
import timber.log.Timber

/**
 * Hands events, with the app id and the encrypted user id they belong to, to the log: no analytics
 * service is reachable from here.
 */
class AnalyticsManager(private val context: Context, private val encryptionAgent: EncryptionAgent) : Analytics {
    private var appId: String? = null
    private var userId: String? = null

    override fun trackEvent(event: String) {
        Timber.tag("Analytics").i("%s app=%s user=%s", event, appId, userId)
    }

    override fun trackScreen(activity: Activity, screenName: String) {
        trackEvent("screen: $screenName")
    }

    override fun setAppId(appId: String) {
        this.appId = appId
    }

    override fun setUserId(appId: String, userId: String) {
        this.appId = appId
        // Encrypted once here and reused for every event until the next call; with the agent in
        // this app, which uses a fresh IV, setting the same user again logs a different value.
        this.userId = encryptionAgent.encrypt(userId)
    }

    override fun flush() {
        Timber.tag("Analytics").i("flush")
    }

    override fun reset() {
        appId = null
        // From now on, events log null for both ids.
        userId = null
    }
}

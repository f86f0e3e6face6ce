/*
 * Uri extension predicates compare a URI's scheme, host and first path segment to DeepLink's
 * constants, and the internal ones feed DeepLink.isNavigateToOnboarding.
 */
@file:JvmName("DeeplinkKt")

package com.garrira.app.common.navigation.deeplink

import android.net.Uri
import com.garrira.app.common.navigation.deeplink.DeepLink.Companion.HOST_NAVIGATE
import com.garrira.app.common.navigation.deeplink.DeepLink.Companion.SCHEME_HAILIE
import com.garrira.app.common.navigation.deeplink.DeepLink.Companion.SCHEME_HTTP
import com.garrira.app.common.navigation.deeplink.DeepLink.Companion.SCHEME_HTTPS

private val Uri.isWeb
    get() = isScheme(SCHEME_HTTP) || isScheme(SCHEME_HTTPS)

internal val Uri.isHailie
    get() = isScheme(SCHEME_HAILIE)

private val Uri.firstPathSegment
    get() = pathSegments.firstOrNull()

/**
 * A URI with no path segments has a null firstPathSegment, so this returns false.
 */
internal fun Uri.isAction(action: String) = action == firstPathSegment

/**
 * Opaque URIs such as mailto: have no host, so they never match.
 */
internal val Uri.isNavigation get() = host == HOST_NAVIGATE

private fun Uri.isScheme(scheme: String) = this.scheme == scheme

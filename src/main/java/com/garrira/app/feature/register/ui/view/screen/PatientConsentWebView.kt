/*
 * Routes consent-page WebView events into three callbacks: onPageFinished for completed loads,
 * onConsentPageFailed for load and SSL errors reported as strings, and navigateToOnboarding for
 * onboarding deep links.
 */
package com.garrira.app.feature.register.ui.view.screen

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.garrira.app.common.navigation.deeplink.DeepLink

class PatientConsentWebView(
    private val navigateToOnboarding: () -> Unit,
    private val onConsentPageFailed: (error: String) -> Unit,
    private val onPageFinished: () -> Unit
) : WebViewClient() {
  override fun onPageFinished(view: WebView?, url: String?) {
    super.onPageFinished(view, url)
    onPageFinished()
  }

  override fun onReceivedError(
      view: WebView?,
      request: WebResourceRequest?,
      error: WebResourceError?
  ) {
    super.onReceivedError(view, request, error)
    onConsentPageFailed(error.toString())
  }

  override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
    // The superclass call runs first and, by platform default, cancels the load; the error is
    // reported afterwards.
    super.onReceivedSslError(view, handler, error)
    onConsentPageFailed(error.toString())
  }

  override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
    // If request is null, DeepLink receives the string "null".
    val deepLink = DeepLink(request?.url.toString())
    // Returning true stops the WebView from loading the URL, while false lets it load normally.
    return if (deepLink.isNavigateToOnboarding) {
      navigateToOnboarding()
      true
    } else {
      false
    }
  }
}

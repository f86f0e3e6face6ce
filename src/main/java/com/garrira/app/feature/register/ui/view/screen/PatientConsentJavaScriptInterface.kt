/*
 * Bridges a page script's call to processData into the onSubmitConsent callback, passing the
 * message unchanged.
 */
package com.garrira.app.feature.register.ui.view.screen

import android.webkit.JavascriptInterface

class PatientConsentJavaScriptInterface(private val onSubmitConsent: (message: String) -> Unit) {
  @JavascriptInterface
  fun processData(message: String) {
    onSubmitConsent(message)
  }
}

/*
 * Shows the registration consent form as a web page inside Compose and reports its outcome to a
 * presenter. RegisterConsentScreen collects the presenter's view state and user details, then
 * passes plain values and presenter callbacks to RegisterConsentContent. That layout stacks the
 * WebView under an optional progress dialog and alert dialog. RegisterWebView builds one WebView,
 * wires a JavaScript bridge for submitting consent and a client for page events, and loads the URL
 * from getInitialUrl with the user's names and pre-registration id.
 */
package com.garrira.app.feature.register.ui.view.screen

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView

import com.garrira.R
import com.garrira.app.common.ui.compose.HailieAlertDialog
import com.garrira.app.common.ui.compose.ProgressDialog
import com.garrira.app.common.ui.compose.theme.HailieColor
import com.garrira.app.feature.register.ui.presenter.contract.RegisterConsentPresenter

/**
 * Name under which the bridge object is exposed to page script, for example as window.Android.
 */
private const val JS_INTERFACE_NAME = "Android"
/**
 * Query keys that getInitialUrl writes into the form URL.
 */
private const val URL_PARAM_FIRST_NAME = "firstname"
private const val URL_PARAM_LAST_NAME = "lastname"
private const val URL_PARAM_PREREGISTRATION_ID = "preregistrationId"


@Composable
fun RegisterConsentScreen(
    presenter: RegisterConsentPresenter,
    navigateToNextScreen: () -> Unit,
    navigateToOnboarding: () -> Unit,
) {
    // Recomposes this screen each time the presenter's view state flow emits a new value.
    val viewState by presenter.viewStateFlow.collectAsState()
    val context = LocalContext.current

    RegisterConsentContent(
        context = context,
        isLoading = viewState.loadingState.isLoading,
        loadingMessageResId = viewState.loadingState.loadingResId,
        isConsentFinished = viewState.isConsentFinished,
        hasAlert = viewState.alertState.hasAlert,
        alertMessageResId = viewState.alertState.alertMessageResId,
        alertTitleResId = viewState.alertState.alertTitleResId,
        shouldNavigateBack = viewState.alertState.shouldNavigateBack,
        firstName = presenter.registerUserDetail.firstName,
        lastName = presenter.registerUserDetail.lastName,
        preRegistrationId = presenter.registerUserDetail.patientPreregistrationId,
        navigateToNextScreen = navigateToNextScreen,
        navigateToOnboarding = navigateToOnboarding,
        onConsentPageFailed = presenter::onConsentPageFailed,
        onSubmitConsent = presenter::onSubmitConsent,
        onDismissAlert = presenter::onDismissAlert,
        onPageFinished = presenter::onPageFinished,
    )
}

@Composable
fun RegisterConsentContent(
    context: Context,
    isLoading: Boolean,
    loadingMessageResId: Int,
    isConsentFinished: Boolean,
    hasAlert: Boolean,
    alertMessageResId: Int,
    alertTitleResId: Int?,
    shouldNavigateBack: Boolean,
    firstName: String,
    lastName: String,
    preRegistrationId: String,
    navigateToNextScreen: () -> Unit,
    navigateToOnboarding: () -> Unit,
    onConsentPageFailed: (String) -> Unit,
    onSubmitConsent: (String) -> Unit,
    onDismissAlert: () -> Unit,
    onPageFinished: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = HailieColor.HailiePrimaryPurple,
                shape = RectangleShape,
            ),
    ) {
        RegisterWebView(
            context = context,
            firstName = firstName,
            lastName = lastName,
            preRegistrationId = preRegistrationId,
            navigateToOnboarding = navigateToOnboarding,
            onConsentPageFailed = onConsentPageFailed,
            onSubmitConsent = onSubmitConsent,
            onPageFinished = onPageFinished,
            modifier = Modifier.fillMaxSize(),
        )

        if (isLoading) {
            // The resource id is resolved only while loading, so it has to be valid only then.
            ProgressDialog(loadingText = stringResource(loadingMessageResId))
        }

        if (hasAlert) {
            // A null title id passes a null title. On OK the alert is dismissed first, and only
            // when shouldNavigateBack is set is the user then sent to onboarding.
            HailieAlertDialog(
                title = alertTitleResId?.let { stringResource(it) },
                message = stringResource(alertMessageResId),
                positiveButton = stringResource(R.string.ok),
                action = {
                    onDismissAlert()
                    if (shouldNavigateBack) navigateToOnboarding()
                },
            )
        }

        if (isConsentFinished) {
            // Keyed on Unit, the effect runs once each time it enters composition, so
            // recompositions while isConsentFinished stays true don't navigate again.
            LaunchedEffect(Unit) {
                navigateToNextScreen()
            }
        }
    }
}

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun RegisterWebView(
    context: Context,
    firstName: String,
    lastName: String,
    preRegistrationId: String,
    navigateToOnboarding: () -> Unit,
    onConsentPageFailed: (String) -> Unit,
    onSubmitConsent: (String) -> Unit,
    onPageFinished: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the same WebView survives recomposition. The factory runs only when
    // AndroidView first enters composition, and there is no update block, so later changes to the
    // name or id parameters don't reload the page.
    val webView = remember { WebView(context) }

    AndroidView(
        factory = {
            webView.apply {
                // Clearing history and the cache, disk files included since the flag is true,
                // makes the form load fresh instead of from earlier content.
                clearHistory()
                clearCache(true)

                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )

                // Injects the interface object into page script under JS_INTERFACE_NAME. Because
                // the bridge holds onSubmitConsent, a submission made by the page reaches the
                // presenter through it.
                addJavascriptInterface(
                    PatientConsentJavaScriptInterface(onSubmitConsent),
                    JS_INTERFACE_NAME,
                )

                settings.apply {
                    // The bridge can only be called from script, so JavaScript must be on. DOM
                    // storage lets the page use localStorage.
                    javaScriptEnabled = true
                    domStorageEnabled = true
                }

                webViewClient = PatientConsentWebView(
                    navigateToOnboarding = navigateToOnboarding,
                    onConsentPageFailed = onConsentPageFailed,
                    onPageFinished = onPageFinished,
                )

                // Loaded last, after the bridge, settings and client are in place, so the very
                // first page load already has them.
                loadUrl(getInitialUrl(
                    firstName = firstName,
                    lastName = lastName,
                    preRegistrationId = preRegistrationId,
                ))
            }
        },
        modifier = modifier.fillMaxSize(),
    )
}

private fun getInitialUrl(
    firstName: String,
    lastName: String,
    preRegistrationId: String,
): String {
    // Each value is percent-encoded so that spaces, ampersands or equals signs can't break the
    // query. For example, firstName "Ann Lee" becomes firstname=Ann%20Lee, and "A&B" becomes
    // A%26B.
    return "https://forms.example/" + "patient-consent?" +
            "$URL_PARAM_FIRST_NAME=${Uri.encode(firstName)}&" +
            "$URL_PARAM_LAST_NAME=${Uri.encode(lastName)}&" +
            "$URL_PARAM_PREREGISTRATION_ID=${Uri.encode(preRegistrationId)}"
}

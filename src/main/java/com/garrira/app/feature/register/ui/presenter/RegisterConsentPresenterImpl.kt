/*
 * Drives the registration consent screen. It checks whether a pre-registered patient has already
 * finished consent, and it submits consent data that the view passes in as a JSON string. Three
 * private flows (loading, consent-finished and alert) are merged into the single viewStateFlow
 * that the view observes. Each network action turns loading on and checks connectivity. It then
 * calls RegisterUseCase on a background scope and turns failures into alert states, some of which
 * ask the view to navigate back. Setting registerUserDetail starts the status check, and
 * onDismissAlert clears whatever alert is shown.
 */
package com.garrira.app.feature.register.ui.presenter

import com.google.gson.Gson
import com.garrira.R
import com.garrira.app.common.data.network.api.model.bodyOrThrow
import com.garrira.app.common.domain.usecase.contract.IsNetworkConnectedUseCase
import com.garrira.app.common.ui.presenter.BasePresenter
import com.garrira.app.common.util.await
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.RegisterUseCase
import com.garrira.app.feature.register.common.RegisterUserDetail
import com.garrira.app.feature.register.data.network.model.CreatePatientConsentPayload
import com.garrira.app.feature.register.ui.presenter.contract.RegisterConsentPresenter
import com.garrira.app.feature.register.ui.view.contract.RegisterConsentMvpView
import java.net.HttpURLConnection
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

class RegisterConsentPresenterImpl @Inject constructor(
    private val isNetworkConnectedUseCase: IsNetworkConnectedUseCase,
    private val registerUseCase: RegisterUseCase
) : BasePresenter<RegisterConsentMvpView>(),
    RegisterConsentPresenter {
    /**
     * Backing field for registerUserDetail; it stays null until the setter first runs.
     */
    private var detail: RegisterUserDetail? = null
    /**
     * All network work is launched here, off the main thread; writing StateFlow values from this
     * scope is safe across threads.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default)
    private val loadingFlow = MutableStateFlow(RegisterConsentPresenter.LoadingState())
    private val isConsentFinishedFlow = MutableStateFlow(false)
    private val alertFlow = MutableStateFlow(RegisterConsentPresenter.AlertState())
    /**
     * Emits a new ViewState whenever any of the three flows changes. Eagerly starts collecting at
     * construction, so the latest state is held before the view subscribes, and ViewState() stands
     * until the first combined value.
     */
    override val viewStateFlow = combine(
        loadingFlow,
        isConsentFinishedFlow,
        alertFlow
    ) { loadingState, isConsentFinished, alertState ->
        RegisterConsentPresenter.ViewState(
            loadingState, isConsentFinished, alertState
        )
    }.stateIn(
        scope = coroutineScope,
        started = SharingStarted.Eagerly,
        initialValue = RegisterConsentPresenter.ViewState()
    )

    // Shows a no-connection alert and stops loading when offline.
    private suspend fun checkInternetConnected(): Boolean {
        val isConnected = isNetworkConnectedUseCase.isNetworkConnected().await()
        if (!isConnected) {
            loadingFlow.value = RegisterConsentPresenter.LoadingState(false)
            alertFlow.value = RegisterConsentPresenter.AlertState(
                hasAlert = true,
                alertMessageResId = R.string.error_no_internet_connection,
                shouldNavigateBack = false
            )
        }
        return isConnected
    }

    /**
     * Used when the consent-status check fails; shouldNavigateBack true asks the view to leave the
     * screen.
     */
    private fun makeGeneralAlertAndBackToOnboarding() {
        alertFlow.value = RegisterConsentPresenter.AlertState(
            hasAlert = true,
            alertTitleResId = R.string.retrieve_consent_error_title,
            alertMessageResId = R.string.load_consent_error_message,
            shouldNavigateBack = true
        )
    }

    /**
     * Save-failure alert that sends the user back; it is used for every failing code except 500,
     * and for any exception during submit.
     */
    private fun makeSavingConsentAlertAndBackToOnboarding() {
        alertFlow.value = RegisterConsentPresenter.AlertState(
            hasAlert = true,
            alertTitleResId = R.string.save_consent_error_title,
            alertMessageResId = R.string.save_consent_error_message,
            shouldNavigateBack = true
        )
    }

    override fun onConsentPageFailed(error: String) {
        Timber.e(Throwable("Error happened while loading consent page: $error"))
        // Loading is turned off here as well, otherwise the progress state would stay active under
        // the alert.
        loadingFlow.value = RegisterConsentPresenter.LoadingState(false)
        alertFlow.value = RegisterConsentPresenter.AlertState(
            hasAlert = true,
            alertTitleResId = R.string.load_consent_error_title,
            alertMessageResId = R.string.load_consent_error_message,
            shouldNavigateBack = true
        )
    }

    override fun onPageFinished() {
        // Only an active loading state is cleared. After a successful status check this is the
        // only place where loading goes off.
        if (loadingFlow.value.isLoading) {
            loadingFlow.value = RegisterConsentPresenter.LoadingState(false)
        }
    }

    override fun onSubmitConsent(data: String) {
        coroutineScope.launch {
            // Loading is set before the connectivity check; when offline, checkInternetConnected
            // turns it off and shows the no-connection alert instead.
            loadingFlow.value = RegisterConsentPresenter.LoadingState(true, loadingResId = R.string.submitting)
            val isConnected = checkInternetConnected()
            if (!isConnected) {
                return@launch
            }
            try {
                // Malformed JSON makes Gson throw, which lands in the catch and shows the
                // navigate-back save alert.
                val payload = Gson().fromJson(data, CreatePatientConsentPayload::class.java)
                val response = registerUseCase.createPatientConsent(payload).await()
                loadingFlow.value = RegisterConsentPresenter.LoadingState(false)
                // Set from the HTTP result alone, so a failed response also writes false here.
                isConsentFinishedFlow.value = response.isSuccessful
                if (!response.isSuccessful) {
                    Timber.e(Throwable("Error saving consent : $response"))
                    // A 500 shows the save alert with shouldNavigateBack false, keeping the user
                    // on the screen. Any other failing code, for example 400 or 404, goes through
                    // the navigate-back alert.
                    if (response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                        alertFlow.value = RegisterConsentPresenter.AlertState(
                            hasAlert = true,
                            alertTitleResId = R.string.save_consent_error_title,
                            alertMessageResId = R.string.save_consent_error_message,
                            shouldNavigateBack = false
                        )
                    } else {
                        makeSavingConsentAlertAndBackToOnboarding()
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
                makeSavingConsentAlertAndBackToOnboarding()
            }
        }
    }

    override var registerUserDetail: RegisterUserDetail
        // Throws if read before a detail has been set.
        get() = detail!!
        set(registerUserDetail) {
        // Stored before launching, so the getter works at once, even while the status check is
        // still running.
        detail = registerUserDetail
        coroutineScope.launch {
            loadingFlow.value = RegisterConsentPresenter.LoadingState(true)
            val isConnected = checkInternetConnected()
            if (!isConnected) {
                return@launch
            }
            try {
                val response =
                    registerUseCase.checkPatientConsentFinished(registerUserDetail.patientPreregistrationId).await()
                // On success, loading is deliberately left on; onPageFinished clears it later.
                if (response.isSuccessful) {
                    val body = response.bodyOrThrow()
                    // A null isConsentFinished counts as not finished, so the flow gets false.
                    isConsentFinishedFlow.value = body.isConsentFinished == true
                } else {
                    Timber.e(Throwable("Error getting consent finished status: $response"))
                    makeGeneralAlertAndBackToOnboarding()
                    loadingFlow.value = RegisterConsentPresenter.LoadingState(false)
                }
            } catch (e: Exception) {
                Timber.e(e)
                makeGeneralAlertAndBackToOnboarding()
                loadingFlow.value = RegisterConsentPresenter.LoadingState(false)
            }
        }
    }

    override fun onDismissAlert() {
        // hasAlert false hides the alert; every other field falls back to the AlertState defaults.
        alertFlow.value = RegisterConsentPresenter.AlertState(false)
    }
}

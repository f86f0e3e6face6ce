/*
 * Runs the registration screen's confirm flow. The first two characters of the registration code
 * choose the backend region, and the code is then checked with the server. Depending on the reply,
 * the presenter either fetches demographic field settings first or sends the view straight to the
 * consent or credential page. Requests go through RegisterUseCase and are subscribed on the IO
 * scheduler, and results reach the attached RegisterMvpView through the nullable mvpView, so they
 * are dropped once no view is attached. A single subscription field holds the most recently
 * started request, which detachView unsubscribes, and the "have account" path picks between the
 * permission page and the login page based on runtime permissions.
 */
package com.garrira.app.feature.register.ui.presenter

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.ixrovik.belredex.comms.BelreDex
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.garrira.app.common.data.DataManager
import com.garrira.app.common.data.network.api.model.bodyOrThrow
import com.garrira.app.common.data.resource.StringResourceProvider
import com.garrira.app.common.domain.usecase.contract.ChangeRegionUseCase
import com.garrira.app.common.domain.usecase.contract.IsNetworkConnectedUseCase
import com.garrira.app.common.ui.presenter.BasePresenter
import com.garrira.app.feature.auth.common.analytics.AuthAnalytics
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.RegisterUseCase
import com.garrira.app.feature.auth.common.domain.helper.EmailAddressValidator
import com.garrira.app.feature.auth.common.domain.helper.RegionServerHelper
import com.garrira.app.feature.auth.legal.domain.usecase.contract.LastSeenEulaUseCase
import com.garrira.app.feature.register.data.network.helper.ResponseMapper
import com.garrira.app.feature.register.data.network.model.RegisterErrorResponse
import com.garrira.app.feature.register.data.network.model.RegisterValidateResponse
import com.garrira.app.feature.register.data.network.model.getObjectFromResponseBody
import com.garrira.app.feature.register.ui.presenter.contract.RegisterPresenter
import com.garrira.app.feature.register.ui.view.RegisterActivity
import com.garrira.app.feature.register.ui.view.contract.RegisterMvpView
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import rx.SingleSubscriber
import rx.Subscription
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import timber.log.Timber
import javax.inject.Inject

class RegisterPresenterImpl @Inject constructor(
    private val dataManager: DataManager,
    private val isNetworkConnectedUseCase: IsNetworkConnectedUseCase,
    private val stringResourceProvider: StringResourceProvider,
    private val changeRegionUseCase: ChangeRegionUseCase,
    private val lastSeenEulaUseCase: LastSeenEulaUseCase,
    private val authAnalytics: AuthAnalytics,
    private val registerUseCase: RegisterUseCase
) : BasePresenter<RegisterMvpView>(), RegisterPresenter {

    //region Fields
    private var subscription: Subscription? = null
    //endregion


    override fun detachView() {
        // Unsubscribes whatever the field holds when the view leaves, which is the
        // CompositeSubscription from attachView or the last request assigned after it, so its
        // callbacks no longer reach the view.
        super.detachView()
        if (subscription != null)
            subscription?.unsubscribe()
    }

    override fun attachView(view: RegisterMvpView) {
        super.attachView(view)

        // The empty CompositeSubscription gives detachView something to unsubscribe even if no
        // request was started, and each request below overwrites the field with its own
        // subscription.
        subscription = CompositeSubscription()

    }

    override fun onLoginPressed() {
    }

    /**
     * Selects the backend region from the registration code before any request is sent, so the
     * code check below goes to that region's server. The first two characters of the code name
     * the region.
     */
    override fun onConfirmButtonClicked(registerCode: String, registerUsername: String) {

        // For example, a code "AB1234" passes "AB" to the helper, while a one-character code is
        // passed whole because take returns the entire string when it is shorter than the count.
        val codeRegionCode = RegionServerHelper.getRegistrationCodeRegionCode(
            registerCode.take(
                2
            )
        )
        changeRegionUseCase.setRegion(codeRegionCode)

        registerCodeCheck(registerCode, registerUsername)
    }

    /**
     * Reached only from a successful code check whose demographicsStatus is true. It fetches
     * demographic field settings for the code and uses them to decide whether the detail page is
     * needed before credentials.
     */
    private fun receiveDemographyDataFromBackEnd(
        patientPreregistrationId: String,
        registrationCode: String,
        firstName: String,
        lastName: String,
        registrationEmailOrPhone: String,
        isConsentEnabled: Boolean
    ) {
        // Overwrites the code-check subscription stored in the field, so a later detachView
        // cancels this request.
        subscription = registerUseCase.registerDemographic(registrationCode)
            .subscribeOn(Schedulers.io())
            .subscribe(object : SingleSubscriber<ResponseBody>() {

                override fun onSuccess(value: ResponseBody) {
                    try {
                        // The body is read once as text, and that same string is both parsed here
                        // and forwarded unchanged to the consent or detail page.
                        val jsonData = value.string()
                        val result = ResponseMapper.mapDemographicResponse(jsonData)
                        val validProperties: MutableList<String> = arrayListOf()
                        // Each value must be a map whose IsVisible is a Double, or the casts throw
                        // and the catch below shows a generic error, as happens when IsVisible is
                        // missing. A key counts as visible when IsVisible truncates to a nonzero
                        // Int: 1.0 becomes 1 and keeps the key, 0.0 becomes 0 and drops it, and
                        // 0.5 also becomes 0 and drops it.
                        for (key in result.keys) {
                            if (((result[key] as LinkedTreeMap<*, *>)["IsVisible"] as Double).toInt() != 0)
                                validProperties.add(key)
                        }
                        // With consent enabled, the consent page is told the screen that follows
                        // it, DETAIL when at least one field is visible and CREDENTIAL otherwise.
                        // Without consent, the same choice is made directly in the else branch.
                        if (isConsentEnabled)
                            mvpView?.gotoRegisterConsentPage(
                                patientPreregistrationId,
                                registrationCode,
                                firstName,
                                lastName,
                                jsonData,
                                registrationEmailOrPhone,
                                if (validProperties.isNotEmpty()) RegisterActivity.NextScreen.DETAIL else RegisterActivity.NextScreen.CREDENTIAL
                            )
                        else {
                            if (validProperties.isNotEmpty())
                                mvpView?.gotoRegisterDetailPage(
                                    patientPreregistrationId,
                                    registrationCode,
                                    firstName,
                                    lastName,
                                    jsonData,
                                    registrationEmailOrPhone
                                )
                            else {
                                mvpView?.gotoRegisterCredentialPage(
                                    patientPreregistrationId,
                                    registrationCode,
                                    registrationEmailOrPhone
                                )
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        // Any read, parse or cast failure ends here, and progress is hidden right
                        // after whether parsing succeeded or not.
                        mvpView?.showResponseError(null)
                    }
                    mvpView?.showProgress(false)
                }

                // Unlike the code check, neither branch here re-enables the confirm button, so it
                // stays disabled after a demographic request fails.
                override fun onError(error: Throwable) {
                    // Only an HTTP error carries a response whose error body can be parsed, and
                    // any other failure shows a generic error.
                    if (error is HttpException) {
                        val body = error.response()?.errorBody()
                        val adapter = Gson().getAdapter(RegisterErrorResponse::class.java)
                        // The error body may be absent or unreadable; its error, if any, is passed
                        // to the view.
                        val errorParser = try {
                            adapter.fromJson(body?.string())
                        } catch (e: Exception) {
                            null
                        }.also {
                            mvpView?.showResponseError(it?.error)
                        }

                    } else
                        mvpView?.showResponseError(null)
                    mvpView?.showProgress(false)
                }
            })
    }

    private fun registerCodeCheck(registerCode: String, registerUsername: String) {
        // Progress is shown and the confirm button disabled until a response arrives. The button
        // is re-enabled when the server rejects the code or an error occurs, so after a success
        // it stays disabled.
        mvpView?.showProgress(true)
        mvpView?.disableConfirmButton()

        // Overwrites the field with this request's subscription, and the demographic request
        // started on success overwrites it again.
        subscription = registerUseCase.registerCode(registerCode, registerUsername)
            .subscribeOn(Schedulers.io())
            .subscribe(object : SingleSubscriber<Response<RegisterValidateResponse>>() {

                override fun onSuccess(response: Response<RegisterValidateResponse>) {
                    try {
                        // isSuccessful covers 2xx statuses. If bodyOrThrow throws, the catch below
                        // logs the exception, shows a generic error and re-enables the button.
                        if (response.isSuccessful) {

                            val body = response.bodyOrThrow()
                            body.apply {
                                // Inside apply, id, registrationCode, firstName, lastName,
                                // registeredField, demographicsStatus and isConsentEnabled are
                                // read from the response body. With pending demographics the field
                                // settings are fetched first. Otherwise the consent page gets
                                // empty JSON with CREDENTIAL as the next screen, or the credential
                                // page opens directly.
                                if (demographicsStatus) // go to demography
                                    receiveDemographyDataFromBackEnd(
                                        id,
                                        registrationCode,
                                        firstName,
                                        lastName,
                                        registeredField,
                                        isConsentEnabled
                                    )
                                else
                                    if (isConsentEnabled)
                                        mvpView?.gotoRegisterConsentPage(
                                            id,
                                            registrationCode,
                                            firstName,
                                            lastName,
                                            "",
                                            registeredField,
                                            RegisterActivity.NextScreen.CREDENTIAL
                                        )
                                    else
                                        mvpView?.gotoRegisterCredentialPage(
                                            id,
                                            registrationCode,
                                            registeredField
                                        )
                            }


                        } else {
                            // A non-2xx reply is parsed as a RegisterErrorResponse whose error
                            // text is shown. If that parsing throws, the catch below handles it
                            // instead.
                            val error =
                                getObjectFromResponseBody(
                                    response.errorBody(),
                                    RegisterErrorResponse::class.java
                                ).error
                            mvpView?.showResponseError(error)
                            mvpView?.enableConfirmButton()
                        }

                    } catch (e: Exception) {
                        Timber.e("Exception of registerCodeCheck: ", e)
                        mvpView?.showResponseError(null)
                        mvpView?.enableConfirmButton()
                    } finally {
                        // Runs on every onSuccess path, including the demographics branch, where
                        // progress is hidden here even though the follow-up request started above
                        // is still running and hides it again when it finishes.
                        mvpView?.showProgress(false)
                    }

                }

                // Transport failures are shown as a generic error and the confirm button is
                // re-enabled.
                override fun onError(e: Throwable) {
                    // Here the throwable itself is the error, with no response to read, so there
                    // is no server error text to show.
                    Timber.e("Error of registerCodeCheck: ", e)
                    mvpView?.showResponseError(null)
                    mvpView?.enableConfirmButton()

                    mvpView?.showProgress(false)
                }
            })

    }


    //region Helpers
    /**
     * Validate the content of input fields. Return false if the email is empty or invalid or
     * the region name is empty. Otherwise true.
     */
    private fun isInputValid(email: String, regionName: String): Boolean {
        val emailValid: Boolean = (email.isNotEmpty() &&
                    EmailAddressValidator.validate(email, false))

        val regionNameValid = (!TextUtils.isEmpty(regionName))

        return (emailValid && regionNameValid)
    }

    override fun onHaveAccountClicked(context: Context) {
        // The login flow needs every runtime permission that BelreDex requires on this device.
        var neededPerm = BelreDex.getRequiredRuntimePermissions(context)

        // The flag is true when at least one required permission is not yet granted, so it means
        // permissions are missing. An empty permission list yields false and goes straight to
        // login.
        val hasPerms = neededPerm.any { perm ->
            ContextCompat.checkSelfPermission(
                context,
                perm
            ) != PackageManager.PERMISSION_GRANTED
        }
        if (hasPerms)
            mvpView?.gotoPermissionPage()
        else
            mvpView?.gotoLoginPage()
    }

    override fun onDoNotHaveCodeClicked() {

    }

    private fun checkLocale(displayCountry: String): Int {
        // Passes the country name through to dataManager, and the meaning of the returned Int is
        // defined there.
        return dataManager.checkLocale(displayCountry)
    }
    //endregion

}

/*
 * Drives a screen that can act as sign-up (viewType 1) or sign-in (viewType 2), offers region
 * choice, social and email options, and completes patient registration through network calls.
 * onViewReady stores the view type, reports analytics, applies the matching UI, and starts two
 * background loads whose results reach the view on the main thread: a version string, and a region
 * list turned into a selector that marks the default region. The region code from onRegionChanged
 * is later handed to the social and email flows. validateUserName and postUserData call the
 * register use case, and each stores its call in subscription.
 */
package com.garrira.app.feature.register.ui.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garrira.app.common.domain.usecase.contract.ChangeRegionUseCase
import com.garrira.app.common.domain.usecase.contract.GetRegionListUseCase
import com.garrira.app.common.domain.usecase.contract.GetVersionNumberUseCase
import com.garrira.app.common.ui.presenter.BasePresenter
import com.garrira.app.feature.auth.common.analytics.AuthAnalytics
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.RegisterUseCase
import com.garrira.app.feature.auth.common.domain.helper.RegionServerHelper
import com.garrira.app.feature.auth.login.domain.usecase.contract.GetDefaultRegionUseCase
import com.garrira.app.feature.auth.login.ui.presenter.model.RegionUIO
import com.garrira.app.feature.register.common.Utils
import com.garrira.app.feature.register.data.network.model.RegisterErrorResponse
import com.garrira.app.feature.register.data.network.model.RegisterPatientPayload
import com.garrira.app.feature.register.data.network.model.UserDetailPayload
import com.garrira.app.feature.register.ui.presenter.contract.RegisterUserCredentialPresenter
import com.garrira.app.feature.register.ui.view.contract.RegisterUserCredentialMvpView
import okhttp3.ResponseBody
import retrofit2.HttpException
import rx.Subscription
import rx.SingleSubscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class RegisterUserCredentialPresenterImpl(private val getVersionNumberUseCase: GetVersionNumberUseCase,
                                          private val getRegionListUseCase: GetRegionListUseCase,
                                          private val changeRegionUseCase: ChangeRegionUseCase,
                                          private val getDefaultRegionUseCase: GetDefaultRegionUseCase,
                                          private val authAnalytics: AuthAnalytics,
                                          private val registerUseCase: RegisterUseCase) : RegisterUserCredentialPresenter,
    BasePresenter<RegisterUserCredentialMvpView>() {

    /**
     * Set only by onRegionChanged, so that must run before any button handler that reads it;
     * reading a lateinit property before assignment throws.
     */
    private lateinit var regionCode:String
    /**
     * Holds the most recently started registration call; each call to validateUserName or
     * postUserData overwrites it.
     */
    private var subscription: Subscription? = null
    /**
     * Starts at 2, the login layout, until onViewReady replaces it; also tags every analytics
     * event.
     */
    private var viewType:Int = 2

    override fun onViewReady(viewType:Int) {
        this.viewType=viewType
        authAnalytics.onSocialSignOnScreenLoaded(viewType)
        initCustomUi(viewType)
        // Both handlers passed to subscribe are empty because the work happens in doOnSuccess and
        // doOnError. The empty error lambda also stops RxJava 1 from raising an unhandled-error
        // exception.
        getVersionNumberUseCase.getVersionNumber("login")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { versionNumber: String ->
                    forwardVersionNumber(this, versionNumber)
                }
                .doOnError { throwable: Throwable ->
                    logVersionNumberError(throwable)
                }.subscribe({ }, { })
        // map runs after observeOn, so the selector is built on the main thread before it is
        // forwarded.
        getRegionListUseCase.getRegionList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { list: List<RegionUIO> ->
                    createRegionSelector(this, list)
                }
                .doOnSuccess { regionSelector: RegionSelector ->
                    forwardRegionSelector(this, regionSelector)
                }
                .doOnError { throwable: Throwable ->
                    logRegionListError(throwable)
                }.subscribe({ }, { })
    }

   /**
    * toBlocking().value() waits until the single emits and returns that value; if the single
    * fails, the error is rethrown here.
    */
   private fun getDefaultRegion(): String = getDefaultRegionUseCase.getDefaultRegion().toBlocking().value()

    override fun onRegionChanged(regionCode: String) {
        authAnalytics.onRegionSelected(viewType)
        this.regionCode = regionCode
    }

    override fun onGoogleButtonClicked() {
        authAnalytics.onGoogleButtonClicked(viewType)
        // apply only runs its block when a view is attached, so the region is stored only in that
        // case, before the Google flow opens.
        mvpView?.apply {
            changeRegionUseCase.setRegion(regionCode)
        }
        mvpView?.showGoogleView()
    }

    override fun onFacebookButtonClicked() {
        authAnalytics.onFacebookButtonClicked(viewType)
        mvpView?.apply {
            changeRegionUseCase.setRegion(regionCode)
        }
        mvpView?.showFacebookView()
    }

    override fun onBackButtonPressed() {
        mvpView?.hideKeyboardView()
        mvpView?.closeView()
    }
    /**
     * Type 1 opens registration with the chosen region and type 2 opens login; any other value
     * does nothing and logs no event.
     */
    override fun onEmailButtonClicked() {
        when (viewType) {
            1 -> {
                mvpView?.showRegisterView(regionCode)
                authAnalytics.onEmailSignUpClicked()
            }
            2 -> {
                mvpView?.showLoginView(regionCode)
                authAnalytics.onEmailSignInClicked()
            }
        }
    }

    /**
     * Uses the same 1/2 mapping as onEmailButtonClicked; other values leave the layout as it is.
     */
    private fun initCustomUi(viewType: Int) {
        when (viewType) {
            1 -> mvpView?.applyRegisterUi()
            2 -> mvpView?.applyLoginUi()
        }
    }

    // The region is encoded in the first two characters of the registration code
    override fun getRegionCodeByRegistrationCode(registrationCode: String): String = RegionServerHelper.getRegistrationCodeRegion(registrationCode.take(2))

    /**
     * Progress is switched on here but turned off only on the error path; success hands control to
     * the view's postUserData. There is no observeOn, so both callbacks run on the thread that
     * delivers the result.
     */
    override fun validateUserName(preRegistrationId:String, userName:String) {
        mvpView?.showProgress(true)
        subscription = registerUseCase.registerExistingUser(preRegistrationId, userName)
            .subscribeOn(Schedulers.io())
                .subscribe(object : SingleSubscriber<ResponseBody>() {
                    override fun onSuccess(response: ResponseBody) {
                        mvpView?.postUserData()
                    }
                    override fun onError(error: Throwable) {
                        // Only an HTTP error carries a body worth parsing. A JSON body with an
                        // error field shows that text; a missing or unparseable body yields null
                        // and falls back to the generic message.
                        if (error is HttpException) {
                            val responseBody = error.response()?.errorBody()
                            val gson = Gson()
                            val type: com.google.gson.TypeAdapter<RegisterErrorResponse> = gson.getAdapter(RegisterErrorResponse::class.java)
                            val errorResponse: RegisterErrorResponse? = try { type.fromJson(responseBody?.string()) } catch (e: Exception) { null }

                            mvpView?.showResponseError("Error", errorResponse?.error ?: "Something went wrong, try again later")
                        } else {
                            mvpView?.showResponseError("Error", "Something went wrong, try again later")
                        }
                        mvpView?.showProgress(false)
                    }
                })

    }

    /**
     * userDetails must be a JSON object whose values map onto UserDetailPayload. The outer catch
     * only covers failures before subscribing, such as bad JSON; errors from the request itself
     * reach onError. Success opens the success page for userName and then hides progress.
     */
    override fun postUserData(userName: String, password: String, patientPreregistrationId: String, registrationCode: String, userDetails: String) {
        try{
            val listType = object : TypeToken<HashMap<String, UserDetailPayload>>() {}.type
            val detailPayload : Map<String, UserDetailPayload> = Gson().fromJson(userDetails, listType)
            val registerPayload = RegisterPatientPayload(userName, password, patientPreregistrationId, Utils.getOffset(), registrationCode, detailPayload)

            subscription = registerUseCase.registerPatient(registerPayload)
                .subscribeOn(Schedulers.io())
                .subscribe(object : SingleSubscriber<ResponseBody>() {
                    override fun onSuccess(response: ResponseBody) {
                        mvpView?.gotoSuccessPage(userName)
                        mvpView?.showProgress(false)
                    }
                    override fun onError(error: Throwable) {
                        if (error is HttpException) {
                            val responseBody = error.response()?.errorBody()
                            val gson = Gson()
                            val type: com.google.gson.TypeAdapter<RegisterErrorResponse> = gson.getAdapter(RegisterErrorResponse::class.java)
                            val errorResponse: RegisterErrorResponse? = try { type.fromJson(responseBody?.string()) } catch (e: Exception) { null }
                            mvpView?.showResponseError("Error", errorResponse?.error ?: "Something went wrong, try again later")
                        } else {
                            mvpView?.showResponseError("Error", "Something went wrong, try again later")
                        }
                        mvpView?.showProgress(false)
                    }
                })
            } catch (e: Exception) {
                mvpView?.showProgress(false)
                mvpView?.showResponseError("Error", "Something went wrong, try again later")
            }
        }


    /**
     * Action 7 leads to the group code screen; every other action counts as a plain login success.
     */
    override fun onLoginSuccess(action: Int) {
        when (action) {
            7 -> mvpView?.showGroupCode()
            else -> mvpView?.showLoginSuccess()
        }
    }

    /**
     * Only action 6 is handled; msg!! throws if msg is null, so the view is never called with
     * null. Other actions are ignored.
     */
    override fun onLoginFailed(action: Int, msg: String?) {
        when (action) {
            6 -> {
                msg!!
                mvpView?.showEmailNotApproved(msg)
            }
        }
    }

    override fun onEmailApprovalRemaining() {
        authAnalytics.onSocialSignOnEmailNotVerified()
    }

  /**
   * selectedRegion is -1 when the default region is not in the list. Because regionList is an
   * array, the generated equals compares it by reference.
   */
  data class RegionSelector(val regionList: Array<RegionUIO>, val selectedRegion: Int)

    companion object {
        const val TAG = "RegisterUserCredentialPresenterImpl"
        /**
         * getDefaultRegion is called again for each element checked. For example, with regions [A,
         * B, C] and default B, it runs twice and the index is 1.
         */
        private fun createRegionSelector(presenter: RegisterUserCredentialPresenterImpl, list: List<RegionUIO>): RegionSelector {
            val regionUiList = list.toTypedArray()
            val indexOfDefaultRegion = list.indexOfFirst { it.regionCode == presenter.getDefaultRegion() }
            return RegionSelector(regionUiList, indexOfDefaultRegion)
        }

        /**
         * Passes the regions and the default index to the view if one is attached; otherwise the
         * result is dropped.
         */
        private fun forwardRegionSelector(presenter: RegisterUserCredentialPresenterImpl, regionSelector: RegionSelector) {
            presenter.mvpView?.setRegionSelector(regionSelector.regionList, regionSelector.selectedRegion)
        }

        private fun forwardVersionNumber(presenter: RegisterUserCredentialPresenterImpl, versionNumber: String) {
            presenter.mvpView?.setVersionNumber(versionNumber)
        }

        /**
         * Logs at error level only; the screen shows no message when the version lookup fails.
         */
        private fun logVersionNumberError(throwable: Throwable) {
            Timber.e("Failed to get version number", throwable)
        }

        private fun logRegionListError(throwable: Throwable) {
            Timber.e("Failed to get region list", throwable)
        }
    }
}

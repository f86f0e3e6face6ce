/*
 * Runs the forgot-password request for a chosen region and email or phone. It first checks a local
 * attempt limit, then sets the active region and sends a reCAPTCHA-protected request through
 * DataManager on the IO scheduler. The reCAPTCHA client calls back into this presenter: a token
 * goes to the view's onRestClicked, and a failure stops the progress indicator. Each request
 * either moves the view to the next screen or shows the limit message. The subscription is kept so
 * that detachView can cancel it.
 */
package com.garrira.app.feature.auth.forgotpassword.ui.presenter

import androidx.fragment.app.FragmentActivity

import com.garrira.app.common.data.DataManager
import com.garrira.app.common.domain.usecase.contract.ChangeRegionUseCase
import com.garrira.app.common.domain.usecase.contract.ForgotUsernamePasswordTryUseCase
import com.garrira.app.common.ui.presenter.BasePresenter
import com.garrira.app.feature.auth.Util
import com.garrira.app.feature.auth.common.domain.helper.RegionServerHelper
import com.garrira.app.feature.auth.common.recaptach.RecaptchaClientHelper
import com.garrira.app.feature.auth.forgotpassword.data.network.model.PasswordRequestModel
import com.garrira.app.feature.auth.forgotpassword.ui.mvp.ForgotPasswordMvpView

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.HttpException

import rx.SingleSubscriber
import rx.Subscription
import rx.schedulers.Schedulers

class ForgotPasswordPresenter @Inject
constructor(private val dataManager: DataManager, private val changeRegionUseCase: ChangeRegionUseCase, private val forgotUsernamePasswordTryUseCase: ForgotUsernamePasswordTryUseCase) : BasePresenter<ForgotPasswordMvpView>() {

    // Only the most recent request is kept, so detachView cancels only that one.
    private var mSubscription: Subscription? = null

    companion object {
        const val RECAPTCHA_ACTION = "FORGOT_PASSWORD"
        val TAG = this::class.simpleName
    }



    fun requestUserName(region: String, emailPhone: String, recaptchaToken: String) {
        val code = RegionServerHelper.getRegionCode(region)


        if (validTry(code, emailPhone.lowercase())) {
            val selectedRegion = RegionServerHelper.getRegionCode(region)
            changeRegionUseCase.setRegion(selectedRegion)

            // The request carries emailPhone as typed, not the lowercased form used for the
            // attempt check.
            mSubscription = dataManager.requestForgotPassword(PasswordRequestModel(recaptchaToken, emailPhone, selectedRegion))
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : SingleSubscriber<ResponseBody>() {
                        override fun onSuccess(optionalResponseResponseItemSingle: ResponseBody) {
                            mvpView?.navigateToNextFragment()
                        }

                        override fun onError(e: Throwable) {
                            // Only rate limiting is reported; any other error still continues to the next screen
                            if (e is HttpException && e.code() == 429) {
                                mvpView?.showRequestLimitReached()
                            } else {
                                mvpView?.navigateToNextFragment()
                            }
                        }
            })
        } else {
            // The local limit was hit, so the region stays unchanged and no network call is made.
            mvpView?.showRequestLimitReached()
        }

    }

    // Called by the reCAPTCHA helper when token retrieval fails.
    fun recaptchaRetrieveFailed() {
        mvpView?.showProgress(false)
        mvpView?.updateInternetStatus(true)
    }

    override fun attachView(view: ForgotPasswordMvpView?) {
        super.attachView(view)
    }

    override fun detachView() {
        super.detachView()
        // Unsubscribing stops a pending response from being delivered after the view is detached.
        if (mSubscription != null) {
            mSubscription!!.unsubscribe()
        }
    }

    fun successfullyRetrieveRecaptchaToken(token: String) {
        mvpView?.onRestClicked(token)
    }

    private fun validTry(region: String, username: String) = forgotUsernamePasswordTryUseCase.isValidForgotPasswordTry(region = region, username = Util.normalizeAustralianNumber(username))

    fun initializeRecaptchaClient(activity: FragmentActivity) {
        // Passes this presenter's methods by reference as the success and failure callbacks.
        RecaptchaClientHelper.initialize(activity, ::successfullyRetrieveRecaptchaToken, ::recaptchaRetrieveFailed)
    }

}

/*
 * Runs the forgot-username flow. The reCAPTCHA helper's success callback passes the token to the
 * view through onSendClicked, and the view then calls requestUserName. That method checks the
 * local try limit, sets the region, and sends the request on the IO scheduler. The response either
 * opens the success screen or shows the limit message. The pending subscription lives in
 * mSubscription so that detachView can cancel it.
 */
package com.garrira.app.feature.auth.forgotusername.ui.presenter

import androidx.fragment.app.FragmentActivity
import com.garrira.app.common.data.DataManager
import com.garrira.app.common.domain.usecase.contract.ChangeRegionUseCase
import com.garrira.app.common.domain.usecase.contract.ForgotUsernamePasswordTryUseCase
import com.garrira.app.common.ui.presenter.BasePresenter
import com.garrira.app.feature.auth.Util
import com.garrira.app.feature.auth.common.domain.helper.RegionServerHelper
import com.garrira.app.feature.auth.common.recaptach.RecaptchaClientHelper
import com.garrira.app.feature.auth.forgotusername.data.network.model.UserNameRequestModel
import com.garrira.app.feature.auth.forgotusername.ui.mvp.ForgotUserNameMvpView
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.HttpException
import rx.SingleSubscriber
import rx.Subscription
import rx.schedulers.Schedulers

class ForgotUserNamePresenter @Inject constructor(
    private val dataManager: DataManager,
    private val changeRegionUseCase: ChangeRegionUseCase,
    private val forgotUsernamePasswordTryUseCase: ForgotUsernamePasswordTryUseCase
) : BasePresenter<ForgotUserNameMvpView>() {

    companion object {
        val TAG = this::class.simpleName

        const val ERROR_CODE_CODE_EXPIRED = 408
        const val ERROR_CODE_UNAUTHORIZED = 401
        /**
         * Only this code is checked in onError. A 429 shows the limit message rather than the
         * success screen.
         */
        const val ERROR_CODE_MAX_TRIES_REACHED = 429
    }

    /**
     * Each call to requestUserName overwrites this, so it holds only the latest request.
     */
    private var mSubscription: Subscription? = null


    override fun attachView(view: ForgotUserNameMvpView) {
        super.attachView(view)
    }

    override fun detachView() {
        super.detachView()
        // Cancels an in-flight request so its callbacks do not run after the view is gone.
        mSubscription?.unsubscribe()
    }

    fun initializeRecaptchaClient(activity: FragmentActivity) {
        // The first lambda receives the token, and the second handles retrieval failure.
        RecaptchaClientHelper.initialize(activity, {
            successfullyRetrieveRecaptchaToken(it)
        }, {
            recaptchaRetrieveFailed()
        })
    }

    fun requestUserName(region: String, emailPhone: String, recaptchaToken: String) {

        val currentRegion = RegionServerHelper.getRegionCode(region)
        val username = emailPhone.lowercase()

        // A rejected try shows the limit message without any network call.
        if (validTry(currentRegion, username)) {

            val regionServer = RegionServerHelper.getRegionCode(region)
            // The region is set before the request is sent.
            changeRegionUseCase.setRegion(regionServer)
            mSubscription = dataManager.requestForgotUsername(
                UserNameRequestModel(
                    recaptchaToken = recaptchaToken,
                    registeredField = emailPhone,
                    region = regionServer
                )
            )
                .subscribeOn(Schedulers.io())
                .subscribe(object : SingleSubscriber<ResponseBody>() {
                    override fun onSuccess(response: ResponseBody) {
                        mvpView?.navigateToSuccessFragment()
                    }

                    override fun onError(e: Throwable) {
                        // Only an HTTP error with code 429 counts as the server-side limit.
                        if (e is HttpException && e.code() == ERROR_CODE_MAX_TRIES_REACHED) {
                            mvpView?.showRequestLimitReached()
                        } else {
                            // Any other error still leads to the success screen
                            mvpView?.navigateToSuccessFragment()
                        }
                    }
                })
        } else {
            mvpView?.showRequestLimitReached()
        }
    }

    internal fun successfullyRetrieveRecaptchaToken(recaptchaToken: String) {
        mvpView?.onSendClicked(recaptchaToken)
    }

    internal fun recaptchaRetrieveFailed() {
        mvpView?.showProgress(false)
        // Passes true here, so a reCAPTCHA failure does not report the device as offline.
        mvpView?.updateInternetStatus(true)
    }

    private fun validTry(region: String, username: String): Boolean {
        // The number is normalised so that different formats of the same Australian number share
        // one try count.
        val normalizeUsername = Util.normalizeAustralianNumber(username)
        return forgotUsernamePasswordTryUseCase.isValidForgotUsernameTry(region, normalizeUsername)
    }

}

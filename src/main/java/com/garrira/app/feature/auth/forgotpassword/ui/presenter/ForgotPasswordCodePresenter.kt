/*
 * Drives the screen where the user enters the password-reset code they were sent. A reCAPTCHA
 * token is fetched first and handed to the view through one of two callbacks, depending on whether
 * it is for checking a code or for asking for a new one. The token is what onNextButtonClicked and
 * requestNewCodeClicked take as recaptchaToken. Failed code checks are counted in
 * verificationCodeTryCount. When the limit is reached, or the server answers 408, the count is
 * reset and the view is asked to switch the Next button. Both network calls store their
 * subscription in mSubscription, which detachView cancels.
 */
package com.garrira.app.feature.auth.forgotpassword.ui.presenter

import androidx.fragment.app.FragmentActivity
import com.garrira.app.common.data.DataManager
import com.garrira.app.common.domain.usecase.contract.ForgotUsernamePasswordTryUseCase
import com.garrira.app.common.ui.presenter.BasePresenter
import com.garrira.app.feature.auth.Util
import com.garrira.app.feature.auth.common.domain.helper.RegionServerHelper
import com.garrira.app.feature.auth.common.recaptach.RecaptchaClientHelper
import com.garrira.app.feature.auth.forgotpassword.data.network.model.PasswordRequestModel
import com.garrira.app.feature.auth.forgotpassword.data.network.model.PasswordVerifyCodeModel
import com.garrira.app.feature.auth.forgotpassword.ui.mvp.ForgotPasswordCodeMvpView
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.HttpException
import rx.SingleSubscriber
import rx.Subscription
import rx.schedulers.Schedulers

class ForgotPasswordCodePresenter @Inject
constructor(private val dataManager: DataManager,
            private val forgotUsernamePasswordTryUseCase: ForgotUsernamePasswordTryUseCase) : BasePresenter<ForgotPasswordCodeMvpView>() {

    // Holds only the most recently started request; each call replaces it, and detachView
    // unsubscribes whichever one is stored.
    private var mSubscription: Subscription? = null
    // Counts verification attempts starting from 1. It is compared with MAX_CODE_TRY_COUNT in the
    // error path of onNextButtonClicked and reset by requestNewVerificationCode.
    private var verificationCodeTryCount: Int = VERIFICATION_CODE_INITIAL_TRY_COUNT

    override fun attachView(mvpView: ForgotPasswordCodeMvpView) {
        super.attachView(mvpView)
    }

    override fun detachView() {
        super.detachView()
        if (mSubscription != null) mSubscription!!.unsubscribe()
    }

    // isResendCode picks the view callback that receives the token: true goes to
    // retrieveNewVerificationCodeRequestParameter, false to retrieveRequestParameter. A failure in
    // either case goes to recaptchaRetrieveFailed.
    fun getRecaptchaTokenToPayload(context: FragmentActivity, isResendCode: Boolean) {
        if(isResendCode) {
            RecaptchaClientHelper.initialize(context,::completeRequestPayloadForNewVerificationCode,::recaptchaRetrieveFailed)
        } else {
            RecaptchaClientHelper.initialize(context,::completeRequestPayload,::recaptchaRetrieveFailed)
        }
    }

    private fun completeRequestPayload(response: String) {
        mvpView?.retrieveRequestParameter(response)
    }

    private fun completeRequestPayloadForNewVerificationCode(response: String) {
        mvpView?.retrieveNewVerificationCodeRequestParameter(response)
    }

    // Progress is hidden before the error is shown, so the screen is not left loading when no
    // token was obtained.
    private fun recaptchaRetrieveFailed() {
        mvpView?.showProgress(false)
        mvpView?.showErrorServerError()
    }

    // Builds the verify request from the token, username and entered code; on success the view
    // moves to the next step.
    fun onNextButtonClicked(registrationCode: String, recaptchaToken: String, username: String, region: String) {
        val model = PasswordVerifyCodeModel(recaptchaToken, username, registrationCode)
        mSubscription = dataManager.postPasswordVerifyCode(model)
                .subscribeOn(Schedulers.io())
                .subscribe(object : SingleSubscriber<ResponseBody>() {
                    override fun onSuccess(forgotPasswordResponseModel: ResponseBody?) {
                        mvpView?.navigateToNextFragment()
                    }

                    // The count starts at 1 and the limit is 3. The first two failures raise it to
                    // 2 and then 3, and each shows the message for its status. The third finds 3 <
                    // 3 false and calls requestNewVerificationCode(false) instead, which resets
                    // the count. A 408 also resets it early, passing true. Errors that are not
                    // HttpException still use up an attempt and show the generic server error.
                    override fun onError(error: Throwable?) {
                        if (verificationCodeTryCount < MAX_CODE_TRY_COUNT) {
                            verificationCodeTryCount++
                            if (error is HttpException) {
                                when (error.code()) {
                                    408 -> requestNewVerificationCode(true)
                                    401 -> mvpView?.showErrorInvalidVerificationCode()
                                    429 -> mvpView?.showRequestLimitReached()
                                    else -> {
                                        mvpView?.showErrorServerError()
                                    }
                                }
                            } else {
                                mvpView?.showErrorServerError()
                            }
                        } else {
                            requestNewVerificationCode(false)
                        }
                    }
                })
    }

    // Checks the try limit before any network call. The username is lowercased with Locale.ROOT
    // and run through Util.normalizeAustralianNumber for the check. A rejected try shows the limit
    // message and returns without sending anything.
    fun requestNewCodeClicked(recaptchaToken: String, username: String, region: String) {
        val regionCode = RegionServerHelper.getRegionCode(region)
        val mUsername = username.lowercase(java.util.Locale.ROOT)

        if (!validPasswordTry(regionCode, mUsername)) {
            mvpView?.showRequestLimitReached()
            return
        }
        val requestModel = PasswordRequestModel(recaptchaToken, username, RegionServerHelper.getRegionCode(region))
        mSubscription = dataManager.requestForgotPassword(requestModel)
                .subscribeOn(Schedulers.io())
                .subscribe(onRequestNewCodeSuccess, onRequestNewCodeError)
    }

    // Restores the try count to 1 and asks the view to change the Next button text. isResend is
    // true when called for a 408 and false when the tries are used up.
    fun requestNewVerificationCode(isResend: Boolean) {
        verificationCodeTryCount = VERIFICATION_CODE_INITIAL_TRY_COUNT
        mvpView?.changeTextOnNextButton(true, isResend)
    }

    // Success and failure of the new-code request both call changeTextOnNextButton(false), so the
    // button is reset the same way in either case. The trailing Unit gives each lambda a Unit
    // result.
    private val onRequestNewCodeSuccess = { registerResponseModel: ResponseBody ->
        mvpView?.changeTextOnNextButton(false)
        Unit
    }

    private val onRequestNewCodeError = { throwable: Throwable ->
        mvpView?.changeTextOnNextButton(false)
        Unit
    }
    private fun validPasswordTry(region: String, mUsername: String): Boolean {
        return forgotUsernamePasswordTryUseCase.isValidForgotPasswordTry(region,Util.normalizeAustralianNumber(mUsername))
    }

    companion object {
        val TAG = this::class.simpleName
        const val MAX_CODE_TRY_COUNT = 3
        const val VERIFICATION_CODE_INITIAL_TRY_COUNT = 1
    }
}

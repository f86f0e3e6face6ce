/*
 * Drives the final reset step, where the user sets a new password. getRecaptchaTokenToPayload
 * obtains a reCAPTCHA token and hands it to the view through retrieveRequestParameter. If no token
 * is obtained, it hides progress and shows a server error. onCreatePasswordClicked sends the
 * token, username, new password and mapped region code in one request, then either navigates on or
 * reports the error. Its subscription is kept in mSubscription so detachView can cancel it.
 */
package com.garrira.app.feature.auth.forgotpassword.ui.presenter

import androidx.fragment.app.FragmentActivity
import com.garrira.app.common.data.DataManager
import com.garrira.app.common.ui.presenter.BasePresenter
import com.garrira.app.feature.auth.common.domain.helper.RegionServerHelper
import com.garrira.app.feature.auth.common.recaptach.RecaptchaClientHelper
import com.garrira.app.feature.auth.forgotpassword.data.network.model.NewPasswordModel
import com.garrira.app.feature.auth.forgotpassword.ui.mvp.ForgotPasswordCreatePasswordMvpView
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.HttpException
import rx.SingleSubscriber
import rx.Subscription
import rx.schedulers.Schedulers

class ForgotPasswordCreatePasswordPresenter @Inject
constructor(private val dataManager: DataManager) : BasePresenter<ForgotPasswordCreatePasswordMvpView>() {

    // Set by onCreatePasswordClicked; a new call replaces the earlier reference, and only the
    // stored one is unsubscribed on detach.
    private var mSubscription: Subscription? = null

    override fun attachView(mvpView: ForgotPasswordCreatePasswordMvpView) {
        super.attachView(mvpView)
    }

    override fun detachView() {
        super.detachView()
        if (mSubscription != null) mSubscription!!.unsubscribe()
    }

    fun getRecaptchaTokenToPayload(context: FragmentActivity) {
        RecaptchaClientHelper.initialize(
            context,
            ::completeRequestPayload,
            ::recaptchaRetrieveFailed
        )
    }

    private fun completeRequestPayload(response: String) {
        mvpView?.retrieveRequestParameter(response)
    }

    // Hides progress before showing the error, so a failed token fetch does not leave the screen
    // loading.
    private fun recaptchaRetrieveFailed() {
        mvpView?.showProgress(false)
        mvpView?.showErrorServerError()
    }

    fun onCreatePasswordClicked(recaptchaToken: String, username: String, password: String, region: String) {
        // The region name is mapped to a server region code by RegionServerHelper before it goes
        // into NewPasswordModel.
        mSubscription = dataManager.requestForgotPassword(NewPasswordModel(recaptchaToken, username, password, RegionServerHelper.getRegionCode(region)))
                .subscribeOn(Schedulers.io())
                .subscribe(object : SingleSubscriber<ResponseBody>() {
                    override fun onSuccess(contact: ResponseBody?) {
                        mvpView?.navigateToNextFragment()
                    }

                    override fun onError(error: Throwable?) {
                        // A null error leads to no view update at all.
                        if (error != null) {
                            val errorCode = (error as? HttpException)?.code()

                            // Here a 429 is shown as the request limit; any other status, and
                            // any non-HTTP error, which has no code, falls to the server error.
                            if (errorCode == 429) {
                                mvpView?.showRequestLimitReached()
                            } else {
                                mvpView?.showErrorServerError()
                            }
                        }
                    }
                })
    }
}

/*
 * Hosts the Compose patient-consent screen. It reads a serialized RegisterUserDetail from its
 * intent, hands that to the injected presenter and routes the screen's navigation callbacks. After
 * consent it moves to either the user-detail or the credential step, based on the nextScreen code.
 * It can also return to onboarding. Each exit path finishes this activity.
 */
package com.garrira.app.feature.register.ui.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import com.garrira.app.common.ui.view.base.BaseActivity
import com.garrira.app.feature.help.onboarding.ui.view.OnboardingActivity
import com.garrira.app.feature.register.common.RegisterUserDetail
import com.garrira.app.feature.register.ui.presenter.contract.RegisterConsentPresenter
import com.garrira.app.feature.register.ui.view.contract.RegisterConsentMvpView
import com.garrira.app.feature.register.ui.view.screen.RegisterConsentScreen
import timber.log.Timber
import javax.inject.Inject

class RegisterConsentActivity : BaseActivity(), RegisterConsentMvpView {

    /**
     * Filled by activityComponent.inject in onCreate. The !! uses below depend on injection
     * running before setContent.
     */
    @Inject
    @JvmField
    var presenter: RegisterConsentPresenter? = null

    private var registerUserDetail: RegisterUserDetail? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)

        // On API 33 and above the typed overload is used. Older versions use the untyped call with
        // a safe cast, so a missing or wrongly typed extra yields null.
        registerUserDetail = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(USER_DETAIL, RegisterUserDetail::class.java)
        } else {
            intent.getSerializableExtra(USER_DETAIL) as? RegisterUserDetail
        }

        // With no extra, the presenter's registerUserDetail is left untouched.
        registerUserDetail?.let {
            presenter!!.registerUserDetail = it
        }

        setContent {
            MaterialTheme {
                RegisterConsentScreen(
                    presenter = presenter!!,
                    navigateToNextScreen = {
                        when (RegisterActivity.NextScreen.fromInt(registerUserDetail!!.nextScreen)) {
                            RegisterActivity.NextScreen.DETAIL -> gotoRegisterDetailPage()

                            RegisterActivity.NextScreen.CREDENTIAL -> {
                                gotoRegisterCredentialPage()
                            }

                            null -> {
                                Timber.e(Throwable("Invalid next screen of Patient Consent"))
                            }
                        }
                    },
                    navigateToOnboarding = {
                        val intent = Intent(this@RegisterConsentActivity, OnboardingActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        startActivity(intent)
                        finish()
                    }
                )
            }
        }
    }

    /**
     * The activity finishes even when registerUserDetail is null, so the user always leaves the
     * consent screen.
     */
    override fun gotoRegisterCredentialPage() {
        if (registerUserDetail != null) {
            val intent = RegisterUserCredentialActivity.getUserCredentialIntent(
                this,
                registerUserDetail!!.patientPreregistrationId,
                registerUserDetail!!.registrationCode,
                registerUserDetail!!.registrationEmailOrPhone
            )
            startActivity(intent)
        } else {
            Timber.e(Throwable("UserDetail is null!"))
        }
        finish()
    }

    override fun gotoRegisterDetailPage() {
        if (registerUserDetail != null) {
            val intent = RegisterUserDetailActivity.getRegisterUserDetailIntent(
                this,
                registerUserDetail!!.registrationCode,
                registerUserDetail!!.firstName,
                registerUserDetail!!.lastName,
                registerUserDetail!!.patientPreregistrationId,
                registerUserDetail!!.demographyInfo,
                registerUserDetail!!.registrationEmailOrPhone
            )
            startActivity(intent)
        } else {
            Timber.e(Throwable("UserDetail is null!"))
        }
        finish()
    }

    companion object {
        /**
         * Packs all arguments into one serializable RegisterUserDetail under USER_DETAIL. The
         * constructor takes registrationEmailOrPhone third, before the names, unlike this method's
         * parameter order.
         */
        fun getRegisterConsentIntent(
            context: Context,
            patientPreregistrationId: String,
            registrationCode: String,
            firstName: String,
            lastName: String,
            demographyInfo: String,
            registrationEmailOrPhone: String,
            nextScreen: Int
        ): Intent {
            val intent = Intent(context, RegisterConsentActivity::class.java)
            intent.putExtra(
                USER_DETAIL,
                RegisterUserDetail(
                    patientPreregistrationId,
                    registrationCode,
                    registrationEmailOrPhone,
                    firstName, lastName, demographyInfo, nextScreen
                )
            )
            return intent
        }

        /**
         * This key is shared by getRegisterConsentIntent, which writes the extra, and onCreate,
         * which reads it back.
         */
        const val USER_DETAIL = "user_detail"
    }
}

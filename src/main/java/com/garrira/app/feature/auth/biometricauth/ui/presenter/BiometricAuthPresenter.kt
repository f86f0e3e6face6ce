/*
 * Runs the androidx BiometricPrompt for an attached view, either to confirm the user or to unlock
 * stored credentials with a cipher. The attached view must be a FragmentActivity. attachView
 * builds the prompt and its PromptInfo, so authenticate and getCredentials throw on the lateinit
 * fields if they are called before it. getCredentials stores the encrypted bytes and switches
 * authMode to CREDENTIALS. The one shared callback then reads authMode to decide whether to report
 * a plain authentication result or hand the cipher and bytes to the use case for decryption.
 * Storing credentials, the enabled flag and analytics are passed on to the injected collaborators.
 */
package com.garrira.app.feature.auth.biometricauth.ui.presenter

import android.content.Context
import android.os.Build
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricPrompt.AuthenticationCallback
import androidx.biometric.BiometricPrompt.AuthenticationResult
import androidx.biometric.BiometricPrompt.CryptoObject
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.garrira.R
import com.garrira.app.common.ui.presenter.BasePresenter
import com.garrira.app.feature.auth.biometricauth.ui.presenter.contract.BiometricAuthMvpView
import com.garrira.app.feature.auth.common.analytics.AuthAnalytics
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.BiometricAuthUserCase
import com.garrira.app.feature.auth.common.data.model.BiometricAuthResult
import java.util.concurrent.Executor
import javax.inject.Inject
import timber.log.Timber

/**
 * The constructor arguments seed the two properties below, and their setters let field injection
 * replace them later.
 */
class BiometricAuthPresenter @Inject constructor(
   biometricAuthUserCase: BiometricAuthUserCase,
    authAnalytics: AuthAnalytics
) : BasePresenter<BiometricAuthMvpView>() {

    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo
    @set:Inject
    var biometricAuthUserCase: BiometricAuthUserCase = biometricAuthUserCase
    @set:Inject
    var authAnalytics: AuthAnalytics = authAnalytics
    /**
     * Holds the encrypted credential bytes taken in getCredentials, for the success callback to
     * decrypt; empty until a decryption object is found.
     */
    private var cipherByteArray = ByteArray(0)
    /**
     * The last call to authenticate or getCredentials sets this, and it decides how the next
     * callback result is reported to the view.
     */
    private var authMode = AuthMode.AUTHENTICATION

    private fun createBiometricPrompt(callback: AuthenticationCallback): BiometricPrompt {
        (mvpView as FragmentActivity).run {
            val executor: Executor = ContextCompat.getMainExecutor(this)
            return BiometricPrompt(
                this,
                executor,
                callback
            )
        }
    }

    /*
    A building block of the androidx.biometric.BiometricPrompt dialog. This class contains text to
    be used in various fields, such as the dialog title and description.

    The negative button text is only set when device credential is not allowed.
     */
    private fun createPromptInfo(): BiometricPrompt.PromptInfo {
        val context: Context = mvpView as FragmentActivity
        val builder: BiometricPrompt.PromptInfo.Builder =
            BiometricPrompt.PromptInfo.Builder()
        builder.setTitle(context.getString(R.string.biometric_auth_prompt_info_title))
            .setSubtitle(context.getString(R.string.biometric_auth_prompt_info_subtitle))
            .setAllowedAuthenticators(AUTHENTICATORS)
        // Below API 30, AUTHENTICATORS holds only BIOMETRIC_STRONG, so the dialog needs its own
        // cancel button; from API 30 device credential serves as the alternative and no negative
        // button is set.
        if (!isDeviceCredentialAllowedBySystem()) {
            builder.setNegativeButtonText(context.getString(R.string.cancel))
        }
        return builder.build()
    }

    /*
       Checks whether the given authenticators can be used on this device.
       */
    private fun isAuthenticatorAvailable(authenticators: Int): Boolean {
        val biometricManager = BiometricManager.from(mvpView as FragmentActivity)
        // Only BIOMETRIC_SUCCESS counts as available; every listed error, the unknown status and
        // any other code fall through to false.
        when (biometricManager.canAuthenticate(authenticators)) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                return true
            }
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
            }
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
            }
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
            }
            BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED -> {
            }
            BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> {
            }
            BiometricManager.BIOMETRIC_STATUS_UNKNOWN -> {
            }
            else -> {
            }
        }
        return false
    }


    /*
        Shows the prompt for plain authentication without a crypto object.
        */
    fun authenticate() {
        // Resetting the mode makes the callback report AuthenticationSuccess or
        // AuthenticationFailure instead of trying to decrypt after an earlier credentials request.
        authMode = AuthMode.AUTHENTICATION
        biometricPrompt.authenticate(promptInfo)
    }

    /*
    Disables biometric authentication on the device and deletes the credentials stored on the device.
     */
    fun disableAndClearBiometricAuth(): Boolean {
        // The result of disabling is discarded; the caller sees only whether clearing succeeded.
        biometricAuthUserCase.disableBiometricAuth()
        return biometricAuthUserCase.clearCredentials()
    }

    /*
       Allows to obtain credentials after a successful authentication.
       It also provides access to the cipher result, used for decryption in AuthenticationCallback.
       */
    fun getCredentials() {
        // If no allowed authenticator is usable, nothing is shown and the view gets no result at
        // all.
        if (isAnyAuthAvailable()) {
            val decryptionObject = biometricAuthUserCase.getDecryptionObject()
            if (decryptionObject == null) {
                mvpView!!.onCredentialsResult(
                    BiometricAuthResult.Error(
                        "Cannot find valid credentials"
                    )
                )
                return
            }
            // The bytes and the mode must be set before the prompt opens so that the success
            // callback decrypts this data and not an older request's.
            cipherByteArray = decryptionObject.cipherByteArray
            authMode = AuthMode.CREDENTIALS
            val cryptoObject = CryptoObject(decryptionObject.cipher)
            var authenticators = promptInfo.allowedAuthenticators
            // Zero means no authenticators were set, which is treated as BIOMETRIC_STRONG.
            if (authenticators == 0) {
                authenticators = BiometricManager.Authenticators.BIOMETRIC_STRONG
            }
            // The low byte holds the biometric class bits: for BIOMETRIC_STRONG or
            // DEVICE_CREDENTIAL, masking leaves BIOMETRIC_STRONG and the check passes. These
            // checks throw to the caller instead of reporting through the view.
            if ((authenticators and 0xff) == BiometricManager.Authenticators.BIOMETRIC_WEAK) {
                throw java.lang.IllegalArgumentException("Crypto-based authentication is not supported for Class 2 (Weak) biometrics.")
            }
            // Since promptInfo is built from AUTHENTICATORS, which lacks DEVICE_CREDENTIAL below
            // API 30, this check passes for prompts built here.
            if (!isDeviceCredentialAllowedBySystem() &&
                (authenticators and BiometricManager.Authenticators.DEVICE_CREDENTIAL) != 0
            ) {
                throw IllegalArgumentException(
                    "Crypto-based authentication is not supported for device credential prior to API 30."
                )
            }
            biometricPrompt.authenticate(promptInfo, cryptoObject)
        }
    }

    /*
    Stores the given credentials through the biometric auth use case.
     */
    fun saveCredentials(
        email: String,
        password: String,
        region: String
    ): Boolean {
        return biometricAuthUserCase.saveCredentials(email, password, region)
    }
    override fun attachView(mvpView: BiometricAuthMvpView) {
        super.attachView(mvpView)
        // Each attach builds a fresh prompt and PromptInfo bound to the newly attached activity.
        biometricPrompt = createBiometricPrompt(getBiometricAuthCallback())
        promptInfo = createPromptInfo()
    }


    fun clearCredentials(): Boolean {
       return biometricAuthUserCase.clearCredentials()
    }

    fun disableBiometricAuth(): Boolean {
        return biometricAuthUserCase.disableBiometricAuth()
    }

    fun enableBiometricAuth(): Boolean {
        return biometricAuthUserCase.enableBiometricAuth()
    }

    private fun getBiometricAuthCallback(): AuthenticationCallback {
        return object : AuthenticationCallback() {
            override fun onAuthenticationError(
                errorCode: Int, errString: CharSequence
            ) {
                super.onAuthenticationError(errorCode, errString)
                // Errors cover cases such as cancellation and lockout; the mode chooses between a
                // credentials failure and an authentication failure carrying the system message.
                mvpView!!.onCredentialsResult(
                    when (authMode) {
                        AuthMode.CREDENTIALS -> BiometricAuthResult.CredentialsFailure(
                            errString.toString()
                        )
                        AuthMode.AUTHENTICATION -> BiometricAuthResult.AuthenticationFailure(
                            errString.toString()
                        )
                    }
                )
            }

            /**
             * This is a rejected attempt while the dialog stays open, so it is only logged and the
             * view is not told.
             */
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                Timber.d("Authentication failed for an unknown reason")
            }

            override fun onAuthenticationSucceeded(result: AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                Timber.d("Authentication was successful")
                mvpView!!.onCredentialsResult(
                    when (authMode) {
                        // Decrypts with the cipher the prompt unlocked, which is the one from the
                        // decryption object passed in getCredentials.
                        AuthMode.CREDENTIALS ->
                            biometricAuthUserCase.decryptData(
                                cipherByteArray,
                                result.getCryptoObject()?.cipher!!
                            )
                        AuthMode.AUTHENTICATION -> {
                            BiometricAuthResult.AuthenticationSuccess
                        }
                    }
                )
            }
        }
    }

    private fun isAnyAuthAvailable(): Boolean {
        return isAuthenticatorAvailable(AUTHENTICATORS)
    }

    /**
     * Accepts strong biometrics only, whereas isAnyAuthAvailable also accepts device credential
     * from API 30 on.
     */
    fun isBiometricAuthAvailable(): Boolean {
        return isAuthenticatorAvailable(BiometricManager.Authenticators.BIOMETRIC_STRONG)
    }

    fun isBiometricAuthEnabled(): Boolean {
        return biometricAuthUserCase.isBiometricAuthEnabled()
    }

    /**
     * Reads through to the use case on every access, so the value is never cached here.
     */
    val isBiometricCredentialsAvailable: Boolean
        get() = biometricAuthUserCase.isBiometricCredentialsAvailable()

    fun onBiometricLoginButtonClicked() {
        authAnalytics.onBiometricLoginClicked()
    }

    enum class AuthMode {
        CREDENTIALS, AUTHENTICATION
    }

    companion object {
        /**
         * Worked out once, when the companion loads: from API 30, strong biometrics or device
         * credential; below that, strong biometrics only.
         */
        private val AUTHENTICATORS = if (isDeviceCredentialAllowedBySystem()) {
            BiometricManager.Authenticators.BIOMETRIC_STRONG or BiometricManager.Authenticators.DEVICE_CREDENTIAL
        } else {
            BiometricManager.Authenticators.BIOMETRIC_STRONG
        }

        /**
         * Indicates if the phone allows device credential, we can pass these two values to a
         * BiometricPrompt.Builder and this will render the prompt according to whether user is allowed
         * or disallowed for device credentials.
         * @return True if device credential allowed by system, False otherwise
         */
        private fun isDeviceCredentialAllowedBySystem(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        }
    }
}

/*
 * The last step of a password reset, where the new password is typed twice. On click, the step
 * checks the connection, then checks the two fields locally against a fixed order of rules. Only
 * when both pass does it show progress and ask the presenter for the request string through
 * getRecaptchaTokenToPayload. When the presenter hands that string back to
 * retrieveRequestParameter, the password goes out with the username and region from the arguments.
 * Success leads to the confirmation screen. A network callback held while the view exists enables
 * or disables the button, and all view changes run on the UI thread.
 */
package com.garrira.app.feature.auth.forgotpassword.ui.view

import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.garrira.R
import com.garrira.app.common.data.network.NetworkUtil
import com.garrira.app.common.ui.view.base.BaseActivity
import com.garrira.app.common.ui.view.base.BaseFragment
import com.garrira.app.feature.auth.Util
import com.garrira.app.feature.auth.common.domain.helper.PasswordValidator
import com.garrira.app.feature.auth.forgotpassword.ui.common.registerNetworkCallback
import com.garrira.app.feature.auth.forgotpassword.ui.common.unregisterNetworkCallback
import com.garrira.app.feature.auth.forgotpassword.ui.mvp.ForgotPasswordCreatePasswordMvpView
import com.garrira.app.feature.auth.forgotpassword.ui.presenter.ForgotPasswordCreatePasswordPresenter
import com.garrira.app.feature.auth.login.ui.communicator.IFragmentCommunicator

import javax.inject.Inject

/**
 * Last step of a password reset: the new password, typed twice.
 */
class ForgotPasswordCreatePasswordFragment : BaseFragment(), ForgotPasswordCreatePasswordMvpView {

    companion object {
        const val TAG = "ForgotPasswordCreatePasswordFragment"
        /**
         * The length rule is checked before PasswordValidator, so a short password gets the length
         * message rather than the strength one.
         */
        private const val MIN_PASSWORD_LENGTH = 8
    }

    /**
     * This is a field without accessors so the injector can assign it directly. It stays null
     * until onCreate injects it, which is why every use goes through a safe call.
     */
    @JvmField
    @Inject
    var forgotPasswordCreatePasswordPresenter: ForgotPasswordCreatePasswordPresenter? = null

    private lateinit var toolbar: Toolbar
    private lateinit var txtNewPassword: EditText
    private lateinit var txtConfirmPassword: EditText
    private lateinit var errorPassword: TextView
    private lateinit var progress: ProgressBar
    private lateinit var btnCreatePassword: Button

    private var username: String = ""
    private var region: String = ""

    /**
     * Callbacks can arrive off the main thread, so each one hops to the UI thread. Going online
     * calls updateInternetStatus(false), which also hides any password error that was showing.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            activity?.runOnUiThread { updateInternetStatus(false) }
        }

        override fun onLost(network: Network) {
            activity?.runOnUiThread { showOfflineMessage() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity() as BaseActivity).activityComponent.inject(this)
        forgotPasswordCreatePasswordPresenter?.attachView(this)
        // Both values fall back to an empty string when the argument is absent. They are sent
        // later with the new password.
        username = arguments?.getString(ForgotPasswordFragment.ARG_USERNAME) ?: ""
        region = arguments?.getString(ForgotPasswordFragment.ARG_REGION) ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_forgot_password_create_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.toolbar)
        txtNewPassword = view.findViewById(R.id.txt_new_password)
        txtConfirmPassword = view.findViewById(R.id.txt_confirm_password)
        errorPassword = view.findViewById(R.id.error_password)
        progress = view.findViewById(R.id.progress)
        btnCreatePassword = view.findViewById(R.id.btn_create_password)

        btnCreatePassword.setOnClickListener { createPasswordClicked() }
        // The starting state comes from the current connection, before any callback is delivered.
        updateInternetStatus(!NetworkUtil.isNetworkConnected(requireContext()))
        registerNetworkCallback(requireContext(), networkCallback)

        toolbar.setTitle(R.string.forgot_password_title)
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
    }

    override fun onDestroyView() {
        // Unregistering pairs with the registration in onViewCreated, so a recreated view
        // registers once.
        unregisterNetworkCallback(requireContext(), networkCallback)
        super.onDestroyView()
    }

    override fun onDestroy() {
        forgotPasswordCreatePasswordPresenter?.detachView()
        super.onDestroy()
    }

    private fun createPasswordClicked() {
        // Connectivity is checked again on click, because the callback may not yet have disabled
        // the button.
        if (!NetworkUtil.isNetworkConnected(requireContext())) {
            showOfflineMessage()
            return
        }
        // Validation runs only on click. The button's enabled state reflects the network alone.
        val error = validate(txtNewPassword.text.toString(), txtConfirmPassword.text.toString())
        if (error != null) {
            showPasswordError(error)
            return
        }
        // A passing attempt hides the previous error before the request starts.
        errorPassword.visibility = View.GONE
        showProgress(true)
        forgotPasswordCreatePasswordPresenter?.getRecaptchaTokenToPayload(requireActivity())
    }

    /**
     * The message of the first rule the passwords break, or null.
     */
    private fun validate(password: String, confirmPassword: String): Int? = when {
        // Rules are checked in this order and the first failure wins. For example, "abc" with an
        // empty confirmation gives the empty message. "abc" twice gives the length message. An
        // eight-character password rejected by PasswordValidator gives the strength message. A
        // valid password with a different confirmation gives the mismatch message.
        password.isEmpty() || confirmPassword.isEmpty() -> R.string.error_empty_password_and_confirm_password
        // Only the first field is checked for length and strength. The confirmation is only
        // compared with it.
        password.length < MIN_PASSWORD_LENGTH -> R.string.error_min_length_password
        !PasswordValidator.validate(password) -> R.string.error_strong_password
        password != confirmPassword -> R.string.error_confirm_password_not_match
        else -> null
    }

    private fun showPasswordError(messageResId: Int) {
        activity?.runOnUiThread {
            showProgress(false)
            errorPassword.setText(messageResId)
            errorPassword.visibility = View.VISIBLE
        }
    }

    /**
     * The network went away: the user is told and cannot send the password.
     */
    fun showOfflineMessage() {
        updateInternetStatus(true)
    }

    override fun retrieveRequestParameter(request: String) {
        // The password is read from the field when the request string arrives. The confirmation
        // field is not sent.
        forgotPasswordCreatePasswordPresenter?.onCreatePasswordClicked(request, username, txtNewPassword.text.toString(), region)
    }

    override fun navigateToNextFragment() {
        activity?.runOnUiThread {
            // No arguments go to the confirmation screen, which needs none.
            showProgress(false)
            (requireActivity() as IFragmentCommunicator).launchFragment(true, this, PasswordUpdateSuccessFragment(), null)
        }
    }

    override fun showProgress(visible: Boolean) {
        activity?.runOnUiThread {
            progress.visibility = if (visible) View.VISIBLE else View.GONE
            // The button is hidden while progress shows, so the request cannot be sent twice.
            btnCreatePassword.visibility = if (visible) View.GONE else View.VISIBLE
        }
    }

    override fun showErrorServerError() {
        // Server failures share the password error line with the validation messages.
        showPasswordError(R.string.error_unknown_exception)
    }

    override fun showRequestLimitReached() {
        activity?.runOnUiThread {
            showProgress(false)
            (requireActivity() as IFragmentCommunicator).reachTryLimit(
                this,
                getString(R.string.request_limit_exceeded),
                getString(R.string.request_limit_exceeded_desc)
            )
        }
    }

    /**
     * true shows that there is no internet connection.
     */
    override fun updateInternetStatus(isInternetConnected: Boolean) {
        activity?.runOnUiThread {
            errorPassword.visibility = if (isInternetConnected) View.VISIBLE else View.GONE
            errorPassword.setText(R.string.no_internet_connection)
            // The button follows the connection both ways here. On reconnect it is enabled
            // whatever the fields hold.
            btnCreatePassword.isEnabled = !isInternetConnected
            with(Util) { btnCreatePassword.setAlpha(!isInternetConnected) }
        }
    }
}

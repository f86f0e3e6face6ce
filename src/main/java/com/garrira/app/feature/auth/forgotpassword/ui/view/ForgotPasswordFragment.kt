/*
 * The first step of a password reset. The user picks a region from a fixed list and enters an
 * e-mail or phone. The send button is enabled only when online and the field is not empty. A click
 * checks the entry, shows progress and starts the presenter's reCAPTCHA client. The presenter
 * later calls onRestClicked with the request string, and the trimmed entry and selected region are
 * sent with it. On success, the same two values go to the code step as arguments under
 * ARG_USERNAME and ARG_REGION.
 */
package com.garrira.app.feature.auth.forgotpassword.ui.view

import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar

import com.garrira.R
import com.garrira.app.common.data.network.NetworkUtil
import com.garrira.app.common.ui.view.base.BaseActivity
import com.garrira.app.common.ui.view.base.BaseFragment
import com.garrira.app.feature.auth.Util
import com.garrira.app.feature.auth.common.domain.helper.EmailAddressValidator
import com.garrira.app.feature.auth.forgotpassword.ui.common.registerNetworkCallback
import com.garrira.app.feature.auth.forgotpassword.ui.common.unregisterNetworkCallback
import com.garrira.app.feature.auth.forgotpassword.ui.mvp.ForgotPasswordMvpView
import com.garrira.app.feature.auth.forgotpassword.ui.presenter.ForgotPasswordPresenter
import com.garrira.app.feature.auth.login.ui.communicator.IFragmentCommunicator

import javax.inject.Inject

/**
 * First step of a password reset: the user's e-mail or phone and region; the server sends a code
 * to it.
 */
class ForgotPasswordFragment : BaseFragment(), ForgotPasswordMvpView {

    companion object {
        const val TAG = "ForgotPasswordFragment"
        /**
         * The argument keys are shared by all three steps. The code and create-password fragments
         * read them back with these constants.
         */
        const val ARG_USERNAME = "username"
        const val ARG_REGION = "region"
    }

    /**
     * This is a field without accessors so the injector can set it directly. It stays null until
     * onCreate injects it, hence the safe calls.
     */
    @JvmField
    @Inject
    var forgotPasswordPresenter: ForgotPasswordPresenter? = null

    private lateinit var toolbar: Toolbar
    private lateinit var spinner: AppCompatSpinner
    private lateinit var txtEmailPhone: EditText
    private lateinit var errorEmailPhone: TextView
    private lateinit var progress: ProgressBar
    private lateinit var btnSend: Button

    /**
     * Unlike the other steps, these callbacks pass a connected flag. updateNetworkBindUIStatus
     * inverts it for updateInternetStatus.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            activity?.runOnUiThread { updateNetworkBindUIStatus(true) }
        }

        override fun onLost(network: Network) {
            activity?.runOnUiThread { updateNetworkBindUIStatus(false) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity() as BaseActivity).activityComponent.inject(this)
        forgotPasswordPresenter?.attachView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_forgot_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.toolbar)
        spinner = view.findViewById(R.id.sp_region)
        txtEmailPhone = view.findViewById(R.id.txt_email_phone)
        errorEmailPhone = view.findViewById(R.id.error_email_phone)
        progress = view.findViewById(R.id.progress)
        btnSend = view.findViewById(R.id.btnSend)

        // Regions come from a string array resource. The selected item's text is what gets sent
        // and passed on as the region.
        spinner.adapter = ArrayAdapter(requireContext(), R.layout.spinner_list_item, resources.getStringArray(R.array.regions))
        txtEmailPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Any edit hides the current error. The button follows only whether the field is
            // empty, so typing while offline can enable it again, and sendClicked's own check then
            // stops the request.
            override fun afterTextChanged(s: Editable) {
                errorEmailPhone.visibility = View.GONE
                updateSendButtonStatus(s.isNotEmpty())
            }
        })
        btnSend.setOnClickListener { sendClicked() }
        // The starting state comes from the current connection, before any callback is delivered.
        updateNetworkBindUIStatus(NetworkUtil.isNetworkConnected(requireContext()))
        registerNetworkCallback(requireContext(), networkCallback)

        toolbar.setTitle(R.string.forgot_password_title)
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
    }

    override fun onDestroyView() {
        unregisterNetworkCallback(requireContext(), networkCallback)
        super.onDestroyView()
    }

    override fun onDestroy() {
        forgotPasswordPresenter?.detachView()
        super.onDestroy()
    }

    private fun sendClicked() {
        if (!NetworkUtil.isNetworkConnected(requireContext())) {
            updateNetworkBindUIStatus(false)
            return
        }
        // The entry is trimmed, so input of only spaces counts as empty.
        val emailPhone = txtEmailPhone.text.toString().trim()
        if (emailPhone.isEmpty()) {
            showError(getString(R.string.error_empty_register_emailOrPhone))
            return
        }
        if (!EmailAddressValidator.validate(emailPhone, false)) {
            showError(getString(R.string.error_invalid_emailOrPhone))
            return
        }
        showProgress(true)
        // Progress shows before the presenter is called. Every error path calls
        // showProgress(false), which brings the button back.
        forgotPasswordPresenter?.initializeRecaptchaClient(requireActivity())
    }

    private fun updateNetworkBindUIStatus(connected: Boolean) {
        // Inverted here because updateInternetStatus takes true to mean offline.
        updateInternetStatus(!connected)
        // For example, online with "a" typed gives enabled. Online with an empty field gives
        // disabled. Offline gives disabled in every case.
        updateSendButtonStatus(connected && txtEmailPhone.text.isNotEmpty())
    }

    private fun updateSendButtonStatus(enable: Boolean) {
        btnSend.isEnabled = enable
        with(Util) { btnSend.setAlpha(enable) }
    }

    /**
     * The reCAPTCHA token is here: the reset is asked for the e-mail or phone and region shown.
     */
    override fun onRestClicked(request: String) {
        // The field and the spinner are read again at this moment, so the values sent are what
        // they hold now, not what they held when Send was pressed.
        forgotPasswordPresenter?.requestUserName(spinner.selectedItem.toString(), txtEmailPhone.text.toString().trim(), request)
    }

    override fun navigateToNextFragment() {
        activity?.runOnUiThread {
            showProgress(false)
            (requireActivity() as IFragmentCommunicator).launchFragment(
                true,
                this,
                ForgotPasswordCodeFragment(),
                Bundle().apply {
                    // The values are read again on navigation, trimmed the same way as in the
                    // request.
                    putString(ARG_USERNAME, txtEmailPhone.text.toString().trim())
                    putString(ARG_REGION, spinner.selectedItem.toString())
                }
            )
        }
    }

    override fun showProgress(visible: Boolean) {
        activity?.runOnUiThread {
            progress.visibility = if (visible) View.VISIBLE else View.GONE
            btnSend.visibility = if (visible) View.GONE else View.VISIBLE
        }
    }

    override fun showErrorServerError() {
        showError(getString(R.string.error_unknown_exception))
    }

    override fun showError(errorMsg: String) {
        activity?.runOnUiThread {
            showProgress(false)
            // Progress is hidden first, so the button is usable again once the error shows.
            errorEmailPhone.text = errorMsg
            errorEmailPhone.visibility = View.VISIBLE
        }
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
            errorEmailPhone.visibility = if (isInternetConnected) View.VISIBLE else View.GONE
            // The message is set even when hidden. Reconnecting therefore also hides any
            // validation or server error on this line.
            errorEmailPhone.setText(R.string.no_internet_connection)
        }
    }
}

/*
 * The code-entry step of a password reset. The user fills six single-field cells and sends them.
 * The username and region come in through the fragment arguments and are passed on to the next
 * step. The button has two modes: checking the code, or asking for a new one. The presenter
 * switches between them through changeTextOnNextButton, and isNewCodeRequired records which mode
 * is on. A network callback registered while the view exists keeps the error line and the button
 * in step with connectivity. Presenter answers may come from any thread, so every view change is
 * run on the UI thread.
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
import com.garrira.app.feature.auth.forgotpassword.ui.common.CodeTextWatcher
import com.garrira.app.feature.auth.forgotpassword.ui.common.registerNetworkCallback
import com.garrira.app.feature.auth.forgotpassword.ui.common.unregisterNetworkCallback
import com.garrira.app.feature.auth.forgotpassword.ui.mvp.ForgotPasswordCodeMvpView
import com.garrira.app.feature.auth.forgotpassword.ui.presenter.ForgotPasswordCodePresenter
import com.garrira.app.feature.auth.login.ui.communicator.IFragmentCommunicator

import javax.inject.Inject

/**
 * Second step of a password reset: the six-character code that was sent. After too many wrong
 * codes, or an expired one, the button asks for a new code instead.
 */
class ForgotPasswordCodeFragment : BaseFragment(), ForgotPasswordCodeMvpView {

    companion object {
        const val TAG = "ForgotPasswordCodeFragment"

        /**
         * Names where the code was sent, once the view is laid out.
         */
        @JvmStatic
        fun handlePostedText(fragment: ForgotPasswordCodeFragment, email: String) {
            // The posted runnable can run after the view has been destroyed. Returning on a null
            // view keeps it off a layout that is gone.
            if (fragment.view == null) return
            fragment.codeSentTo.text = fragment.getString(R.string.forgot_password_code_sent_to, email)
        }
    }

    /**
     * This is a field without accessors so the injector can assign it directly. It stays null
     * until the inject call in onCreate, which is why every use goes through a safe call.
     */
    @JvmField
    @Inject
    var forgotPasswordCodePresenter: ForgotPasswordCodePresenter? = null

    private lateinit var toolbar: Toolbar
    private lateinit var codeSentTo: TextView
    private lateinit var codeError: TextView
    private lateinit var progress: ProgressBar
    private lateinit var btnNext: Button
    /**
     * The cells are kept in order code_1 to code_6. code() joins them in this order, and the
     * button compares the joined length with this list's size.
     */
    private lateinit var codeCells: List<EditText>

    /**
     * Read from the arguments in onCreate, or empty when the key is absent. These are sent with
     * every presenter request and handed to the create-password step.
     */
    private var username: String = ""
    private var region: String = ""
    /**
     * True while the button asks for a new code rather than checking the one entered.
     */
    private var isNewCodeRequired = false

    /**
     * Connectivity callbacks can arrive off the main thread, so each one hops to the UI thread.
     * When the fragment is detached and activity is null, the call is dropped.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            activity?.runOnUiThread { updateInternetStatus(false) }
        }

        override fun onLost(network: Network) {
            activity?.runOnUiThread { postOnLost() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity() as BaseActivity).activityComponent.inject(this)
        forgotPasswordCodePresenter?.attachView(this)
        // Both values fall back to an empty string, so the presenter and the next step never
        // receive null.
        username = arguments?.getString(ForgotPasswordFragment.ARG_USERNAME) ?: ""
        region = arguments?.getString(ForgotPasswordFragment.ARG_REGION) ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_forgot_password_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.toolbar)
        codeSentTo = view.findViewById(R.id.code_sent_to)
        codeError = view.findViewById(R.id.code_error)
        progress = view.findViewById(R.id.progress)
        btnNext = view.findViewById(R.id.btn_next)
        codeCells = listOf(R.id.code_1, R.id.code_2, R.id.code_3, R.id.code_4, R.id.code_5, R.id.code_6)
            .map { view.findViewById<EditText>(it) }

        // Each cell gets its own watcher. After an edit, the watcher can move focus on and
        // re-check the button.
        codeCells.forEach { cell ->
            cell.addTextChangedListener(CodeTextWatcher(cell, "", ::gotoNextEmptyCell, ::updateNextButtonStatus))
        }
        btnNext.setOnClickListener { nextClicked() }
        // Posted so the text is set once the view is laid out. handlePostedText guards against the
        // view being gone by then.
        view.post { handlePostedText(this, username) }
        // Sets the starting error line and button state from the current connection, before any
        // callback has been delivered.
        updateInternetStatus(!NetworkUtil.isNetworkConnected(requireContext()))
        registerNetworkCallback(requireContext(), networkCallback)

        toolbar.setTitle(R.string.forgot_password_title)
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
    }

    override fun onDestroyView() {
        // Unregistering here pairs with the registration in onViewCreated. A recreated view then
        // registers once again and no callback outlives its views.
        unregisterNetworkCallback(requireContext(), networkCallback)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Detaching in onDestroy pairs with the attach in onCreate, so the presenter keeps its
        // view across view recreation.
        forgotPasswordCodePresenter?.detachView()
        super.onDestroy()
    }

    /**
     * Cells are joined in order and empty cells add nothing. For example, "1","2","","4","5","6"
     * gives "12456", length 5, so the button stays disabled.
     */
    private fun code(): String = codeCells.joinToString("") { it.text.toString() }

    private fun gotoNextEmptyCell() {
        // Focus goes to the first empty cell in the list, not the cell after the current one. When
        // all six are filled, focus stays where it is.
        codeCells.firstOrNull { it.text.isEmpty() }?.requestFocus()
        updateNextButtonStatus()
    }

    private fun updateNextButtonStatus() {
        // For example, online with isNewCodeRequired false and six characters gives enabled.
        // Online with isNewCodeRequired true and empty cells also gives enabled. Offline always
        // gives disabled.
        val enable = NetworkUtil.isNetworkConnected(requireContext()) &&
                (isNewCodeRequired || code().length == codeCells.size)
        btnNext.isEnabled = enable
        with(Util) { btnNext.setAlpha(enable) }
    }

    private fun clearCode() {
        // Each setText fires that cell's watcher. Focus then returns to the first cell for a fresh
        // entry.
        codeCells.forEach { it.setText("") }
        codeCells.first().requestFocus()
    }

    private fun nextClicked() {
        // Connectivity is checked again on click, because the button may still be enabled before
        // the loss callback has reached the UI thread.
        if (!NetworkUtil.isNetworkConnected(requireContext())) {
            postOnLost()
            return
        }
        // Any earlier error is hidden before the new request, so only the result of this attempt
        // shows.
        codeError.visibility = View.GONE
        showProgress(true)
        // The current mode goes with the call, so one click path serves both checking a code and
        // asking for a new one.
        forgotPasswordCodePresenter?.getRecaptchaTokenToPayload(requireActivity(), isNewCodeRequired)
    }

    /**
     * The network went away: the user is told and cannot go on.
     */
    fun postOnLost() {
        // The button is turned off here directly. updateNextButtonStatus asks NetworkUtil for the
        // current state rather than trusting this loss.
        updateInternetStatus(true)
        btnNext.isEnabled = false
        with(Util) { btnNext.setAlpha(false) }
    }

    override fun retrieveNewVerificationCodeRequestParameter(request: String) {
        // Only the username and region go with a new-code request. The cells are not read.
        forgotPasswordCodePresenter?.requestNewCodeClicked(request, username, region)
    }

    override fun retrieveRequestParameter(request: String) {
        // The code is read from the cells at this moment, not when Next was pressed.
        forgotPasswordCodePresenter?.onNextButtonClicked(code(), request, username, region)
    }

    override fun navigateToNextFragment() {
        activity?.runOnUiThread {
            // Progress is hidden before navigating, so the button is visible again when the user
            // comes back to this step.
            showProgress(false)
            (requireActivity() as IFragmentCommunicator).launchFragment(
                true,
                this,
                ForgotPasswordCreatePasswordFragment(),
                Bundle().apply {
                    // Passed on under the same keys this fragment read them from, so the
                    // create-password step can read them the same way.
                    putString(ForgotPasswordFragment.ARG_USERNAME, username)
                    putString(ForgotPasswordFragment.ARG_REGION, region)
                }
            )
        }
    }

    override fun showProgress(visible: Boolean) {
        activity?.runOnUiThread {
            progress.visibility = if (visible) View.VISIBLE else View.GONE
            // The button is hidden while progress shows, so a second request cannot start before
            // the first one answers.
            btnNext.visibility = if (visible) View.GONE else View.VISIBLE
        }
    }

    override fun showErrorServerError() {
        showCodeError(R.string.error_unknown_exception)
    }

    override fun showErrorInvalidVerificationCode() {
        showCodeError(R.string.error_invalid_verification_code)
        // The cells are cleared after the error is shown. Both run on the UI thread in this order,
        // and focus returns to the first cell.
        activity?.runOnUiThread { clearCode() }
    }

    private fun showCodeError(messageResId: Int) {
        activity?.runOnUiThread {
            showProgress(false)
            codeError.setText(messageResId)
            codeError.visibility = View.VISIBLE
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
            codeError.visibility = if (isInternetConnected) View.VISIBLE else View.GONE
            // The message is set even when the line is hidden. Coming back online therefore also
            // hides any code error that was showing, and the button is re-checked afterwards.
            codeError.setText(R.string.no_internet_connection)
            updateNextButtonStatus()
        }
    }

    /**
     * isPinSet: a new code must be asked for (isResended when the one entered has expired); false:
     * a new code was asked for and is to be entered.
     */
    override fun changeTextOnNextButton(isPinSet: Boolean, isResended: Boolean) {
        activity?.runOnUiThread {
            showProgress(false)
            // The mode is stored before updateNextButtonStatus runs below. In new-code mode the
            // button can then enable with empty cells.
            isNewCodeRequired = isPinSet
            if (isPinSet) {
                btnNext.setText(R.string.forgot_password_request_new_code)
                codeError.setText(if (isResended) R.string.error_verification_code_expired else R.string.error_invalid_verification_code_retries)
                codeError.visibility = View.VISIBLE
            } else {
                btnNext.setText(R.string.next)
                codeError.visibility = View.GONE
                // After a new code has been requested, the old entry is wiped so the new code
                // starts from the first cell.
                clearCode()
            }
            updateNextButtonStatus()
        }
    }
}

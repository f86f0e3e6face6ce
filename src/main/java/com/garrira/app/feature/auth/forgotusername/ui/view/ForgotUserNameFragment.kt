/*
 * Runs the forgot-username screen, where the user picks a region, enters an email or phone, and
 * sends a request through the injected presenter. onCreate injects and attaches the presenter, and
 * onViewCreated sets up the text watcher, region spinner, network callback, initial connectivity
 * state and toolbar. A send click checks the network and the input, shows progress, and starts the
 * presenter's reCAPTCHA client. The token then arrives through onSendClicked, which sends region,
 * text and token to requestUserName. The presenter's results come back through showError,
 * showRequestLimitReached or navigateToSuccessFragment, and the single error TextView serves both
 * input errors and the offline notice.
 */
package com.garrira.app.feature.auth.forgotusername.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import androidx.core.content.ContextCompat

import com.garrira.R
import com.garrira.app.common.data.network.NetworkUtil
import com.garrira.app.common.ui.view.base.BaseActivity
import com.garrira.app.common.ui.view.base.BaseFragment
import com.garrira.app.feature.auth.Util
import com.garrira.app.feature.auth.common.domain.helper.EmailAddressValidator
import com.garrira.app.feature.auth.forgotusername.ui.mvp.ForgotUserNameMvpView
import com.garrira.app.feature.auth.forgotusername.ui.presenter.ForgotUserNamePresenter
import com.garrira.app.feature.auth.login.ui.communicator.IFragmentCommunicator

import androidx.core.content.res.ResourcesCompat

import javax.inject.Inject

@SuppressLint("NonConstantResourceId")
class ForgotUserNameFragment : BaseFragment(), ForgotUserNameMvpView {

    companion object {
        const val TAG = "ForgotUserNameFragment"
    }

    /**
     * Injected in onCreate; the safe calls mean every presenter call is skipped if injection left
     * it null.
     */
    @JvmField
    @Inject
    var forgotUserNamePresenter: ForgotUserNamePresenter? = null

    @BindView(R.id.error_email_phone)
    lateinit var errorEmailPhone: TextView

    @BindView(R.id.progress)
    lateinit var progress: ProgressBar

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.txt_email_phone)
    lateinit var txtEmailPhone: EditText

    @BindView(R.id.btnSend)
    lateinit var btnSend: Button

    @BindView(R.id.sp_region)
    lateinit var spinner: AppCompatSpinner

    /**
     * Holds the last token passed to onSendClicked; stays empty until a token arrives.
     */
    private var captchaToken: String = ""

    /**
     * Kept so onDestroyView can unregister the same instance that setupNetworkCallback registered;
     * null when none is registered.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_forgot_user_name, container, false)
        // Binding must happen here, before onViewCreated and the callbacks touch the bound views.
        ButterKnife.bind(this, view)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be a BaseActivity, otherwise the cast throws before injection.
        activity.let {
            (it as BaseActivity).activityComponent.inject(this)
        }
        // Attached per fragment instance and detached in onDestroy, so the presenter outlives the
        // view across onDestroyView.
        forgotUserNamePresenter?.attachView(this)
    }



    /**
     * The selected string from R.array.regions is what onSendClicked sends as the region.
     */
    private fun addRegionToSpinner() {
        spinner.adapter = object : ArrayAdapter<String>(
            requireContext(), R.layout.spinner_list_item,
            resources.getStringArray(R.array.regions)
        ) {
            override fun getDropDownView(
                position: Int, convertView: View?,
                parent: ViewGroup
            ): View {
                val view = super.getDropDownView(position, convertView, parent)
                (view as TextView).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )

                return view
            }

            // The closed spinner shows white 16sp text in the custom font; dropdown rows above
            // only get white text.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view: TextView = super.getView(position, convertView, parent) as TextView
                view.textSize = 16f
                view.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                view.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.f37gingerregular)
                return view
            }
        }
    }

    override fun onDestroy() {
        forgotUserNamePresenter?.detachView()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Unregistering before the views go stops onAvailable or onLost from updating unbound
        // views; clearing it avoids unregistering twice.
        networkCallback?.let {
            (requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .unregisterNetworkCallback(it)
        }
        networkCallback = null
        super.onDestroyView()
    }

    override fun onSendClicked(recaptchaToken: String) {
        captchaToken = recaptchaToken
        forgotUserNamePresenter?.requestUserName(
            spinner.selectedItem.toString(),
            txtEmailPhone.text.toString(),
            captchaToken
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Applies to the host activity's window, not just this fragment.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // Order matters: addTextWatch first disables the button, then updateNetworkBindUIStatus
        // reads the text, so empty text while online hides the error and keeps the button
        // disabled.
        addTextWatch()
        addRegionToSpinner()
        setupNetworkCallback()
        updateNetworkBindUIStatus(NetworkUtil.isNetworkConnected(requireContext()))
        setupToolBar()
    }

    private fun addTextWatch() {
        txtEmailPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Every edit hides the error, including the offline notice, and enables Send on any
            // non-empty text even when offline; sendClicked rechecks the network.
            override fun afterTextChanged(s: Editable) {
                updateInternetStatus(false)
                updateSendButtonStatus(s.isNotEmpty())
            }
        })
        updateSendButtonStatus(false)
    }

    /**
     * The callback is registered here and unregistered in onDestroyView.
     */
    private fun setupNetworkCallback() {
        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val networkCallback = ForgotUserNameNetworkCallback(this)
        this.networkCallback = networkCallback
        // From API 24 the default-network callback is used; older devices get a request for any
        // network with the INTERNET capability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        else {
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            connectivityManager.registerNetworkCallback(
                request,
                networkCallback
            )
        }
    }


    /**
     * payload true means connected; Send is enabled only when there is also text, so payload false
     * with "abc" typed shows the no-internet text and disables Send.
     */
    fun updateNetworkBindUIStatus(payload: Boolean) {
        updateInternetStatus(!payload)
        updateSendButtonStatus(txtEmailPhone.text.isNotEmpty() && payload)
    }

    /**
     * The network went away: the user is told and cannot send.
     */
    fun showOfflineMessage() {
        updateNetworkBindUIStatus(false)
    }

    @OnClick(R.id.btnSend)
    fun sendClicked() {
        // Checked again here because the text watcher can enable Send while offline.
        if (requireContext().let { NetworkUtil.isNetworkConnected(it) }.not()) {
            updateNetworkBindUIStatus(false)
            return
        }

        // The message set by validateInputFields stays shown; the next edit re-enables Send.
        if (validateInputFields().not()) {
            updateSendButtonStatus(false)
            return
        }
        showProgress(true)
        // The progress shown here is hidden by showError or showRequestLimitReached;
        // navigateToSuccessFragment leaves it as is.
        forgotUserNamePresenter?.initializeRecaptchaClient(requireActivity())
    }

    override fun updateInternetStatus(enable: Boolean) {
        errorEmailPhone.visibility = if (enable) View.VISIBLE else View.GONE
        // When hidden, the text is reset to the empty-input message, so a later visibility change
        // alone would show that text.
        errorEmailPhone.text = getText(
            if (enable) R.string.no_internet_connection else R.string.error_empty_register_emailOrPhone)
    }

    private fun updateSendButtonStatus(enable: Boolean) {
        btnSend.isEnabled = enable
        btnSend.let {
            // The same flag drives Util's setAlpha extension, so the button's look follows its
            // enabled state.
            with(Util) { it.setAlpha(enable) }
        }
    }

    private fun setupToolBar() {
        (activity as? AppCompatActivity)?.setSupportActionBar(toolbar)
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
    }


    private fun validateInputFields(): Boolean {
        // Returns true only when the text is non-empty and passes EmailAddressValidator; otherwise
        // it shows the matching message and returns false.
        if (txtEmailPhone.text.toString() == "") {
            errorEmailPhone.text = resources.getString(R.string.error_empty_register_emailOrPhone)
            errorEmailPhone.visibility = View.VISIBLE
        } else if (!EmailAddressValidator.validate(txtEmailPhone.text.toString(), false)) {
            errorEmailPhone.text = resources.getString(R.string.error_invalid_emailOrPhone)
            errorEmailPhone.visibility = View.VISIBLE
        } else {
            return true
        }

        return false
    }

    /**
     * Restores the Send button hidden by showProgress(true) and shows the presenter's message in
     * the shared error view.
     */
    override fun showError(error: String) {
        showProgress(false)
        errorEmailPhone.visibility = View.VISIBLE
        errorEmailPhone.text = error
    }

    override fun showProgress(show: Boolean) {
        // Posted to the UI thread so callers on other threads can use it; nothing happens when the
        // fragment has no activity.
        activity?.runOnUiThread {
            if (show) {
                progress.visibility = View.VISIBLE
                btnSend.visibility = View.GONE
            } else {
                progress.visibility = View.GONE
                btnSend.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The host activity must implement IFragmentCommunicator, otherwise the cast throws.
     */
    override fun showRequestLimitReached() {
        showProgress(false)
        (requireActivity() as IFragmentCommunicator).reachTryLimit(
            this,
            getString(R.string.request_limit_exceeded),
            getString(R.string.request_limit_exceeded_desc)
        )
    }

    /**
     * Hands navigation to the host activity, which must implement IFragmentCommunicator.
     */
    override fun navigateToSuccessFragment() {
        (requireActivity() as IFragmentCommunicator).launchFragment(
            true,
            this,
            UsernameRequestSuccessFragment(),
            null
        )
    }
}

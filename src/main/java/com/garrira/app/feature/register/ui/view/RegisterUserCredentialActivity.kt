/*
 * Collects a username, password and password confirmation for an account being registered, checks
 * them on the device, and passes them to the injected presenter, which drives the screen through
 * the RegisterUserCredentialMvpView callbacks implemented here. Registration details arrive as
 * Intent extras written by the companion's builders and are read back when the username is
 * checked, when data is posted and when the success screen returns. The presenter is attached in
 * onStart and detached in onStop, and onPostCreate, which Android runs after onStart, tells it the
 * screen is ready. The screen also hosts a region spinner, Google and Facebook buttons that hand
 * sign-in to SocialAuthProvider, and a blocking progress dialog the presenter switches on and off.
 */
package com.garrira.app.feature.register.ui.view

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.text.method.SingleLineTransformationMethod
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.garrira.R
import com.garrira.app.common.data.network.NetworkUtil
import com.garrira.app.common.ui.view.base.BaseActivity
import com.garrira.app.common.ui.view.control.spinner.SimpleSpinnerAdapter
import com.garrira.app.common.ui.view.helper.hideKeyboard
import com.garrira.app.common.ui.view.result.SuccessMessageActivity
import com.garrira.app.feature.auth.common.domain.helper.PasswordValidator
import com.garrira.app.feature.auth.common.domain.helper.RegistrationUserNameValidator
import com.garrira.app.feature.auth.groupcode.ui.view.GroupCodeActivity
import com.garrira.app.feature.auth.login.ui.presenter.model.RegionUIO
import com.garrira.app.feature.auth.login.ui.view.LoginActivity
import com.garrira.app.feature.auth.socialsignon.ui.presenter.contract.SocialAuthListener
import com.garrira.app.feature.auth.socialsignon.ui.presenter.contract.SocialAuthProvider
import com.garrira.app.feature.mainscreen.ui.view.MainActivity
import com.garrira.app.feature.register.ui.CommonView
import com.garrira.app.feature.register.ui.presenter.contract.RegisterUserCredentialPresenter
import com.garrira.app.feature.register.ui.view.contract.RegisterUserCredentialMvpView

import java.util.Locale

import javax.inject.Inject

import timber.log.Timber

class RegisterUserCredentialActivity() : BaseActivity(), RegisterUserCredentialMvpView {
    /**
     * Forwards social sign-in outcomes to the presenter along with the method code that
     * showFacebookView or showGoogleView passed in. The presenter is read only when a callback
     * fires, which is after onCreate has injected it.
     */
    private val socialAuthListener: SocialAuthListener = object : SocialAuthListener {
        override fun onSuccess(loginMethod: Int) {
            presenter.onLoginSuccess(loginMethod)
        }

        override fun onFailure(loginMethod: Int, error: String) {
            presenter.onLoginFailed(loginMethod, error)
        }
    }

    override fun showLoginView(regionCode: String) {
        startActivity(LoginActivity.getIntent(this, regionCode))
    }

    override fun showRegisterView(regionCode: String) {
        startActivity(RegisterActivity.getIntent(this))
    }

    /**
     * Method code 1 is used for Facebook and 2 for Google. The listener returns the same code, so
     * the presenter can tell which provider answered.
     */
    override fun showFacebookView() {
        socialAuthProvider.login(this, 1, socialAuthListener)
    }

    override fun showGoogleView() {
        socialAuthProvider.login(this, 2, socialAuthListener)
    }

    /**
     * Tells the presenter first, then opens the success screen with the e-mail in its message.
     * This activity is not finished, so it stays underneath that screen.
     */
    override fun showEmailNotApproved(email: String) {
        Timber.d("Auth failed as Email is not approved")
        presenter.onEmailApprovalRemaining()
        val intent = SuccessMessageActivity.getSuccessActivityIntent(
            this,
            getString(R.string.label_sign_up_complete),
            getString(R.string.label_check_email_sign_up, email),
            getString(R.string.done),
            "Screen: Register - Success",
            null
        )
        startActivity(intent)
    }

    /**
     * Finishing this activity after starting the main screen drops it from the back stack.
     */
    override fun showLoginSuccess() {
        Timber.d("Auth with Social successfully")
        startActivity(MainActivity.getStartIntent(this, true))
        finish()
    }

    /**
     * Injected in onCreate by activityComponent.inject, before any lifecycle callback or click
     * handler can use it.
     */
    @Inject
    lateinit var presenter: RegisterUserCredentialPresenter

    @BindView(R.id.toolbar)
    internal lateinit var toolbar: Toolbar

    @BindView(R.id.btn_next)
    internal lateinit var btn_next: Button

    @BindView(R.id.txt_username)
    internal lateinit var txt_username: EditText

    @BindView(R.id.error_username)
    internal lateinit var error_username: TextView

    @BindView(R.id.txt_password)
    internal lateinit var txt_password: NoMenuEditText

    @BindView(R.id.error_password)
    internal lateinit var error_password: TextView

    @BindView(R.id.password_toggle)
    internal lateinit var password_toggle: ImageView

    @BindView(R.id.txt_confirm_password)
    internal lateinit var txt_confirm_password: NoMenuEditText

    @BindView(R.id.error_confirm_password)
    internal lateinit var error_confirm_password: TextView

    @BindView(R.id.confirm_password_toggle)
    internal lateinit var confirm_password_toggle: ImageView

    @Inject
    lateinit var socialAuthProvider: SocialAuthProvider

    /**
     * Holds the dialog from the latest showProgress call, so hideProgress can cancel it later. It
     * stays null until the first show.
     */
    private var progressDialog: Dialog? = null

    /**
     * Injection runs before initUi, so the presenter exists by the time views and listeners are
     * set up. The text watchers are added after initUi, which has already prefilled the username,
     * so that prefill never fires a watcher.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        initUi()
        setupTexViewWatchers()
    }


    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    /**
     * Detaching before super.onStop keeps presenter callbacks from reaching a view that is no
     * longer on screen.
     */
    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // A missing "type" extra defaults to 2. Only getRegisterIntent sets it, to 1.
        val type = intent.getIntExtra("type", 2)
        presenter.onViewReady(type)
    }

    /**
     * runOnUiThread lets the presenter call this from any thread, because the dialog has to be
     * built on the main thread.
     */
    override fun showResponseError(title: String, message: String) {
        runOnUiThread { showResponseErrorDialog(this, title, message) }

    }

    /**
     * Uses the same label as the on-device username checks. The username watcher hides it again on
     * the next edit.
     */
    override fun showUserNameError() {
        error_username.setText(getString(R.string.username_not_available))
        error_username.visibility = View.VISIBLE
    }


    /**
     * Local validation runs first, so no request goes out while any field shows an error. The
     * presenter receives the registration id (or "" if the extra is missing) and the raw username
     * text. Offline, a dialog appears instead and nothing is sent.
     */
    @OnClick(R.id.btn_next)
    fun nextOnclick() {
        if (validateInputData()) {
            if (NetworkUtil.isNetworkConnected(applicationContext)) {
                presenter.validateUserName(
                    intent.getStringExtra(EXTRA_REGISTRATION_ID) ?: "",
                    txt_username.text.toString()
                )
            } else {
                val title = getString(R.string.connectivity_network_title)
                val message = getString(R.string.error_no_internet_connection)
                showResponseError(title, message)
            }
        }
    }

    /**
     * Disables long-press and text selection. Because onCreateActionMode returns false, any
     * selection action mode is refused, so no cut, copy or paste menu can appear. The extension is
     * declared inside the activity, so it can only be called from this class.
     */
    fun TextView.disableCopyPaste() {
        isLongClickable = false
        setTextIsSelectable(false)
        customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu): Boolean {
                return false
            }

            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem): Boolean {
                return false
            }

            override fun onCreateActionMode(mode: ActionMode?, menu: Menu): Boolean {
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode?) {
            }
        }
    }

    /**
     * Opened for a result with SUCCESS_ACTIVITY_RETURN_CODE. When it returns, onActivityResult
     * sends the user on to the login screen.
     */
    override fun gotoSuccessPage(username: String) {
        startActivityForResult(
            SuccessMessageActivity.getSuccessActivityIntent(
                this,
                getString(R.string.account_created),
                getString(R.string.account_create_successful), "", "", username
            ), SUCCESS_ACTIVITY_RETURN_CODE
        )
    }

    /**
     * Reads the typed credentials and the registration extras. Missing id or code becomes "", and
     * missing credential data becomes "{}", which is what the four-argument
     * getUserCredentialIntent overload leads to.
     */
    override fun postUserData() {
        val userName = txt_username.text.toString()
        val password = txt_password.text.toString()

        val registrationId = intent.getStringExtra(EXTRA_REGISTRATION_ID) ?: ""
        val registrationCode = intent.getStringExtra(EXTRA_REGISTRATION_CODE) ?: ""
        val credentialData = intent.getStringExtra(EXTRA_CREDENTIAL_DATA) ?: "{}"

        presenter.postUserData(userName, password, registrationId, registrationCode, credentialData)

    }

    /**
     * All three fields are checked on every call, so every error label can show at once. Username
     * checks come first, so setting isValid to true there cannot undo a later password or
     * confirmation failure.
     */
    private fun validateInputData(): Boolean {
        var isValid = true
        if (txt_username.text.length == 0) {
            isValid = false
            error_username.text = getString(R.string.error_min_length_username)
            error_username.visibility = View.VISIBLE
        } else {
            val registrationEmailOrPhone =
                intent.getStringExtra(EXTRA_REGISTRATION_EMAIL_OR_PHONE) ?: ""
            // With the && binding before ||, this rejects lengths 1 to 5 and anything above 25.
            // For example, "abcde" (5) and a 26-character name fail with the same minimum-length
            // message, while 6 and 25 characters go on to the next checks.
            if (txt_username.text.length > 0 && txt_username.text.length < 6 || txt_username.text.length > 25) {
                isValid = false
                error_username.text = getString(R.string.error_min_length_username)
                error_username.visibility = View.VISIBLE
            } else if (txt_username.text.toString().equals(registrationEmailOrPhone, ignoreCase = true)
                || RegistrationUserNameValidator.isContainAlphabet(txt_username.text.toString())
            ) {
                // A username matching the registration e-mail or phone skips the format checks
                if (txt_username.text.toString().equals(registrationEmailOrPhone, ignoreCase = true)
                    || RegistrationUserNameValidator.validate(txt_username.text.toString())
                ) {
                    isValid = true
                } else {
                    isValid = false
                    error_username.text = getString(R.string.error_invalid_username)
                    error_username.visibility = View.VISIBLE
                }
            } else {
                isValid = false
                error_username.text = getString(R.string.error_username_must_contain_letter)
                error_username.visibility = View.VISIBLE
            }
        }

        // Checks run in order: empty, then shorter than 8 characters, then PasswordValidator. Only
        // the first failure sets the label text.
        if (txt_password.text.length == 0) {
            isValid = false
            error_password.text = getString(R.string.error_empty_password_and_confirm_password)
            error_password.visibility = View.VISIBLE
        } else if (txt_password.text.length < 8) {
            isValid = false
            error_password.text = getString(R.string.error_min_length_password)
            error_password.visibility = View.VISIBLE
        } else if (!PasswordValidator.validate(txt_password.text.toString())) {
            isValid = false
            error_password.text = getString(R.string.error_strong_password)
            error_password.visibility = View.VISIBLE
        }

        // The confirmation is compared as plain strings, so case and spacing must match exactly.
        if (txt_confirm_password.text.length == 0) {
            isValid = false
            error_confirm_password.text =
                getString(R.string.error_empty_password_and_confirm_password)
            error_confirm_password.visibility = View.VISIBLE
        } else if (txt_confirm_password.text.toString() != txt_password.text.toString()) {
            isValid = false
            error_confirm_password.text = getString(R.string.error_confirm_password_not_match)
            error_confirm_password.visibility = View.VISIBLE
        }
        return isValid
    }

    /**
     * The dialog is built cancelable, but showProgress switches that off before showing it.
     */
    private fun createProgressDialog(title: String, text: String): ProgressDialog {
        val dialog = ProgressDialog(this)
        dialog.setTitle(title)
        dialog.setMessage(text)
        dialog.isIndeterminate = true
        dialog.setCancelable(true)
        return dialog
    }

    /**
     * Building a new dialog each time means the progress dialog field always points at the one
     * shown last. Setting cancelable to false means Back cannot dismiss it, so only hideProgress
     * can.
     */
    private fun showProgress() {
        val title = getString(R.string.connecting)
        val description = getString(R.string.please_wait)
        progressDialog = createProgressDialog(title, description)
        progressDialog!!.setCancelable(false)
        progressDialog!!.show()
    }

    private fun hideProgress() {
        if (progressDialog != null) {
            progressDialog!!.cancel()
        }
    }

    private fun initUi() {
        setContentView(R.layout.activity_register_user_credential)
        // Binding has to follow setContentView and come before initActionBar and initTextFields,
        // because both of those use bound views.
        ButterKnife.bind(this)
        initActionBar()
        initTextFields()
    }

    private fun initActionBar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
    }

    /**
     * Up navigation sets RESULT_CANCELED so a caller waiting for a result can tell the user backed
     * out. The item is still passed on to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED)
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The R.string.version pattern is filled with the given number using the default locale.
     */
    override fun setVersionNumber(versionNumber: String) {
        val versionLabel = String.format(Locale.getDefault(), getString(R.string.version), versionNumber)
        findViewById<TextView>(R.id.txt_version).text = versionLabel
    }

    /**
     * A negative selectedRegionPosition leaves the spinner on whatever item it starts with. The
     * listener is set before setSelection, so a chosen position is reported to the presenter
     * through onRegionChanged.
     */
    override fun setRegionSelector(regionList: Array<RegionUIO>, selectedRegionPosition: Int) {
        val regions = findViewById<AppCompatSpinner>(R.id.sp_region)
        regions.adapter = SimpleSpinnerAdapter(this, regionList)
        // The social sign-in goes to the region chosen here, the default one first.
        regions.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                presenter.onRegionChanged(regionList[position].regionCode)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        if (selectedRegionPosition >= 0) {
            regions.setSelection(selectedRegionPosition)
        }
    }

    override fun closeView() {
        finish()
    }

    override fun showProgress(show: Boolean) {
        if (show) {
            showProgress()
        } else {
            hideProgress()
        }
    }

    /**
     * Swaps between a masked and a plain single-line display. The current state is found by
     * comparing the class's simple name. The icon is updated to match the new state.
     */
    @OnClick(R.id.password_toggle)
    fun toggleClicked(view: View) {
        if (txt_password.transformationMethod.javaClass.simpleName == "PasswordTransformationMethod") {
            txt_password.transformationMethod = SingleLineTransformationMethod();
            password_toggle.setImageResource(R.drawable.baseline_visibility_off_24)

        } else {
            txt_password.setTransformationMethod(PasswordTransformationMethod());
            password_toggle.setImageResource(R.drawable.baseline_visibility_24)
        }
        // Moves the cursor to the end of the text once the display mode changes.
        txt_password.setSelection(txt_password.text.length)
    }

    /**
     * Does the same job as toggleClicked, but for the confirmation field and its icon.
     */
    @OnClick(R.id.confirm_password_toggle)
    fun toggle1Clicked(view: View) {
        if (txt_confirm_password.transformationMethod.javaClass.simpleName == "PasswordTransformationMethod") {
            txt_confirm_password.transformationMethod = SingleLineTransformationMethod();
            confirm_password_toggle.setImageResource(R.drawable.baseline_visibility_off_24)

        } else {
            txt_confirm_password.setTransformationMethod(PasswordTransformationMethod());
            confirm_password_toggle.setImageResource(R.drawable.baseline_visibility_24)
        }
        txt_confirm_password.setSelection(txt_confirm_password.text.length)
    }

    companion object {
        private const val EXTRA_REGISTRATION_EMAIL_OR_PHONE = "registrationEmailOrPhone"
        private const val EXTRA_REGISTRATION_ID = "registrationId"
        private const val EXTRA_REGISTRATION_CODE = "registrationCode"
        private const val EXTRA_CREDENTIAL_DATA = "credential_data"
        /**
         * Request code passed to startActivityForResult in gotoSuccessPage.
         */
        const val SUCCESS_ACTIVITY_RETURN_CODE = 22
        /**
         * Used as the close button's action in showResponseErrorDialog.
         */
        private fun dismissDialog(di: DialogInterface){
            di.dismiss()
        }
        /**
         * Carries only the "type" extra, so the registration extras are absent. The username then
         * starts empty, and id, code and credential data fall back to their defaults.
         */
        fun getRegisterIntent(context: Context): Intent {
            return getIntentByType(context, 1)
        }

        /**
         * Full form with credential data. The registration e-mail or phone also prefills the
         * username and is accepted by validateInputData without further checks.
         */
        @JvmStatic
        fun getUserCredentialIntent(
            context: Context,
            credentialData: String,
            registrationId: String,
            registrationCode: String,
            registrationEmailOrPhone: String
        ): Intent {
            val intent = Intent(context, RegisterUserCredentialActivity::class.java)
            intent.putExtra(EXTRA_CREDENTIAL_DATA, credentialData)
            intent.putExtra(EXTRA_REGISTRATION_ID, registrationId)
            intent.putExtra(EXTRA_REGISTRATION_CODE, registrationCode)
            intent.putExtra(EXTRA_REGISTRATION_EMAIL_OR_PHONE, registrationEmailOrPhone)
            return intent
        }

        /**
         * Same as the overload above, except there is no credential data, so postUserData sends
         * "{}".
         */
        @JvmStatic
        fun getUserCredentialIntent(
            context: Context, registrationId: String,
            registrationCode: String,
            registrationEmailOrPhone: String
        ): Intent {
            val intent = Intent(context, RegisterUserCredentialActivity::class.java)
            intent.putExtra(EXTRA_REGISTRATION_ID, registrationId)
            intent.putExtra(EXTRA_REGISTRATION_CODE, registrationCode)
            intent.putExtra(EXTRA_REGISTRATION_EMAIL_OR_PHONE, registrationEmailOrPhone)
            return intent
        }

        /**
         * onPostCreate reads this "type" value back and passes it to presenter.onViewReady.
         */
        private fun getIntentByType(context: Context, type: Int): Intent {
            val intent = Intent(context, RegisterUserCredentialActivity::class.java)
            intent.putExtra("type", type)
            return intent
        }

        /**
         * Shows an alert with a single close button that dismisses it. Takes the activity itself
         * so it can resolve the button label.
         */
        private fun showResponseErrorDialog(
            context: RegisterUserCredentialActivity,
            title: String,
            message: String
        ) {
            CommonView.getAlertDialog(
                context,
                title,
                message,
                context.getString(R.string.close),
                DialogInterface.OnClickListener { di, _ -> dismissDialog(di) },
                null,
                null
            ).show()
        }

    }

    private fun initTextFields() {
        // Prefilling with the registration e-mail or phone means an untouched username matches it
        // and passes validation straight away.
        txt_username.setText(intent.getStringExtra(EXTRA_REGISTRATION_EMAIL_OR_PHONE) ?: "")
        txt_username.disableCopyPaste()
        txt_password.disableCopyPaste()
        txt_confirm_password.disableCopyPaste()
    }

    /**
     * Any edit to a field hides that field's error label. Labels come back only when nextOnclick
     * runs validation again.
     */
    private fun setupTexViewWatchers() {
        txt_username.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                error_username.visibility = View.GONE
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })


        txt_password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                error_password.visibility = View.GONE
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })

        txt_confirm_password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                error_confirm_password.visibility = View.GONE
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
    }

    /**
     * Runs for every returned result, whatever the requestCode or resultCode. It opens login with
     * the region the presenter derives from the registration code ("" if the extra is missing),
     * then finishes with RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var prog = intent.getStringExtra(EXTRA_REGISTRATION_CODE)
        startActivity(
            LoginActivity.getIntent(
                this,
                presenter.getRegionCodeByRegistrationCode(prog ?: "")
            )
        )
        setResult(RESULT_OK)
        finish()

    }

    /**
     * Sets the toolbar title, the social heading and the two provider button labels, and routes
     * clicks on those buttons to the presenter.
     */
    private fun showCustomUi(
        @StringRes title: Int,
        @StringRes headingMessage: Int,
        @StringRes emailOptionMessage: Int,
        @StringRes googleOptionMessage: Int,
        @StringRes facebookOptionMessage: Int
    ) {
        this.supportActionBar?.setTitle(title)
        findViewById<TextView>(R.id.txt_social_heading).setText(headingMessage)
        findViewById<Button>(R.id.btn_google).apply {
            setText(googleOptionMessage)
            setOnClickListener { presenter.onGoogleButtonClicked() }
        }
        findViewById<Button>(R.id.btn_facebook).apply {
            setText(facebookOptionMessage)
            setOnClickListener { presenter.onFacebookButtonClicked() }
        }
    }

    /**
     * Login wording for the same social sign-in layout. applyRegisterUi below is its registration
     * counterpart.
     */
    override fun applyLoginUi() {
        showCustomUi(
            R.string.login,
            R.string.socialsignon_label_welcome_back,
            R.string.socialsignon_button_login_with_email,
            R.string.socialsignon_button_login_with_google,
            R.string.socialsignon_button_login_with_facebook
        )
    }

    override fun applyRegisterUi() {
        showCustomUi(
            R.string.label_register,
            R.string.socialsignon_label_welcome_aboard,
            R.string.socialsignon_button_register_with_email,
            R.string.socialsignon_button_register_with_google,
            R.string.socialsignon_button_register_with_facebook
        )
    }

    /**
     * Lets the presenter close the soft keyboard without depending on Android classes.
     */
    override fun hideKeyboardView() {
        hideKeyboard(this)
    }

    /**
     * Opens the group code screen on top of this one, which stays open below it.
     */
    override fun showGroupCode() {
            startActivity(GroupCodeActivity.getGroupCodeActivityIntent(this))
    }
}

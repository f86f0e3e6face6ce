/*
 * Runs the registration-code screen: the user types a code into six single-field boxes and an
 * email or phone, then confirms. The focus, key and text listeners move the cursor forward as
 * boxes fill and back on backspace, and they clear later boxes when an earlier one takes focus.
 * Confirm checks both inputs and the network, joins and trims the six boxes into one code, and
 * passes it with the contact to the presenter. The presenter is attached in onStart and detached
 * in onStop, and it calls back through the RegisterMvpView methods to show progress, errors or the
 * next screen. The field tryount is shared by confirmOnClick and showResponseError to count failed
 * attempts and close the screen after too many.
 */
package com.garrira.app.feature.register.ui.view

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.material.snackbar.Snackbar
import com.garrira.R
import com.garrira.app.common.analytics.domain.Analytics
import com.garrira.app.common.data.Util
import com.garrira.app.common.data.network.NetworkUtil
import com.garrira.app.common.ui.view.base.BaseActivity
import com.garrira.app.feature.auth.common.domain.helper.EmailAddressValidator
import com.garrira.app.feature.auth.legal.ui.view.LocationActivity
import com.garrira.app.feature.auth.login.ui.view.LoginActivity
import com.garrira.app.feature.register.ui.CommonView
import com.garrira.app.feature.register.ui.presenter.contract.RegisterPresenter
import com.garrira.app.feature.register.ui.view.contract.RegisterMvpView

import javax.inject.Inject


/**
 * Implements RegisterMvpView, so the presenter drives navigation, progress and error display
 * through the overrides below. The views are bound by ButterKnife in initUi and must not be
 * touched before then.
 */
class RegisterActivity : BaseActivity(), RegisterMvpView {
    /**
     * Injected in onCreate and nullable, so every call through it is guarded with ?. or let and
     * does nothing when injection left it null.
     */
    @JvmField
    @Inject
    var presenter: RegisterPresenter? = null

    @JvmField
    @Inject
    var analytics: Analytics? = null

    @BindView(R.id.already_have_account)
    lateinit var already_have_account: TextView

    @BindView(R.id.register_code_tnc_description)
    lateinit var register_code_tnc_description: TextView

    /**
     * The six code boxes are read in order 1 to 6, both when joining the code and when picking the
     * next empty box in nextTextBox.
     */
    @BindView(R.id.reg_code_1)
    lateinit var reg_code_1: EditText

    @BindView(R.id.reg_code_2)
    lateinit var reg_code_2: EditText

    @BindView(R.id.reg_code_3)
    lateinit var reg_code_3: EditText

    @BindView(R.id.reg_code_4)
    lateinit var reg_code_4: EditText

    @BindView(R.id.reg_code_5)
    lateinit var reg_code_5: EditText

    @BindView(R.id.reg_code_6)
    lateinit var reg_code_6: EditText

    @BindView(R.id.registration_code_error)
    lateinit var registration_code_error: TextView

    @BindView(R.id.email_phone)
    lateinit var email_phone: EditText

    @BindView(R.id.email_phone_layout)
    lateinit var email_phone_layout: RelativeLayout

    @BindView(R.id.do_not_have_code)
    lateinit var do_not_have_code: TextView

    @BindView(R.id.confirm)
    lateinit var confirm: Button

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.error_email_phone)
    lateinit var error_email_phone: TextView

    /**
     * Holds the dialog created by the latest showProgress call, so that hideProgress can cancel
     * it; it stays null until the first showProgress.
     */
    private var progressDialog: Dialog? = null
    /**
     * Failed-attempt counter, reset to 1 in onStart. confirmOnClick raises it on invalid input,
     * and showResponseError raises it while it is below 3 and otherwise shows the closing dialog.
     */
    private var tryount = 1

    /**
     * Used when box 1 gains focus, so that re-entering from the start wipes the whole code.
     */
    private fun clearTextBoxes() {
        reg_code_1.setText("")
        reg_code_2.setText("")
        reg_code_3.setText("")
        reg_code_4.setText("")
        reg_code_5.setText("")
        reg_code_6.setText("")
    }

    private val termsOfServiceText: ClickableSpan =
        object : ClickableSpan() {
            override fun onClick(widget: View) {
                val getString = Util.buildWebViewDialogFromAssets(
                    getString(R.string.legal_terms_link),
                    this@RegisterActivity,
                    resources.getString(R.string.terms_file),
                    null,
                    true
                )
                (getString).show()
            }
        }

    private val privacyPolicyText: ClickableSpan =
        object : ClickableSpan() {
            override fun onClick(widget: View) {

                val getString = Util.buildWebViewDialogFromAssets(
                    getString(R.string.privacy_policy_title),
                    this@RegisterActivity,
                    resources.getString(R.string.privacy_file),
                    null,
                    true
                )
                (getString).show()
            }
        }

    /**
     * The order matters: the layout must be set before ButterKnife.bind, and the views must be
     * bound before the link and watcher setup reads or changes them.
     */
    private fun initUi() {
        setContentView(R.layout.activity_register)
        ButterKnife.bind(this)
        linkPageTextToDestination()
        setupTexViewWatchers()
    }

    /**
     * Turns plain substrings of two TextViews into tappable links. The description text is rebuilt
     * from its plain string, so any styling from the layout is replaced by the spans added here.
     */
    private fun linkPageTextToDestination() {
        val spannableString =
            SpannableString(register_code_tnc_description.text.toString())
        // The span covers the first match of the terms label. For example, a label of length 5
        // found at index 20 gives the span [20, 25).
        val termsOfServiceIndex = register_code_tnc_description.text.toString()
            .indexOf(getString(R.string.legal_terms_link))
        // When the label is not in the text, indexOf gives -1 and no link is added, yet the text
        // is still replaced below.
        if (termsOfServiceIndex != -1) {
            val endTermsOfServiceIndex =
                termsOfServiceIndex + getString(R.string.legal_terms_link).length
            val linkToTermsOfServiceListener: ClickableSpan =
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Util.buildWebViewDialogFromAssets(
                            getString(R.string.legal_terms_link),
                            this@RegisterActivity,
                            resources.getString(R.string.terms_file),
                            null,
                            true
                        ).show()
                    }

                    // ClickableSpan's default drawing already uses link styling; this keeps the
                    // underline explicitly on.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = true
                    }
                }
            spannableString.setSpan(
                linkToTermsOfServiceListener,
                termsOfServiceIndex,
                endTermsOfServiceIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        val PrivacyPolicyIndex = register_code_tnc_description.text.toString()
            .indexOf(getString(R.string.privacy_policy_title))
        if (PrivacyPolicyIndex != -1) {
            val endPrivacyPolicyIndex =
                PrivacyPolicyIndex + getString(R.string.privacy_policy_title).length
            val linkToPrivacyPolicyListener: ClickableSpan =
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Util.buildWebViewDialogFromAssets(
                            getString(R.string.privacy_policy_title),
                            this@RegisterActivity,
                            resources.getString(R.string.privacy_file),
                            null,
                            true
                        ).show()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = true
                    }
                }
            spannableString.setSpan(
                linkToPrivacyPolicyListener,
                PrivacyPolicyIndex,
                endPrivacyPolicyIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Setting the spannable text is not enough on its own: ClickableSpan only receives taps
        // when the TextView has LinkMovementMethod.
        register_code_tnc_description.text = spannableString
        register_code_tnc_description.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the coloured block that LinkMovementMethod otherwise draws
        // behind a pressed link.
        register_code_tnc_description.highlightColor = Color.TRANSPARENT

        val haveAccountString =
            SpannableString(already_have_account.text.toString())
        val loginLinkIndex = already_have_account.text.toString()
            .indexOf(getString(R.string.login_label))
        if (loginLinkIndex != -1) {
            val endLoginIndex = loginLinkIndex + getString(R.string.login_label).length
            val linkToLoginText: ClickableSpan =
                object : ClickableSpan() {
                    // The presenter decides how to go to login; it is skipped if the presenter is
                    // null.
                    override fun onClick(widget: View) {
                        presenter?.onHaveAccountClicked(this@RegisterActivity)
                    }

                    // Keeps the default link styling from super, then replaces the text colour
                    // with the accent colour; the bold comes from the separate StyleSpan.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = getColor(R.color.accent)
                    }
                }
            haveAccountString.setSpan(
                linkToLoginText, loginLinkIndex, endLoginIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            haveAccountString.setSpan(
                StyleSpan(Typeface.BOLD), loginLinkIndex, endLoginIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        already_have_account.text = haveAccountString
        already_have_account.movementMethod = LinkMovementMethod.getInstance()
        already_have_account.highlightColor = Color.TRANSPARENT
    }

    /**
     * The Snackbar is anchored to the focused view, so when nothing has focus no message is shown
     * at all.
     */
    private fun showSnackbarError(messageId: Int) {
        val currentFocus = currentFocus
        if (currentFocus != null) {
            val bar = Snackbar.make(currentFocus, messageId, SNACKBAR_DURATION)
            bar.show()
        }
    }

    /**
     * Wires the six code boxes so they act like one code field, and hides the email error as soon
     * as that field is edited.
     */
    private fun setupTexViewWatchers() {
        // Focusing a code box clears it and every box after it
        val listener: View.OnFocusChangeListener =
            object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View, hasFocus: Boolean) {
                    if (hasFocus) {
                        // Box n clears itself and every later box. For example, focusing box 4
                        // empties boxes 4, 5 and 6 and leaves boxes 1 to 3 as typed.
                        when (view.getId()) {
                            R.id.reg_code_1 -> {
                                clearTextBoxes()
                            }
                            R.id.reg_code_2 -> {
                                reg_code_2.setText("")
                                reg_code_3.setText("")
                                reg_code_4.setText("")
                                reg_code_5.setText("")
                                reg_code_6.setText("")
                            }
                            R.id.reg_code_3 -> {
                                reg_code_3.setText("")
                                reg_code_4.setText("")
                                reg_code_5.setText("")
                                reg_code_6.setText("")
                            }
                            R.id.reg_code_4 -> {
                                reg_code_4.setText("")
                                reg_code_5.setText("")
                                reg_code_6.setText("")
                            }
                            R.id.reg_code_5 -> {
                                reg_code_5.setText("")
                                reg_code_6.setText("")
                            }
                            R.id.reg_code_6 -> reg_code_6.setText("")
                        }
                        // Any new focus on a code box also hides the code error, because the user
                        // is editing the code again.
                        registration_code_error.setVisibility(View.GONE)
                    }
                }
            }
        // Backspace on an empty box moves back to the previous box and clears it
        val keyListener: View.OnKeyListener =
            object : View.OnKeyListener {
                override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
                    // Only delete is handled here, and only on key down: the check action < 1
                    // matches ACTION_DOWN (0) and skips ACTION_UP (1), so one press acts once.
                    if (keyCode === KeyEvent.KEYCODE_DEL) {
                        if (event.action < 1) {
                            when (view.getId()) {
                                R.id.reg_code_1 -> {
                                    if (reg_code_1.getText().length > 0) {
                                        reg_code_1.setText("")
                                    }
                                }
                                R.id.reg_code_2 -> {
                                    if (reg_code_2.getText().length > 0) {
                                        reg_code_2.setText("")
                                    } else {
                                        // Listeners are detached before moving focus back.
                                        // Otherwise the focus listener on the previous box would
                                        // fire and clear every box after it as well. The previous
                                        // box is cleared by hand instead.
                                        removeFocusChangeListener()
                                        reg_code_1.setText("")
                                        reg_code_1.requestFocus()
                                        // Reattaches the same key listener (this) and focus
                                        // listener once focus has moved, so later presses behave
                                        // normally.
                                        attachFocusChangeListener(this, listener)
                                    }
                                }
                                R.id.reg_code_3 -> {
                                    if (reg_code_3.getText().length > 0) {
                                        reg_code_3.setText("")
                                    } else {
                                        removeFocusChangeListener()
                                        reg_code_2.setText("")
                                        reg_code_2.requestFocus()
                                        attachFocusChangeListener(this, listener)
                                    }
                                }
                                R.id.reg_code_4 -> {
                                    if (reg_code_4.getText().length > 0) {
                                        reg_code_4.setText("")
                                    } else {
                                        removeFocusChangeListener()
                                        reg_code_3.setText("")
                                        reg_code_3.requestFocus()
                                        attachFocusChangeListener(this, listener)
                                    }
                                }
                                R.id.reg_code_5 -> {
                                    if (reg_code_5.getText().length > 0) {
                                        reg_code_5.setText("")
                                    } else {
                                        removeFocusChangeListener()
                                        reg_code_4.setText("")
                                        reg_code_4.requestFocus()
                                        attachFocusChangeListener(this, listener)
                                    }
                                }
                                R.id.reg_code_6 -> {
                                    if (reg_code_6.getText().length > 0) {
                                        reg_code_6.setText("")
                                    } else {
                                        removeFocusChangeListener()
                                        reg_code_5.setText("")
                                        reg_code_5.requestFocus()
                                        attachFocusChangeListener(this, listener)
                                    }
                                }
                            }
                        }
                    }
                    // Returning false leaves the event unconsumed, so the EditText still does its
                    // own delete handling.
                    return false
                }
            }
        // The listeners are attached only after both objects exist, because the key listener's
        // backspace path reattaches them by reference.
        attachFocusChangeListener(keyListener, listener)
        reg_code_1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // afterTextChanged also runs when a box is cleared; the length check makes only a
                // non-empty box advance focus.
                if (editable.toString().length > 0) setupNext(reg_code_1)
            }
        })
        reg_code_2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                if (editable.toString().length > 0) setupNext(reg_code_2)
            }
        })
        // Boxes 3 to 6 accept only an uppercase letter or a digit
        reg_code_3.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (charSequence.isNotEmpty()) {
                    val c = charSequence[0]
                    // '[' is the character right after 'Z', so this is the range A to Z. Only the
                    // first character is checked, and Character.isDigit also accepts non-ASCII
                    // digits.
                    if (!('A' <= c && c < '[')) {
                        if (!Character.isDigit(charSequence[0])) {
                            // Clearing re-runs this watcher with empty text, which passes the
                            // isNotEmpty check, so it does not loop.
                            reg_code_3.setText("")
                        }
                    }
                }
            }

            override fun afterTextChanged(editable: Editable) {
                if (editable.toString().length > 0) setupNext(reg_code_3)
            }
        })
        reg_code_4.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (charSequence.isNotEmpty()) {
                    val c = charSequence[0]
                    if (!('A' <= c && c < '[')) {
                        if (!Character.isDigit(charSequence[0])) {
                            reg_code_4.setText("")
                        }
                    }
                }
            }

            override fun afterTextChanged(editable: Editable) {
                if (editable.toString().length > 0) setupNext(reg_code_4)
            }
        })
        reg_code_5.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (charSequence.isNotEmpty()) {
                    val c = charSequence[0]
                    if (!('A' <= c && c < '[')) {
                        if (!Character.isDigit(charSequence[0])) {
                            reg_code_5.setText("")
                        }
                    }
                }
            }

            override fun afterTextChanged(editable: Editable) {
                if (editable.toString().length > 0) setupNext(reg_code_5)
            }
        })
        reg_code_6.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (charSequence.isNotEmpty()) {
                    val c = charSequence[0]
                    if (!('A' <= c && c < '[')) {
                        if (!Character.isDigit(charSequence[0])) {
                            reg_code_6.setText("")
                        }
                    }
                }
            }

            override fun afterTextChanged(editable: Editable) {
                if (editable.toString().length > 0) setupNext(reg_code_6)
            }
        })
        // Initial focus on box 1 triggers the focus listener, which clears all boxes and hides the
        // code error before any input.
        reg_code_1.requestFocus()

        email_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                // Any edit hides the email error. INVISIBLE keeps its space in the layout, unlike
                // the GONE used for the code error.
                error_email_phone.setVisibility(View.INVISIBLE)
            }
        })
    }

    /**
     * Despite its name, this sets both the key listener and the focus listener on all six boxes.
     */
    private fun attachFocusChangeListener(
        listener: View.OnKeyListener,
        listener2: View.OnFocusChangeListener
    ) {
        reg_code_1.setOnKeyListener(listener)
        reg_code_2.setOnKeyListener(listener)
        reg_code_3.setOnKeyListener(listener)
        reg_code_4.setOnKeyListener(listener)
        reg_code_5.setOnKeyListener(listener)
        reg_code_6.setOnKeyListener(listener)
        reg_code_1.setOnFocusChangeListener(listener2)
        reg_code_2.setOnFocusChangeListener(listener2)
        reg_code_3.setOnFocusChangeListener(listener2)
        reg_code_4.setOnFocusChangeListener(listener2)
        reg_code_5.setOnFocusChangeListener(listener2)
        reg_code_6.setOnFocusChangeListener(listener2)
    }

    /**
     * Removes both the key and the focus listeners from all six boxes, the counterpart of
     * attachFocusChangeListener.
     */
    private fun removeFocusChangeListener() {
        reg_code_1.setOnKeyListener(null)
        reg_code_2.setOnKeyListener(null)
        reg_code_3.setOnKeyListener(null)
        reg_code_4.setOnKeyListener(null)
        reg_code_5.setOnKeyListener(null)
        reg_code_6.setOnKeyListener(null)
        reg_code_1.onFocusChangeListener = null
        reg_code_2.onFocusChangeListener = null
        reg_code_3.onFocusChangeListener = null
        reg_code_4.onFocusChangeListener = null
        reg_code_5.onFocusChangeListener = null
        reg_code_6.onFocusChangeListener = null
    }

    /**
     * Checks the joined code and shows the matching error text in registration_code_error. It
     * returns true only for a trimmed code of at least six characters.
     */
    private fun validateRegCodeFields(): Boolean {
        var isValid = false
        val digit1 = reg_code_1.getText()
        val digit2 = reg_code_2.getText()
        val digit3 = reg_code_3.getText()
        val digit4 = reg_code_4.getText()
        val digit5 = reg_code_5.getText()
        val digit6 = reg_code_6.getText()
        // Boxes are joined in order, so an empty box just shortens the string. For example, A, B,
        // 1, 2, empty, 3 gives "AB123", of length 5.
        val regCode =
            digit1.toString() + digit2.toString() + digit3.toString() + digit4.toString() + digit5.toString() + digit6.toString()

        // Trim leading and trailing characters up to and including the space
        var startIndex = 0
        var endIndex = regCode.length - 1
        var length = false
        // The loop first advances startIndex past characters with code at most 32, then sets the
        // flag and moves endIndex back. For " A1234 " the start goes from 0 to 1 and the end from
        // 6 to 5, leaving "A1234".
        while (startIndex <= endIndex) {
            val padStart = if (length) regCode[endIndex].code <= 32
            else regCode[startIndex].code <= 32

            if (!length) {
                if (padStart) startIndex++
                else {
                    length = true
                }
                continue
            }
            if (padStart) endIndex--
            else break
        }
        // When every character is blank or a control character, startIndex passes endIndex and the
        // subSequence is empty.
        val trimmed = regCode.subSequence(startIndex, endIndex + 1).toString()

        // An empty trimmed code shows the please-enter message; a non-empty code under six
        // characters shows the invalid-code message.
        if (trimmed == "") {
            registration_code_error.text = getString(R.string.please_enter_registration_code)
            registration_code_error.setVisibility(View.VISIBLE)
            isValid = false
        } else if ((trimmed.length < 6)) {
            isValid = false
            registration_code_error.text = getString(R.string.invalid_registration_code)
            registration_code_error.setVisibility(View.VISIBLE)
        } else {
            isValid = true
        }

        return isValid
    }

    /**
     * Shows the matching error in error_email_phone and returns true only when the field is
     * non-empty and passes EmailAddressValidator with false as its second argument.
     */
    private fun validateInputFields(): Boolean {
        var isValid = false
        if (email_phone.getText().toString() == "") {
            isValid = false
            error_email_phone.text =
                resources.getString(R.string.error_empty_register_emailOrPhone)
            error_email_phone.setVisibility(View.VISIBLE)
        } else if (!EmailAddressValidator.validate(email_phone.getText().toString(), false)) {
            isValid = false
            error_email_phone.text =
                resources.getString(R.string.error_invalid_emailOrPhone)
            error_email_phone.setVisibility(View.VISIBLE)

        } else {
            isValid = true
        }
        return isValid
    }

    /**
     * The box passed in is not used: focus always goes to the first empty box from nextTextBox.
     * When none is empty, focus moves to the confirm button.
     */
    private fun setupNext(code: EditText) {
        val nextRegistrationTextBox = nextTextBox
        if (nextRegistrationTextBox != null) nextRegistrationTextBox.requestFocus() else {
            hideKeyboard()
            confirm.requestFocus()
        }
    }

    /**
     * Scans the boxes 1 to 6 and returns the first with empty text, or null when all six hold
     * something.
     */
    private val nextTextBox: EditText?
        get() {
            if (reg_code_1.getText().toString() == "") return reg_code_1
            if (reg_code_2.getText().toString() == "") return reg_code_2
            if (reg_code_3.getText().toString() == "") return reg_code_3
            if (reg_code_4.getText().toString() == "") return reg_code_4
            if (reg_code_5.getText().toString() == "") return reg_code_5
            return if (reg_code_6.getText().toString() == "") reg_code_6 else null
        }


    /**
     * Leaving without a code just closes this screen.
     */
    @OnClick(R.id.do_not_have_code)
    fun doNotHaveCodeOnClick() {
        finish()
    }

    /**
     * On invalid input, tryount counts attempts: starting from 1, the first and second invalid
     * confirms raise it to 2 and 3, and the third sees 3 > 2 and calls showResponseError(null),
     * which shows the too-many-attempts dialog.
     */
    @OnClick(R.id.confirm)
    fun confirmOnClick() {
        // The email check is stored first. Because && short-circuits, the code check and its error
        // text only run when the email or phone is valid.
        val isValidFields = validateInputFields()
        if ((isValidFields) && (validateRegCodeFields())) {
            // With no network the code is not sent, and showResponseError counts this as a failed
            // attempt through tryount.
            if (NetworkUtil.isNetworkConnected(getApplicationContext())) {
                val regCode1 = reg_code_1.getText()
                val regCode2 = reg_code_2.getText()
                val regCode3 = reg_code_3.getText()
                val regCode4 = reg_code_4.getText()
                val regCode5 = reg_code_5.getText()
                val regCode6 = reg_code_6.getText()
                val regCode =
                    regCode1.toString() + regCode2.toString() + regCode3.toString() + regCode4.toString() + regCode5.toString() + regCode6.toString()

                // Trim leading and trailing characters up to and including the space
                var startIndex = 0
                var endIndex = regCode.length - 1
                var length = false
                while (startIndex <= endIndex) {
                    val padStart = if (length) regCode[endIndex].code <= 32
                    else regCode[startIndex].code <= 32

                    if (!length) {
                        if (padStart) startIndex++
                        else {
                            length = true
                        }
                        continue
                    }
                    if (padStart) endIndex--
                    else break
                }
                // The code is trimmed the same way as in validateRegCodeFields, so what is sent
                // matches what was checked.
                val code = regCode.subSequence(startIndex, endIndex + 1).toString()
                val emailOrPhone = email_phone.getText().toString()
                // The presenter gets the trimmed code and the untrimmed email or phone text;
                // nothing is sent when the presenter is null.
                presenter?.let {
                    presenter!!.onConfirmButtonClicked(
                        code,
                        emailOrPhone
                    )
                }
            } else showResponseError(getString(R.string.error_no_internet_connection))
        } else if (tryount > 2) showResponseError(null) else tryount++
    }

    /**
     * Returning to the screen resets the attempt counter to 1 and attaches the view, so the
     * presenter's callbacks reach this activity only between onStart and onStop.
     */
    override fun onStart() {
        super.onStart()
        tryount = 1
        presenter?.let {
            presenter!!.attachView(this)
        }

    }

    /**
     * Detaching before super.onStop stops the presenter from calling back into a stopped activity.
     */
    override fun onStop() {
        presenter?.let {
            presenter!!.detachView()
        }
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen before initUi so that presenter and analytics are set before any
        // listener can use them.
        activityComponent.inject(this)
        initUi()
    }

    /**
     * The presenter switches the progress dialog on and off through this single entry point.
     */
    override fun showProgress(show: Boolean) {
        if (show) showProgress()
        else hideProgress()
    }

    private fun hideProgress() {
        val progressDialog = progressDialog
        progressDialog?.cancel()
    }

    /**
     * Builds a new dialog on each call and replaces the stored reference.
     */
    private fun showProgress() {
        val string = getString(R.string.connecting)
        val string1 = getString(R.string.please_wait)
        progressDialog = createProgressDialog(string, string1)
        // This overrides the cancelable true set in createProgressDialog, so the user cannot
        // dismiss the dialog while it is connecting.
        progressDialog!!.setCancelable(false)
        progressDialog!!.show()
    }

    /**
     * The dialog is indeterminate because no progress amount is known.
     */
    private fun createProgressDialog(title: String, message: String): ProgressDialog {
        val progressDialog = ProgressDialog(this)
        progressDialog.setTitle(title)
        progressDialog.setMessage(message)
        progressDialog.isIndeterminate = true
        progressDialog.setCancelable(true)
        return progressDialog
    }

    override fun hideKeyboard() {}

    /**
     * Also used by onActivityResult when the result is not SUCCESS_RESULT.
     */
    override fun showLoginError() {
        showSnackbarError(R.string.login_unexpected_error)
    }

    /**
     * A validation error from the presenter is shown inline on both fields, not as a dialog.
     */
    override fun showValidationError() {
        showApiError()
    }

    override fun showOfflineError() {
        showSnackbarError(R.string.error_no_internet_connection)
    }

    /**
     * Posted to the UI thread so the presenter may call it from any thread. The message defaults
     * to the general error text when null, as in the call from confirmOnClick.
     */
    override fun showResponseError(message: String?) {
        runOnUiThread {
            // Below 3, the counter is raised and a plain dialog is shown. For example, a counter
            // of 2 becomes 3 and the next call shows the closing dialog instead.
            if (tryount < 3) {
                tryount++
                CommonView.getAlertDialog(
                    this, getString(R.string.error),
                    message ?: getString(R.string.general_error),
                    getString(R.string.close),
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                    },
                    null, null
                ).show()
            } else {
                // Too many failed attempts: closing the dialog also closes the screen
                CommonView.getAlertDialog(
                    this, getString(R.string.error),
                    getString(R.string.error_too_many_invalid_attempts),
                    getString(R.string.close),
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        finish()
                    },
                    null,
                    null
                ).show()
            }
        }

    }

    /**
     * Shows registration_code_error with whatever text it last held, and replaces the email error
     * text with the invalid email or phone message.
     */
    private fun showApiError() {
        runOnUiThread {
            registration_code_error.setVisibility(View.VISIBLE)
            error_email_phone.setText(resources.getString(R.string.error_invalid_email_phone))
            error_email_phone.setVisibility(View.VISIBLE)
        }
    }

    /**
     * This screen stays on the back stack, unlike in gotoRegisterConsentPage.
     */
    override fun gotoPermissionPage() {
        val intent = Intent(this, LocationActivity::class.java)
        startActivity(intent)
    }

    override fun gotoLoginPage() {
        val intent = LoginActivity.getIntent(this, "")
        startActivity(intent)
    }

    private val regionCode: String?
        private get() = getIntent().getStringExtra(REGION_CODE)

    /**
     * The toolbar home button tells the presenter and closes the screen, then still returns
     * super's result.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.getItemId() == android.R.id.home) {
            presenter?.onLoginPressed()
            finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * The view is attached again before the result is acted on, so the presenter can reach it at
     * this point.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (presenter != null) presenter!!.attachView(this)
        // The screen closes only when resultCode equals SUCCESS_RESULT. Any other value shows the
        // login error snackbar.
        if (resultCode == SUCCESS_RESULT) finish() else showLoginError()
    }


    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        analytics?.trackScreen(this, "Sign up_Provide email")
    }

    /**
     * Forwards all six values unchanged to the detail screen's intent factory; the argument order
     * there differs from the parameter order here.
     */
    override fun gotoRegisterDetailPage(
        patientPreregistrationId: String,
        registrationCode: String,
        firstName: String,
        lastName: String,
        demographyInfo: String,
        registrationEmailOrPhone: String
    ) {
        startActivity(
            RegisterUserDetailActivity.getRegisterUserDetailIntent(
                this, registrationCode, firstName, lastName,
                patientPreregistrationId, demographyInfo, registrationEmailOrPhone
            )
        )
    }

    override fun gotoRegisterConsentPage(
        patientPreregistrationId: String,
        registrationCode: String,
        firstName: String,
        lastName: String,
        demographyInfo: String,
        registrationEmailOrPhone: String,
        nextScreen: NextScreen
    ) {
        // nextScreen is passed as its Int value, and NextScreen.fromInt maps it back.
        startActivity(
            RegisterConsentActivity.getRegisterConsentIntent(
                this, patientPreregistrationId, registrationCode,
                firstName, lastName, demographyInfo, registrationEmailOrPhone, nextScreen.value
            )
        )
        // Only the consent path closes this screen after starting the next one.
        finish()
    }

    override fun gotoRegisterCredentialPage(patientPreregistrationId: String, registrationCode: String, registrationEmailOrPhone: String) {
        startActivity(RegisterUserCredentialActivity.getUserCredentialIntent(this, patientPreregistrationId, registrationCode, registrationEmailOrPhone))
    }

    /**
     * The disable is applied directly, while enableConfirmButton posts to the UI thread.
     */
    override fun disableConfirmButton() {
        confirm.setEnabled(false)
    }

    override fun enableConfirmButton() {
        runOnUiThread { confirm.setEnabled(true) }
    }

    /**
     * Lets the next-screen choice travel as an Int in an Intent and be read back.
     */
    enum class NextScreen(val value: Int) {
        DETAIL(0),
        CREDENTIAL(1);

        companion object {
            /**
             * Does a linear search over the values; an Int matching neither value gives null,
             * which callers must handle.
             */
            fun fromInt(value: Int): NextScreen? {
                for (v in values()) if (v.value == value) return v
                return null
            }
        }
    }

    companion object {
        private const val REGION_CODE = "region_code"
        private const val SUCCESS_RESULT = 2
        /**
         * Passed as the Snackbar duration in showSnackbarError, not one of Snackbar's LENGTH
         * constants.
         */
        private const val SNACKBAR_DURATION: Int = 5000

        /**
         * Builds an intent with no extras.
         */
        @JvmStatic
        fun getIntent(context: Context): Intent {
            return Intent(context, RegisterActivity::class.java)
        }

        /**
         * Closing the too-many-attempts dialog also closes the screen.
         */
        @JvmStatic
        fun dismissDialogOnClick(activity: RegisterActivity, dialog: DialogInterface, which: Int) {
            // The dialog is dismissed before the activity finishes.
            dialog.dismiss()
            activity.finish()
        }
    }
}

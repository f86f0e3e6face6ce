/*
 * Shows four single-character boxes for a join code and hands the joined code to the injected
 * presenter. The presenter either reports a match, which finishes the screen with RESULT_OK, or an
 * invalid code, which clears the boxes and shows an error. Text watchers, focus listeners and a
 * delete-key listener work together to move focus from box to box. They also enable the join
 * button only when all four boxes hold text. The presenter is attached in onStart and detached in
 * onStop.
 */
package com.garrira.app.feature.auth.groupcode.ui.view

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.garrira.R
import com.garrira.app.common.ui.view.base.BaseActivity
import com.garrira.app.common.ui.view.error.showSnackBar
import com.garrira.app.common.ui.view.helper.hideKeyboard
import com.garrira.app.feature.auth.groupcode.ui.presenter.contract.GroupCodeMvpView
import com.garrira.app.feature.auth.groupcode.ui.presenter.contract.GroupCodePresenter
import com.garrira.app.feature.mainscreen.ui.view.MainActivity

import javax.inject.Inject

class GroupCodeActivity : BaseActivity(), GroupCodeMvpView {

    /**
     * Set by activityComponent.inject in onCreate, before any lifecycle method or click handler
     * reads it.
     */
    @field:Inject
    lateinit var groupCodePresenter: GroupCodePresenter

    @BindView(R.id.toolbar)
    internal lateinit var toolbar: Toolbar

    @BindView(R.id.user_consent)
    internal lateinit var userConsent: TextView

    @BindView(R.id.group_code_skip)
    internal lateinit var skipText: TextView

    @BindView(R.id.program_code_error)
    internal lateinit var errorTv: TextView

    @BindView(R.id.program_code_1)
    internal lateinit var programCodeDigit1: EditText

    @BindView(R.id.program_code_2)
    internal lateinit var programCodeDigit2: EditText

    @BindView(R.id.program_code_3)
    internal lateinit var programCodeDigit3: EditText

    @BindView(R.id.program_code_4)
    internal lateinit var programCodeDigit4: EditText

    @BindView(R.id.group_join_button)
    internal lateinit var joinButton: Button

    /**
     * Read from the launch intent's extras in initUi; it stays null when the extra was absent or
     * was passed as null.
     */
    private var emailId: String? = null
    /**
     * Keeps the most recent dialog from showProgress so that hideProgress can cancel it; it is
     * null until the first show.
     */
    private var progressDialog: Dialog? = null

    companion object {
        /**
         * Extra key shared by the intent factory, which writes the email, and initUi, which reads
         * it back.
         */
        private const val EMAIL_ID = "email_id"
        private const val SUCCESS_RESULT = 3

        /**
         * The email extra is put even when emailId is left at its null default.
         */
        @JvmStatic
        fun getGroupCodeActivityIntent(context: Context, emailId: String? = null): Intent =
            Intent(context, GroupCodeActivity::class.java).apply {
                putExtra(EMAIL_ID, emailId)
            }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before initUi and before onStart attaches the presenter, so the lateinit
        // field is set before it is first read.
        activityComponent.inject(this)
        initUi()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // onPostCreate runs after onStart, so the view is already attached when the presenter
        // hears that the activity was created.
        groupCodePresenter.onActivityCreated()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result code of any activity started for a result straight back to this
        // screen's caller, then closes.
        setResult(resultCode)
        finish()
    }


    override fun onStart() {
        super.onStart()
        // Paired with detachView in onStop, so the presenter holds this view only between onStart
        // and onStop.
        groupCodePresenter.attachView(this)
    }

    override fun onStop() {
        groupCodePresenter.detachView()
        super.onStop()
    }

    override fun startDashboard() {
        startActivity(MainActivity.getStartIntent(this, true))
    }

    override fun showInvalidGroupCodeError() {
        // Clearing runs first because each clear goes through the text watchers and may move focus
        // to the first box. That box's focus listener hides the error, so setting it visible
        // afterwards keeps it shown.
        clearTextBoxes()
        errorTv.visibility = View.VISIBLE
    }

    override fun validProgramCode() {
        // Reached only after the presenter matched the code; the caller receives RESULT_OK with an
        // empty intent.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun showNoNetworkError() {
        showSnackBar(this, joinButton, R.string.error_no_internet_connection)
    }

    override fun showUnknownError() {
        showSnackBar(this, joinButton, R.string.error_unknown_exception)
    }


    override fun showProgress(show: Boolean) {
        if (show) {
            showProgress()
        } else {
            hideProgress()
        }
    }

    private fun showProgress() {
        val progressDialogMessage = getString(R.string.progress_dialog_loading)
        // A new dialog is built on every show. The factory makes it cancelable, and the next line
        // overrides that so the user cannot dismiss it.
        progressDialog = createProgressDialog(progressDialogMessage)
        progressDialog?.setCancelable(false)
        progressDialog?.show()
    }

    private fun hideProgress() {
        // Cancels only the latest dialog and does nothing when none has been shown.
        progressDialog?.cancel()
    }

    private fun createProgressDialog(message: String): ProgressDialog {
        val dialog = ProgressDialog(this)
        dialog.setMessage(message)
        dialog.isIndeterminate = true
        dialog.setCancelable(true)
        return dialog
    }

    private fun initUi() {
        setContentView(R.layout.activity_group_code)
        // Binding must follow setContentView so the @BindView fields resolve against the inflated
        // layout; the listener setup below reads those fields.
        ButterKnife.bind(this)
        emailId = intent?.extras?.getString(EMAIL_ID)
        setupTexViewWatchers()
        initActionBar()
    }

    private fun setupTexViewWatchers() {
        // A digit box that gains focus hides the error and is cleared
        val clearOnFocusListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // One listener serves all four boxes, so the focused view's id picks which box to
                // clear; clearing fires that box's text watcher.
                val id = v.id
                when {
                    id == programCodeDigit1.id -> {
                        errorTv.visibility = View.GONE
                        programCodeDigit1.text.clear()
                    }
                    id == programCodeDigit2.id -> {
                        errorTv.visibility = View.GONE
                        programCodeDigit2.text.clear()
                    }
                    id == programCodeDigit3.id -> {
                        errorTv.visibility = View.GONE
                        programCodeDigit3.text.clear()
                    }
                    id == programCodeDigit4.id -> {
                        errorTv.visibility = View.GONE
                        programCodeDigit4.text.clear()
                    }
                }
            }
        }

        programCodeDigit1.setOnFocusChangeListener(clearOnFocusListener)

        programCodeDigit2.setOnFocusChangeListener(clearOnFocusListener)

        programCodeDigit3.setOnFocusChangeListener(clearOnFocusListener)

        programCodeDigit4.setOnFocusChangeListener(clearOnFocusListener)

        // A delete key press in boxes 2 to 4 moves focus back one box, and that box's focus
        // listener then clears it. Box 1 has no earlier box, so only default handling applies
        // there.
        val deleteKeyListener = View.OnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                val id = v.id
                when {
                    id == programCodeDigit4.id -> programCodeDigit3.requestFocus()
                    id == programCodeDigit3.id -> programCodeDigit2.requestFocus()
                    id == programCodeDigit2.id -> programCodeDigit1.requestFocus()
                }
            }
            // Returning false leaves the key event unconsumed, so the box's default delete
            // handling still runs.
            false
        }

        programCodeDigit1.setOnKeyListener(deleteKeyListener)
        programCodeDigit2.setOnKeyListener(deleteKeyListener)
        programCodeDigit3.setOnKeyListener(deleteKeyListener)
        programCodeDigit4.setOnKeyListener(deleteKeyListener)

        // Each watcher calls setupNext with its own box after any change, including clears made
        // from code, so focus goes to the first empty box.
        programCodeDigit1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                setupNext(programCodeDigit1)
            }
        })

        programCodeDigit2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                setupNext(programCodeDigit2)
            }
        })

        programCodeDigit3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                setupNext(programCodeDigit3)
            }
        })

        programCodeDigit4.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                setupNext(programCodeDigit4)
            }
        })

        // Starts input in the first box, whose focus listener also clears it.
        programCodeDigit1.requestFocus()
    }

    /**
     * Example: with boxes "1", "2", "", "", typing into box 3 finds box 4 empty, focuses it and
     * keeps join disabled at half opacity. Filling box 4 leaves no empty box, so the keyboard is
     * hidden, box 4 loses focus and join is enabled.
     */
    private fun setupNext(text: EditText) {
        val nextTextBox = getNextTextBox()

        if (nextTextBox != null) {
            nextTextBox.requestFocus()
            joinButton.isEnabled = false
            joinButton.alpha = 0.5f
        } else {
            hideKeyboard(this)
            text.clearFocus()
            joinButton.isEnabled = true
            joinButton.alpha = 1.0f
        }
    }

    /**
     * Scans boxes 1 to 4 in order and returns the first with no text, or null when all four hold
     * text. An earlier gap is found before any later empty box.
     */
    private fun getNextTextBox(): EditText? {
        for (item in arrayOf(programCodeDigit1, programCodeDigit2, programCodeDigit3, programCodeDigit4)) {
            if (item.text.isEmpty())
                return item
        }

        return null
    }

    private fun clearTextBoxes() {
        // Each clear fires that box's watcher, which refocuses the first empty box and disables
        // join.
        for (item in arrayOf(programCodeDigit1, programCodeDigit2, programCodeDigit3, programCodeDigit4)) {
            item.text.clear()
        }
    }

    @OnClick(R.id.group_join_button)
    fun joinClick() {
        // Concatenates the boxes in order, so "1", "2", "3", "4" becomes "1234" for the presenter
        // to compare.
        val stringBuffer = StringBuffer()
        stringBuffer
            .append(programCodeDigit1.text)
            .append(programCodeDigit2.text)
            .append(programCodeDigit3.text)
            .append(programCodeDigit4.text)
        groupCodePresenter.onJoinClicked(stringBuffer.toString())
    }

    @OnClick(R.id.group_code_skip)
    fun noGroupCodeAvailableClick() {
        // The presenter answers by calling goBack, which finishes this screen.
        groupCodePresenter.onDoNotHaveCodeClicked()
    }

    private fun initActionBar() {
        // Toolbar navigation closes the screen through the same goBack used by the no-code action.
        toolbar.setNavigationOnClickListener {
            goBack()
        }
    }

    override fun goBack() {
        // No result is set here, unlike validProgramCode, which sets RESULT_OK before finishing.
        finish()
    }
}

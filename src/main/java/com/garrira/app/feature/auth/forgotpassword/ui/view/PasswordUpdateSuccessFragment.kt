/*
 * The confirmation screen shown after the new password is set. It inflates its layout and binds it
 * with ButterKnife. continueToLoginClicked removes every fragment through the activity's
 * IFragmentCommunicator, so the login form shows again.
 */
package com.garrira.app.feature.auth.forgotpassword.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.ButterKnife

import com.garrira.R
import com.garrira.app.common.ui.view.base.BaseFragment
import com.garrira.app.feature.auth.login.ui.communicator.IFragmentCommunicator

/**
 * Confirmation shown once the new password is set; it leads back to the login form.
 */
class PasswordUpdateSuccessFragment : BaseFragment() {

    companion object {
        const val TAG = "PasswordUpdateSuccessFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_password_update_success, container, false)
        // Binding is done on the inflated view before it is returned, so bound members are ready
        // by onViewCreated.
        ButterKnife.bind(this, view)
        return view
    }

    /**
     * Every step of the reset is dropped, so the login form shows again.
     */
    fun continueToLoginClicked() {
        (requireActivity() as IFragmentCommunicator).removeAllFragments()
    }
}

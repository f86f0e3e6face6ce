/*
 * Shows the confirmation after a username request and keeps no state; its bound click handler pops
 * the top entry of the host activity's fragment back stack.
 */
package com.garrira.app.feature.auth.forgotusername.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.ButterKnife
import butterknife.OnClick

import com.garrira.R
import com.garrira.app.common.ui.view.base.BaseFragment

class UsernameRequestSuccessFragment : BaseFragment() {

    companion object {
        const val TAG = "UsernameRequestSuccessFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_username_request_success, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    @OnClick(2131361934)
    fun sendClicked() {
        // Pops only the most recent back-stack transaction, so where the user lands depends on how
        // the host added this fragment.
        requireActivity().supportFragmentManager.popBackStack()
    }
}

/*
 * Shows one linked social account as a row: ButterKnife binds the views, the type code picks a
 * label, and action taps go to the listener.
 */
package com.garrira.app.feature.auth.socialusers.data.ui

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.garrira.R
import com.garrira.app.feature.auth.socialusers.data.ui.model.SocialUserUio

class SocialUserViewHolder(view: View, val listener: SocialUserListener) : RecyclerView.ViewHolder(view) {
    @BindView(R.id.social_user_action_button)
    lateinit var viewUserAction: Button
    @BindView(R.id.social_user_name)
    lateinit var viewUserName: TextView

    /**
     * Fills the lateinit view fields, which would throw if read before this runs.
     */
    init {
        ButterKnife.bind(this, view)
    }

    fun bind(socialUser: SocialUserUio) {
        viewUserName.setText(getName(socialUser.type))
        // Set again on every bind, so a recycled holder reports the user it shows now.
        viewUserAction.setOnClickListener {
            listener.onDisconnected(socialUser)
        }
    }

    /**
     * Maps a type code to a string resource id; any other code, 0 included, gives label_unknown.
     */
    private fun getName(type: Int): Int {
        return when (type) {
            SocialUserUio.SOCIAL_TYPE_FACEBOOK -> R.string.label_facebook
            SocialUserUio.SOCIAL_TYPE_GOOGLE -> R.string.label_google
            else -> R.string.label_unknown
        }
    }

}

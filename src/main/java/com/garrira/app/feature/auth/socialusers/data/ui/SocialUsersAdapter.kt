/*
 * Feeds a RecyclerView with social users: setUsers replaces the backing list, each new row gets
 * the shared listener, and binding hands each row its user by position.
 */
package com.garrira.app.feature.auth.socialusers.data.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garrira.R
import com.garrira.app.feature.auth.socialusers.data.ui.model.SocialUserUio

class SocialUsersAdapter(private val socialUserListener: SocialUserListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private  val socialUsers: MutableList<SocialUserUio> = ArrayList<SocialUserUio>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever returns SocialUserViewHolder; any
        // other holder type would throw ClassCastException.
        holder as SocialUserViewHolder
        holder.bind(socialUsers[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.social_user_item,parent, false)
        return SocialUserViewHolder(v, socialUserListener)
    }

    /**
     * Copies the given items into the backing list and redraws every row; an empty list clears the
     * view.
     */
    fun setUsers(users: List<SocialUserUio>) {
        socialUsers.clear()
        socialUsers.addAll(users)
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return socialUsers.size
    }
}

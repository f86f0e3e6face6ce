/*
 * Contract for starting a social login from an Activity and reporting the result through a
 * SocialAuthListener.
 */
package com.garrira.app.feature.auth.socialsignon.ui.presenter.contract

import android.app.Activity

interface SocialAuthProvider  {
    fun login(activity: Activity, type:Int, socialAuthListener: SocialAuthListener)
}

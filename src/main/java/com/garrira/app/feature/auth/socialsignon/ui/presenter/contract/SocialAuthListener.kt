/*
 * Callback contract for a social sign-in result: a type on success, or a code and message on
 * failure.
 */
package com.garrira.app.feature.auth.socialsignon.ui.presenter.contract

interface SocialAuthListener {
    fun onSuccess(type:Int)
    fun onFailure(code:Int, message:String)
}

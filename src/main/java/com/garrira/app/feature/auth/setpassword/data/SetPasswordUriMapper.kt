/*
 * Turns a set-password deep link into a SetPasswordEntity by reading its region, email and token
 * query parameters.
 */
package com.garrira.app.feature.auth.setpassword.data

import android.net.Uri

import com.garrira.app.feature.auth.setpassword.data.model.SetPasswordEntity

class SetPasswordUriMapper {
    companion object {
        private const val QUERY_REGION = "region"
        private const val QUERY_EMAIL = "email"
        private const val QUERY_TOKEN = "token"

        /**
         * A null link gives null. A link that lacks a parameter still yields an entity, with that
         * field empty; for example, ?token=x gives an empty region and email and a token of x.
         * JvmStatic lets Java callers reach parse directly on the class.
         */
        @JvmStatic
        fun parse(deepLink: Uri?): SetPasswordEntity? =
                deepLink?.let { uri: Uri ->
                    SetPasswordEntity(
                            region = getQueryParameter(uri, QUERY_REGION),
                            email = getQueryParameter(uri, QUERY_EMAIL),
                            token = getQueryParameter(uri, QUERY_TOKEN))
                }

        private fun getQueryParameter(deepLink: Uri, key: String) = deepLink.getQueryParameter(key) ?: ""
    }

}

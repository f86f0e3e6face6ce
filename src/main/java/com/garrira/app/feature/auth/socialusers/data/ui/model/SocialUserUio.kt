/*
 * UI model for one linked account; type takes these codes, and 0 marks an unrecognised provider.
 */
package com.garrira.app.feature.auth.socialusers.data.ui.model

data class SocialUserUio(
        val userId :String,
        val type :Int,
        val isActive:Boolean = false
) {
    companion object {
        const val SOCIAL_TYPE_UNLNOWN = 0
        const val SOCIAL_TYPE_FACEBOOK = 1
        const val SOCIAL_TYPE_GOOGLE = 2
    }
}

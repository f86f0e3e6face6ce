/*
 * Callback that list rows use to report a tap on their action button.
 */
package com.garrira.app.feature.auth.socialusers.data.ui

import com.garrira.app.feature.auth.socialusers.data.ui.model.SocialUserUio

interface SocialUserListener  {
    fun onDisconnected(socialActiveUser: SocialUserUio)
}

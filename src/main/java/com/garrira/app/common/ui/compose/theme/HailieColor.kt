/*
 * Holds the app's fixed colors as companion-object constants, so callers read them without
 * creating an instance.
 */
package com.garrira.app.common.ui.compose.theme

import androidx.compose.ui.graphics.Color

class HailieColor {

    companion object {

        val HailiePrimaryPurple = Color(0xFF7E57C5)
        val HailieSecondaryPurple = Color(0xFFDCD0F6)
        val HailieTertiaryPurple = Color(0xFF7E57C5)

        val HailiePrimaryWhite = Color(0xFFFFFFFF)

        /**
         * Alpha byte 0x80 makes this white about half transparent.
         */
        val HailieSmallTitleWhite = Color(0x80ffffff)
    }
}

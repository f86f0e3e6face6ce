package com.garrira.app.feature.mainscreen.injection.component

import com.garrira.app.feature.mainscreen.ui.view.MainActivity

/**
 * Injection target for the main screen.
 */
interface MainActivityComponent {
    fun inject(mainActivity: MainActivity)
}

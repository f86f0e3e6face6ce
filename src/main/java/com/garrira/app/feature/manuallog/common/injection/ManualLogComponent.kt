/*
 * Declares a single accessor through which callers obtain the ManualLogPresenter contract.
 */
package com.garrira.app.feature.manuallog.common.injection

import com.garrira.app.feature.manuallog.ui.presenter.contract.ManualLogPresenter

interface ManualLogComponent {
    fun manualLogPresenter(): ManualLogPresenter
}

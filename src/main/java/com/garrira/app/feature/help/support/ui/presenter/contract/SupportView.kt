/*
 * Lists what the presenter can ask of the support screen: loading, reloading or going back in
 * pages, closing, errors and progress.
 */
package com.garrira.app.feature.help.support.ui.presenter.contract

import com.garrira.app.common.ui.presenter.contract.MvpView

interface SupportView : MvpView {
    fun reloadPage()
    fun showError(errorMessage: String)
    fun closeView()
    fun loadPage(url: String)
    fun openPreviousPage()
    fun showLoadingProgress()
    fun hideLoadingProgress()
}

/*
 * Declares the events the support screen sends its presenter: readiness, back presses, refresh,
 * link taps, HTTP errors and page-load start and stop.
 */
package com.garrira.app.feature.help.support.ui.presenter.contract

import com.garrira.app.common.ui.presenter.contract.Presenter

interface SupportPresenter : Presenter<SupportView> {
    fun onViewReady()
    fun onBackPressed(isCanGoBack: Boolean)
    fun onRefreshButtonClicked()
    fun newUrlClicked(url: String)
    fun httpErrorReceived()
    fun pageLoadingStarted()
    fun pageLoadingStopped()
}

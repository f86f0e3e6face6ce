/*
 * Drives the support screen: once the view is ready it loads a URL read from string resources, and
 * it turns back presses, refreshes, link taps and page-load events into view calls. When the page
 * reports an HTTP error, it checks connectivity off the main thread and then shows either a
 * no-connection message or a generic error. Every view call goes through the nullable mvpView, so
 * nothing happens while it is null.
 */
package com.garrira.app.feature.help.support.ui.presenter

import com.garrira.R
import com.garrira.app.common.data.resource.StringResourceProvider
import com.garrira.app.common.domain.usecase.contract.IsNetworkConnectedUseCase
import com.garrira.app.common.ui.presenter.BasePresenter
import com.garrira.app.feature.help.support.ui.presenter.contract.SupportPresenter
import com.garrira.app.feature.help.support.ui.presenter.contract.SupportView
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class SupportPresenterImpl(val stringResourceProvider: StringResourceProvider,
                           val isNetworkConnectedUseCase: IsNetworkConnectedUseCase)
    : BasePresenter<SupportView>(), SupportPresenter {

    override fun onViewReady() {
        loadSupportPage()
    }

    private fun loadSupportPage() {
        val supportUrl = stringResourceProvider.getString(R.string.support_url)
        mvpView?.loadPage(url = supportUrl)
    }

    /**
     * With history it steps back one page; on the first page (canGoBack false) it closes the
     * screen instead.
     */
    override fun onBackPressed(canGoBack: Boolean) {
        if (canGoBack) {
            mvpView?.openPreviousPage()
        } else{
            mvpView?.closeView()
        }
    }

    override fun onRefreshButtonClicked() {
        mvpView?.reloadPage()
    }

    override fun httpErrorReceived() {
        // The spinner is stopped first, so it stays hidden whatever the check returns. The check
        // then runs on the io scheduler and its result is handled on the main thread, where view
        // calls belong.
        mvpView?.hideLoadingProgress()
        isNetworkConnectedUseCase
                .isNetworkConnected()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { handleNetworkStatus(isOnline = it) }
                .doOnError { handleNetworkCheckError(error = it) }
                .subscribe({ }, { })
    }

    /**
     * Online means the page failed for another reason, so the generic message is shown. Offline
     * shows the no-connection text.
     */
    private fun handleNetworkStatus(isOnline: Boolean) {
        val errorMessage: String = if (isOnline) {
            stringResourceProvider.getString(R.string.error_unknown_exception)
        } else {
            stringResourceProvider.getString(R.string.error_no_internet_connection)
        }

        mvpView?.showError(errorMessage = errorMessage)
    }

    /**
     * If the check itself fails, the network state is unknown, so the generic message is shown
     * after logging.
     */
    private fun handleNetworkCheckError(error: Throwable) {
        Timber.i("Can't check network status", error)
        mvpView?.showError(errorMessage = stringResourceProvider.getString(R.string.error_unknown_exception))
    }

    /**
     * Links tapped inside the page are loaded through the same view.
     */
    override fun newUrlClicked(url: String) {
        mvpView?.loadPage(url)
    }

    /**
     * Page-load start and stop drive the same refresh spinner.
     */
    override fun pageLoadingStarted() {
        mvpView?.showLoadingProgress()
    }

    override fun pageLoadingStopped() {
        mvpView?.hideLoadingProgress()
    }
}

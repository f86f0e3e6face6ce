package com.garrira.app.feature.help.support.ui.view.widget

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.garrira.app.feature.help.support.ui.presenter.contract.SupportPresenter

/**
 * Extends WebViewClient and forwards page loading, URL and error callbacks to the SupportPresenter
 */
class SupportWebView(private val supportPresenter: SupportPresenter) : WebViewClient() {

    /**
     * Passes the clicked URL to the presenter, which loads it in the WebView
     *
     * @param request The request holding the URL to load
     */

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        val url = request.url.toString()
        supportPresenter.newUrlClicked(url)
        // The presenter's load stands for the WebView's own, so the page loads once.
        return true
    }

    /**
     * Loading starts for every page, including redirects, before any content is drawn.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        supportPresenter.pageLoadingStarted()
        super.onPageStarted(view, url, favicon)
    }

    /**
     * Loading is reported as stopped once the new page first becomes visible, not when every
     * resource has finished.
     */
    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        supportPresenter.pageLoadingStopped()
    }


    /**
     * Any HTTP error status is reported, including those of subresources such as images, not only
     * the main page.
     */
    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        supportPresenter.httpErrorReceived()
    }

    /**
     * Network and connection failures are reported through the same presenter call as HTTP errors.
     */
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        supportPresenter.httpErrorReceived()
    }

}

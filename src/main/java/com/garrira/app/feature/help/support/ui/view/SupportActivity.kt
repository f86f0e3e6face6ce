/*
 * Shows the support page in a WebView inside a swipe-to-refresh container. It forwards user and
 * page events to the injected presenter, which answers through the SupportView methods here. Setup
 * order matters. Injection runs before the layout is bound, because the refresh listener and the
 * page client both capture the presenter. The presenter is attached and told the view is ready in
 * onPostCreate, attached again on each onStart, and detached on onStop.
 */
package com.garrira.app.feature.help.support.ui.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.garrira.R
import com.garrira.app.common.ui.view.base.BaseActivity
import com.garrira.app.common.ui.view.error.showSnackBar
import com.garrira.app.feature.help.support.ui.presenter.contract.SupportPresenter
import com.garrira.app.feature.help.support.ui.presenter.contract.SupportView
import com.garrira.app.feature.help.support.ui.view.widget.SupportWebView
import javax.inject.Inject

class SupportActivity : BaseActivity(), SupportView {

    companion object {

        /**
         * Builds an explicit intent for this screen from the caller's context.
         */
        fun getIntent(context: Context): Intent {
            return Intent(context, SupportActivity::class.java)
        }
    }

    @BindView(R.id.support)
    internal lateinit var supportView: WebView

    @BindView(R.id.swipe_refresh_container)
    internal lateinit var swipeRefreshContainer: SwipeRefreshLayout

    @Inject
    lateinit var presenter: SupportPresenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must come before initUi, because initRefresh and initWebView both read presenter.
        getActivityComponent().inject(this)

        initUi()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // onPostCreate runs after onStart, so the view is attached just before onViewReady loads
        // the first page. This runs only on creation, so later restarts do not reload the page.
        presenter.attachView(this)
        presenter.onViewReady()
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onStop() {
        // Paired with attachView in onStart, so the presenter holds this view only while the
        // screen is started.
        presenter.detachView()
        super.onStop()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button closes the screen, and the item still falls through to the
            // default handling.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initUi() {
        setContentView(R.layout.activity_support)
        // Binding must follow setContentView so the annotated views resolve from this layout.
        ButterKnife.bind(this)

        initActionBar()
        initRefresh()
        initWebView()
    }

    private fun initActionBar() {
        supportActionBar?.let {
            it.title = getString(R.string.help)
            it.setHomeButtonEnabled(true)
        }
    }

    private fun initRefresh() {
        swipeRefreshContainer.setOnRefreshListener { presenter.onRefreshButtonClicked() }
        swipeRefreshContainer.setColorSchemeResources(R.color.PrimaryColour)
    }

    private fun initWebView() {
        val webViewClientErrorHandler = SupportWebView(presenter)
        // This replaces the WebView's default client with one built around the presenter.
        supportView.webViewClient = webViewClientErrorHandler
    }

    override fun onBackPressed() {
        // The presenter chooses between going back in history and closing, so the default back
        // handling is never called.
        presenter.onBackPressed(isCanGoBack = supportView.canGoBack())
    }

    override fun showError(errorMessage: String) {
        showSnackBar(context = this, containerView = swipeRefreshContainer, errorMessage = errorMessage)
    }

    override fun hideLoadingProgress() {
        // The pull-to-refresh spinner also serves as the page-load indicator.
        swipeRefreshContainer.isRefreshing = false
    }

    override fun showLoadingProgress() {
        swipeRefreshContainer.isRefreshing = true
    }

    override fun closeView() {
        finish()
    }

    override fun reloadPage() {
        supportView.reload()
    }

    override fun loadPage(url: String) {
        supportView.loadUrl(url)
    }

    override fun openPreviousPage() {
        supportView.goBack()
    }
}

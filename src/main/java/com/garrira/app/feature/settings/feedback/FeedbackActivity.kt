/*
 * Shows a feedback web page inside a WebView, in a screen opened through the Intent that
 * getInstant builds. The Boolean extra set there picks one of two toolbar color schemes in
 * onCreate. onCreate then enables JavaScript, keeps link navigation inside the same WebView, hides
 * the progress view once a page finishes, and picks the cache mode from the current connection.
 * When NetworkUtil reports a connection, the page is loaded with an extra header map. Otherwise
 * the WebView is hidden and an alert is shown whose callback closes the screen.
 */
package com.garrira.app.feature.settings.feedback

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.garrira.R
import com.garrira.app.common.data.network.NetworkUtil
import com.garrira.app.common.ui.view.helper.showSimpleAlertDialog

import java.util.HashMap

class FeedbackActivity : AppCompatActivity() {

    companion object {
        private const val FEEDBACK_ORIGIN = "FEEDBACK_ORIGIN"

        /**
         * The flag is read back in onCreate, which treats a missing extra as false.
         */
        fun getInstant(context: Context, oldView: Boolean) =
            Intent(context, FeedbackActivity::class.java).apply {
                putExtra(FEEDBACK_ORIGIN, oldView)
            }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_feedback)
        // This single-entry map is passed as additional HTTP headers to the second loadUrl call,
        // and both its key and its value come from string resources.
        val map = HashMap<String, String>()
        map[getString(R.string.token_key)] = getString(R.string.token)
        val webView = findViewById<WebView>(R.id.webView)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val toolbarTitle = findViewById<TextView>(R.id.toolbarTitle)
        webView.let {

            val oldView = intent.getBooleanExtra(FEEDBACK_ORIGIN, false)

            // True gives a colored toolbar with a white icon and title, and false gives a white
            // toolbar with a colored icon and title.
            if(oldView){
                toolbar.navigationIcon?.setColorFilter(
                    ContextCompat.getColor(this, R.color.white),
                    PorterDuff.Mode.SRC_ATOP)
                toolbar.setBackgroundColor(resources.getColor(R.color.hailie))
                toolbarTitle.setTextColor(resources.getColor(R.color.white))
            }else {
                toolbar.navigationIcon?.setColorFilter(
                    ContextCompat.getColor(this, R.color.hailie),
                    PorterDuff.Mode.SRC_ATOP)
                toolbar.setBackgroundColor(resources.getColor(R.color.white))
                // Only in this branch, the title's layout params are replaced with Toolbar
                // defaults built with gravity 0.
                toolbarTitle.layoutParams = Toolbar.LayoutParams(0)
                toolbarTitle.setTextColor(resources.getColor(R.color.hailie))
            }

            toolbar.setNavigationOnClickListener { finish() }
            toolbarTitle.setText(getString(R.string.feedback))
            webView.loadUrl(getString(R.string.feedback_url))
            val webSetting = webView.settings
            webSetting.javaScriptEnabled = true
            webView.requestFocusFromTouch()
            webView.webChromeClient = WebChromeClient()
            webSetting.javaScriptCanOpenWindowsAutomatically = true
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    findViewById<View>(R.id.progress).visibility = View.GONE
                }

                // Loading the URL here and returning true keeps every followed link in this
                // WebView instead of passing it to another app.
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String
                ): Boolean {
                    view.loadUrl(url)
                    return true
                }
            }

            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            if (cm.activeNetworkInfo != null && cm.activeNetworkInfo!!.isConnected) {
                it.settings.cacheMode = WebSettings.LOAD_DEFAULT

            } else {
                // With no active connected network, cached content is used whenever it is present,
                // even if expired, before the network is tried.
                it.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

            }

            if (NetworkUtil.isNetworkConnected(this@FeedbackActivity)) {

                webView.loadUrl(getString(R.string.feedback_url), map)

            } else {
                webView.visibility = View.INVISIBLE
                showSimpleAlertDialog(
                    this@FeedbackActivity, R.string.connection_error,
                    R.string.no_internet_connection
                ) {
                    finish()
                }
            }
        }
    }
}

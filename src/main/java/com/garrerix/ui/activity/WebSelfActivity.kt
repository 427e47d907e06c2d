/*
 * Shows one web page whose title and URL come from the launching intent's extras. initView first
 * configures the WebView through initWeb, then reads "title" and "webUrl". A loading indicator is
 * shown only when a URL is present, and it is hidden when the page finishes or an error is
 * reported.
 */
package com.garrerix.ui.activity

import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.garrerix.R
import com.belratro.common.base.BaseActivity

class WebSelfActivity : BaseActivity() {

    /**
     * Assigned in initWeb, which initView runs before any other use.
     */
    lateinit var webTest: WebView

    /**
     * Stays empty when no URL is passed, and in that case nothing is loaded.
     */
    var mUrl=""

    private fun initWeb(){

        webTest=findViewById<WebView>(R.id.webTest)!!
        webTest.clearFormData()

        // Enables JavaScript, DOM storage and script-opened windows, turns off saving passwords
        // and form data, and allows zoom while hiding the on-screen zoom controls.
        var webSet = webTest.settings
        webSet.javaScriptEnabled = true
        webSet.useWideViewPort = true
        webSet.loadWithOverviewMode = true
        webSet.blockNetworkImage = false
        webSet.blockNetworkLoads = false
        webSet.domStorageEnabled = true
        webSet.setDisplayZoomControls(false)
        webSet.savePassword = false
        webSet.saveFormData = false
        webSet.setGeolocationEnabled(true)
        webSet.setSupportZoom(true)
        webSet.javaScriptCanOpenWindowsAutomatically = true
        webSet.builtInZoomControls = true
        webSet.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webTest.isVerticalScrollBarEnabled = false
        webTest.setVerticalScrollbarOverlay(false)
        webTest.isHorizontalScrollBarEnabled = false
        webTest.setHorizontalScrollbarOverlay(false)

        webTest.setWebViewClient(object : WebViewClient() {

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Returning the default result lets the WebView load the link itself.
                return super.shouldOverrideUrlLoading(view, request)

            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Hides the indicator that initView showed before loading.
                hide()

            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Errors also hide the indicator, so a failed load does not leave it showing.
                hide()
            }
        })
    }

    override fun getLayout(): Int {
        return R.layout.activity_web_self
    }

    override fun initView(savedInstanceState: Bundle?) {
        val b=intent?.extras
        // Must run before the extras are read, because webTest is only set here and loadUrl below
        // needs it.
        initWeb()

        b?.let {
            titleBar?.y(it.getString("title"))
            mUrl=it.getString("webUrl") ?: ""
        }
        if(mUrl.isNotEmpty()){
            showLoading()
            webTest.loadUrl(mUrl)
        }
    }

    /**
     * Left empty on purpose; the title is set in initView from the "title" extra.
     */
    override fun setTitleBar() {}

}

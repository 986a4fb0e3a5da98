package com.selrevik.video.fragment

/**
 * Load events of a page in webview.WebViewHelper.
 */
interface WebClientCallback {
    /** True when the link was handled and the page must not load it. */
    fun shouldOverrideUrlLoading(url: String?): Boolean

    fun onPageFinished()

    fun onReceivedError()

    fun onPageStarted()
}

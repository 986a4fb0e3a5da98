package com.selrevik.video.util

import android.content.Context
import android.webkit.WebView

/**
 * WebView with a bridge for the page's script: links of the bridge's scheme carry messages for
 * the app and are never loaded. No handler is registered for them, so they are dropped.
 */
class BJsWebView(context: Context) : WebView(context) {

    val bridgeHelper = BridgeHelper()

    class BridgeHelper {
        /** True for a bridge message, which the page must not load. */
        fun shouldOverrideUrlLoading(url: String): Boolean = url.startsWith(SCHEME)

        /** Messages queued before the page finished would be flushed here; none are queued. */
        fun onPageFinished() {
        }
    }

    companion object {
        const val SCHEME = "yy://"
    }
}

package webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.tencent.mars.xlog.Log

/**
 * Web pages load http and https links themselves; any other link (tel:, mailto:, market:, an app's
 * own scheme) goes to the app that handles it.
 */
object UrlHandler {

    fun shouldOverrideUrlLoading(activity: Activity, url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val scheme = Uri.parse(url).scheme?.lowercase()
        if (scheme == "http" || scheme == "https") return false
        try {
            val intent = if (scheme == "intent") {
                // As a browser does: the page may not name a component or selector, so only apps
                // that take browsable links open it.
                Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    component = null
                    selector = null
                }
            } else {
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
            }
            activity.startActivity(intent)
        } catch (e: Exception) {
            Log.w("UrlHandler", "no app for $scheme: $e")
        }
        return true
    }
}

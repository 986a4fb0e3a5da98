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
                Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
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

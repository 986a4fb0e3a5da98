/*
 * Appends the logged-in user's trackId, empty when there is no user info, and flag as utm_source
 * to the URL, then returns the description, a newline and the URL.
 */
package app.ui2

import android.net.Uri
import app.prefs.SessionPref

object ShareTextBuilder {
    @JvmStatic
    fun buildShareText(shareDescription: String, url: String, flag: String): String {
        val builder = Uri.parse(url).buildUpon()
        val userInfo = SessionPref.getUserInfo()
        builder.appendQueryParameter("srcTrackId", userInfo?.trackId ?: "")
        builder.appendQueryParameter("utm_source", flag)
        return "$shareDescription \n ${builder.build()}"
    }
}

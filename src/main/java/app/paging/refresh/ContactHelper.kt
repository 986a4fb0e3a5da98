package app.paging.refresh

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.selrevik.video.ol.R
import com.selrevik.video.view.dialog.ConfirmDialog
import com.tencent.mars.xlog.Log

/**
 * Opens links outside the app.
 */
object ContactHelper {

    /**
     * Hands the link to an app that views it; false when none takes it.
     */
    fun openLink(activity: Activity, url: String): Boolean {
        return try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            true
        } catch (e: Exception) {
            Log.e("ContactHelper", "open link failed: $e")
            false
        }
    }

    /**
     * Opens the URL in a browser; the intent that was started, or null when no app took it.
     */
    fun openUrl(context: Context, url: String): Any? {
        return try {
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).also { context.startActivity(it) }
        } catch (e: Exception) {
            Log.e("ContactHelper", "open url failed: $e")
            null
        }
    }

    /**
     * Asks before leaving the app, then opens the link.
     */
    fun showExternalLinkConfirmDialog(activity: FragmentActivity, url: String) {
        val builder = ConfirmDialog.Builder()
        builder.message = activity.getString(R.string.open_external_link, url)
        builder.confirmText = activity.getString(R.string.open_link)
        builder.cancelText = activity.getString(R.string.cancel)
        builder.confirmCallback = { openLink(activity, url) }
        builder.build().show(activity.supportFragmentManager, null)
    }

    /**
     * Puts the text on the clipboard.
     */
    fun copy(context: Context, text: CharSequence) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }
}

/*
 * Shows toasts through CustomToast with the Framework context. Any call made off the main thread
 * is re-posted to a main-looper handler and runs there.
 */
package app.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.StringRes
import upnp.tasks.Framework

object ToastUtil {
    val mainHandler = Handler(Looper.getMainLooper())
    fun showToastRes(@StringRes stringId: Int) {
        // Resolves the string id against the Framework context before showing it.
        val msg = Framework.context.resources.getString(stringId)
        showToast(msg)
    }

    fun showViewToast(view: View?, gravity: Int, xOffset: Int, yOffset: Int, duration: Int) {
        // Off the main thread the same call is re-posted and this one returns, so the toast
        // appears later.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { showViewToast(view, gravity, xOffset, yOffset, duration) }
            return
        }
        val context: Context = Framework.context
        val toast = CustomToast(context)
        toast.setGravity(gravity, xOffset, yOffset)
        toast.setView(view)
        toast.setDuration(duration)
        toast.show()
    }

    fun showToast(msg: String) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { showToast(msg) }
            return
        }
        CustomToast.makeText(Framework.context, 0, msg).show()
    }
}

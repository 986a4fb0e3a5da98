/*
 * Shows custom toasts inflated from the toast_message layout, with the message drawn on a chosen
 * background drawable. Every helper goes through showToastWithBackground; the plain and error
 * helpers use the failure background, and showSuccessToast the succeed one.
 */
package app.ui2

import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import core.AppContext
import app.util.ToastUtil
import com.selrevik.video.ol.R

object ToastUtils {
    fun showToastWithBackground(@DrawableRes backgroundRes:Int, message:String?, longDuration:Boolean) {
        val view = View.inflate(AppContext.context, R.layout.toast_message, null)
        val messageTextView = view.findViewById<TextView>(R.id.tv_msg)
        messageTextView.setBackgroundResource(backgroundRes)
        messageTextView.text = message

        // Only the last argument to showViewToast differs between a long and a short toast.
        if (longDuration) {
            ToastUtil.showViewToast(view, 17, 0, 0, 1)
        } else {
            ToastUtil.showViewToast(view, 17, 0, 0, 0)
        }
    }

    fun showToastMessage(message:String, longDuration:Boolean) {
        showToastWithBackground(R.drawable.toast_failure_bg, message, longDuration)
    }

    /**
     * Resource strings are resolved through the application context before display.
     */
    fun showLongToastMessage(stringId:Int) {
        showToastMessage(AppContext.context.getString(stringId), true)
    }

    /**
     * Error toasts are always short.
     */
    fun showErrorToast(stringId:Int) {
        var string = AppContext.context.getString(stringId)
        showToastMessage(string, false)
    }

    fun showSuccessToast(stringId:Int) {
        var string = AppContext.context.getString(stringId)
        showToastWithBackground(R.drawable.toast_succeed_bg, string, false)
    }
}

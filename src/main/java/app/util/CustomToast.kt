package app.util

import android.content.Context
import android.widget.Toast

/**
 * A toast that shows a custom view.
 */
class CustomToast(context: Context) : Toast(context) {

    companion object {
        fun makeText(context: Context, duration: Int, msg: CharSequence): Toast =
            Toast.makeText(context, msg, duration)
    }
}

package app.util

import android.annotation.SuppressLint
import android.content.Context

object StatusBarUtil {

    /**
     * Height of the system status bar in pixels, from the framework's dimension; 0 when the
     * framework has none.
     */
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    fun statusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}

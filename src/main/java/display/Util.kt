package display

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.WindowManager

object Util {
    /** Whether the activity behind [context] has its window in fullscreen (FLAG_FULLSCREEN). */
    @JvmStatic
    fun isFullScreen(context: Context): Boolean {
        var base: Context? = context
        while (base is ContextWrapper && base !is Activity) base = base.baseContext
        val activity = base as? Activity ?: return false
        return activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0
    }
}

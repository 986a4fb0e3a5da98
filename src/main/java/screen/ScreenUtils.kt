package screen

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.WindowManager
import upnp.tasks.Framework

/**
 * Sizes of the screen in pixels. screen* are the app's display area, display* the whole physical
 * display, bars included.
 */
object ScreenUtils {
    fun screenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    fun screenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    fun getScreenWidth(): Int = screenWidth()

    fun getScreenHeight(): Int = screenHeight()

    fun getDisplayWidth(): Int = realMetrics().widthPixels

    fun getDisplayHeight(): Int = realMetrics().heightPixels

    @Suppress("DEPRECATION")
    private fun realMetrics(): DisplayMetrics {
        val manager = Framework.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return DisplayMetrics().also { manager.defaultDisplay.getRealMetrics(it) }
    }
}

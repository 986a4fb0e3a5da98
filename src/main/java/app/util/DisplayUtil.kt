/*
 * Converts dp and sp to pixels and works out the navigation bar height. getNavigationBarHeight
 * first asks hasNavBar, which rules out a zero status bar, some vendor gesture or minimised-bar
 * settings, and screens whose usable size leaves no room beyond the status bar. It then prefers
 * the system navigation_bar_height dimension and only otherwise subtracts the usable from the real
 * screen height. MIUI detection reads a system property through getSystemProperty.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import com.tencent.mars.xlog.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

object DisplayUtil {
    /**
     * System density, read once when the object is first used; unlike dpToPx, it ignores the
     * metrics of any particular context.
     */
    val density: Float = Resources.getSystem().displayMetrics.density

    fun dpToPx(context: Context, dp: Int): Int {
        // Adding 0.5 before truncating rounds to nearest for positive input: 16 dp at density 2.75
        // gives 44.5, so 44.
        return (dp * context.resources.displayMetrics.density + 0.5).toInt()
    }

    fun dpToPxValue(dp: Int): Int {
        return (dp * density + 0.5f).toInt()
    }

    /**
     * 获取导航栏高度
     */
    fun getNavigationBarHeight(context: Context): Int {
        val hasNavBar = hasNavBar(context)
        Log.i(
            "DisplayHelper",
            "device has navigation bar : $hasNavBar"
        )
        if (!hasNavBar) {
            return 0
        }
        val resourceId: Int = context.resources
            .getIdentifier("navigation_bar_height", "dimen", "android")
        // A missing dimension yields -1, which fails the check below and sends the code to the
        // screen-size fallback.
        val dimensionPixelSize = if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else {
            -1
        }
        if (dimensionPixelSize >= 0) {
            return dimensionPixelSize
        }
        // Fall back to the difference between the real and the usable screen height
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        var realHeight = metrics.heightPixels
        try {
            // Reflection failures are swallowed, leaving the height from the step before.
            Display::class.java.getMethod("getRawWidth").invoke(display) as Int
            realHeight = Display::class.java.getMethod("getRawHeight").invoke(display) as Int
        } catch (e: Exception) {
        }
        try {
            val point = Point()
            // Where it succeeds, the real size replaces the raw height.
            display.getRealSize(point)
            Display::class.java.getMethod("getRealSize", Point::class.java).invoke(display, point)
            realHeight = point.y
        } catch (e: Exception) {
        }
        var usableHeight = context.resources.displayMetrics.heightPixels
        // On Xiaomi with force_fsg_nav_bar set, the bar dimension, or -1 without one, is added to
        // the usable height before subtracting.
        if (Build.MANUFACTURER.lowercase(Locale.getDefault()) == "xiaomi" && Settings.Global.getInt(
                context.contentResolver,
                "force_fsg_nav_bar", 0
            ) != 0
        ) {
            val identifier = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            usableHeight += if (identifier > 0) context.resources.getDimensionPixelSize(identifier) else -1
        }
        // For example, a real height of 2340 and a usable height of 2210 give 130 pixels.
        return realHeight - usableHeight
    }

    private fun hasNavBar(context: Context): Boolean {
        // Each check below can return false early; only when none matches do the metrics
        // comparisons decide.
        if (StatusBarUtil.statusBarHeight(context) == 0) {
            return false
        }
        if (Build.MANUFACTURER.contains("HUAWEI") && Settings.Global.getInt(
                context.contentResolver,
                "navigationbar_is_min", 0
            ) != 0
        ) {
            return false
        }
        if (isMiuiFullScreenGestureMode(context) || isVivoFullScreenGestureMode(context)) {
            return false
        }
        val windowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val wm = windowManager.defaultDisplay
        val screenSize1 = DisplayMetrics()
        wm.getRealMetrics(screenSize1)
        val h1: Int = screenSize1.heightPixels
        val h11: Int = screenSize1.widthPixels
        val screenSize2 = DisplayMetrics()
        wm.getMetrics(screenSize2)
        val h2: Int = screenSize2.heightPixels
        val h22: Int = screenSize2.widthPixels
        // Compares along the longer side: portrait uses heights, otherwise widths.
        val hasNavigationBar = if (h2 > h22) {
            StatusBarUtil.statusBarHeight(context) + h2 <= h1
        } else {
            StatusBarUtil.statusBarHeight(context) + h22 <= h11
        }
        // Example: real 2340x1080, usable 2210x1080 and a status bar of 80 give 80 + 2210 = 2290
        // <= 2340, and 2340 - 2210 > 0, so the result is true.
        return hasNavigationBar && (h11 - h22 > 0 || h1 - h2 > 0)
    }

    /**
     * 判断是否为全面屏手势模式
     */
    private fun isMiuiFullScreenGestureMode(context: Context): Boolean {
        // MIUI is recognised by a non-empty ro.miui.ui.version.name property, and gesture mode by
        // a non-zero force_fsg_nav_bar.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name")) && Settings.Global.getInt(
            context.contentResolver,
            "force_fsg_nav_bar", 0
        ) != 0
    }

    /**
     * 判断是否为全面屏手势模式(Vivo)
     */
    private fun isVivoFullScreenGestureMode(context: Context): Boolean {
        // Matches either case of the manufacturer name and reads navigation_gesture_on from secure
        // settings.
        if (Build.MANUFACTURER.contains("VIVO") || Build.MANUFACTURER.contains("vivo")) {
            return Settings.Secure.getInt(
                context.contentResolver,
                "navigation_gesture_on", 0
            ) != 0
        }
        return false
    }

    /**
     * Reads a system property through the getprop command; null when it cannot be read.
     */
    private fun getSystemProperty(propName: String): String? {
        var line: String? = null
        var input: BufferedReader? = null
        try {
            // Spawns a getprop process and reads only the first line of its output.
            val process = Runtime.getRuntime().exec("getprop $propName")
            input = BufferedReader(InputStreamReader(process.inputStream), 1024)
            // An empty output fails here and is logged as a read failure
            val value: String = input.readLine()
            input.close()
            line = value
        } catch (e: Exception) {
            Log.e("RomUtils--->", "Unable to read sysprop $propName", e)
        } finally {
            if (input != null) {
                try {
                    input.close()
                } catch (e: IOException) {
                    Log.e("RomUtils--->", "Exception while closing InputStream", e)
                }
            }
        }
        return line
    }

    fun spToPx(context: Context, sp: Int): Int {
        // Uses the same rounding as dpToPx but with scaledDensity, so the user's font scaling
        // applies.
        return (sp * context.resources.displayMetrics.scaledDensity + 0.5).toInt()
    }

    /** Width of the display in pixels; 0 without a context. */
    fun getSize(context: Context?): Int = context?.resources?.displayMetrics?.widthPixels ?: 0
}

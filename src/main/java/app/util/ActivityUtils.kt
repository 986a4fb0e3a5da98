package app.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.window.layout.WindowMetricsCalculator

/**
 * Window set-up shared by the activities.
 */
object ActivityUtils {
    /** The whole set-up of a screen: its window, then the insets. */
    fun setup(activity: Activity) {
        setupWindow(activity)
        setupInsets(activity)
    }

    /** Draws the content behind a transparent status bar. */
    fun setupWindow(activity: Activity) {
        val window = activity.window
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
    }

    /** Keeps the content clear of the navigation bar; the status bar is left to each screen. */
    fun setupInsets(activity: Activity) {
        val content = activity.findViewById<View>(android.R.id.content)
        ViewCompat.setOnApplyWindowInsetsListener(content) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            view.setPadding(bars.left, 0, bars.right, bars.bottom)
            insets
        }
    }

    /** Height of the activity's window in pixels. */
    fun getActivityDimension(activity: Activity): Int =
        WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity).bounds.height()

    /** Height of the status bar in pixels, from the system dimension; 0 when there is none. */
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    fun statusBarHeight(context: Context): Int = getStatusBarHeight(context)

    /** Width of the activity's window in pixels; 0 without an activity. */
    fun getSize(activity: Activity?): Int =
        activity?.let { WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(it).bounds.width() } ?: 0
}

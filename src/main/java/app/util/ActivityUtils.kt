package app.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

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

    /**
     * The status bar's room at the top of the window, in pixels: the comment sheet's peek and
     * margins leave it free below the player.
     */
    fun getActivityDimension(activity: Activity): Int = getStatusBarHeight(activity)

    /** Height of the status bar in pixels, from the system dimension; 0 when there is none. */
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    fun statusBarHeight(context: Context): Int = getStatusBarHeight(context)

    /** Hides the status and navigation bars; a swipe shows them for a while. */
    fun hideSystemBars(activity: Activity) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).apply {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    fun showSystemBars(activity: Activity) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            .show(WindowInsetsCompat.Type.systemBars())
    }

    /** Light status-bar icons when the bar's colour is dark, dark icons when it is light. */
    fun updateStatusBar(activity: Activity) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            .isAppearanceLightStatusBars = androidx.core.graphics.ColorUtils.calculateLuminance(activity.window.statusBarColor) > 0.5
    }

    /**
     * The room a page leaves for the status bar its content is drawn behind (setupWindow), in
     * pixels; 0 without an activity.
     */
    fun getSize(activity: Activity?): Int = activity?.let { getStatusBarHeight(it) } ?: 0
}

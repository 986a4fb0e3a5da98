/*
 * A base activity that tracks background and resumed state through its lifecycle overrides and
 * drops back and key-down events while backgrounded. It switches Firebase start-trace callbacks in
 * onCreate, onResume and onStop, and starts a statistics observer for EventSource subclasses. When
 * content is set as a View, it adds a hidden child to the root so that configuration changes
 * recompute the window size class.
 */
package com.selrevik.video

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.window.layout.WindowMetricsCalculator
import com.google.firebase.perf.metrics.AppStartTrace
import com.selrevik.video.statistics.ActivityStatisticsEventObserver
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.launch
import com.google.firebase.perf.application.AppStateMonitor
import app.statistics.fireStatistics
import app.statistics.EventSource
import app.statistics.Statistics
import app.ui2.WindowSizeClass

abstract class BaseActivity : AppCompatActivity() {

    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Set to true in onStop and onSaveInstanceState, and to false in onCreate, onStart, onResume
     * and onPause; while true, back presses and key-downs are swallowed.
     */
    private var isInBackground = false
    // The framework jar compiled against here shows Activity's own hidden isResumed(), so the
    // getter takes another JVM name; Kotlin callers still read isResumed.
    @get:JvmName("isResumedState")
    var isResumed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // On API 28 and 29 nested saved-state bundles need the app class loader before they are read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Only the saved-state registry bundle under this key is fixed. The callback passes
            // null inward, so loaders are set two levels deep and no further.
            val state = savedInstanceState?.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
            if (state != null) {
                fixBundleClassLoaders(state, this) { nested, context ->
                    fixBundleClassLoaders(nested, context, null)
                }
            }
        }

        // Runs before super.onCreate so that the callbacks registered here are in place when the
        // framework reports this activity's creation.
        toggleStartTrace()
        super.onCreate(savedInstanceState)

        if (this is EventSource) {
            // The observer is started only for EventSource subclasses that report isReady at
            // creation time; its collection runs in lifecycleScope and is cancelled when the
            // activity is destroyed.
            if (isReady) {
                val observer = ActivityStatisticsEventObserver(this)
                lifecycleScope.launch {
                    fireStatistics(observer)
                }
            }
        }

        try {
            // A failure here is only logged and does not stop creation.
            supportActionBar?.hide()
        } catch (e: Exception) {
            Log.w(logTag, "hide action bar failed.")
        }
        isInBackground = false
    }

    @CallSuper
    final override fun onStart() {
        super.onStart()
        isInBackground = false
    }

    @CallSuper
    final override fun onResume() {
        toggleStartTrace()
        super.onResume()
        isInBackground = false
        isResumed = true
    }

    @CallSuper
    final override fun onPause() {
        super.onPause()
        isInBackground = false
        isResumed = false
    }

    @CallSuper
    override fun onStop() {
        toggleStartTrace()
        super.onStop()
        isInBackground = true
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        isInBackground = true
    }

    @CallSuper
    final override fun onBackPressed() {
        if (isInBackground) {
            return
        }
        super.onBackPressed()
    }

    @CallSuper
    final override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (isInBackground) {
            // Returning true marks the key as consumed, so nothing else handles it while
            // backgrounded.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @CallSuper
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later getIntent calls return the newest intent instead of the one that launched the
        // activity.
        setIntent(intent)
    }

    /**
     * Uses the runtime subclass's simple name, so each screen logs under its own tag.
     */
    val logTag: String
        get() = javaClass.simpleName

    // Sets the app class loader on every bundle nested in the given one.
    fun fixBundleClassLoaders(
        bundle: Bundle,
        context: Context,
        function: ((Bundle, Context) -> Unit)?
    ): Unit? {
        // Returns null when keySet is null and Unit otherwise; only values that are themselves
        // Bundles are changed.
        return bundle.keySet()?.let { keys ->
            for (key in keys) {
                val nested = bundle.get(key) as? Bundle
                if (nested != null) {
                    nested.classLoader = context.javaClass.classLoader
                    Log.d(logTag, "Fix classLoader for : $key")
                    function?.invoke(nested, context)
                }
            }
        }
    }

    /**
     * With Firebase off, removes the monitor and start-trace callbacks; with it on, adds them. The
     * monitor's own registration flag keeps this idempotent across activities and across the
     * onCreate, onResume and onStop calls.
     */
    private fun toggleStartTrace() {
        if (!Statistics.firebaseEnabled) {
            // If applicationContext is not an Application, the monitor stays as it is and the
            // next call tries again.
            AppStateMonitor.getInstance().unregisterActivityLifecycleCallbacks(applicationContext)
            AppStartTrace.getInstance().unregisterActivityLifecycleCallbacks()
            AppStartTrace.StartFromBackgroundRunnable(AppStartTrace.getInstance()).run()
        } else {
            AppStateMonitor.getInstance().registerActivityLifecycleCallbacks(applicationContext)
            AppStartTrace.getInstance().registerActivityLifecycleCallbacks(this)
        }
    }

    @CallSuper
    override fun setContentView(view: View?) {
        super.setContentView(view)
        if (view is ViewGroup) {
            // FragmentContainerView rejects child views that do not belong to a fragment, and
            // ScrollView accepts only one child, so these roots get no listener child.
            if (view is FragmentContainerView || view is ScrollView) {
                Log.w(logTag, "container not support configuration changed listen.")
            } else {
                // The added child exists only to receive onConfigurationChanged and recompute the
                // size class. It has an id, as a ConstraintSet of a constraint-layout root requires.
                view.addView(object : View(this) {
                        override fun onConfigurationChanged(newConfig: Configuration?) {
                            super.onConfigurationChanged(newConfig)
                            updateWindowSizeClass()
                        }
                    }.apply { id = View.generateViewId() })
                // Computes the size class once straight away, so the initial window is logged
                // before any configuration change.
                updateWindowSizeClass()
            }
        }
    }

    @CallSuper
    final override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        if (view is ViewGroup) {
            if (view is FragmentContainerView || view is ScrollView) {
                Log.w(logTag, "container not support configuration changed listen.")
            } else {
                view.addView(object : View(this) {
                        override fun onConfigurationChanged(newConfig: Configuration?) {
                            super.onConfigurationChanged(newConfig)
                            updateWindowSizeClass()
                        }
                    }.apply { id = View.generateViewId() })
                updateWindowSizeClass()
            }
        }
    }

    private fun updateWindowSizeClass() {
        val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)
        // Converts pixels to dp; for example, a 1080 x 2400 px window at density 2.75 gives about
        // 392.7 x 872.7 dp, which is COMPACT width and MEDIUM height.
        val widthDp = metrics.bounds.width() / resources.displayMetrics.density
        val c1 = when {
            widthDp < 600.0f -> WindowSizeClass.COMPACT
            widthDp < 840.0f -> WindowSizeClass.MEDIUM
            else -> WindowSizeClass.EXPANDED
        }
        val heightDp = metrics.bounds.height() / resources.displayMetrics.density
        val c2 = when {
            heightDp < 480.0f -> WindowSizeClass.COMPACT
            heightDp < 900.0f -> WindowSizeClass.MEDIUM
            else -> WindowSizeClass.EXPANDED
        }
        // The two classes are only logged, not stored or dispatched.
        Log.d(logTag, "onWindowSizeChanged : [$c1 * $c2]")
    }
}

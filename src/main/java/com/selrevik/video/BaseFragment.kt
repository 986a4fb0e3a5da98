/*
 * A fragment base that tracks whether its page is resumed and whether its view exists. It adds a
 * ConfigurationListenView to a ViewGroup root and computes the window size class from the host
 * activity's window, logging it. It also starts a statistics observer when the fragment is an
 * EventSource.
 */
package com.selrevik.video

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.window.layout.WindowMetricsCalculator
import com.selrevik.video.statistics.FragmentStatisticsEventObserver
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.launch
import app.statistics.EventSource
import app.statistics.fireStatistics
import app.ui2.WindowSizeClass

@Suppress("LeakingThis")
open class BaseFragment(@LayoutRes layout: Int) : Fragment(layout) {

    /**
     * Built once at construction; the hash code tells apart instances of the same class in logs.
     */
    private var mLogTag = "${javaClass.simpleName}@${hashCode()}"
    val logTag: String get() = mLogTag

    var isPageResumed = false
    /**
     * Stays true until onViewCreated completes and becomes true again after onDestroyView;
     * subclasses may also set it.
     */
    var isViewDestroyed = true
        protected set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (view is ViewGroup) {
            if (view is FragmentContainerView || view is ScrollView) {
                Log.w(mLogTag, "container not support configuration changed listen.")
            } else {
                // Unlike the activity's listener child, this one gets no generated id.
                view.addView(ConfigurationListenView(this, requireContext()))
                updateWindowSizeClass()
            }
        }

        if (this is EventSource) {
            if (isReady) {
                val observer = FragmentStatisticsEventObserver(this)
                // Uses the fragment's lifecycleScope rather than the view's, so collection
                // continues after onDestroyView until the fragment itself is destroyed.
                lifecycleScope.launch {
                    fireStatistics(observer)
                }
            }
        }

        isViewDestroyed = false
    }

    private fun updateWindowSizeClass() {
        // requireActivity throws if the fragment is detached when a configuration change arrives.
        val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(requireActivity())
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
        Log.d(mLogTag, "onWindowSizeChanged : [$c1 * $c2]")
    }

    override fun onResume() {
        super.onResume()
        isPageResumed = true
    }

    override fun onPause() {
        super.onPause()
        isPageResumed = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewDestroyed = true
    }

    /**
     * Holds a strong reference to the fragment for as long as the view stays in the hierarchy.
     */
    private class ConfigurationListenView(
        private val fragment: BaseFragment,
        context: Context,
    ) : View(context) {
        override fun onConfigurationChanged(newConfig: Configuration?) {
            super.onConfigurationChanged(newConfig)
            fragment.updateWindowSizeClass()
        }
    }
}

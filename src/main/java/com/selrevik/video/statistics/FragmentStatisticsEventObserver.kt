package com.selrevik.video.statistics

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.statistics.EventSource
import app.statistics.Statistics

/**
 * Reports a page view each time the fragment's view, an [EventSource], comes to the front.
 */
class FragmentStatisticsEventObserver(private val source: EventSource) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        if (source.isReady) {
            Statistics.logEvent("page_view", source.params)
        }
    }
}

/*
 * Suspends until the fragment reaches at least CREATED, then adds the observer to its view
 * lifecycle rather than the fragment's own.
 */
package app.statistics

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.whenStateAtLeast

suspend fun Fragment.fireStatistics(eventObserver: LifecycleObserver) {
    lifecycle.whenStateAtLeast(Lifecycle.State.CREATED) {
        viewLifecycleOwner.lifecycle.addObserver(eventObserver)
    }
}

/*
 * Suspends until the activity's lifecycle reaches at least CREATED, then adds the observer to that
 * lifecycle.
 */
package app.statistics

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.whenStateAtLeast

suspend fun ComponentActivity.fireStatistics(eventObserver: LifecycleObserver) {
    lifecycle.whenStateAtLeast(Lifecycle.State.CREATED) {
        lifecycle.addObserver(eventObserver)
    }
}

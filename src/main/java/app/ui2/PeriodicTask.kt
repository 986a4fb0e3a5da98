/*
 * Runs a callback on Dispatchers.Default after an initial delay and then every three seconds,
 * passing the task itself. The loop stops once isCancelled is true, which is checked before each
 * run, or when job is cancelled.
 */
package app.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import download.QueueIdleCallback
import kotlin.coroutines.CoroutineContext

class PeriodicTask(task: QueueIdleCallback) : CoroutineScope {
    val task: (PeriodicTask) -> Unit = task

    val intervalMs = 3_000L

    @Volatile
    var isCancelled = false

    var job: Job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job

    /** Starts the loop in this task's own scope, first run after [delayMs]. */
    fun start(delayMs: Long) {
        launch { PeriodicTaskLoop(delayMs, this@PeriodicTask) }
    }
}

package app.ui2

import gd.e1_2
import gd.m0_2
import kotlinx.coroutines.CoroutineScope
import download.QueueIdleCallback
import app.ui.CoroutineUtils
import kotlin.coroutines.CoroutineContext

class PeriodicTask(task: QueueIdleCallback) : CoroutineScope {
    val task: (PeriodicTask) -> Unit = task

    /**
     * Fixed gap of 3 s between runs.
     */
    val intervalMs = 3_000L

    /**
     * Volatile so a cancel set from another thread is seen by the loop's next check.
     */
    @Volatile
    var isCancelled = false

    var job: e1_2 = CoroutineUtils.newEmptyJob()

    override val coroutineContext: CoroutineContext
        get() = m0_2.a + job
}

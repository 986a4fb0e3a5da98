package app.ui2

import kotlinx.coroutines.delay

/** Waits [delayTime], then runs the task every [PeriodicTask.intervalMs] until it is cancelled. */
suspend fun PeriodicTaskLoop(delayTime: Long, task: PeriodicTask) {
    delay(delayTime)
    // The flag is checked only between runs, so cancelling never interrupts a run already in
    // progress.
    while (!task.isCancelled) {
        task.task.invoke(task)
        delay(task.intervalMs)
    }
}

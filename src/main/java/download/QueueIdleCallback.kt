/*
 * On each periodic tick, refreshes download stats. Once no episodes are tracked, it also cancels
 * and clears the sync job, which must then be non-null, and stats are refreshed twice.
 */
package download

import app.ui2.PeriodicTask

class QueueIdleCallback : (PeriodicTask) -> Unit {
    override fun invoke(p1: PeriodicTask) {
        if (SeriesDownloader.instance.episodesById.isEmpty()) {
            SeriesDownloader.instance.refreshStats()
            val syncJob = SeriesDownloader.instance.syncJob!!
            syncJob.isCancelled = true
            syncJob.job.cancel(null)
            SeriesDownloader.instance.syncJob = null
        }
        SeriesDownloader.instance.refreshStats()
    }
}

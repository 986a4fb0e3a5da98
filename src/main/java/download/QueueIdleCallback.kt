package download

import app.ui2.PeriodicTask

class QueueIdleCallback : (PeriodicTask) -> Unit {
    override fun invoke(p1: PeriodicTask) {
        // Once no episode is downloading, the sync job is flagged, cancelled and cleared. The `!!`
        // requires that it still exists.
        if (SeriesDownloader.episodesById.isEmpty()) {
            SeriesDownloader.refreshStats()
            val syncJob = SeriesDownloader.syncJob!!
            syncJob.cancelled = true
            syncJob.job.cancel(null)
            SeriesDownloader.syncJob = null
        }
        SeriesDownloader.refreshStats()
    }
}

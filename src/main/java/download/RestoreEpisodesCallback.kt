/*
 * When called with true, resumes every episode of each recorded series whose stats show it
 * stopped, inactive or failed. It then refreshes stats once; called with false, it does nothing.
 */
package download

class RestoreEpisodesCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            val allSeries = DownloadRecorder.instance.getAllSeries()
            for (series in allSeries) {
                val stats = SeriesDownloader.instance.getSeriesStats(series)
                // Completed and active series are left untouched.
                if (stats.status.isStopped || stats.status.isInactive || stats.status.isFailed) {
                    val episodes = DownloadRecorder.instance.getEpisodes(series)
                    for (episode in episodes) {
                        SeriesDownloader.instance.resume(episode, series)
                    }
                }
            }
            SeriesDownloader.instance.refreshStats()
        }
    }
}

/*
 * Enqueues one episode of its series with the shared downloader when invoked, then calls refresh
 * with both flags true.
 */
package app.ui.touch

import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import download.SeriesDownloader

class ClearEpisodeTask(
    private val episode: Episode,
    private val series: Series,
    private val refresh: (Boolean, Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        SeriesDownloader.instance.enqueue(episode, series)
        refresh(true, true)
    }
}

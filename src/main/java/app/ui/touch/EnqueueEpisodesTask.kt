/*
 * When invoked, enqueues every episode of the list for its series in one enqueueAll call, then
 * calls refresh with both flags true.
 */
package app.ui.touch

import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import download.SeriesDownloader

class EnqueueEpisodesTask(
    private val episodes: ArrayList<Episode>,
    private val series: Series,
    private val refresh: (Boolean, Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        SeriesDownloader.instance.enqueueAll(episodes, series)
        refresh(true, true)
    }
}

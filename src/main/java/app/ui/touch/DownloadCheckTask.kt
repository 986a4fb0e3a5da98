/*
 * Starts downloading a list of episodes behind the helper's no-Wi-Fi prompt: when the prompt
 * shows, SaveEpisodesTask enqueues them on confirmation, otherwise enqueueAll runs at once.
 */
package app.ui.touch

import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import download.SeriesDownloader

class DownloadCheckTask(
    private val helper: DownloadDialogHelper,
    private val episodes: ArrayList<Episode>,
    private val series: Series,
    private val refresh: (Boolean, Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (!helper.checkWifiAndRunAll(episodes, series, SaveEpisodesTask(episodes, series, refresh))) {
            SeriesDownloader.instance.enqueueAll(episodes, series)
        }
    }
}

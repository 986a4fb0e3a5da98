/*
 * Suspending extension on DownloadRecorder that fills reserve1 for an old episode record from the
 * show's detail. It fetches the detail once per show into the caller's map, finds the play with
 * the same playIdCode, copies that play's episodeId into reserve1, and re-indexes and re-saves the
 * episode through EpisodeRecordOp.
 */
package download

import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.tencent.mars.xlog.Log
import api.PagingSources

suspend fun DownloadRecorder.fetchSeriesDetail(
    seriesDetail: HashMap<String, Series>,
    episode: Episode
) {
    // A null entity stores nothing, so a later episode of the same show triggers another fetch.
    if (seriesDetail[episode.showIdCode] == null) {
        PagingSources.api.getShowDetail(episode.showIdCode).entity?.let { seriesDetail[episode.showIdCode] = it }
    }
    // With no detail or no matching play, the episode is left unchanged; only reserve1 is written,
    // never episodeId.
    seriesDetail[episode.showIdCode]?.plays?.find {
        it.playIdCode == episode.playIdCode
    }?.also { parent ->
        episode.reserve1 = parent.episodeId.toString()
        Log.w("SeriesRecorder", "Update old record episodeId")
        this.also {
            it.episodeByPlayId[episode.playIdCode] = episode
            it.persister.execute(
                EpisodeRecordOp(
                    episode,
                    it.persister.source,
                    DownloadRecorder.episodeTable
                ),
                true
            )
        }
    }
}

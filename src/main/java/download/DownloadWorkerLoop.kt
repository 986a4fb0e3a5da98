/*
 * An endless worker loop that takes queued tasks from SeriesDownloader and starts them. It waits
 * on the shared lock's condition while the queue is empty or three episodes are already tracked in
 * episodesById. A task that asks for episode info, or has no play URL, first fetches play info on
 * the IO dispatcher while blocking this thread. It then stores the highest-resolution type and URL
 * on the episode before starting. The loop never returns, so it holds whichever thread calls it.
 */
package download

import app.concurrent.AppDispatchers
import com.selrevik.video.bean.netapi.response.PlayInfoResponse
import com.selrevik.video.bean.parcel.PlayEntity
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.runBlocking
import api.PagingSources
import kotlin.concurrent.withLock

class DownloadWorkerLoop : () -> Unit {
    override fun invoke() {
        while (true) {
            // The test is repeated under the lock before await, so the loop sleeps only if it
            // still holds with the lock taken; after waking it goes back to the top to test again.
            if (SeriesDownloader.instance.tasks.isEmpty() || SeriesDownloader.instance.episodesById.size >= 3) {
                SeriesDownloader.instance.lock.withLock {
                    if (SeriesDownloader.instance.tasks.isEmpty() || SeriesDownloader.instance.episodesById.size >= 3) {
                        SeriesDownloader.instance.condition.await()
                    }
                }
                continue
            }
            // Non-null is taken for granted because the queue was just found non-empty.
            val task = SeriesDownloader.instance.tasks.pollFirst()!!

            if (task.requestEpInfo || task.episode.playUrl.isNullOrEmpty()) {
                runBlocking(AppDispatchers.ioContext) {
                    val resp: PlayInfoResponse = try {
                        PagingSources.service.getPlayInfo(
                            task.series.showIdCode,
                            task.episode.playIdCode,
                            0
                        )
                    } catch (e: Exception) {
                        Log.printErrStackTrace(
                            "SeriesDownloader",
                            e,
                            "download get ep info failed."
                        )
                        // A failed request leaves the episode unstarted, and the task is not put
                        // back in the queue here.
                        return@runBlocking
                    }

                    // A missing entity or no usable play info also ends the block without starting
                    // the download.
                    val pi = resp.entity ?: return@runBlocking
                    val plp = PlayEntity.highestResolutionPlayInfo(pi) ?: return@runBlocking
                    task.episode.playType = plp.playType
                    task.episode.playUrl = plp.playUrl
                    SeriesDownloader.startDownload(SeriesDownloader.instance, task.episode, task.series)
                }
                // A dropped task is no longer waiting, so it does not stay queueing.
                if (!SeriesDownloader.instance.episodesById.containsKey(task.episode.playIdCode)) {
                    SeriesDownloader.instance.pendingIds.remove(task.episode.playIdCode)
                }
            } else {
                // Tasks that already have a play URL and need no info start at once.
                SeriesDownloader.startDownload(SeriesDownloader.instance, task.episode, task.series)
            }
        }
    }
}

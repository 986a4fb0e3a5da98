/*
 * Coordinates episode downloads for series on top of ExoPlayer's download manager and tracker.
 * Requests arrive through enqueue, enqueueAll or resume and go into queueEpisode, which records
 * the episode, marks it pending, appends a Task to the deque and signals the condition for the
 * worker thread started in init. startDownload hands an episode to the download manager, using its
 * playIdCode as the request id. Tracker callbacks in onDownloadsChanged clear the pending, active
 * and paused maps as downloads advance, and re-apply pauses or resumes requested in the meantime.
 * refreshStats rebuilds per-episode, per-show and total progress from the recorded episodes, then
 * posts every listener to the main thread.
 */
package download

import android.annotation.SuppressLint
import android.net.Uri
import android.os.SystemClock
import api.StatisticApi
import core.AppContext
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.UriUtil
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.util.video.ExoComponentProvider
import com.selrevik.video.util.video.ExoDownloadService
import com.selrevik.video.util.video.ExoDownloadTracker
import com.tencent.mars.xlog.Log
import app.ui2.ConfigRepository
import app.ui2.PeriodicTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.statistics.Statistics
import java.net.SocketException
import java.net.UnknownHostException
import java.util.Collections
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.thread
import kotlin.concurrent.withLock
import kotlin.collections.sortedWith

class SeriesDownloader : ExoDownloadTracker.Listener {

    /**
     * Created on the first download change in onDownloadsChanged and never cleared afterwards, so
     * that method starts it only once.
     */
    var syncJob: PeriodicTask? = null

    companion object {

        /**
         * Shared instance, built on first access through the holder object below.
         */
        val instance: SeriesDownloader = SingletonHolder.INSTANCE

        /**
         * Recorded episodes whose ExoPlayer download is in STATE_DOWNLOADING right now; episodes
         * with no download, or with a queued, stopped or finished one, are left out.
         */
        fun getDownloadingEpisodes(): ArrayList<Episode> {
            return DownloadRecorder.instance.getAllEpisodes()
                .filter { getDownload(it.playIdCode)?.state == Download.STATE_DOWNLOADING }.toCollection(
                    arrayListOf()
                )
        }

        /**
         * Appends to specs the DataSpecs needed to fetch one HLS segment: its encryption key if it
         * has one, then the segment itself, both resolved against the playlist base URI.
         * visitedKeyUris is shared across calls, so a key used by many segments is added only
         * once, just before the first segment that needs it.
         */
        fun collectSegmentSpecs(
            playlist: HlsMediaPlaylist,
            segment: HlsMediaPlaylist.Segment,
            visitedKeyUris: HashSet<Uri>,
            specs: ArrayList<DataSpec>
        ) {
            val baseUri = playlist.baseUri
            segment.fullSegmentEncryptionKeyUri
                ?.let {
                    val keyUri = UriUtil.resolveToUri(baseUri, it)
                    // add returns false for a key URI already seen, which skips the duplicate.
                    if (visitedKeyUris.add(keyUri)) {
                        val keySpec = DataSpec.Builder()
                            .setUri(keyUri)
                            .setFlags(DataSpec.FLAG_ALLOW_GZIP)
                            .build()
                        specs += keySpec
                    }
                }

            val segmentUri = UriUtil.resolveToUri(baseUri, segment.url)
            // Keeps the segment's byte range, so segments stored as ranges of one file become
            // separate specs over the same URI.
            val segmentSpec = DataSpec(
                segmentUri,
                segment.byteRangeOffset,
                segment.byteRangeLength
            )
            specs += segmentSpec
        }

        /**
         * Folds the states of several episodes into one state for a show or for the whole list.
         * Each state is counted in the first matching bucket, and failed is checked before active.
         * Any active episode decides the result: STATE_QUEUEING if all are queued, otherwise
         * STATE_DOWNLOADING. Next, all completed gives STATE_COMPLETED, and an empty list gives it
         * too because 0 equals total. For example, [COMPLETED, FAILED] gives STATE_FAILED and
         * [COMPLETED, STOPPED] gives STATE_STOPPED.
         */
        fun aggregateState(stateList: List<DownloadState>): DownloadState {
            val total = stateList.size
            var activeCount = 0
            var completeCount = 0
            var failedCount = 0
            var stoppedCount = 0
            var queuedCount = 0
            var notAddedCount = 0

            stateList.forEach { s ->
                when {
                    s.isFailed -> failedCount++
                    s.isActive -> {
                        // Queued states also count as active, so the all-queued test can only
                        // apply inside the active branch.
                        activeCount++
                        if (s == DownloadState.STATE_QUEUEING || s == DownloadState.STATE_QUEUED)
                            queuedCount++
                    }

                    s.isStopped -> stoppedCount++
                    s.isCompleted -> completeCount++
                    s.isInactive -> notAddedCount++
                }
            }

            return if (activeCount > 0) {
                if (queuedCount == total) {
                    DownloadState.STATE_QUEUEING
                } else {
                    DownloadState.STATE_DOWNLOADING
                }
            } else if (completeCount == total) {
                DownloadState.STATE_COMPLETED
            } else if (failedCount == total ||
                failedCount + completeCount == total ||
                failedCount + completeCount + notAddedCount == total
            ) {
                DownloadState.STATE_FAILED
            } else if (stoppedCount == total ||
                completeCount + stoppedCount == total ||
                failedCount + stoppedCount == total ||
                completeCount + stoppedCount + failedCount == total ||
                completeCount + stoppedCount + notAddedCount == total ||
                failedCount + stoppedCount + notAddedCount == total ||
                completeCount + failedCount + stoppedCount + notAddedCount == total
            ) {
                DownloadState.STATE_STOPPED
            } else if (notAddedCount == total) {
                DownloadState.STATE_NOT_ADD
            } else {
                // Reached only when no rule above covers the mix of counts; logs the counts and
                // falls back to STATE_NOT_ADD.
                Log.e(
                    "SeriesDownloader",
                    "something wrong happen!! $failedCount, $activeCount, $completeCount, $stoppedCount ,$notAddedCount"
                )
                DownloadState.STATE_NOT_ADD
            }
        }

        /**
         * Reports a download_start event to both Statistics and StatisticApi on a new IO
         * coroutine. When fromDetail is true it sends one event for the whole batch with the fixed
         * play id batch_download and ignores episode; otherwise a null episode sends nothing.
         */
        fun sendDownloadStatistic(episode: Episode?, series: Series, fromDetail: Boolean) {
            if (fromDetail) {
                CoroutineScope(Dispatchers.IO).launch {
                    val params = LinkedHashMap<String, String>()
                    params["method"] = "download_start"
                    params["play_id_code"] = "batch_download"
                    params["show_id_code"] = series.showIdCode
                    Statistics.logEvent("download_start", params)
                    val result = StatisticApi.report(params)
                    Log.d("SeriesDownloader", "sendDownloadStatistic result : $result")
                }
            } else {
                episode?.let {
                    // only episodes that are not recorded yet are reported
                    if (!DownloadRecorder.instance.isDownloaded(it)) {
                        CoroutineScope(Dispatchers.IO).launch {
                            val params = LinkedHashMap<String, String>()
                            params["method"] = "download_start"
                            params["play_id_code"] = it.playIdCode
                            params["show_id_code"] = series.showIdCode
                            Statistics.logEvent("download_start", params)
                            val result = StatisticApi.report(params)
                            Log.d("SeriesDownloader", "sendDownloadStatistic result : $result")
                        }
                    }
                }
            }
        }

        /**
         * Looks up the ExoPlayer Download whose request id equals episodeId, which is the
         * playIdCode set in startDownload. Returns null when there is no tracker or no such
         * download.
         */
        fun getDownload(episodeId: String): Download? {
            val downloads = ExoDownloadService.getDownloadTracker(AppContext.get())?.downloads
            return (downloads ?: hashMapOf())[episodeId]
        }

        /**
         * Reports download_limited; callers send it when the recorded count reaches, or would
         * pass, ConfigRepository.downloadLimit.
         */
        fun sendLimitStatistic() {
            CoroutineScope(Dispatchers.IO).launch {
                val params = LinkedHashMap<String, String>()
                params["method"] = "download_limited"
                val result = StatisticApi.report(params)
                Statistics.logEvent("download_limited", params)
                Log.d("SeriesDownloader", "sendLimitStatistic result : $result")
            }
        }

        /**
         * Hands one episode to the ExoPlayer download manager. It first registers the episode in
         * tracker.episodesById, which onDownloadsChanged, pause and remove clear again. It then
         * records the episode and adds an HLS request whose id is playIdCode, the key every lookup
         * here uses. playUrl must be non-null, or the !! throws after the episode is recorded but
         * before the request is added.
         */
        fun startDownload(tracker: SeriesDownloader, episode: Episode, series: Series) {

            tracker.episodesById[episode.playIdCode] = episode

            // 下载前清除该播放缓存 key 下已有的缓存片段
            val playUk = Uri.parse(episode.playUrl).getQueryParameter("uk")
            // Only a non-empty uk parameter selects cached spans to drop; without it the cache is
            // left untouched.
            if (!playUk.isNullOrEmpty()) {
                val cache = ExoComponentProvider.getDownloadCache(AppContext.get())
                cache?.getCachedSpans(playUk)?.forEach {
                    cache.removeSpan(it)
                }
            }

            Log.i("SeriesDownloader", "begin download play with display name : ${episode.episodeName}")
            DownloadRecorder.instance.recordEpisode(episode, series, true)
            val uri = Uri.parse(episode.playUrl!!)
            val downloadRequest = DownloadRequest.Builder(episode.playIdCode, uri)
                .setMimeType(MimeTypes.APPLICATION_M3U8)
                .build()
            ExoDownloadService.getDownloadManager(AppContext.get())?.addDownload(downloadRequest)
        }

        /**
         * Play ids the recorder groups with this episode; the state, pause and queue checks all
         * look across this group.
         */
        fun getRelatedIds(episode: Episode): ArrayList<String> {
            return DownloadRecorder.instance.findGroupPlayIds(episode)
        }

        fun getSeries(seriesId: String): Series? {
            return DownloadRecorder.instance.getSeries(seriesId)
        }

    }

    /**
     * Set while a refreshStats pass is computing, so a concurrent call skips the work and only
     * notifies listeners.
     */
    @Volatile
    var refreshing = false
    /**
     * Callbacks run on the main thread after every refreshStats call.
     */
    val listeners = Collections.synchronizedList(ArrayList<() -> Unit>())
    /**
     * Per-show progress keyed by showIdCode; refreshStats builds a new map and swaps it in whole,
     * so readers never see a half-built one.
     */
    @Volatile var statsByShow: Map<String?, DownloadProgress> = ConcurrentHashMap()
    /**
     * Per-episode progress keyed by playIdCode; entries persist across refreshes and are updated
     * in place, because the speed calculation needs the previous bytes and lastUpdate.
     */
    @Volatile var statsByEpisode: ConcurrentHashMap<String, DownloadProgress> = ConcurrentHashMap()
    /**
     * Totals over all recorded episodes; speed is reset and summed again on each refresh.
     */
    val totalStats = DownloadProgress()
    val mainHandler by lazy { MainHandlerFactory() }
    /**
     * Work waiting for the worker thread; tasks are appended in queueEpisode and removed by id in
     * remove and pause.
     */
    val tasks = ConcurrentLinkedDeque<Task>()
    /**
     * Episodes handed to the download manager by startDownload that have not yet stopped, ended or
     * been removed.
     */
    val episodesById = ConcurrentHashMap<String, Episode>()
    /**
     * Episodes queued here but not yet queued or finished by the download manager; getEpisodeState
     * reports these as STATE_QUEUEING.
     */
    val pendingIds = ConcurrentHashMap<String, Episode>()
    /**
     * Episodes with a pause requested; they stay here until their download stops or ends, or
     * resume clears them, and are reported as STATE_STOPPING meanwhile.
     */
    val pausedEpisodes = ConcurrentHashMap<String, Episode>()
    /**
     * Together with condition, wakes waiting threads after a task is queued and after a download
     * stops or ends.
     */
    val lock = ReentrantLock()
    val condition = lock.newCondition()

    /**
     * Setup waits until DownloadRecorder is prepared. Then this instance listens to the tracker,
     * the worker thread starts, stats are computed once and cache cleanup runs on IO.
     */
    init {
        DownloadRecorder.instance.apply {
            doAfterPrepared {
                ExoDownloadService.getDownloadTracker(AppContext.get())?.addListener(this@SeriesDownloader)
                thread(start = true, name = "Video_Download_Loop") {
                    DownloadWorkerLoop().invoke()
                }
                refreshStats()
                CoroutineScope(Dispatchers.IO).launch {
                    CacheCleanupCoroutine().execute()
                }
            }
        }
    }

    fun addListener(listener: () -> Unit) {
        listeners += listener
    }

    /**
     * Queues one episode with the limit and state checks on and its own statistic, then refreshes
     * stats.
     */
    fun enqueue(episode: Episode, series: Series) {
        queueEpisode(episode, series, false, false, false)
        refreshStats()
    }

    /**
     * Queues a batch. total counts the recorded episodes plus the new ones; for example, with a
     * limit of 10, 8 recorded and 5 new, total is 13 and one download_limited event is sent. Each
     * episode then goes through queueEpisode with fromDetail true, which still applies the limit
     * but sends no per-episode statistic.
     */
    fun enqueueAll(episodes: ArrayList<Episode>, series: Series) {
        val total =
            DownloadRecorder.instance.episodeByPlayId.size +
                episodes.count { !DownloadRecorder.instance.isDownloaded(it) }
        if (total > ConfigRepository.downloadLimit) {
            sendLimitStatistic()
        }
        sendDownloadStatistic(null, series, true)
        episodes.forEach { episode ->
            queueEpisode(episode, series, false, false, true)
        }
        refreshStats()
    }

    /**
     * Returns a new empty progress for episodes no refresh has seen yet.
     */
    fun getStats(episode: Episode): DownloadProgress {
        return statsByEpisode[episode.playIdCode] ?: DownloadProgress()
    }

    /**
     * Derives the state from the group of related ids in a fixed order: pending here beats paused,
     * and both beat the download manager. Otherwise the first related recorded episode with an
     * empty playUrl gives STATE_STOPPED. Failing that, the first one with a Download gives the
     * DownloadState whose status equals the ExoPlayer state, falling back to STATE_NOT_ADD.
     */
    fun getEpisodeState(episode: Episode): DownloadState {
        val relatedIds = getRelatedIds(episode)

        if (isAnyQueued(episode, relatedIds)) return DownloadState.STATE_QUEUEING
        if (isAnyPaused(episode, relatedIds)) return DownloadState.STATE_STOPPING

        relatedIds.forEach { playIdCode ->
            DownloadRecorder.instance.getEpisode(playIdCode)?.let {
                if (it.playUrl.isNullOrEmpty()) {
                    return DownloadState.STATE_STOPPED
                }
                val download = getDownload(it.playIdCode)
                if (download != null) {
                    return DownloadState.values().find { state -> state.status == download.state }
                        ?: DownloadState.STATE_NOT_ADD
                }
            }
        }

        return DownloadState.STATE_NOT_ADD
    }

    /**
     * Drops the episode from every local map, the task queue, the record and the download manager.
     */
    fun remove(episode: Episode) {
        episodesById.remove(episode.playIdCode)
        // The placeholder has an empty Series and false flags, which Task equality ignores because
        // it compares episodes only.
        tasks.remove(Task(Episode().apply { playIdCode = episode.playIdCode }, Series(), false, false))
        pendingIds.remove(episode.playIdCode)
        pausedEpisodes.remove(episode.playIdCode)
        statsByEpisode.remove(episode.playIdCode)
        DownloadRecorder.instance.removeEpisode(episode)
        ExoDownloadService.getDownloadManager(AppContext.get())?.removeDownload(episode.playIdCode)
    }

    /**
     * True if this episode or any id in its group has a pause pending.
     */
    fun isAnyPaused(ep: Episode, relatedIds: ArrayList<String>): Boolean {
        return pausedEpisodes[ep.playIdCode] != null || relatedIds.any { pausedEpisodes[it] != null }
    }

    fun isAnyQueued(ep: Episode, relatedIds: ArrayList<String>): Boolean {
        return pendingIds.containsKey(ep.playIdCode) || relatedIds.any { pendingIds.containsKey(it) }
    }

    fun getSeriesStats(s: Series): DownloadProgress {
        val stats = statsByShow[s.showIdCode]
        return if (stats == null) {
            DownloadProgress()
        } else {
            // percentage is a sum over active episodes here; dividing by downCount gives their
            // average, e.g. 40 + 80 over 2 gives 60. The copy leaves the snapshot's sum as it is.
            stats.copy().apply { if (downCount > 0) percentage /= downCount }
        }
    }

    /**
     * Returns the recorded series with its plays list replaced in place by only the completed
     * episodes, sorted by seq; a series without plays ends up with an empty list.
     */
    fun getSeriesWithPlayableEpisodes(seriesId: String): Series? {
        val series = DownloadRecorder.instance.getSeries(seriesId)
        if (series != null) {
            val playableEpisodes =
                series.plays?.filter { getEpisodeState(it).isCompleted }
                    ?.sortedWith(EpisodeSeqComparator())
                    ?: ArrayList()
            series.plays = ArrayList()
            series.plays!!.addAll(playableEpisodes)
        }
        return series
    }

    /**
     * Tracker callback for each download state change; it settles the local maps, stores failure
     * reasons and starts syncJob once.
     */
    override fun onDownloadsChanged(
        download: Download,
        finalException: Exception?
    ) {
        // Once the manager has queued or finished a download, it is no longer pending here. If a
        // pause was requested meanwhile for it or a related id, pause runs again for this episode.
        if (download.isTerminalState || download.state == Download.STATE_QUEUED) {
            pendingIds.remove(download.request.id)
            val pid = download.request.id
            DownloadRecorder.instance.getEpisode(pid)?.let { ep ->
                val pausedIds = getRelatedIds(ep)
                if (isAnyPaused(ep, pausedIds)) {
                    DownloadRecorder.instance.getEpisode(download.request.id)?.let { itEp ->
                        DownloadRecorder.instance.getSeries(itEp.showIdCode)?.let {
                            pause(itEp, it)
                        }
                    }
                }
            }
        }

        // A stopped, removed or finished download leaves the active and paused maps, and the
        // condition wakes any waiting thread. If a related id is still pending, resume is called
        // for this episode.
        if (download.isTerminalState ||
            download.state == Download.STATE_STOPPED ||
            download.state == Download.STATE_REMOVING) {
            episodesById.remove(download.request.id)
            lock.withLock { condition.signalAll() }
            pausedEpisodes.remove(download.request.id)
            val pid = download.request.id
            DownloadRecorder.instance.getEpisode(pid)?.let { ep ->
                val queuedIds = getRelatedIds(ep)
                if (isAnyQueued(ep, queuedIds)) {
                    DownloadRecorder.instance.getEpisode(download.request.id)?.let { itEp ->
                        DownloadRecorder.instance.getSeries(itEp.showIdCode)?.let {
                            resume(itEp, it)
                        }
                    }
                }
            }
        }

        // Walks the cause chain of the final exception. The first link that is a socket or
        // unknown-host error, or whose message contains No space, sets the reason code; otherwise
        // reason stays -1.
        if (download.state == Download.STATE_FAILED) {
            var reason: Int = -1
            var exTemp: Throwable? = finalException
            while (exTemp != null) {
                if (exTemp is SocketException || exTemp is UnknownHostException) {
                    // network failure
                    reason = 32
                    break
                }
                if (exTemp.message?.contains("No space") == true) {
                    // storage full
                    reason = 16
                    break
                }
                exTemp = exTemp.cause
            }
            val req = download.request
            val pid = req.id
            DownloadRecorder.instance.getEpisode(pid)?.let { ep ->
                CoroutineScope(Dispatchers.IO).launch {
                    // exTemp is the matching cause, or null when none matched, in which case the
                    // top-level exception is reported.
                    DownloadErrorReportCoroutine(exTemp ?: finalException, ep, reason, req).execute()
                }
            }
            val pid00 = download.request.id
            // Stores the reason on the recorded episode so that refreshStats copies it into the
            // episode's progress.
            DownloadRecorder.instance.getEpisode(pid00)?.let {
                it.failedReason = reason
                DownloadRecorder.instance.updateEpisodeFailedReason(it)
            }
        }

        // syncJob is created and started with no delay only on the first callback; later callbacks
        // reuse it.
        if (syncJob == null) {
            val job = PeriodicTask(QueueIdleCallback())
            syncJob = job
            job.start(0L)
        }
    }

    /**
     * Refreshes stats so listeners see the removal.
     */
    override fun onDownloadsRemoved(download: Download) {
        Log.i("SeriesDownloader", "download removed : $download")
        refreshStats()
    }

    /**
     * Acts only on active episodes. It marks the episode paused, drops queued tasks and the
     * pending and active marks for every related id, then sets stop reason 1 on this episode's
     * download; ExoPlayer stops downloads whose stop reason is non-zero. Other states are only
     * logged.
     */
    fun pause(ep: Episode, series: Series) {
        val status = getEpisodeState(ep)
        if (status.isActive) {
            Log.d("SeriesDownloader", "pauseEp ${ep.displayName} now...")
            pausedEpisodes[ep.playIdCode] = ep
            val ids = getRelatedIds(ep)
            ids.forEach { id ->
                tasks.remove(Task(Episode().apply { playIdCode = id }, Series(), false, false))
                episodesById.remove(id)
                pendingIds.remove(id)
            }
            val manager = ExoDownloadService.getDownloadManager(AppContext.get())
            manager?.setStopReason(ep.playIdCode, 1)
        } else {
            Log.d("SeriesDownloader", "pauseEp ${ep.displayName} ignore status : $status")
        }
    }

    /**
     * Single entry point for queueing. Unless ignoreLimit is set, an episode not yet recorded is
     * refused once the recorded count reaches ConfigRepository.downloadLimit (for example, 3
     * recorded with a limit of 3). An episode whose state is none of failed, stopped or inactive
     * is refused as well.
     */
    fun queueEpisode(
        ep: Episode, s: Series, fetchEpisodeInfo: Boolean, ignoreLimit: Boolean,
        fromDetail: Boolean
    ) {
        if (!ignoreLimit) {
            if (!(DownloadRecorder.instance.isDownloaded(ep))) {
                if (DownloadRecorder.instance.episodeByPlayId.size >= ConfigRepository.downloadLimit) {
                    if (!fromDetail) {
                        sendLimitStatistic()
                    }
                    Log.w("SeriesDownloader", "$ep should not download.")
                    return
                }
            }

            val curStatus = getEpisodeState(ep)
            if (!(curStatus.isFailed || curStatus.isStopped || curStatus.isInactive)) {
                Log.w("SeriesDownloader", "$ep should not download.")
                return
            }
        }

        if (!fromDetail) {
            sendDownloadStatistic(ep, s, fromDetail)
        }

        // The pending mark is set before the task is appended, so getEpisodeState already reports
        // queueing once the task is visible to the worker.
        DownloadRecorder.instance.recordEpisode(ep, s, false)
        pendingIds[ep.playIdCode] = ep
        tasks.offerLast(
            Task(
                ep, s, fetchEpisodeInfo,
                ignoreLimit
            )
        )
        lock.withLock { condition.signalAll() }
    }

    /**
     * Rebuilds progress from every recorded episode. Per-show stats and state lists are collected
     * in local maps and published at the end. Only active episodes with a Download add bytes,
     * percentage and speed to their show, and speed to the total. If another pass is already
     * running, the work is skipped but listeners are still posted.
     */
    fun refreshStats() {
        if (tryStartRefresh()) {
            totalStats.speed = 0L
            val tmpStatsByShow = hashMapOf<String?, DownloadProgress>()
            val stateListByShow = hashMapOf<String?, ArrayList<DownloadState>>()
            DownloadRecorder.instance.getAllEpisodes().forEach { ep ->
                if (!statsByEpisode.containsKey(ep.playIdCode)) {
                    statsByEpisode[ep.playIdCode] = DownloadProgress()
                }
                val epStats =
                    statsByEpisode[ep.playIdCode]!!
                val showStats: DownloadProgress
                val stateList: ArrayList<DownloadState>
                // The first episode of a show creates that show's progress and state list.
                if (tmpStatsByShow[ep.showIdCode] == null) {
                    showStats = DownloadProgress()
                    tmpStatsByShow[ep.showIdCode] =
                        showStats
                    stateList = ArrayList()
                    stateListByShow[ep.showIdCode] = stateList
                } else {
                    showStats = tmpStatsByShow[ep.showIdCode]!!
                    stateList = stateListByShow[ep.showIdCode]!!
                }
                showStats.taskCount += 1
                val status = getEpisodeState(ep)
                epStats.status = status
                epStats.failedReason = ep.failedReason
                stateList.add(status)
                if (status.isActive) {
                    showStats.downCount += 1
                    val download = getDownload(ep.playIdCode)
                    if (download != null) {
                        val now = SystemClock.elapsedRealtime()
                        val timeUsage = now - epStats.lastUpdate
                        // When lastUpdate is 0, timeUsage equals now, so the first sighting only
                        // sets a baseline with speed 0. A zero interval does the same, which
                        // avoids dividing by zero.
                        if (now == timeUsage || timeUsage == 0L) {
                            epStats.bytes = download.bytesDownloaded
                            epStats.percentage = download.percentDownloaded
                            epStats.speed = 0L
                            epStats.lastUpdate = now
                        } else if (download.bytesDownloaded > 0L) {
                            val downloadedBytesInc = download.bytesDownloaded - epStats.bytes
                            val downloadSpeed = if (downloadedBytesInc > 0) {
                                downloadedBytesInc / timeUsage
                            } else {
                                0L
                            }
                            epStats.bytes = download.bytesDownloaded
                            epStats.percentage = download.percentDownloaded
                            epStats.speed = downloadSpeed
                            epStats.lastUpdate = now
                        }
                        showStats.apply {
                            bytes += epStats.bytes
                            percentage += epStats.percentage
                            speed += epStats.speed
                        }
                        totalStats.speed += epStats.speed
                    }
                }
            }

            val totalStateList = ArrayList<DownloadState>()

            // Each show's state comes from its own list, and the total state comes from all the
            // lists joined.
            stateListByShow.forEach { (sid, states) ->
                totalStateList.addAll(states)
                tmpStatsByShow[sid]?.status = aggregateState(states)
            }

            statsByShow = tmpStatsByShow
            totalStats.status = aggregateState(totalStateList)

            // Cleared last so that a later caller can start the next pass.
            refreshing = false
        }
        // Runs whether or not this call did the refresh.
        mainHandler.post {
            listeners.forEach { it() }
        }
    }

    /**
     * Test-and-set on refreshing under the instance monitor, so only one caller computes at a
     * time.
     */
    private fun tryStartRefresh(): Boolean = synchronized(this) {
        if (refreshing) false else {
            refreshing = true
            true
        }
    }

    /**
     * Resumes only stopped, inactive or failed episodes. It clears the pause marks on the whole
     * group, then queues with episode info fetched and both the limit and state checks skipped.
     */
    fun resume(ep: Episode, s: Series) {
        val status = getEpisodeState(ep)
        if (status.isStopped || status.isInactive || status.isFailed) {
            getRelatedIds(ep).forEach { id ->
                pausedEpisodes.remove(id)
            }
            queueEpisode(ep, s, true, true, false)
        } else {
            Log.d("SeriesDownloader", "resumeEp $ep ignore status : $status")
        }
    }

    /**
     * singleton holder.
     */
    private object SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        val INSTANCE = SeriesDownloader()
    }

    /**
     * Unit of work for the worker thread, holding queueEpisode's fetchEpisodeInfo and ignoreLimit
     * flags along with the episode and series.
     */
    data class Task(
        val episode: Episode, val series: Series,
        val requestEpInfo: Boolean,
        val ignoreCheckState: Boolean
    ) {
        // tasks are matched by episode only
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Requires the exact class; the hash below uses only the episode to stay consistent
            // with this equality.
            if (javaClass != other?.javaClass) return false
            other as Task
            if (episode != other.episode) return false
            return true
        }

        override fun hashCode(): Int {
            return episode.hashCode()
        }
    }

}

/*
 * Keeps in-memory indexes of downloaded shows and episodes and mirrors every change into a
 * database through DbPersister ops. Construction queues the database open on the persister's
 * executor. The DbListener callback initialize then sets up ExoPlayer's database provider,
 * download directories and download service, and loads the stored episodes with LoadDownloadsOp.
 * After that load it sets ready and runs the tasks that doAfterPrepared queued. Per-show
 * episode-id sets are plain HashSets, so every access locks on the set itself, and the read
 * methods return deepCopy results rather than the indexed objects.
 */
package download

import com.selrevik.video.fragment.TrueInvoker
import com.google.android.exoplayer2.offline.DownloadService
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.util.video.ExoComponentProvider
import com.selrevik.video.util.video.ExoDownloadService
import com.selrevik.video.util.video.ExoOrmliteDbProvider
import com.tencent.mars.xlog.Log
import config.AppConfig
import dbtable.TableConfig
import ormdb.DbFactoryBuilder
import pathutil.buildPath
import persist.DbListener
import persist.DbPersister
import app.prefs.SettingPref
import app.ui2.StorageUtil
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

class DownloadRecorder : DbListener {

    /**
     * A Kotlin object is initialized on first access, so the single DownloadRecorder is built when
     * instance is first read.
     */
    object InstanceHolder {
        val INSTANCE = DownloadRecorder()
    }

    companion object {
        /**
         * idField names the key column that the ops look up with queryForId, deleteById and
         * createOrUpdate: showIdCode for shows, playIdCode for episodes.
         */
        val seriesTable = TableConfig<Series>().apply {
            tableName = "table_series"
            clazz = Series::class.java
            idField = "showIdCode"
        }
        val episodeTable = TableConfig<Episode>().apply {
            tableName = "table_episode"
            clazz = Episode::class.java
            idField = "playIdCode"
        }

        val instance = InstanceHolder.INSTANCE

        /** Once the stored downloads are loaded, resumes the unfinished ones. */
        fun restoreTasks() {
            instance.doAfterPrepared(TrueInvoker(RestoreEpisodesCallback()))
        }
    }

    /**
     * Written only while holding the pendingTasks lock; volatile so reads outside the lock see the
     * latest value.
     */
    @Volatile
    var ready = false
    /**
     * Tasks that arrive before loading finishes; guarded by its own monitor together with ready.
     */
    val pendingTasks = ArrayList<() -> Unit>()
    /**
     * Maps showIdCode to the playIdCodes of its downloaded episodes; the inner sets are not
     * thread-safe, so callers synchronize on each set.
     */
    val seriesEpisodeIds = ConcurrentHashMap<String, HashSet<String>>()
    val seriesById = ConcurrentHashMap<String, Series>()
    val episodeByPlayId = ConcurrentHashMap<String, Episode>()

    /**
     * Throws if the persister already reports itself initialized; otherwise it queues openDatabase
     * on the executor and only then sets the flag.
     */
    val persister =
        DbPersister(
            AppConfig.context,
            DbFactoryBuilder("${buildPath("movies-downloads")}.db"),
            this,
            Executors.newCachedThreadPool()
        ).apply {
            if (initialized) {
                throw IllegalStateException("db persist init more than once!!!")
            }
            executor.execute { openDatabase() }
            initialized = true
        }

    override fun onPersistComplete() {
        Log.d("SeriesRecorder", "onPersistComplete")
    }

    override fun onPersistFailed() {
        Log.d("SeriesRecorder", "onPersistFailed")
    }

    override fun onPersistIgnore() {
        Log.d("SeriesRecorder", "onPersistIgnore")
    }

    override fun initialize() {
        val helper = persister.database
        ExoComponentProvider.setDatabaseProvider(ExoOrmliteDbProvider(helper))

        // Only sdcard volumes whose canWork is true are candidates for download storage.
        val availableSdcards = StorageUtil.getSdcardVolumes(AppConfig.context).filterIsInstance<StorageUtil.Sdcard>().filter { sd ->
            sd.canWork
        }
        val volumes = availableSdcards.toMutableList()
        var downloadSdcard = SettingPref.getDownloadSdcard()
        // If the saved card is unusable, the first usable card is chosen and saved. With none, the
        // app's internal files directory is used and the preference is cleared.
        if (!volumes.contains(downloadSdcard)) {
            if (volumes.isNotEmpty()) {
                downloadSdcard = volumes[0]
                SettingPref.setDownloadSdcard(downloadSdcard)
            } else {
                val sdcard = StorageUtil.Sdcard(AppConfig.context.filesDir.absolutePath, true, true)
                downloadSdcard = sdcard
                SettingPref.setDownloadSdcard(null)
            }
        }
        // Moves the chosen card to the front, for example [A, B] with B chosen becomes [B, A], so
        // the preferred directory heads the list.
        volumes.remove(downloadSdcard)
        volumes.add(0, downloadSdcard)
        ExoComponentProvider.setDownloadDirectory(volumes.map { sd ->
            return@map File(StorageUtil.getAppExternalPath(AppConfig.context, File(sd.path)))
        }.toList())

        var downloadManager = ExoDownloadService.getDownloadManager(AppConfig.context)
        var retry = 0
        // Up to 5 retries with sleeps of 500, 1000, 1500, 2000 and 2500 ms, blocking this thread
        // for at most 7.5 s; if still null the service is not started, but loading goes on.
        while (downloadManager == null && retry < 5) {
            retry++
            Log.w("SeriesRecorder", "init download manager but NULL, retry : $retry")
            Thread.sleep(500L * retry)
            downloadManager = ExoDownloadService.getDownloadManager(AppConfig.context)
        }
        if (downloadManager != null) {
            DownloadService.start(AppConfig.context, ExoDownloadService::class.java)
        }

        persister.execute(LoadDownloadsOp(this, persister.source, episodeTable), true)
        // Flipping ready under the lock means a concurrent doAfterPrepared either queued its task
        // before this point or will run it itself. After the flip nothing is added, so the list is
        // iterated outside the lock.
        synchronized(pendingTasks) { ready = true }
        pendingTasks.forEach { it() }
    }

    /** Runs [task] now when the stored downloads are loaded, else right after they are. */
    fun doAfterPrepared(task: () -> Unit) {
        // The queue-or-run decision is made under the lock, but the task itself runs on the
        // caller's thread with the lock released.
        val runNow = synchronized(pendingTasks) {
            if (!ready) pendingTasks.add(task)
            ready
        }
        if (runNow) {
            task()
        }
    }

    override fun onStop() {
        Log.d("SeriesRecorder", "onStop")
    }

    fun isDownloaded(episode: Episode): Boolean {
        // True when any indexed episode in the same group as the argument is still present, not
        // only the exact playIdCode.
        return findGroupPlayIds(episode).any {
            episodeByPlayId[it] != null
        }
    }

    fun getEpisode(episodeId: String): Episode? {
        return episodeByPlayId[episodeId]
    }

    fun getAllEpisodes(): ArrayList<Episode> {
        val episodes = ArrayList<Episode>()
        for (entry in episodeByPlayId) {
            episodes.add(entry.value.deepCopy())
        }
        return episodes
    }

    fun getEpisodes(series: Series): ArrayList<Episode> {
        return getEpisodesById(series.showIdCode)
    }

    fun getEpisodesById(seriesId: String): ArrayList<Episode> {
        val episodes = ArrayList<Episode>()
        // The set is locked while iterating because recordEpisode and removeEpisode change it
        // under the same monitor; only lists of two or more are sorted.
        val episodeIds = seriesEpisodeIds[seriesId]
        if (episodeIds != null) {
            synchronized(episodeIds) {
                for (episodeId in episodeIds) {
                    getEpisode(episodeId)?.also {
                        episodes.add(it.deepCopy())
                    }
                }
            }
        }
        if (episodes.size > 1) {
            episodes.sortWith(EpisodeSeqComparator())
        }
        return episodes
    }

    /**
     * Linear scan over every indexed episode, comparing each with isSameGroup.
     */
    fun findGroupPlayIds(episode: Episode): ArrayList<String> {
        val playIds = ArrayList<String>()
        for (entry in episodeByPlayId.values) {
            if (entry.isSameGroup(episode)) {
                playIds.add(entry.playIdCode)
            }
        }
        return playIds
    }

    fun getSeries(seriesId: String): Series? {
        // The show is copied with deepCopy(false) and its plays are then filled with the sorted
        // episode list from getEpisodes.
        val series = seriesById[seriesId]?.deepCopy(false)
        return series?.also {
            val episodes = getEpisodes(it)
            it.plays = episodes
        }
    }

    fun getAllSeries(): ArrayList<Series> {
        val allSeries = ArrayList<Series>()
        for (entry in seriesById.values) {
            val group = entry.deepCopy(false)
            val episodes = getEpisodes(group)
            group.plays = episodes
            allSeries.add(group)
        }
        return allSeries
    }

    /**
     * The show row is saved only the first time its id appears. putIfAbsent followed by a get
     * makes concurrent callers share one set. The episode entry is overwritten, and
     * EpisodeRecordOp inserts or updates its row.
     */
    fun recordEpisode(ep: Episode, sei: Series, ignoreTask: Boolean) {
        val episode = ep.deepCopy()
        val series = sei.deepCopy(false)

        if (seriesById[series.showIdCode] == null) {
            seriesById[series.showIdCode] = series
            persister.save(SeriesSaveOp(series, persister.source, seriesTable))
        }
        seriesEpisodeIds.putIfAbsent(series.showIdCode, HashSet())
        seriesEpisodeIds[series.showIdCode]?.also {
            synchronized(it) {
                it.add(episode.playIdCode)
            }
        }

        episodeByPlayId[episode.playIdCode] = episode
        persister.execute(EpisodeRecordOp(episode, persister.source, episodeTable), ignoreTask)
    }

    /**
     * Drops the episode from the indexes and deletes its row; the series row goes with the last
     * episode of the show.
     */
    fun removeEpisode(episode: Episode) {
        episodeByPlayId.remove(episode.playIdCode)
        persister.execute(EpisodeInsertOp(episode, persister.source, episodeTable), false)
        val episodeIds = seriesEpisodeIds[episode.showIdCode] ?: return
        // Removal and the empty check share one lock. For a show holding {a, b}, removing a leaves
        // {b}, and removing b empties the set, so the show leaves both maps and its row is
        // deleted.
        val empty = synchronized(episodeIds) {
            episodeIds.remove(episode.playIdCode)
            episodeIds.isEmpty()
        }
        if (empty) {
            seriesEpisodeIds.remove(episode.showIdCode)
            seriesById.remove(episode.showIdCode)
            persister.execute(SeriesDeleteOp(episode.showIdCode, persister.source, seriesTable), false)
        }
    }

    fun updateEpisodeFailedReason(episode: Episode) {
        // The in-memory value changes only for an indexed episode, but the column update is sent
        // either way.
        episodeByPlayId[episode.playIdCode]?.failedReason = episode.failedReason
        persister.execute(
            EpisodeFailedReasonOp(episode.failedReason, episode.playIdCode, persister.source, episodeTable),
            false
        )
    }
}

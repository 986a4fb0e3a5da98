package com.selrevik.video.util.video

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.offline.DefaultDownloadIndex
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File
import java.util.concurrent.Executors

/**
 * The parts the downloads are made of: the database ExoPlayer keeps its indexes in, the download
 * directories (the first is the one in use), the cache on it and the download manager over it.
 * Cache and manager are built on first use, once the database provider and directories are set.
 */
object ExoComponentProvider {
    private const val DOWNLOAD_CONTENT_DIRECTORY = "downloads"
    private const val MAX_PARALLEL_DOWNLOADS = 3

    @Volatile
    private var databaseProvider: DatabaseProvider? = null
    @Volatile
    private var downloadDirectories: List<File> = emptyList()
    private var downloadCache: Cache? = null
    private var downloadManager: DownloadManager? = null

    fun setDatabaseProvider(provider: DatabaseProvider) {
        databaseProvider = provider
    }

    fun setDownloadDirectory(directories: List<File>) {
        downloadDirectories = directories
    }

    /** Puts [directory] first; the cache already open stays where it is until the next start. */
    fun setCurrentDownloadDirectory(directory: File) {
        downloadDirectories = listOf(directory) + downloadDirectories.filter { it != directory }
    }

    fun getDownloadDirectories(): List<File> = downloadDirectories

    /**
     * The key of a play url: its "uk" query parameter when it has one, so the same video under
     * other hosts or tokens shares the cached data; otherwise the url itself.
     */
    fun buildCacheKey(url: String?): String {
        if (url.isNullOrEmpty()) {
            return ""
        }
        val uk = try {
            Uri.parse(url).getQueryParameter("uk")
        } catch (e: UnsupportedOperationException) {
            null
        }
        return if (uk.isNullOrEmpty()) url else uk
    }

    @Synchronized
    fun getDownloadCache(context: Context): Cache? {
        if (downloadCache == null) {
            val provider = databaseProvider ?: return null
            val directory = downloadDirectories.firstOrNull() ?: return null
            downloadCache = SimpleCache(File(directory, DOWNLOAD_CONTENT_DIRECTORY), NoOpCacheEvictor(), provider)
        }
        return downloadCache
    }

    @Synchronized
    fun getDownloadManager(context: Context): DownloadManager? {
        if (downloadManager == null) {
            val provider = databaseProvider ?: return null
            val cache = getDownloadCache(context) ?: return null
            val dataSourceFactory = CacheDataSource.Factory()
                .setCache(cache)
                .setCacheKeyFactory(ExoCacheKeyFactory.get())
                .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())
            downloadManager = DownloadManager(
                context.applicationContext,
                DefaultDownloadIndex(provider),
                DefaultDownloaderFactory(dataSourceFactory, Executors.newFixedThreadPool(6))
            ).apply {
                maxParallelDownloads = MAX_PARALLEL_DOWNLOADS
            }
        }
        return downloadManager
    }
}

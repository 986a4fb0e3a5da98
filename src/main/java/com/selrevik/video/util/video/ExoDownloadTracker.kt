/*
 * Mirrors the download manager's downloads in a map by request id. The constructor fills it from
 * the manager's stored index, and a listener on the manager then replaces or removes entries as
 * downloads change, telling every registered Listener after each update.
 */
package com.selrevik.video.util.video

import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.tencent.mars.xlog.Log
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Keeps the download manager's downloads by request id, starting from its stored index, and
 * passes each change on to the listeners.
 */
class ExoDownloadTracker(downloadManager: DownloadManager) {

    interface Listener {
        /**
         * finalException is what the manager reports with the change; it is null unless the
         * download ended with an error.
         */
        fun onDownloadsChanged(download: Download, finalException: Exception?)

        fun onDownloadsRemoved(download: Download)
    }

    val downloads: MutableMap<String, Download> = ConcurrentHashMap()
    private val listeners = CopyOnWriteArraySet<Listener>()

    init {
        downloadManager.addListener(ManagerListener())
        // If reading the index fails, the map keeps what was read before the error, and the
        // tracker still follows later changes.
        try {
            downloadManager.downloadIndex.getDownloads().use { cursor ->
                while (cursor.moveToNext()) {
                    val download = cursor.download
                    downloads[download.request.id] = download
                }
            }
        } catch (e: IOException) {
            Log.w("ExoDownloadTracker", "failed to query downloads", e)
        }
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    private inner class ManagerListener : DownloadManager.Listener {
        override fun onDownloadChanged(
            downloadManager: DownloadManager,
            download: Download,
            finalException: Exception?
        ) {
            downloads[download.request.id] = download
            // The copy-on-write set lets a listener be added during this loop without breaking it;
            // a listener added twice is called once.
            for (listener in listeners) {
                listener.onDownloadsChanged(download, finalException)
            }
        }

        override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
            downloads.remove(download.request.id)
            for (listener in listeners) {
                listener.onDownloadsRemoved(download)
            }
        }
    }
}

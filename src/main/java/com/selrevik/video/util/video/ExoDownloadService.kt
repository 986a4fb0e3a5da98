/*
 * Runs the download manager's downloads as a foreground service with a progress notification, and
 * hands out the shared manager and one tracker over it. The manager is built by
 * ExoComponentProvider, so until its database provider and directories are set the service throws
 * and the tracker getter returns null. The notification helper and the tracker are each made once
 * per process, on the first call that can make them, and kept in the companion.
 */
package com.selrevik.video.util.video

import android.app.Notification
import android.content.Context
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.Scheduler
import com.google.android.exoplayer2.ui.DownloadNotificationHelper
import com.google.android.exoplayer2.core.R
import com.selrevik.video.activity.MainActivity
import download.DownloadRecorder

/** The foreground service the download manager runs its downloads in. */
class ExoDownloadService : DownloadService(
    FOREGROUND_NOTIFICATION_ID,
    DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
    DOWNLOAD_NOTIFICATION_CHANNEL_ID,
    R.string.exo_download_notification_channel_name,
    0
) {

    /**
     * The library asks for this as the service is created; when no manager exists yet, the service
     * fails here with this exception.
     */
    override fun getDownloadManager(): DownloadManager =
        getDownloadManager(this) ?: throw IllegalStateException("download manager not ready")

    /**
     * With no Scheduler, nothing restarts the service to resume downloads when their requirements
     * become met.
     */
    override fun getScheduler(): Scheduler? = null

    /**
     * Called for each notification update with the current downloads; notMetRequirements is passed
     * through so the notification can show why they wait.
     */
    override fun getForegroundNotification(
        downloads: MutableList<Download>,
        notMetRequirements: Int
    ): Notification =
        getNotificationHelper(this).buildProgressNotification(
            this,
            android.R.drawable.stat_sys_download,
            // a tap opens the downloads of the show that downloads first
            downloads.firstNotNullOfOrNull { DownloadRecorder.instance.getEpisode(it.request.id) }
                ?.let { MainActivity.createDownloadPendingIntent(this, it.showIdCode) },
            null,
            downloads,
            notMetRequirements
        )

    companion object {
        private const val FOREGROUND_NOTIFICATION_ID = 1
        private const val DOWNLOAD_NOTIFICATION_CHANNEL_ID = "download_channel"

        private var notificationHelper: DownloadNotificationHelper? = null
        private var downloadTracker: ExoDownloadTracker? = null

        @Synchronized
        private fun getNotificationHelper(context: Context): DownloadNotificationHelper {
            // Built on the application context, so the cached helper holds no reference to one
            // service instance.
            return notificationHelper
                ?: DownloadNotificationHelper(context.applicationContext, DOWNLOAD_NOTIFICATION_CHANNEL_ID)
                    .also { notificationHelper = it }
        }

        /** Null until the download directories and database are set (see ExoComponentProvider). */
        fun getDownloadManager(context: Context): DownloadManager? =
            ExoComponentProvider.getDownloadManager(context)

        @Synchronized
        fun getDownloadTracker(context: Context): ExoDownloadTracker? {
            if (downloadTracker == null) {
                // While the manager is not ready nothing is cached, and a later call tries again.
                val manager = getDownloadManager(context) ?: return null
                downloadTracker = ExoDownloadTracker(manager)
            }
            return downloadTracker
        }
    }
}

/*
 * Decides what a download tap on an episode does and shows the matching ConfirmDialog through the
 * activity's fragment manager. A tap first passes a limit on the number of recorded episodes, then
 * branches on the downloader's state: idle, stopped or failed episodes are enqueued, running ones
 * get a pause-or-remove dialog, and finished ones get a remove dialog. Starting a download off
 * Wi-Fi goes through a prompt whose enabled flag sits in the companion object, so every helper
 * shares it. Each action calls SeriesDownloader and then the caller's two-flag refresh callback.
 */
package app.ui.touch

import androidx.fragment.app.FragmentActivity
import app.ui2.ConfigRepository
import app.ui2.ToastUtils
import app.util.NetworkUtil
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.ol.R
import com.selrevik.video.view.dialog.ConfirmDialog
import download.DownloadProgress
import download.DownloadRecorder
import download.SeriesDownloader
import upnp.tasks.Framework

class DownloadDialogHelper(private val activity: FragmentActivity) {

    fun onDownloadClicked(episode: Episode, series: Series, refresh: (Boolean, Boolean) -> Unit) {
        // Every recorded episode counts against ConfigRepository.downloadLimit, whatever its
        // state.
        val downloaded = DownloadRecorder.instance.getAllEpisodes().size
        // An episode that is already recorded passes even at the limit: with a limit of 20 and 20
        // records, a new episode is refused, while a recorded one goes on to the state checks.
        if (downloaded >= ConfigRepository.downloadLimit && !DownloadRecorder.instance.isDownloaded(episode)) {
            SeriesDownloader.sendLimitStatistic()
            ToastUtils.showToastMessage(
                "最多只能下载 ${ConfigRepository.downloadLimit} 个离线视频，" +
                        "当前选择超出限制，您可以删除已经观看完毕的视频！", false
            )
            refresh(false, false)
        } else {
            val status = SeriesDownloader.instance.getStats(episode)
            val state = status.status
            if (state.isInactive || state.isStopped || state.isFailed)
                // When the no-Wi-Fi prompt is shown, the lambda runs only on confirmation and the
                // method returns; otherwise the episode is enqueued right away.
                if (checkWifiAndRun {
                    SeriesDownloader.instance.enqueue(episode, series)
                    refresh(true, true)
                }) return
                else {
                    SeriesDownloader.instance.enqueue(episode, series)
                    refresh(true, true)
                }
            else if (state.isActive)
                showCancelDownloadDialog(episode, series, status, refresh)
            else if (state.isCompleted)
                // A completed download offers only removal, and a state that matches none of these
                // branches does nothing.
                showRemoveRecordDialog(episode, refresh)
        }
    }

    /**
     * The negative button removes the episode with its files, refreshes the downloader's stats and
     * then calls refresh(true, true). The fragment tag is the same one the cancel dialog uses.
     */
    fun showRemoveRecordDialog(ep: Episode, refresh: (Boolean, Boolean) -> Unit) {
        ConfirmDialog.Builder().apply {
            content = "是否彻底删除该下载记录（包含已下载的文件）？"
            setPositiveText(R.string.keep_download)
            setNegativeText(R.string.remove_download)
            onRemove = {
                SeriesDownloader.instance.remove(ep)
                SeriesDownloader.instance.refreshStats()
                refresh(true, true)
            }
        }
            .build()
            .show(activity.supportFragmentManager, "cancel_downloading")
    }

    fun showCancelDownloadDialog(ep: Episode, series: Series, status: DownloadProgress, refresh: (Boolean, Boolean) -> Unit) {
        // The shown figure is percentage plus one, truncated: 41.6 gives 42 and 99.5 gives 100.
        // The %% prints a literal percent sign.
        val message = String.format("本视频已下载 %d %% ，是否取消下载(彻底删除包含已下载文件)？", (status.percentage + 1).toInt())
        ConfirmDialog.Builder().apply {
            setMessage(message)
            setPositiveText(R.string.continue_download)
            setNegativeText(R.string.remove_download)
            neutralText = Framework.context.getString(R.string.pause_download)
            onRemove = {
                SeriesDownloader.instance.remove(ep)
                SeriesDownloader.instance.refreshStats()
                refresh(true, true)
            }
            // Pausing keeps the record and calls refresh with the second flag false, unlike
            // removal.
            onPause = {
                SeriesDownloader.instance.pause(ep, series)
                refresh(true, false)
            }
        }
            .build()
            .show(activity.supportFragmentManager, "cancel_downloading")
    }

    // Asks before downloading without Wi-Fi; returns true when the confirmation dialog was shown.
    fun checkWifiAndRunAll(data: ArrayList<Episode>, series: Series, task: () -> Unit): Boolean {
        // The prompt appears only off Wi-Fi while wifiCheckEnabled is set. Confirming clears the
        // flag before task runs, so later calls in any helper skip the prompt.
        if (!NetworkUtil.isWifi(activity) && wifiCheckEnabled) {
            ConfirmDialog.Builder().apply {
                setTitle(R.string.download_no_wifi_2)
                setPositiveText(R.string.continue_download)
                setNegativeText(R.string.pause_download)
                onConfirm = {
                    wifiCheckEnabled = false
                    task()
                }
            }
                .build()
                .show(activity.supportFragmentManager, "wifi_confirm")
            return true
        }
        return false
    }

    // Asks before downloading without Wi-Fi; returns true when the confirmation dialog was shown.
    fun checkWifiAndRun(task: () -> Unit): Boolean {
        // This is the same gate as checkWifiAndRunAll: task is tied to onConfirm, and the flag is
        // cleared only there.
        if (!NetworkUtil.isWifi(activity) && wifiCheckEnabled) {
            ConfirmDialog.Builder().apply {
                setTitle(R.string.download_no_wifi_2)
                setPositiveText(R.string.continue_download)
                setNegativeText(R.string.pause_download)
                onConfirm = {
                    wifiCheckEnabled = false
                    task()
                }
            }
                .build()
                .show(activity.supportFragmentManager, "wifi_confirm")
            return true
        }
        return false
    }

    /** The long-press actions of a recorded episode: pause or remove while it runs, else remove. */
    fun showDownloadActionsDialog(episode: Episode, series: Series) {
        val status = SeriesDownloader.instance.getStats(episode)
        // The callbacks passed here ignore both flags and only refresh the downloader's stats.
        if (status.status.isActive) {
            showCancelDownloadDialog(episode, series, status) { _, _ -> SeriesDownloader.instance.refreshStats() }
        } else {
            showRemoveRecordDialog(episode) { _, _ -> SeriesDownloader.instance.refreshStats() }
        }
    }

    /** Runs [task] now, or behind the no-Wi-Fi prompt. */
    fun startDownloads(task: () -> Unit) {
        // When the prompt is shown, task runs from its confirmation instead of here.
        if (!checkWifiAndRun(task)) task()
    }

    /** Asks, then removes each selected download with its files and record. */
    fun deleteSelectedDownloads(episodes: List<Episode>, refresh: (Boolean, Boolean) -> Unit) {
        if (episodes.isEmpty()) {
            ToastUtils.showToastMessage("请至少选择一个数据", false)
            return
        }
        ConfirmDialog.Builder().apply {
            setMessage("是否删除所选记录？")
            onConfirm = {
                episodes.forEach { SeriesDownloader.instance.remove(it) }
                SeriesDownloader.instance.refreshStats()
                refresh(true, true)
            }
        }
            .build()
            .show(activity.supportFragmentManager, "delete_selected")
    }

    /** Pauses the selected downloads that run, and resumes the selected ones that are stopped or failed. */
    fun changeStatusSelectedDownloads(episodes: List<Episode>, refresh: (Boolean, Boolean) -> Unit) {
        episodes.forEach { ep ->
            val series = DownloadRecorder.instance.getSeries(ep.showIdCode) ?: return@forEach
            // Only isActive is tested, so every selected episode that is not active is resumed,
            // whatever its state.
            if (SeriesDownloader.instance.getEpisodeState(ep).isActive) {
                SeriesDownloader.instance.pause(ep, series)
            } else {
                SeriesDownloader.instance.resume(ep, series)
            }
        }
        // Stats are refreshed once after the whole loop, and then refresh(true, true) runs.
        SeriesDownloader.instance.refreshStats()
        refresh(true, true)
    }

    companion object {
        /**
         * All helper instances share this flag, and nothing shown here sets it back to true once a
         * confirmation clears it.
         */
        var wifiCheckEnabled = true
    }
}

/*
 * Lists the downloaded and queued episodes of one series and lets the user open, select, start,
 * pause, change status of, or delete them, while showing how much storage the downloads use.
 * onViewCreated resolves the series from an id code, and only then wires the adapter, the listener
 * and the buttons, because the lazy adapter reads mSeries. loadEpisodes pulls the episode list
 * from DownloadRecorder, and refreshDownloadStatus restyles the download-all button and fills the
 * space line from a background job. The small nested callable classes are handed to the dialog
 * helper and call back into the fragment once a dialog is confirmed.
 */
package com.selrevik.video.fragment

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.exoplayer2.upstream.cache.Cache
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ActivityEpisodeDownloadBinding
import com.selrevik.video.ol.R
import com.selrevik.video.util.video.ExoComponentProvider
import com.selrevik.video.view.adapter.EpisodeDownloadAdapter
import com.selrevik.video.view.adapter.MultipleSelect2Adapter
import androidx.recyclerview.widget.DividerItemDecoration
import app.ui.touch.DownloadDialogHelper
import download.DownloadRecorder
import download.DownloadState
import download.SeriesDownloader
import app.ui.PermissionExplainer
import download.EpisodeSeqComparator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.selrevik.framework.util.concurrent.lifecycleAwareLazy
import app.util.FileUtils
import java.io.File
import listeners.MultiClickListener

class EpisodeDownloadFragment :
    HomeStatisticsBaseFragment<ActivityEpisodeDownloadBinding>(
        R.layout.activity_episode_download,
        ActivityEpisodeDownloadBinding::bind
    ) {
    /**
     * Assigned only in onViewCreated after both id checks pass, so reading it, or first touching
     * mAdapter, before then throws an uninitialized-property error.
     */
    private lateinit var mSeries: Series
    /**
     * Empty means no id was supplied; it is written to the saved state so a recreated fragment
     * resolves the same series.
     */
    private var seriesIdCode: String = ""

    // 延迟初始化适配器
    private val mAdapter by lifecycleAwareLazy(this, null) { EpisodeDownloadAdapter(mSeries) }

    /**
     * Public read access to the adapter, used by ClearDownloadCallback.
     */
    val adapter: EpisodeDownloadAdapter get() = mAdapter

    // 下载对话框助手
    private val dialogHelper by lifecycleAwareLazy(this, null) { DownloadDialogHelper(requireActivity()) }

    // 下载状态监听器，销毁时移除
    private val downloadListener by lifecycleAwareLazy(this, { SeriesDownloader.instance.listeners.remove(it) }) {
        EpisodeDownloadRetry(this)
    }

    override val params get() = hashMapOf("page" to "DOWNLOAD_EP")

    // 批量下载剧集
    private fun downloadEpisodes(episodes: List<Episode>) {
        // Each episode is resumed one by one, but the stats are recomputed once after the loop and
        // the list is redrawn last, so the rows see the new stats.
        episodes.forEach { SeriesDownloader.instance.resume(it, mSeries) }
        SeriesDownloader.instance.refreshStats()
        mAdapter.refresh()
    }

    // 刷新下载状态UI
    fun refreshDownloadStatus() {
        val seriesProgress = SeriesDownloader.instance.getSeriesStats(mSeries)
        // The button shows only while the series is unfinished and has tasks; for example,
        // taskCount 0 hides it even when the status is not completed.
        binding.allDownload.visibility =
            if (!seriesProgress.status.isCompleted && seriesProgress.taskCount > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // Any status other than downloading gets the white download-all style; only an active
        // download switches it to the gray pause style.
        if (seriesProgress.status != DownloadState.STATE_DOWNLOADING) {
            binding.allDownloadIcon.setImageResource(R.drawable.ic_video_download)
            binding.allDownloadText.setText(R.string.all_download)
            ImageViewCompat.setImageTintList(
                binding.allDownloadIcon,
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.white))
            )
            binding.allDownloadText.setTextColor(resources.getColor(R.color.white))
            binding.allDownload.setBackgroundResource(R.drawable.selector_color_primary_corner_6dip)
        } else {
            binding.allDownloadIcon.setImageResource(R.drawable.ic_video_download_pause)
            binding.allDownloadText.setText(R.string.all_pause)
            ImageViewCompat.setImageTintList(
                binding.allDownloadIcon,
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.text_gray_4))
            )
            binding.allDownloadText.setTextColor(resources.getColor(R.color.text_gray_4))
            binding.allDownload.setBackgroundResource(R.drawable.selector_disabled_corner_6dip)
        }
        // Captured on the main thread before switching to IO, so the background block needs no
        // fragment context.
        val appContext = requireContext().applicationContext
        lifecycleScope.launch(Dispatchers.IO) {
            val downloadCache: Cache? = ExoComponentProvider.getDownloadCache(appContext)
            // A null cache counts as zero bytes downloaded.
            val cacheSpace = downloadCache?.cacheSpace ?: 0L
            val downloadDirectories = ExoComponentProvider.getDownloadDirectories()
            // With no download directory, the internal files directory is measured instead.
            val absolutePath: String =
                downloadDirectories.firstOrNull()?.absolutePath ?: appContext.filesDir.absolutePath
            val usableSpace = File(absolutePath).usableSpace
            val totalSpace = FileUtils.getLength(absolutePath)

            var cacheSpaceText = PermissionExplainer.formatFileSize(cacheSpace)
            var usedSpaceText = PermissionExplainer.formatFileSize(usableSpace)
            var totalSpaceText = PermissionExplainer.formatFileSize(totalSpace)

            // Posted back through mainLooperHandler and wrapped in launchWhenCreated, so the
            // binding is written only on the main thread and only once the lifecycle has reached
            // CREATED.
            mainLooperHandler.post {
                lifecycleScope.launchWhenCreated {
                    binding.spaceInfo.text = "已下载 : $cacheSpaceText 可用空间：$usedSpaceText 总共：$totalSpaceText"
                }
            }
        }
    }

    fun loadEpisodes() {
        // The recorder is read at once on the calling thread, while sorting and swapping the list
        // wait until the lifecycle reaches CREATED.
        val data = DownloadRecorder.instance.getEpisodes(mSeries)
        lifecycleScope.launchWhenCreated {
            val episodes = data.sortedWith(EpisodeSeqComparator())
            // The adapter's list is replaced in place rather than swapped, and a full redraw
            // follows because any row may have moved after sorting.
            mAdapter.data.clear()
            mAdapter.data.addAll(episodes)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("seriesIdCode", seriesIdCode)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A saved id takes priority over the navigation argument, so a restored fragment keeps the
        // series it showed.
        seriesIdCode = if (savedInstanceState != null) {
            savedInstanceState.getString("seriesIdCode") ?: ""
        } else {
            arguments?.getString("seriesIdCode") ?: ""
        }
        // Leaving here happens before any listener is added or the adapter is created, so nothing
        // is left to clean up.
        if (seriesIdCode.isEmpty()) {
            findNavController().navigateUp()
            return
        }

        val series = SeriesDownloader.getSeries(seriesIdCode)
        if (series == null) {
            findNavController().navigateUp()
            return
        }
        mSeries = series

        binding.back.setOnClickListener(MultiClickListener(this, 3))
        binding.title.text = mSeries.showTitle
        binding.setShowBack(true)
        // 添加下载监听器
        SeriesDownloader.instance.addListener(downloadListener)

        binding.recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        // First access to mAdapter, which creates it with the now-set mSeries.
        binding.recyclerView.adapter = mAdapter
        // 设置点击监听器
        mAdapter.setClickListener { episode ->
            // 检查选择模式
            if (mAdapter.isDataSelected()) {
                mAdapter.toggleItemSelect(episode)
            } else {
                val action = SeriesDetailFragmentDirections.actionDetail(
                    mSeries.seriesIdCode,
                    episodeIdCode = episode.episodeIdCode
                )
                findNavController().navigate(action)
            }
        }
        mAdapter.setLongClickListener { episode ->
            val seriesProgress = SeriesDownloader.instance.getSeriesStats(mSeries)
            // When the series is not downloading, a long press enters or leaves select mode
            // through the select button's own handler; during a download it opens the per-episode
            // actions dialog.
            if (seriesProgress.status != DownloadState.STATE_DOWNLOADING) {
                binding.select.performClick()
            } else {
                // 显示下载操作对话框
                dialogHelper.showDownloadActionsDialog(episode, mSeries)
            }
        }
        // 设置选择监听器
        mAdapter.selectionListener = object : MultipleSelect2Adapter.SelectionListener {
            override fun onSelectionChanged() {
                if (mAdapter.isAllSelected) {
                    binding.selectAll.setText(getString(R.string.unselect_all))
                } else {
                    binding.selectAll.setText(getString(R.string.select_all))
                }
            }

            override fun onSelectAllChanged() {
                if (mAdapter.isAllSelected) {
                    binding.selectAll.setText(getString(R.string.unselect_all))
                } else {
                    binding.selectAll.setText(getString(R.string.select_all))
                }
            }
        }
        // 设置选择按钮监听器
        binding.select.setOnClickListener {
            mAdapter.toggleSelectMode()
        }
        // 设置下载所选按钮监听器
        binding.downloadSelected.setOnClickListener {
            // The selection is copied into a list at click time and carried by the action, so the
            // confirmed download uses those episodes.
            dialogHelper.startDownloads(DownloadIdsAction(this, mAdapter.getAllSelectedAsList()))
        }
        // 设置删除按钮监听器
        binding.deleteSelected.setOnClickListener {
            dialogHelper.deleteSelectedDownloads(mAdapter.getAllSelectedAsList(), ReloadOrRefresh(this))
        }
        // 设置状态按钮监听器
        binding.statusSelected.setOnClickListener {
            dialogHelper.changeStatusSelectedDownloads(mAdapter.getAllSelectedAsList(), ReloadThenRefresh(this))
        }
        // 设置全选按钮监听器
        binding.selectAll.setOnClickListener {
            mAdapter.selectAllOrDeselectAll()
        }
        // 设置下载全部按钮监听器
        binding.allDownload.setOnClickListener {
            // The action downloads whatever the adapter holds when the dialog is confirmed, not
            // just the selected rows.
            dialogHelper.startDownloads(DownloadAllAction(this))
        }
        // 加载剧集数据
        loadEpisodes()
        // 刷新下载状态
        refreshDownloadStatus()
    }


    // 静态代理类：重新加载或刷新
    private class ReloadOrRefresh(private val fragment: EpisodeDownloadFragment) : (Boolean, Boolean) -> Unit {
        /**
         * Reloading from the recorder is needed when rows were removed; otherwise a redraw of the
         * current list is enough.
         */
        override fun invoke(isStop: Boolean, needReload: Boolean) {
            if (needReload) {
                fragment.loadEpisodes()
            } else {
                fragment.mAdapter.notifyDataSetChanged()
            }
        }
    }

    // 静态代理类：重新加载然后刷新
    private class ReloadThenRefresh(private val fragment: EpisodeDownloadFragment) : (Boolean, Boolean) -> Unit {
        override fun invoke(isStop: Boolean, needData: Boolean) {
            // The reload runs first when asked, and a redraw always follows it.
            if (needData) {
                fragment.loadEpisodes()
            }
            fragment.mAdapter.notifyDataSetChanged()
        }
    }

    // 静态代理类：下载所有剧集
    class DownloadAllAction(private val fragment: EpisodeDownloadFragment) : () -> Unit {
        override fun invoke() {
            // Reads the adapter's whole list at invoke time, so every episode currently shown is
            // resumed.
            fragment.downloadEpisodes(fragment.mAdapter.data)
        }
    }

    // 静态代理类：根据ID下载剧集
    class DownloadIdsAction(
        private val fragment: EpisodeDownloadFragment,
        private val ids: ArrayList<Episode>
    ) : () -> Unit {
        override fun invoke() {
            fragment.downloadEpisodes(ids)
        }
    }

    /** The confirm of "clear": this show's downloads are stopped and deleted with their files. */
    class ClearDownloadCallback(private val fragment: EpisodeDownloadFragment) : () -> Unit {
        override fun invoke() {
            // Iterates a copy, so the loop runs over a fixed list even if the adapter's data
            // changes during removal; stats are refreshed once, and the list is then reloaded from
            // the recorder.
            fragment.adapter.data.toList().forEach { SeriesDownloader.instance.remove(it) }
            SeriesDownloader.instance.refreshStats()
            fragment.loadEpisodes()
        }
    }

    /** The batch delete's confirm: the chosen episodes are stopped and deleted. */
    class DeleteConfirmCallback(
        private val fragment: EpisodeDownloadFragment,
        private val episodes: List<Episode>
    ) : () -> Unit {
        override fun invoke() {
            // Removes only the episodes given at construction, then refreshes stats once and
            // reloads the list so the deleted rows disappear.
            episodes.forEach { SeriesDownloader.instance.remove(it) }
            SeriesDownloader.instance.refreshStats()
            fragment.loadEpisodes()
        }
    }
}

package com.selrevik.video.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import app.paging.refresh.EpDownloadDirections
import app.statistics.StatisticsPage
import app.ui.PermissionExplainer
import app.register.ActionClickListener
import app.register.ClickDispatcher
import listeners.ClickHandler2
import listeners.ClickRouter
import com.selrevik.framework.util.concurrent.lifecycleAwareLazy
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ActivityVideoDownloadBinding
import com.selrevik.video.ol.R
import com.selrevik.video.statistics.Page
import com.selrevik.video.util.video.ExoComponentProvider
import com.selrevik.video.view.adapter.MultipleSelect2Adapter
import com.selrevik.video.view.adapter.VideoDownloadAdapter
import download.DownloadRecorder
import download.SeriesDownloader
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import listeners.MultiClickListener

/**
 * The downloads page: every show with downloads, its state and count. A tap opens the show's
 * episodes (or plays its only, finished episode); in select mode shows can be selected and their
 * downloads deleted, and "clear" deletes them all.
 */
class SeriesDownloadFragment :
    HomeStatisticsBaseFragment<ActivityVideoDownloadBinding>(
        R.layout.activity_video_download,
        ActivityVideoDownloadBinding::bind
    ) {

    override val params get() = hashMapOf("page" to "DOWNLOAD_SERIES")

    val downloadAdapter = VideoDownloadAdapter()

    val adapter: VideoDownloadAdapter get() = downloadAdapter

    /** The edit (select) mode, kept when the page is made again. */
    class EditModel : ViewModel() {
        val editing = MutableLiveData(false)

        fun isEnabled(enabled: Boolean) {
            editing.value = enabled
        }
    }

    val viewModel by viewModels<EditModel>()

    private val downloadListener by lifecycleAwareLazy(this, { SeriesDownloader.instance.listeners.remove(it) }) {
        SeriesDownloadRetry(this)
    }

    /** The disk line: what the downloads take and what is free on their volume. */
    fun refreshDownloadStatus() {
        val context = context ?: return
        val cacheSpace = ExoComponentProvider.getDownloadCache(context)?.cacheSpace ?: 0L
        val path = ExoComponentProvider.getDownloadDirectories().firstOrNull() ?: context.filesDir
        binding.spaceInfo.text = context.getString(
            R.string.download_space_info,
            PermissionExplainer.formatFileSize(cacheSpace),
            PermissionExplainer.formatFileSize(File(path.absolutePath).usableSpace)
        )
        downloadAdapter.refresh()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun loadSeries() {
        downloadAdapter.data.clear()
        downloadAdapter.data.addAll(DownloadRecorder.instance.getAllSeries())
        downloadAdapter.notifyDataSetChanged()
    }

    /** Removes the downloads of [series] with their files and records. */
    private fun removeSeries(series: List<Series>) {
        downloadAdapter.removeItems(series)
        loadSeries()
    }

    class DownloadAction {
        /**
         * Writes the disk line once the page is resumed, from texts read off the main thread: what
         * the downloads take, what is free, and the volume's size.
         */
        class ResumeJob(
            private val fragment: SeriesDownloadFragment,
            private val cacheSpace: Ref.ObjectRef<*>,
            private val usableSpace: Ref.ObjectRef<*>,
            private val totalSpace: Ref.ObjectRef<*>
        ) : suspend (CoroutineScope) -> Unit {
            override suspend fun invoke(scope: CoroutineScope) {
                fragment.binding.spaceInfo.text = fragment.getString(
                    R.string.download_space_info, cacheSpace.element, usableSpace.element
                ) + " 总共：" + totalSpace.element
            }
        }
    }

    /** "Clear": every download goes. */
    inner class ClearCallback : () -> Unit {
        override fun invoke() = removeSeries(downloadAdapter.data.toList())
    }

    /** A tap: the show's episodes, or straight to playing when its only download is finished. */
    private fun open(series: Series) {
        val episodes = DownloadRecorder.instance.getEpisodesById(series.showIdCode)
        if (episodes.size == 1 && SeriesDownloader.instance.getEpisodeState(episodes[0]).isCompleted) {
            (requireActivity() as MainActivity).playEpisode(series.showIdCode, episodes[0], Page(StatisticsPage.DOWNLOAD_SERIES))
            return
        }
        findNavController().navigate(EpDownloadDirections(series.showIdCode))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.back.setOnClickListener(ActionClickListener(this, 4))
        binding.recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        binding.recyclerView.adapter = downloadAdapter
        downloadAdapter.setOnItemClickListener(MultipleSelect2Adapter.OnItemClickListener { series ->
            if (downloadAdapter.isDataSelected()) downloadAdapter.toggleItemSelect(series) else open(series)
        })
        binding.edit.setOnClickListener(ClickDispatcher(this, 4))
        if (viewModel.editing.value == true) downloadAdapter.isVisible(true)
        binding.selectAll.setOnClickListener(ClickRouter(this, 3))
        binding.delete.setOnClickListener(ClickHandler2(this, 2))
        binding.clear.setOnClickListener(MultiClickListener(this, 4))
        SeriesDownloader.instance.addListener(downloadListener)
        loadSeries()
        refreshDownloadStatus()
    }
}

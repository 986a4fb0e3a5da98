/*
 * Lists downloaded shows in a multi-select list, showing each series' cover, title, episode count
 * and a download status line. onCreateViewHolder inflates the item layout and wraps its root in
 * ItemView, which gets the binding back from that root and exposes its checkbox for selection.
 * bind lets the base class handle selection first, then reads aggregate stats from
 * SeriesDownloader to choose the status text, colour and progress bar. removeItems removes each
 * series' recorded episodes from the downloader and refreshes stats before the base class drops
 * the rows.
 */
package com.selrevik.video.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ItemDownloadBinding
import com.selrevik.video.ol.R
import download.DownloadRecorder
import download.DownloadState
import download.SeriesDownloader
import app.ui.PermissionExplainer
import image.ImageLoader
import screen.ScreenUtils
import app.util.DisplayUtil

open class VideoDownloadAdapter : MultipleSelect2Adapter<Series>() {

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_download,
            parent,
            false
        )
        return ItemView(view.root)
    }

    open class ItemView(itemView: View) : MultipleSelect2Adapter.ItemView(itemView) {
        var view: View = itemView
        /**
         * The binding is recovered from the root view that onCreateViewHolder inflated, which is
         * why that method is final and always uses item_download.
         */
        val binding = (DataBindingUtil.getBinding<ViewDataBinding>(itemView) as ItemDownloadBinding)
        final override val checkBox: CheckBox get() = binding.checkBox

        final override fun bind(o: Any?, position: Int, adapter: MultipleSelect2Adapter<*>) {
            val data = o as Series
            // The base class binds the selection state before the download fields are filled.
            super.bind(data, position, adapter)

            ImageLoader.load(
                binding.cover,
                data.showImg,
                width = 500, height = 700,
                drawableWidth = ScreenUtils.screenWidth() / 4,
                drawableHeight = DisplayUtil.dpToPxValue(120),
                alpha = 0f
            )
            binding.title.text = data.showTitle

            val stats = SeriesDownloader.instance.getSeriesStats(data)
            // The colour is reset on every bind because the failed branch turns it red and views
            // are recycled.
            binding.text.setTextColor(view.context.resources.getColor(R.color.textSecond))
            // The checks run in order: stopped, completed, failed, then active; the first match
            // wins and any other state shows the not-started label.
            when {
                stats.status.isStopped -> {
                    binding.percent.visibility = View.INVISIBLE
                    binding.text.text = "暂停"
                }

                stats.status.isCompleted -> {
                    binding.percent.visibility = View.INVISIBLE
                    binding.text.text = buildString {
                        append("已下载")
                        append(stats.taskCount)
                        append("集")
                    }
                }

                stats.status.isFailed -> {
                    binding.percent.visibility = View.INVISIBLE
                    binding.text.setTextColor(view.context.resources.getColor(R.color.red))
                    binding.text.text = "下载出错"
                }

                stats.status.isActive -> {
                    if (stats.status == DownloadState.STATE_DOWNLOADING) {
                        // One is added before conversion, so a percentage of 0 shows a progress of
                        // 1.
                        binding.percent.progress = (stats.percentage + 1).toInt()
                        binding.percent.visibility = View.VISIBLE
                        // speed is multiplied by 1000 before formatting and is shown with a "/s"
                        // suffix.
                        binding.text.text = PermissionExplainer.formatFileSize(stats.speed * 1000L) + "/s"
                    } else {
                        binding.percent.visibility = View.INVISIBLE
                        binding.text.text = "等待中..."
                    }
                }

                else -> {
                    binding.percent.visibility = View.INVISIBLE
                    binding.text.text = "未开始"
                }
            }

            binding.text.visibility = View.VISIBLE
            binding.size.text = stats.taskCount.toString() + "个视频"
        }
    }

    /** The confirm of "stop and delete": the shows' downloads go with their files and records. */
    override fun removeItems(items: List<Series>) {
        // Episodes are looked up by each series' showIdCode, and each one is removed from
        // SeriesDownloader.
        items.forEach { s -> DownloadRecorder.instance.getEpisodesById(s.showIdCode).forEach { SeriesDownloader.instance.remove(it) } }
        // Stats are refreshed after all removals, before the base class removes the rows.
        SeriesDownloader.instance.refreshStats()
        super.removeItems(items)
    }
}

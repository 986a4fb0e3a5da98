/*
 * Shows one series' episodes as selectable download rows with a cover, a title and the download
 * status. onCreateViewHolder inflates each row through data binding, so ItemView can read that
 * binding back from its root. bind runs the base selection binding, loads the series cover and
 * gets the episode's stats from SeriesDownloader. updateDownloadStatus turns those stats into
 * status text and progress bar visibility. All rows share the adapter's Series, so the cover and
 * the title prefix are the same in every row.
 */
package com.selrevik.video.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import app.ui.PermissionExplainer

import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ItemDownloadEpBinding
import com.selrevik.video.ol.R

import download.DownloadState
import download.DownloadProgress
import download.SeriesDownloader

import image.ImageLoader
import screen.ScreenUtils
import app.util.DisplayUtil



/**
 * 下载剧集列表适配器
 *
 * 用于展示剧集的下载状态，支持多选
 */
open class EpisodeDownloadAdapter(val series: Series) : MultipleSelect2Adapter<Episode>() {
    
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating through DataBindingUtil attaches the binding that ItemView reads with
        // getBinding; a root inflated any other way would make its non-null assertion throw.
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_download_ep, parent, false
        )
        return ItemView(binding.root, series)
    }
    
    open class ItemView(val view: View, val series: Series) : 
        MultipleSelect2Adapter.ItemView(view) {
        
        final override val checkBox: CheckBox? 
            get() = binding.checkBox
        
        val binding = DataBindingUtil.getBinding<ItemDownloadEpBinding>(view)!!
        
        /**
         * Casts data to Episode, so the adapter must hold only episodes; the base selection bind
         * runs before the row content is refreshed.
         */
        final override fun bind(data: Any?, position: Int, adapter: MultipleSelect2Adapter<*>) {
            val episode = data as Episode
            super.bind(episode, position, adapter)
            
            // A quarter of the screen width, e.g. 270 px on a 1080 px screen, is passed to the
            // loader together with 120 dp.
            val coverMaxWidth = ScreenUtils.getScreenWidth() / 4
            
            // 加载封面图片
            ImageLoader.loadResizedImage(
                binding.ivCover, 
                series.showImg, 
                500,
                700,
                coverMaxWidth, 
                DisplayUtil.dpToPxValue(120)
            )
            
            // 设置标题
            binding.tvTitle.text = "${series.showTitle} ${episode.displayName}"
            
            // 获取该剧集的下载状态
            val stats = SeriesDownloader.instance.getStats(episode)
            
            // 更新UI显示
            updateDownloadStatus(stats)
            
            binding.badge.visibility = View.INVISIBLE
        }
        
        /**
         * The text color is reset first because the failed branch turns it red, and a recycled row
         * would otherwise keep that red.
         */
        private fun updateDownloadStatus(stats: DownloadProgress) {
            // 重置状态文本颜色
            binding.tvStatus.setTextColor(view.context.resources.getColor(R.color.textSecond))
            
            // The first matching flag wins, so stopped takes precedence over completed, failed and
            // active; a status that matches none of them counts as not started.
            when {
                stats.status.isStopped -> {
                    // 暂停状态
                    binding.progressBar.visibility = View.INVISIBLE
                    binding.tvStatus.text = "暂停"
                }
                
                stats.status.isCompleted -> {
                    // 完成状态
                    binding.progressBar.visibility = View.INVISIBLE
                    binding.tvStatus.text = "已下载"
                }
                
                stats.status.isFailed -> {
                    // 失败状态
                    binding.progressBar.visibility = View.INVISIBLE
                    binding.tvStatus.setTextColor(view.context.resources.getColor(R.color.red))
                    
                    // Only reasons 16 and 32 get the specific disk-space and network messages;
                    // every other reason shows the unknown-error text.
                    binding.tvStatus.text = when (stats.failedReason) {
                        16 -> "磁盘空间不足，请检查剩余空间。"
                        32 -> "网络错误，请稍候重试。"
                        else -> "未知错误"
                    }
                }
                
                // Among active states only STATE_DOWNLOADING shows the bar. Its value is the
                // percentage plus one, truncated, so 41.6 gives 42. The speed is multiplied by
                // 1000 before it is formatted as a per-second size. Other active states show the
                // waiting text.
                stats.status.isActive -> {
                    // 活动状态（进行中）
                    if (stats.status == DownloadState.STATE_DOWNLOADING) {
                        // 下载中：显示进度和下载速度
                        binding.progressBar.progress = (stats.percentage + 1).toInt()
                        binding.progressBar.visibility = View.VISIBLE
                        binding.tvStatus.text = "${PermissionExplainer.formatFileSize(stats.speed * 1000L)}/s"
                    } else {
                        // 等待中
                        binding.progressBar.visibility = View.INVISIBLE
                        binding.tvStatus.text = "等待中..."
                    }
                }
                
                else -> {
                    // 未开始
                    binding.progressBar.visibility = View.INVISIBLE
                    binding.tvStatus.text = "未开始"
                }
            }
        }
    }
}

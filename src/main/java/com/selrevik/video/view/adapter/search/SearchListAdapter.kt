/*
 * Binds paged shows into grid cells with a cover, a title and an optional episode label, and
 * reports taps with the show. DIFF_CALLBACK is public, so other lists of shows can compare them
 * the same way.
 */
package com.selrevik.video.view.adapter.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ItemSearchBinding
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.BasePagingAdapter
import image.ImageLoader
import app.util.StringUtils

/**
 * The grid of shows; shows are the same item when their showIdCodes are equal.
 */
class SearchListAdapter : BasePagingAdapter<Series, SearchListAdapter.ViewHolder>(DIFF_CALLBACK) {
    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Series>() {
            override fun areItemsTheSame(oldItem: Series, newItem: Series) = oldItem.showIdCode == newItem.showIdCode

            // Only title and cover are compared, so a show whose episode label alone changed is
            // not rebound by the diff.
            override fun areContentsTheSame(oldItem: Series, newItem: Series) =
                oldItem.showTitle == newItem.showTitle && oldItem.showImg == newItem.showImg
        }
    }

    class ViewHolder(val binding: ItemSearchBinding) : RecyclerView.ViewHolder(binding.root)

    /** Called with the tapped show. */
    var onItemClick: ((Series) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_search, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Paging gives null for a placeholder not loaded yet; such a row is left as it is.
        val item = getItem(position) ?: return
        val image = holder.binding.includeImage
        image.isSelected = true
        ImageLoader.load(image.ivCover, item.showImg)
        // The label is hidden when episodesTxt has no text, so a recycled cell does not keep
        // another show's count.
        if (StringUtils.hasText(item.episodesTxt)) {
            image.tvEpisodes.visibility = View.VISIBLE
            image.tvEpisodes.text = item.episodesTxt
        } else {
            image.tvEpisodes.visibility = View.GONE
        }
        image.tvTitle.text = item.showTitle
        // The click captures this show, so a tap reports the item bound last to this holder.
        holder.itemView.setOnClickListener { onItemClick?.invoke(item) }
    }
}

package com.selrevik.video.view.adapter.search

import androidx.recyclerview.widget.DiffUtil
import com.selrevik.video.bean.parcel.Series

/**
 * The grid of shows; shows are the same item when their showIdCodes are equal.
 */
class SearchListAdapter {
    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Series>() {
            override fun areItemsTheSame(oldItem: Series, newItem: Series) = oldItem.showIdCode == newItem.showIdCode

            override fun areContentsTheSame(oldItem: Series, newItem: Series) =
                oldItem.showTitle == newItem.showTitle && oldItem.showImg == newItem.showImg
        }
    }
}

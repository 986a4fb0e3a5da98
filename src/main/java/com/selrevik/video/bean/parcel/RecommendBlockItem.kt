package com.selrevik.video.bean.parcel

import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import kotlinx.parcelize.Parcelize

/**
 * A block of the home page. type picks the layout: 2 small vertical images, 3 small horizontal
 * images, 4 title, 5 banner, 8 commercial, anything else one big image.
 */
@Parcelize
class RecommendBlockItem(
    val blockId: Int = 0,
    val type: Int = 0,
    val title: Title? = null,
    val banners: ArrayList<Banner> = ArrayList(),
    var bannerScroll: Boolean = true,
    val ad: Ad? = null,
    val cells: List<RecommendBlockItemCell> = emptyList()
) : Parcelable {

    @Parcelize
    class Title(
        val title: String? = null
    ) : Parcelable

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<RecommendBlockItem>() {
            override fun areItemsTheSame(oldItem: RecommendBlockItem, newItem: RecommendBlockItem) =
                oldItem.blockId == newItem.blockId && oldItem.type == newItem.type

            override fun areContentsTheSame(oldItem: RecommendBlockItem, newItem: RecommendBlockItem) =
                oldItem === newItem
        }
    }
}

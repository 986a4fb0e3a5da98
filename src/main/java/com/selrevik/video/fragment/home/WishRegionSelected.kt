/*
 * Handles a choice in the region options sheet by mapping the chosen index back to the region list
 * and setting the wish item's content to that region's name.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.FilterRegion
import com.selrevik.video.bean.parcel.WishItem
import app.options.OptionItem

internal class WishRegionSelected(
    private val item: WishItem,
    private val wish: VideoWish,
    private val regions: List<FilterRegion>
) : (Int, OptionItem) -> Unit {

    override fun invoke(index: Int, option: OptionItem) {
        // WishRegionSheet adds its options in the same order as regions, so the indexes line up.
        // An index outside the list is ignored.
        regions.getOrNull(index)?.run {
            wish.viewModel.updateContent(item.type, regionName)
        }
    }
}

/*
 * Handles a year pick by looking up the range at the chosen index and storing its name as the wish
 * item's content.
 */
package com.selrevik.video.fragment.home

import app.options.OptionItem
import com.selrevik.video.bean.parcel.FilterYearRange
import com.selrevik.video.bean.parcel.WishItem

class YearSelectLambda(
    private val item: WishItem,
    private val wish: VideoWish,
    private val years: List<FilterYearRange>,
) : (Int, OptionItem) -> Unit {
    override fun invoke(index: Int, opt: OptionItem) {
        // The option argument is not consulted; the index alone selects the range, so index 2
        // stores years[2].name, and an out-of-range index changes nothing.
        val selected = years.getOrNull(index)
        if (selected != null) {
            wish.viewModel.updateContent(item.type, selected.name)
        }
    }
}

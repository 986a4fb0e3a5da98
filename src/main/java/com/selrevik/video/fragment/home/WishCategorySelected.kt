/*
 * Handles a choice in the category options sheet by mapping the chosen index back to the channel
 * list and setting the wish item's content to that channel's name.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.bean.parcel.WishItem
import app.options.OptionItem

internal class WishCategorySelected(
    private val item: WishItem,
    private val wish: VideoWish,
    private val channels: List<Channel>
) : (Int, OptionItem) -> Unit {

    override fun invoke(index: Int, option: OptionItem) {
        // WishCategorySheet adds its options in the same order as channels, so the indexes line
        // up. An index outside the list is ignored.
        channels.getOrNull(index)?.run {
            wish.viewModel.updateContent(item.type, channelName)
        }
    }
}

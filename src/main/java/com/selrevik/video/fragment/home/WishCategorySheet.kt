package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.options.OptionsSheet
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.ol.R
import app.options.LayoutMode
import app.options.OptionItem
import screen.ScreenUtils

internal class WishCategorySheet(
    private val item: WishItem,
    private val wish: VideoWish,
    private val channels: List<Channel>
) : (OptionsSheet) -> Unit {

    /**
     * WishCategorySelected looks up the chosen index in the same channels list iterated below, so
     * both must keep one order.
     */
    override fun invoke(sheet: OptionsSheet) {
        // Add a title
        sheet.title(wish.getString(R.string.wish_input_video_category_hint))
        // Set the style of displayed options
        sheet.displayMode(LayoutMode.LIST)
        // Set additional behavior
        sheet.displayHandle(true)
        sheet.displayCloseButton(false)
        // Half of the screen height
        sheet.peekHeight(ScreenUtils.screenHeight() / 2)
        // Add buttons
        sheet.onNegative(wish.getString(R.string.cancel), WishCategoryCancel)
        // This uses the same channels instance as the options below, which keeps their indices
        // aligned.
        sheet.onPositive(WishCategorySelected(item, wish, channels))
        // Add the options itself

        channels.forEach { channel ->
            sheet.with(OptionItem(channel.channelName))
        }
    }
}

package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.options.OptionsSheet
import com.selrevik.video.bean.parcel.FilterRegion
import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.ol.R
import app.options.LayoutMode
import app.options.OptionItem
import screen.ScreenUtils

internal class WishRegionSheet(
    private val item: WishItem,
    private val wish: VideoWish,
    private val regions: List<FilterRegion>
) : (OptionsSheet) -> Unit {

    /**
     * WishRegionSelected looks up the chosen index in the same regions list iterated below, so
     * both must keep one order.
     */
    override fun invoke(sheet: OptionsSheet) {
        // Add a title
        sheet.title(wish.getString(R.string.wish_input_video_region_title))

        // Set the style of displayed options
        sheet.displayMode(LayoutMode.LIST)
        // Set additional behavior
        sheet.displayHandle(true)
        sheet.displayCloseButton(false)
        // Half of the screen height
        sheet.peekHeight(ScreenUtils.screenHeight() / 2)
        // Add buttons
        sheet.onNegative(wish.getString(R.string.cancel), WishRegionCancel)
        // This uses the same regions instance as the options below, which keeps their indices
        // aligned.
        sheet.onPositive(WishRegionSelected(item, wish, regions))
        // Add the options itself

        regions.forEach { region ->
            sheet.with(OptionItem(region.regionName))
        }
    }
}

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
        sheet.k(wish.getString(R.string.wish_input_video_region_title))

        // Set the style of displayed options
        sheet.B = LayoutMode.LIST
        // Set additional behavior
        sheet.m = true
        sheet.l()
        sheet.g()
        // Half of the screen height
        sheet.u = ScreenUtils.screenHeight() / 2
        // Add buttons
        sheet.i(wish.getString(R.string.cancel), WishRegionCancel)
        sheet.s = wish.getString(R.string.confirm)
        // This uses the same regions instance as the options below, which keeps their indices
        // aligned.
        sheet.y = WishRegionSelected(item, wish, regions)
        // Add the options itself

        regions.forEach { region ->
            sheet.p(OptionItem(region.regionName))
        }
    }
}

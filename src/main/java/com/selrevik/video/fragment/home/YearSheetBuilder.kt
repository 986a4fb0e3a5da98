/*
 * Builds a list-style options sheet for choosing a wish item's year range. It shows a drag handle
 * and no close button, and opens at a peek of half the screen height. Confirming passes the chosen
 * index to YearSelectLambda, which maps it back to the same years list.
 */
package com.selrevik.video.fragment.home

import app.options.LayoutMode
import app.options.OptionItem
import screen.ScreenUtils
import com.maxkeppeler.sheets.options.OptionsSheet
import com.selrevik.video.bean.parcel.FilterYearRange
import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.ol.R

class YearSheetBuilder(
    private val item: WishItem,
    private val wish: VideoWish,
    private val years: List<FilterYearRange>,
) : (OptionsSheet) -> Unit {
    override fun invoke(opts: OptionsSheet) {
        opts.title(wish.getString(R.string.wish_input_video_year_hint))
        opts.displayMode(LayoutMode.LIST)
        opts.displayHandle(true)
        opts.displayCloseButton(false)
        // On a 2000 px screen this gives a 1000 px peek.
        opts.peekHeight(ScreenUtils.screenHeight() / 2)
        opts.onNegative(wish.getString(R.string.cancel), GenericNoOpAction)
        opts.onPositive(YearSelectLambda(item, wish, years))
        // Options are added in list order, so an option's position equals its index in years, and
        // YearSelectLambda relies on this.
        for (range in years) {
            opts.with(OptionItem(range.name))
        }
    }
}

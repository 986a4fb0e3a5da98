package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.InputSheet
import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.ol.R
import inputs.InputSheetConfig

internal class WishNameSheet(
    private val item: WishItem,
    private val wish: VideoWish
) : (InputSheet) -> Unit {

    /**
     * Builds the wish name input sheet. Confirm goes to WishResultHandler with this item; cancel
     * does nothing.
     */
    override fun invoke(sheet: InputSheet) {
        // Add a title
        sheet.k(wish.getString(R.string.wish_input_video_name_title))
        // Add a custom input
        sheet.r(InputSheetConfig(WishNameInputSheetBuilder(item, wish)))
        // Set additional behavior
        sheet.l()
        sheet.g()
        // Add buttons
        sheet.p(wish.getString(R.string.confirm), WishResultHandler(item, wish))
        sheet.i(wish.getString(R.string.cancel), WishNameCancel)
    }
}

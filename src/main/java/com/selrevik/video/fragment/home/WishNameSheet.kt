/*
 * Builds the sheet for entering a wished video's name: a title, one text field built with
 * WishNameInputSheetBuilder, a drag handle without a close button, and two buttons. Confirm hands
 * the result to WishResultHandler, which receives the same item and wish. Cancel runs
 * WishNameCancel, which does nothing.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.InputSheet
import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.ol.R
import com.maxkeppeler.sheets.input.type.InputEditText

internal class WishNameSheet(
    private val item: WishItem,
    private val wish: VideoWish
) : (InputSheet) -> Unit {

    override fun invoke(sheet: InputSheet) {
        // Add a title
        sheet.title(wish.getString(R.string.wish_input_video_name_title))
        // Add a custom input
        sheet.with(InputEditText(null, WishNameInputSheetBuilder(item, wish)))
        // Set additional behavior
        sheet.displayHandle(true)
        sheet.displayCloseButton(false)
        // Add buttons
        sheet.onPositive(wish.getString(R.string.confirm), WishResultHandler(item, wish))
        sheet.onNegative(wish.getString(R.string.cancel), WishNameCancel)
    }
}

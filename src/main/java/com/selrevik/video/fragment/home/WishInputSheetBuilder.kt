/*
 * Builds the sheet for entering a wish's video introduction, which holds one text field configured
 * by WishIntroInputBuilder. Confirm goes to WishSubmitCallback for the same item and wish, and
 * cancel does nothing.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.InputSheet
import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.ol.R
import com.maxkeppeler.sheets.input.type.InputEditText

class WishInputSheetBuilder(private val item: WishItem, private val wish: VideoWish) :
    (InputSheet) -> Unit {
    override fun invoke(base: InputSheet) {
        base.title(wish.getString(R.string.wish_input_video_introduction_title))
        base.with(InputEditText(null, WishIntroInputBuilder(item, wish)))
        base.displayHandle(true)
        base.displayCloseButton(false)
        base.onPositive(wish.getString(R.string.confirm), WishSubmitCallback(item, wish))
        base.onNegative(wish.getString(R.string.cancel), WishCancelAction)
    }
}

package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.InputSheet
import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.ol.R
import r9.e_2

class WishInputSheetBuilder(private val item: WishItem, private val wish: VideoWish) :
    (InputSheet) -> Unit {
    override fun invoke(base: InputSheet) {
        base.k(wish.getString(R.string.wish_input_video_introduction_title))
        // WishIntroInputBuilder sets up the sheet's input fields for the same item.
        base.r(e_2(WishIntroInputBuilder(item, wish)))
        base.l()
        base.g()
        // Confirm passes the sheet result to WishSubmitCallback for this item.
        base.p(wish.getString(R.string.confirm), WishSubmitCallback(item, wish))
        base.i(wish.getString(R.string.cancel), WishCancelAction)
    }
}

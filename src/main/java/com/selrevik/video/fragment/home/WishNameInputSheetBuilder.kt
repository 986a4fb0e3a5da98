/*
 * Configures a required single-line text field for a wish's video name, prefilled with the item's
 * content (empty if null) and checked by WishNameValidator.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.ol.R
import com.maxkeppeler.sheets.input.type.InputEditText

class WishNameInputSheetBuilder(private val item: WishItem, private val wish: VideoWish) :
    (InputEditText) -> Unit {
    override fun invoke(cfg: InputEditText) {
        cfg.required(true)
        cfg.defaultValue(item.content.orEmpty())
        cfg.maxLines(1)
        cfg.hint(wish.getString(R.string.wish_input_video_name_hint))
        cfg.content(wish.getString(R.string.city_validate))
        cfg.validationListener(WishNameValidator)
    }
}

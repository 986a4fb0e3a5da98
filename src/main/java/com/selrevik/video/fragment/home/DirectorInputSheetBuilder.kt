/*
 * Configures the required text field that edits a wish's director entry. The field starts with the
 * item's current content, or is empty when that is null. It reuses the city validator, so any
 * input of 1 to 30 characters is accepted.
 */
package com.selrevik.video.fragment.home

import android.text.InputType
import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.ol.R
import com.maxkeppeler.sheets.input.type.InputEditText

class DirectorInputSheetBuilder(
    private val item: WishItem,
    private val wish: VideoWish,
) : (InputEditText) -> Unit {
    override fun invoke(config: InputEditText) {
        config.required(true)
        config.defaultValue(item.content ?: "")
        config.inputType(InputType.TYPE_CLASS_TEXT)
        config.hint(wish.getString(R.string.wish_input_video_director_hint))
        config.content(wish.getString(R.string.city_validate))
        config.validationListener(CityNameValidator)
    }
}

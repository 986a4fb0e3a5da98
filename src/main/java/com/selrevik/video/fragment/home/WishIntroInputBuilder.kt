package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.WishItem
import com.maxkeppeler.sheets.input.type.InputEditText
import com.selrevik.video.ol.R

/**
 * Configures the introduction text field of a wish, pre-filled with the
 * current content and limited by [IntroLengthValidator].
 */
internal class WishIntroInputBuilder(
    private val item: WishItem,
    private val wish: VideoWish,
) : (InputEditText) -> Unit {

    override fun invoke(config: InputEditText) {
        run {
            config.required(true)
            // A null content pre-fills an empty field.
            config.defaultValue(item.content ?: "")
            config.maxLines(5)
            config.hint(wish.getString(R.string.wish_input_video_introduction_hint_2))
            config.content(wish.getString(R.string.wish_input_video_introduction_validate))
            // Rejects empty text and text longer than 80 characters.
            config.validationListener(IntroLengthValidator)
        }
    }
}

package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.ol.R

/**
 * Configures the introduction text field of a wish, pre-filled with the
 * current content and limited by [IntroLengthValidator].
 */
internal class WishIntroInputBuilder(
    private val item: WishItem,
    private val wish: VideoWish,
) : (r9.e_2) -> Unit {

    override fun invoke(config: r9.e_2) {
        run {
            config.b = true
            // A null content pre-fills an empty field.
            config.i(item.content ?: "")
            config.h(5)
            config.f()
            config.c(wish.getString(R.string.wish_input_video_introduction_hint_2))
            config.g(wish.getString(R.string.wish_input_video_introduction_validate))
            // Rejects empty text and text longer than 80 characters.
            config.j(IntroLengthValidator)
        }
    }
}

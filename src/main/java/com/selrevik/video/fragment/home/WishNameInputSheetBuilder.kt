package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.ol.R
import r9.e_2

class WishNameInputSheetBuilder(private val item: WishItem, private val wish: VideoWish) :
    (e_2) -> Unit {
    override fun invoke(cfg: e_2) {
        cfg.b = true
        // Prefills the current name. Null content starts empty.
        cfg.i(item.content.orEmpty())
        cfg.h(1)
        cfg.f()
        cfg.c(wish.getString(R.string.wish_input_video_name_hint))
        cfg.g(wish.getString(R.string.city_validate))
        // Allows 1 to 30 characters.
        cfg.j(WishNameValidator)
    }
}

package com.selrevik.video.fragment.home

import android.text.InputType
import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.ol.R
import input.InputSheetConfig

class DirectorInputSheetBuilder(
    private val item: WishItem,
    private val wish: VideoWish,
) : (InputSheetConfig) -> Unit {
    override fun invoke(config: InputSheetConfig) {
        config.required = true
        // A null item.content starts the field empty. Input is required and must then pass the 1
        // to 30 character check.
        config.setDefaultText(item.content ?: "")
        config.setInputType(InputType.TYPE_CLASS_TEXT)
        config.finish()
        config.setHint(wish.getString(R.string.wish_input_video_director_hint))
        config.setError(wish.getString(R.string.city_validate))
        config.setValidator(CityNameValidator)
    }
}

package com.selrevik.video.fragment.home

import android.text.InputType
import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.ol.R
import input.InputSheetConfig

class NickInputSheetBuilder(
    private val item: ProfileEditItem,
    private val profileEdit: ProfileEdit,
) : (InputSheetConfig) -> Unit {
    override fun invoke(config: InputSheetConfig) {
        config.required = true
        config.setInputType(InputType.TYPE_CLASS_TEXT)
        // The field starts with the current value. Input is required and must be 2 to 10
        // characters to pass.
        config.setDefaultText(item.content)
        config.finish()
        config.setHint(profileEdit.getString(R.string.nick))
        config.setError(profileEdit.getString(R.string.nick_validate))
        config.setValidator(NickNameValidator)
    }
}

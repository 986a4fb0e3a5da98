/*
 * Configures the required single-line text field for editing the nickname. The field starts with
 * the item's current content and shows the nick hint and rule text.
 */
package com.selrevik.video.fragment.home

import android.text.InputType
import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.ol.R
import com.maxkeppeler.sheets.input.type.InputEditText

class NickInputSheetBuilder(
    private val item: ProfileEditItem,
    private val profileEdit: ProfileEdit,
) : (InputEditText) -> Unit {
    override fun invoke(config: InputEditText) {
        config.required(true)
        config.inputType(InputType.TYPE_CLASS_TEXT)
        config.defaultValue(item.content)
        config.hint(profileEdit.getString(R.string.nick))
        config.content(profileEdit.getString(R.string.nick_validate))
        // The nickname validator accepts 2 to 10 characters, so a 1-character or 11-character name
        // keeps the sheet from confirming.
        config.validationListener(NickNameValidator)
    }
}

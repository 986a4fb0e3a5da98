package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.InputSheet
import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.bean.parcel.copy
import com.selrevik.video.ol.R

/**
 * Builds the nickname input sheet for the profile editor.
 */
class ProfileNickInputBuilder(
    private val item: ProfileEditItem,
    private val edit: ProfileEdit,
) : (InputSheet) -> Unit {

    override fun invoke(sheet: InputSheet) {
        run {
            sheet.k(edit.getString(R.string.modify_nick))
            sheet.r(
                r9.e_2(
                    NickInputSheetBuilder(
                        item,
                        edit
                    )
                )
            )
            sheet.l()
            sheet.g()
            // Reads the text under key "0". A missing or empty nickname leaves the profile
            // unchanged.
            sheet.p(edit.getString(R.string.confirm)) { result ->
                result.getString("0")
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { nick ->
                        val model = ProfileEdit.viewModelOf(edit)
                        model.editUser.get()?.let { user ->
                            user.nick = nick
                            // Stores a fresh copy rather than the mutated instance, so the change
                            // is published as a new value.
                            model.editUser.set(user.copy())
                        }
                }
            }
            sheet.i(edit.getString(R.string.cancel), ProfileEditCancelAction)
        }
    }
}

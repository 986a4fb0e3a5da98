/*
 * Configures the nick-change InputSheet with a title, one text field set up by
 * NickInputSheetBuilder, a drag handle and no close button. On confirm, it writes the entered nick
 * into the edited user. Cancel runs ProfileEditCancelAction, which has an empty body.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.InputSheet
import com.maxkeppeler.sheets.input.type.InputEditText
import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.bean.parcel.copy
import com.selrevik.video.ol.R

class ProfileNickInputBuilder(
    private val item: ProfileEditItem,
    private val edit: ProfileEdit,
) : (InputSheet) -> Unit {

    override fun invoke(sheet: InputSheet) {
        run {
            sheet.title(edit.getString(R.string.modify_nick))
            sheet.with(
                InputEditText(
                    null,
                    NickInputSheetBuilder(
                        item,
                        edit
                    )
                )
            )
            sheet.displayHandle(true)
            sheet.displayCloseButton(false)
            // The field's text is read under key "0". A missing or empty string is ignored, and so
            // is a null editUser, so confirming blank input keeps the previous nick.
            sheet.onPositive(edit.getString(R.string.confirm)) { result ->
                result.getString("0")
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { nick ->
                        val model = edit.viewModel
                        model.editUser.get()?.let { user ->
                            user.nick = nick
                            // Stores the value returned by copy() rather than the mutated instance
                            // itself.
                            model.editUser.set(user.copy())
                        }
                }
            }
            sheet.onNegative(edit.getString(R.string.cancel), ProfileEditCancelAction)
        }
    }
}

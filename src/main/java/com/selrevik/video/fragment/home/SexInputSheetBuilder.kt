/*
 * Builds the sex-selection sheet: a titled radio-button input with a drag handle and no close
 * button. Confirm hands the result to SexResultLambda, and cancel does nothing.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.InputSheet
import com.selrevik.video.ol.R
import com.maxkeppeler.sheets.input.type.InputRadioButtons

class SexInputSheetBuilder(
    private val profileEdit: ProfileEdit,
) : (InputSheet) -> Unit {
    override fun invoke(sheet: InputSheet) {
        sheet.title(profileEdit.getString(R.string.modify_sex))
        sheet.with(InputRadioButtons(null, SexOptionsSheet(profileEdit)))
        sheet.displayHandle(true)
        sheet.displayCloseButton(false)
        // SexResultLambda reads the chosen radio option from the result bundle under key "0".
        sheet.onPositive(profileEdit.getString(R.string.confirm), SexResultLambda(profileEdit))
        sheet.onNegative(profileEdit.getString(R.string.cancel), CancelNoOpLambda)
    }
}

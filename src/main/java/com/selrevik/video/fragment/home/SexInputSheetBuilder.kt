package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.InputSheet
import com.selrevik.video.ol.R
import input.ListInputConfig

class SexInputSheetBuilder(
    private val profileEdit: ProfileEdit,
) : (InputSheet) -> Unit {
    override fun invoke(sheet: InputSheet) {
        sheet.k(profileEdit.getString(R.string.modify_sex))
        // The confirm result reaches SexResultLambda under key "0". Cancel runs CancelNoOpLambda
        // and changes nothing.
        sheet.r(ListInputConfig(SexOptionsSheet(profileEdit)))
        sheet.l()
        sheet.g()
        sheet.p(profileEdit.getString(R.string.confirm), SexResultLambda(profileEdit))
        sheet.i(profileEdit.getString(R.string.cancel), CancelNoOpLambda)
    }
}

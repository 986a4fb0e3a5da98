package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.InputSheet
import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.ol.R
import inputs.InputSheetConfig

internal class CityInputSheet(
	private val item: ProfileEditItem,
	private val edit: ProfileEdit
) : (InputSheet) -> Unit {
	/**
	 * Builds the city edit sheet. Only the confirm button writes back to the edited user, through
	 * CityConfirmAction.
	 */
	override fun invoke(sheet: InputSheet) {
		// Add a title
		sheet.k(edit.getString(R.string.modify_city))
		// Add a custom input
		sheet.r(InputSheetConfig(CityInputConfig(item, edit)))
		// Set additional behavior
		sheet.l()
		sheet.g()
		// Add buttons
		sheet.p(edit.getString(R.string.confirm), CityConfirmAction(edit))
		sheet.i(edit.getString(R.string.cancel), CityCancel)
	}
}

/*
 * Builds the city editing sheet: a title, one text field set up by CityInputConfig, a drag handle
 * instead of a close button, and two buttons. Confirm passes the sheet's result Bundle to
 * CityConfirmAction, which updates the edited user. Cancel runs CityCancel, which does nothing.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.InputSheet
import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.ol.R
import com.maxkeppeler.sheets.input.type.InputEditText

internal class CityInputSheet(
	private val item: ProfileEditItem,
	private val edit: ProfileEdit
) : (InputSheet) -> Unit {
	override fun invoke(sheet: InputSheet) {
		// Add a title
		sheet.title(edit.getString(R.string.modify_city))
		// Add a custom input
		sheet.with(InputEditText(null, CityInputConfig(item, edit)))
		// Set additional behavior
		sheet.displayHandle(true)
		// Without a close button, the sheet can be left only through the handle or the cancel
		// button.
		sheet.displayCloseButton(false)
		// Add buttons
		sheet.onPositive(edit.getString(R.string.confirm), CityConfirmAction(edit))
		sheet.onNegative(edit.getString(R.string.cancel), CityCancel)
	}
}

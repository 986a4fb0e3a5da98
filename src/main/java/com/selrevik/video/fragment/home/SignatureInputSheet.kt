/*
 * Builds the signature editing sheet: a title, one text field set up by SignatureInputConfig, a
 * drag handle without a close button, and two buttons. Confirm sends the result to
 * SignatureConfirmAction, which writes the signature to the edited user. Cancel runs
 * SignatureCancel, which does nothing.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.InputSheet
import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.ol.R
import com.maxkeppeler.sheets.input.type.InputEditText

internal class SignatureInputSheet(
	private val item: ProfileEditItem,
	private val edit: ProfileEdit
) : (InputSheet) -> Unit {
	override fun invoke(sheet: InputSheet) {
		// Add a title
		sheet.title(edit.getString(R.string.modify_sinature))
		// Add a custom input
		sheet.with(InputEditText(null, SignatureInputConfig(item, edit)))
		// Set additional behavior
		sheet.displayHandle(true)
		sheet.displayCloseButton(false)
		// Add buttons
		sheet.onPositive(edit.getString(R.string.confirm), SignatureConfirmAction(edit))
		sheet.onNegative(edit.getString(R.string.cancel), SignatureCancel)
	}
}
